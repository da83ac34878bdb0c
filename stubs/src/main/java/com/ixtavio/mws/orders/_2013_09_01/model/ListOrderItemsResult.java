// Stand-in for the MWS Orders client library: ListOrderItems result (one page of items).
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;

/**
 * The public result also returns AmazonOrderId; here only NextToken and OrderItems.
 */
public class ListOrderItemsResult extends AbstractMwsObject {
    private String nextToken;
    private List<OrderItem> orderItems;

    public boolean isSetNextToken() { return nextToken != null; }
    public String getNextToken() { return nextToken; }
    public boolean isSetOrderItems() { return orderItems != null && !orderItems.isEmpty(); }
    public List<OrderItem> getOrderItems() { return orderItems; }

    public void readFragmentFrom(MwsReader r) {
        nextToken = r.read("NextToken", String.class);
        orderItems = r.readList("OrderItems", "OrderItem", OrderItem.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("NextToken", nextToken);
        w.writeList("OrderItems", "OrderItem", orderItems);
    }
}
