// Stand-in for the host program's update task: sends shipment data of orders back to their source.
package com.selsavio.importing;

import com.selsavio.cordage.base.Task;

public abstract class UpdateOrdersTask extends Task<Object> {
    public static class Input {
        final long[] orderIds;

        public Input(long... orderIds) { this.orderIds = orderIds; }
    }

    protected UpdateOrdersTask(String name) { super(name); }

    public abstract String getOrdersSuccessfullyUpdatedMessage();
}
