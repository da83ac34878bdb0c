// Stand-in for the MWS Orders client library: an order item.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class OrderItem extends AbstractMwsObject {
    private String asin, sellerSKU, orderItemId, title, giftMessageText, giftWrapLevel;
    private Integer quantityOrdered;
    private Money itemPrice, shippingPrice, giftWrapPrice, itemTax, shippingTax, giftWrapTax, shippingDiscount, promotionDiscount;

    public String getASIN() { return asin; }
    public String getSellerSKU() { return sellerSKU; }
    public String getOrderItemId() { return orderItemId; }
    public String getTitle() { return title; }
    public Integer getQuantityOrdered() { return quantityOrdered; }
    public boolean isSetItemPrice() { return itemPrice != null; }
    public Money getItemPrice() { return itemPrice; }
    public boolean isSetShippingPrice() { return shippingPrice != null; }
    public Money getShippingPrice() { return shippingPrice; }
    public boolean isSetGiftWrapPrice() { return giftWrapPrice != null; }
    public Money getGiftWrapPrice() { return giftWrapPrice; }
    public boolean isSetItemTax() { return itemTax != null; }
    public Money getItemTax() { return itemTax; }
    public boolean isSetShippingTax() { return shippingTax != null; }
    public Money getShippingTax() { return shippingTax; }
    public boolean isSetGiftWrapTax() { return giftWrapTax != null; }
    public Money getGiftWrapTax() { return giftWrapTax; }
    public boolean isSetShippingDiscount() { return shippingDiscount != null; }
    public Money getShippingDiscount() { return shippingDiscount; }
    public boolean isSetPromotionDiscount() { return promotionDiscount != null; }
    public Money getPromotionDiscount() { return promotionDiscount; }
    public boolean isSetGiftMessageText() { return giftMessageText != null; }
    public String getGiftMessageText() { return giftMessageText; }
    /**
     * The library's OrderItem also has getGiftWrapLevel; in this stub the gift wrap level can only
     * be tested for presence.
     */
    public boolean isSetGiftWrapLevel() { return giftWrapLevel != null; }

    /**
     * Reads only these fifteen elements; the library's OrderItem also reads others, such as
     * QuantityShipped and ConditionId.
     */
    public void readFragmentFrom(MwsReader r) {
        asin = r.read("ASIN", String.class);
        sellerSKU = r.read("SellerSKU", String.class);
        orderItemId = r.read("OrderItemId", String.class);
        title = r.read("Title", String.class);
        quantityOrdered = r.read("QuantityOrdered", Integer.class);
        itemPrice = r.read("ItemPrice", Money.class);
        shippingPrice = r.read("ShippingPrice", Money.class);
        giftWrapPrice = r.read("GiftWrapPrice", Money.class);
        itemTax = r.read("ItemTax", Money.class);
        shippingTax = r.read("ShippingTax", Money.class);
        giftWrapTax = r.read("GiftWrapTax", Money.class);
        shippingDiscount = r.read("ShippingDiscount", Money.class);
        promotionDiscount = r.read("PromotionDiscount", Money.class);
        giftMessageText = r.read("GiftMessageText", String.class);
        giftWrapLevel = r.read("GiftWrapLevel", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("ASIN", asin);
        w.write("SellerSKU", sellerSKU);
        w.write("OrderItemId", orderItemId);
        w.write("Title", title);
        w.write("QuantityOrdered", quantityOrdered);
        w.write("ItemPrice", itemPrice);
        w.write("ShippingPrice", shippingPrice);
        w.write("GiftWrapPrice", giftWrapPrice);
        w.write("ItemTax", itemTax);
        w.write("ShippingTax", shippingTax);
        w.write("GiftWrapTax", giftWrapTax);
        w.write("ShippingDiscount", shippingDiscount);
        w.write("PromotionDiscount", promotionDiscount);
        w.write("GiftMessageText", giftMessageText);
        w.write("GiftWrapLevel", giftWrapLevel);
    }
}
