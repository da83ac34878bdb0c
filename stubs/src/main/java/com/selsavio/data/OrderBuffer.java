// Stand-in for the host program's order buffer: the orders in memory, by primary key.
package com.selsavio.data;

import com.selsavio.cordage.orders.Order;

import java.util.HashMap;
import java.util.Map;

public class OrderBuffer {
    private static final OrderBuffer instance = new OrderBuffer();
    private final Map<Long, Order> orders = new HashMap<>();
    private long lastPk;

    public static OrderBuffer getInstance() { return instance; }

    /** The order with this key, or null. */
    public synchronized Order getOrderByPK(long pk) { return orders.get(pk); }

    /** Stores the order under the next key (from 1) and returns the key. */
    public synchronized long put(Order order) {
        orders.put(++lastPk, order);
        return lastPk;
    }
}
