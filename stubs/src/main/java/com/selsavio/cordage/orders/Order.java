// Stand-in for the host program's order: header values, addresses, boxes of items and custom fields.
package com.selsavio.cordage.orders;

import com.selsavio.cordage.util.dbtypes.DBBoolean;
import com.selsavio.cordage.util.dbtypes.DBLong;
import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.util.dbtypes.DBTime;
import com.selsavio.cordage.util.dbtypes.DBUnsetException;
import com.selsavio.orders.OrderAddress;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class Order {
    private String id;
    private DBLong numberId;
    private DBString source, paymentType, message, shipVia, shipType, shipViaProvider;
    private Long orderDate;
    private DBMoney total, tax, billedShipCost, subTotal;
    private DBBoolean gift;
    private OrderAddress billingAddress, shippingAddress;
    private DBTime shipTime = DBTime.of(null);
    private final List<OrderBox> boxes = new ArrayList<>();
    private final Map<String, String> customFields = new LinkedHashMap<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setNumberId(DBLong numberId) { this.numberId = numberId; }
    public void setSource(DBString source) { this.source = source; }
    /** Seconds since the epoch. */
    public void setOrderDate(long orderDate) { this.orderDate = orderDate; }
    public void setTotal(DBMoney total) { this.total = total; }
    public void setPaymentType(DBString paymentType) { this.paymentType = paymentType; }
    public void addBox(OrderBox box) { boxes.add(box); }
    public OrderBox[] getBoxes() { return boxes.toArray(new OrderBox[0]); }
    public void setGift(DBBoolean gift) { this.gift = gift; }
    public void setMessage(DBString message) { this.message = message; }
    public void setTax(DBMoney tax) { this.tax = tax; }
    public void setBilledShipCost(DBMoney billedShipCost) { this.billedShipCost = billedShipCost; }
    public void setSubTotal(DBMoney subTotal) { this.subTotal = subTotal; }
    public void setBillingAddress(OrderAddress address) { billingAddress = address; }
    public void setShippingAddress(OrderAddress address) { shippingAddress = address; }
    public DBString getShipVia() { return shipVia; }
    public void setShipVia(DBString shipVia) { this.shipVia = shipVia; }
    public DBString getShipType() { return shipType; }
    public void setShipType(DBString shipType) { this.shipType = shipType; }
    public DBString getShipViaProvider() { return shipViaProvider; }
    public void setShipViaProvider(DBString provider) { shipViaProvider = provider; }
    public DBTime getShipTime() { return shipTime; }
    public void setShipTime(DBTime shipTime) { this.shipTime = shipTime == null ? DBTime.of(null) : shipTime; }
    public String getCustomField(String name) { return customFields.get(name); }
    public void setCustomField(String name, String value) { customFields.put(name, value); }

    /** The ship time, or null when unset. */
    public DateTime getShipDateTime() {
        try {
            return shipTime.isSet() ? new DateTime(shipTime.asDate()) : null;
        } catch (DBUnsetException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Order ").append(id)
                .append("\n  number: ").append(s(numberId)).append(", source: ").append(s(source))
                .append("\n  date: ").append(orderDate == null ? "" : Instant.ofEpochSecond(orderDate))
                .append("\n  total: ").append(s(total)).append(", payment: ").append(s(paymentType))
                .append("\n  tax: ").append(s(tax)).append(", shipping: ").append(s(billedShipCost))
                .append(", subtotal: ").append(s(subTotal))
                .append("\n  gift: ").append(s(gift)).append(", message: ").append(s(message))
                .append("\n  ship via: ").append(s(shipVia)).append(", type: ").append(s(shipType))
                .append("\n  ship to: ").append(s(shippingAddress))
                .append("\n  bill to: ").append(s(billingAddress));
        for (OrderBox box : boxes) sb.append('\n').append(box);
        customFields.forEach((k, v) -> sb.append("\n  custom ").append(k).append(": ").append(v));
        return sb.toString();
    }

    static String s(Object value) { return value == null ? "" : value.toString(); }
}
