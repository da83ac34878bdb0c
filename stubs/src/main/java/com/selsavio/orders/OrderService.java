// Stand-in for the host program's order service: the ship-via values in effect for an order.
package com.selsavio.orders;

import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.util.dbtypes.DBString;

public class OrderService {
    public static DBString getEffectiveShipViaProvider(Order order) { return orEmpty(order.getShipViaProvider()); }

    public static DBString getEffectiveShipVia(Order order) { return orEmpty(order.getShipVia()); }

    public static DBString getEffectiveShipType(Order order) { return orEmpty(order.getShipType()); }

    private static DBString orEmpty(DBString value) { return value == null ? DBString.of() : value; }
}
