// Stand-in for the MWS Orders client library: ListOrders result (one page of orders).
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;

/**
 * The public result also has CreatedBefore or LastUpdatedBefore; here only NextToken and Orders.
 */
public class ListOrdersResult extends AbstractMwsObject {
    private String nextToken;
    private List<Order> orders;

    public boolean isSetNextToken() { return nextToken != null; }
    public String getNextToken() { return nextToken; }
    public boolean isSetOrders() { return orders != null && !orders.isEmpty(); }
    public List<Order> getOrders() { return orders; }

    public void readFragmentFrom(MwsReader r) {
        nextToken = r.read("NextToken", String.class);
        orders = r.readList("Orders", "Order", Order.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("NextToken", nextToken);
        w.writeList("Orders", "Order", orders);
    }
}
