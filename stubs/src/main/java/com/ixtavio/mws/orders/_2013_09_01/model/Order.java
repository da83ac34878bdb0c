// Stand-in for the MWS Orders client library: an order.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import javax.xml.datatype.XMLGregorianCalendar;

public class Order extends AbstractMwsObject {
    private String amazonOrderId, buyerName, paymentMethod, shipmentServiceLevelCategory;
    private XMLGregorianCalendar purchaseDate;
    private Money orderTotal;
    private Address shippingAddress;

    public String getAmazonOrderId() { return amazonOrderId; }
    public boolean isSetPurchaseDate() { return purchaseDate != null; }
    public XMLGregorianCalendar getPurchaseDate() { return purchaseDate; }
    public String getBuyerName() { return buyerName; }
    public String getPaymentMethod() { return paymentMethod; }
    public boolean isSetShipmentServiceLevelCategory() { return shipmentServiceLevelCategory != null; }
    public String getShipmentServiceLevelCategory() { return shipmentServiceLevelCategory; }
    public boolean isSetOrderTotal() { return orderTotal != null; }
    public Money getOrderTotal() { return orderTotal; }
    public boolean isSetShippingAddress() { return shippingAddress != null; }
    public Address getShippingAddress() { return shippingAddress; }

    /**
     * Reads only these seven elements, unlike the library's Order, which also reads others such as
     * OrderStatus and LastUpdateDate.
     */
    public void readFragmentFrom(MwsReader r) {
        amazonOrderId = r.read("AmazonOrderId", String.class);
        purchaseDate = r.read("PurchaseDate", XMLGregorianCalendar.class);
        buyerName = r.read("BuyerName", String.class);
        paymentMethod = r.read("PaymentMethod", String.class);
        shipmentServiceLevelCategory = r.read("ShipmentServiceLevelCategory", String.class);
        orderTotal = r.read("OrderTotal", Money.class);
        shippingAddress = r.read("ShippingAddress", Address.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("AmazonOrderId", amazonOrderId);
        w.write("PurchaseDate", purchaseDate);
        w.write("BuyerName", buyerName);
        w.write("PaymentMethod", paymentMethod);
        w.write("ShipmentServiceLevelCategory", shipmentServiceLevelCategory);
        w.write("OrderTotal", orderTotal);
        w.write("ShippingAddress", shippingAddress);
    }
}
