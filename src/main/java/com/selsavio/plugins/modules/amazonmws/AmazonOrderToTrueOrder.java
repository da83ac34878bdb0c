/*
 * Converts an Amazon MWS order and its item list into the application's Order, putting every item
 * in one box. A single pass over the items does several things. It sums item tax, shipping price,
 * shipping tax, shipping discount and line prices, joins gift messages and sets the gift flag. It
 * adds a negative-priced line for each promotional discount and can fetch product weight and
 * package size per ASIN through the account's MWS service. The totals are set after the loop. The
 * shipping address comes from getAddress, and the billing address is either just the buyer's name
 * or a copy of the shipping address.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.ixtavio.mws.orders._2013_09_01.model.Address;
import com.ixtavio.mws.orders._2013_09_01.model.OrderItem;
import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderBox;
import com.selsavio.cordage.util.dbtypes.DBBoolean;
import com.selsavio.cordage.util.dbtypes.DBDecimal;
import com.selsavio.cordage.util.dbtypes.DBInt;
import com.selsavio.cordage.util.dbtypes.DBLength;
import com.selsavio.cordage.util.dbtypes.DBLong;
import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.util.dbtypes.DBWeight;
import com.selsavio.orders.OrderAddress;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonProductFetcher;
import com.selsavio.plugins.modules.amazonmws.ws.ProductInfo;

import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class AmazonOrderToTrueOrder {

    private static Logger trace = Logger.getLogger("trace");
    private static Logger log = Logger.getLogger(AmazonOrderToTrueOrder.class);

    /**
     * The order id and item list must be non-null; the id is searched for hyphens and the list is
     * iterated. Any unparseable amount string throws NumberFormatException.
     */
    public Order toReadyShipperOrder(@NotNull com.ixtavio.mws.orders._2013_09_01.model.Order amazonOrder, List<OrderItem> amazonOrderItems, AmazonAccount account) {
        Order order = new Order();

        // General Order Info
        String orderId = amazonOrder.getAmazonOrderId();
        order.setId(orderId);
        // The number id is the text after the last hyphen, e.g. "123-4567890-1234567" gives
        // "1234567"; ids without a hyphen get no number id.
        if (orderId.indexOf('-') > -1) {
            String orderNum = orderId.substring(orderId.lastIndexOf('-') + 1);
            order.setNumberId(DBLong.of(orderNum, true));
        }
        order.setSource(DBString.of("AmazonMWS"));

        if (amazonOrder.isSetPurchaseDate()) {
            // Stored as Unix seconds; integer division drops the milliseconds, e.g. 1700000000123
            // ms becomes 1700000000.
            order.setOrderDate(amazonOrder.getPurchaseDate().toGregorianCalendar().getTimeInMillis() / 1000);
        }
        // Falls back to "USD" when the order has no total (then the total is left empty). This
        // currency is also used for tax, shipping, subtotal and discount lines.
        String currency = amazonOrder.isSetOrderTotal() ? amazonOrder.getOrderTotal().getCurrencyCode() : "USD";
        order.setTotal(amazonOrder.isSetOrderTotal() ? DBMoney.of(amazonOrder.getOrderTotal().getAmount(), currency) : DBMoney.of());
        order.setPaymentType(DBString.of(amazonOrder.getPaymentMethod()));

        // Boxes
        OrderBox box = new OrderBox();
        // Every product and discount line goes into this one box, so per-item package dimensions
        // below all land on the same box.
        order.addBox(box);

        // Tax, shipping cost, and subtotal
        double tax = 0.0;
        double shippingPrice = 0.0;
        double shippingTax = 0.0;
        double shippingDiscount = 0.0;
        double itemPrice = 0.0;
        String message = null;
        for (OrderItem aItem : amazonOrderItems) {
            if (aItem.isSetItemTax() && aItem.getItemTax().isSetAmount()) tax += Double.parseDouble(aItem.getItemTax().getAmount());
            if (aItem.isSetShippingPrice() && aItem.getShippingPrice().isSetAmount()) shippingPrice += Double.parseDouble(aItem.getShippingPrice().getAmount());
            if (aItem.isSetShippingTax() && aItem.getShippingTax().isSetAmount()) shippingTax += Double.parseDouble(aItem.getShippingTax().getAmount());
            if (aItem.isSetShippingDiscount() && aItem.getShippingDiscount().isSetAmount()) shippingDiscount += Double.parseDouble(aItem.getShippingDiscount().getAmount());
            // Messages from several items are joined with no separator, e.g. "Happy" and
            // "Birthday" give "HappyBirthday".
            if (aItem.isSetGiftMessageText()) message = message == null ? aItem.getGiftMessageText() : message + aItem.getGiftMessageText();
            // Any single item with a gift-wrap level, or a wrap price or tax above zero, marks the
            // whole order as a gift; nothing later clears the flag.
            if (aItem.isSetGiftWrapLevel() ||
                    (aItem.isSetGiftWrapPrice() && Double.parseDouble(aItem.getGiftWrapPrice().getAmount()) > 0.0) ||
                    (aItem.isSetGiftWrapTax() && Double.parseDouble(aItem.getGiftWrapTax().getAmount()) > 0.0)) {
                order.setGift(DBBoolean.of(true));
            }
            // A discount of "2.50" becomes its own line with quantity 1, zero weight and unit
            // price -2.50 in the order currency. It is added before the product's line and is not
            // subtracted from the subtotal below.
            if (aItem.isSetPromotionDiscount() && aItem.getPromotionDiscount().isSetAmount() &&
                    Double.parseDouble(aItem.getPromotionDiscount().getAmount()) > 0.0) {
                    com.selsavio.cordage.orders.OrderItem item = new com.selsavio.cordage.orders.OrderItem();
                    item.setBox(box);
                    item.setItemId(DBString.of(aItem.getOrderItemId() + AmazonImportModule.PROMO_DISCOUNT_SUFFIX));
                    item.setQuantity(DBInt.of(1));

                    DBString desc = DBString.of("Promotional discount");
                    item.setDescription(desc);
                    item.setPartNumber(desc);
                    item.setUnitWeight(DBWeight.of(0.0, DBWeight.Unit.LBS));
                    item.setUnitPrice(DBMoney.of(Double.parseDouble(aItem.getPromotionDiscount().getAmount()), currency).multiply(DBDecimal.of(-1)));

                    trace.debug("Adding promotional discount as line item:" + item.getItemId() + " to order:" + order.getId());
                    box.addItem(item);
            }

            // Items
            com.selsavio.cordage.orders.OrderItem oItem = new com.selsavio.cordage.orders.OrderItem();
            oItem.setBox(box);
            oItem.setItemId(DBString.of(aItem.getOrderItemId()));
            oItem.setQuantity(DBInt.of(aItem.getQuantityOrdered()));
            oItem.setDescription(DBString.of(aItem.getTitle()));
            oItem.setPartNumber(DBString.of(aItem.getSellerSKU()));
            trace.debug("Importing items weights and box dimensions from Amazon for Item with ASIN: "+aItem.getASIN());

            // A product lookup is made when weight import is not NONE or box dimensions are
            // wanted, with a new service manager for each item, so there is one fetch per item.
            if(!account.getWeightType().equalsIgnoreCase(AmazonAccount.WeightType.NONE.toString()) || account.getImportBoxDimensions()){
                AmazonMWSServiceManager mws = new AmazonMWSServiceManager(account);
                AmazonProductFetcher productsFetcher = mws.getProductsFetcher();
                ProductInfo productInfo = productsFetcher.fetchProduct(account.getMerchantId(),
                        account.getMarketPlaceIdList(), account.getMwsAuthToken(), aItem.getASIN(),account.getWeightType());
                trace.debug("Product Info for item with ASIN:"+aItem.getASIN()+": is " + productInfo);
                // Item info

                if(productInfo!=null && productInfo.isSet()){
                    // Even when the fetch happened only for dimensions, the weight is applied only
                    // if the weight type is not NONE.
                    if(productInfo.getWeight()!=null && !account.getWeightType().equalsIgnoreCase(AmazonAccount.WeightType.NONE.toString())){
                        oItem.setUnitWeight(DBWeight.of(productInfo.getWeight(),productInfo.getWeightUnit()));
                    }

                    // Each item that has product info overwrites the box size, so the last such
                    // item's package dimensions win; the container is set to null before the
                    // dimensions are written.
                    if(account.getImportBoxDimensions()) {
                        box.setContainer(null);
                        box.setContainerHeight(DBLength.of(DBDecimal.of(productInfo.getPackageHeight()),productInfo.getLengthUnit()));
                        box.setContainerLength(DBLength.of(DBDecimal.of(productInfo.getPackageLength()),productInfo.getLengthUnit()));
                        box.setContainerWidth(DBLength.of(DBDecimal.of(productInfo.getPackageWidth()),productInfo.getLengthUnit()));
                    }
                }

            }

            // The API price is for the whole line, so the unit price is that amount divided by the
            // quantity, e.g. "30.00" for 3 gives 10.00. It uses the item's own currency, not the
            // order currency.
            if (aItem.isSetItemPrice()) {
                double price = Double.parseDouble(aItem.getItemPrice().getAmount());
                // The subtotal adds full line prices, not unit prices.
                itemPrice += price;
                oItem.setUnitPrice(DBMoney.of(price / aItem.getQuantityOrdered(), aItem.getItemPrice().getCurrencyCode()));
            } else {
                trace.info("For Amazon Order Item" + aItem.getASIN() + " in Order: " + order.getId() + " Item price :" + aItem.getItemPrice());
                oItem.setUnitPrice(DBMoney.of());
            }
            trace.debug("Adding item:" + oItem.getItemId() + " to order:" + order.getId());
            box.addItem(oItem);
        }
        if (message != null) order.setMessage(DBString.of(message));
        order.setTax(DBMoney.of(tax, currency));

        // For example, shipping 5.00 plus shipping tax 0.40 minus shipping discount 1.00 gives
        // 4.40. This is passed as the decimal string of the double ("4.4").
        double shippingCost = shippingPrice + shippingTax - shippingDiscount;
        order.setBilledShipCost(DBMoney.of(DBDecimal.of(String.valueOf(shippingCost)), currency));

        double subTotal = itemPrice;
        // The subtotal holds item prices only: tax, shipping and promotional discounts stay out of
        // it.
        order.setSubTotal(DBMoney.of(DBDecimal.of(String.valueOf(subTotal)), currency));

        // Addresses
        String buyerName = amazonOrder.getBuyerName();
        OrderAddress billingAddress = null;
        // A buyer whose name differs from the shipping name, ignoring case, gets a billing address
        // holding only that name. Without a shipping address the billing address is never set.
        if (buyerName != null && amazonOrder.isSetShippingAddress() && !buyerName.equalsIgnoreCase(amazonOrder.getShippingAddress().getName())) {
            billingAddress = new OrderAddress();
            billingAddress.setName(DBString.of(buyerName));
            order.setBillingAddress(billingAddress);
        }
        if (amazonOrder.isSetShippingAddress()) {
            OrderAddress shippingAddress = getAddress(amazonOrder.getShippingAddress());
            order.setShippingAddress(shippingAddress);
            if (billingAddress == null) {
                // When the buyer name is absent or matches the shipping name, billing mirrors the
                // shipping address.
                billingAddress = shippingAddress.clone();
                order.setBillingAddress(billingAddress);
            }
        }

        if (amazonOrder.isSetShipmentServiceLevelCategory()) {
            // The ship-via value is emptied and Amazon's service level category, when present,
            // becomes the ship type.
            order.setShipVia(DBString.of());
            order.setShipType(DBString.of(amazonOrder.getShipmentServiceLevelCategory()));
        }

        return order;
    }
    
    

    /**
     * The first space-separated token becomes the first name and the rest, rejoined with single
     * spaces, the last name. For example, "Mary Ann Smith" gives "Mary" and "Ann Smith", while a
     * one-word name leaves the last name empty. Company and email are always null, and the final
     * flag is left unset.
     */
    protected OrderAddress getAddress(Address amazonOrderAddress) {
        DBString firstName = DBString.of("");
        DBString lastName = DBString.of("");
        if (amazonOrderAddress.isSetName()) {
            // A leading space makes the first token empty, so the first name is blank; doubled
            // inner spaces vanish through the trim of the rebuilt last name.
            String[] nameArray = amazonOrderAddress.getName().split(" ");
            firstName = DBString.of(nameArray[0]);
            String strNameLast = "";
            for (int i = 1; i < nameArray.length; i++) {
                strNameLast += nameArray[i] + " ";
            }
            strNameLast = strNameLast.trim();
            lastName = DBString.of(strNameLast);
        }
        String addressLine1 = amazonOrderAddress.getAddressLine1();
        String addressLine2 = null;
        if (amazonOrderAddress.isSetAddressLine2()) {
            addressLine2 = amazonOrderAddress.getAddressLine2();
        }
        if (amazonOrderAddress.isSetAddressLine3()) {
            addressLine2 = addressLine2 == null ? amazonOrderAddress.getAddressLine3() : addressLine2 + amazonOrderAddress.getAddressLine3();
        }
        String city = amazonOrderAddress.getCity();
        String zip = amazonOrderAddress.getPostalCode();
        String countryCode = amazonOrderAddress.getCountryCode();
        String state = amazonOrderAddress.getStateOrRegion();
        String phone = amazonOrderAddress.getPhone();
        String company = null;
        String email = null;
        return new OrderAddress(DBString.of(company), firstName, lastName, DBString.of(addressLine1), DBString.of(addressLine2),
                DBString.of(city), DBString.of(state), DBString.of(zip), DBString.of(countryCode),
                DBString.of(phone), DBString.of(email), DBBoolean.of());
    }



}
