// Stand-in for the host program's store update task: signs in, sends the updates, stamps the orders.
package com.selsavio.importing;

import com.selsavio.cordage.orders.Order;
import com.selsavio.data.OrderBuffer;
import com.selsavio.registration.accounts.StoreAccount;

import java.time.Instant;

public abstract class UpdateStoreOrdersTask<A extends StoreAccount> extends UpdateOrdersTask {
    protected A account;
    protected int updateOrdersCount;
    private final Input input;

    protected UpdateStoreOrdersTask(Input input, A account) {
        super("Update orders");
        this.input = input;
        this.account = account;
    }

    protected abstract void checkSignIn() throws Exception;

    public abstract void sendUpdateRequests(long[] orderIds) throws Exception;

    public abstract String getLastUpdateOrderCustomField();

    /** Stamps each order's last-update custom field with the current time (ISO-8601, UTC). */
    protected void updateOrdersLastUpdateTimestamp(long[] orderIds) {
        String now = Instant.now().toString();
        for (long id : orderIds) {
            Order order = OrderBuffer.getInstance().getOrderByPK(id);
            order.setCustomField(getLastUpdateOrderCustomField(), now);
        }
    }

    @Override
    public Object call() throws Exception {
        checkSignIn();
        sendUpdateRequests(input.orderIds);
        return null;
    }
}
