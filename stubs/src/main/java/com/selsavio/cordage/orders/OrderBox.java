// Stand-in for the host program's order box: a container with its size, tracking number and items.
package com.selsavio.cordage.orders;

import com.selsavio.cordage.util.dbtypes.DBLength;

import java.util.ArrayList;
import java.util.List;

public class OrderBox {
    private final List<OrderItem> items = new ArrayList<>();
    private Object container;
    private DBLength containerHeight, containerLength, containerWidth;
    private String trackingNumber;

    public void setContainer(Object container) { this.container = container; }
    public void setContainerHeight(DBLength height) { containerHeight = height; }
    public void setContainerLength(DBLength length) { containerLength = length; }
    public void setContainerWidth(DBLength width) { containerWidth = width; }
    public void addItem(OrderItem item) { items.add(item); }
    public OrderItem[] getItems() { return items.toArray(new OrderItem[0]); }
    public OrderItem getItem(int index) { return items.get(index); }
    public String getTrackingNumber() { return trackingNumber; }
    public void setTrackingNumber(String trackingNumber) { this.trackingNumber = trackingNumber; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("  box: container ").append(Order.s(container))
                .append(", size (LxWxH) ").append(Order.s(containerLength)).append(" x ")
                .append(Order.s(containerWidth)).append(" x ").append(Order.s(containerHeight))
                .append(", tracking ").append(Order.s(trackingNumber));
        for (OrderItem item : items) sb.append("\n    ").append(item);
        return sb.toString();
    }
}
