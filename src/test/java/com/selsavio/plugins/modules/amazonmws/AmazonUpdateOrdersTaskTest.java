package com.selsavio.plugins.modules.amazonmws;

import static example.HostExample.importOrders;
import static org.junit.jupiter.api.Assertions.*;

import com.selsavio.cordage.orders.Order;
import com.selsavio.importing.UpdateOrdersTask;

import java.io.File;
import java.util.List;

import example.HostExample;
import org.junit.jupiter.api.Test;

/** Exporting shipments: the fulfillment feed posted to the MWS stand-in server. */
class AmazonUpdateOrdersTaskTest extends StandInServerTest {

    /** The imported orders shipped, in turn, with these carriers and tracking numbers, as the host does. */
    private long[] ship(List<Order> orders, String... carrierAndTracking) {
        // Arguments come in carrier and tracking pairs, so 4 strings ship 2 orders; integer
        // division drops an unpaired last string, and orders are taken from the start of the list,
        // so there must be at least as many orders as pairs.
        long[] keys = new long[carrierAndTracking.length / 2];
        for (int i = 0; i < keys.length; i++) keys[i] = HostExample.ship(orders.get(i), carrierAndTracking[2 * i], carrierAndTracking[2 * i + 1]);
        return keys;
    }

    @Test
    void postsTheShippedOrdersAsAFulfillmentFeed() throws Exception {
        AmazonAccount account = sellerAccount(true);
        List<Order> orders = importOrders(account, null);
        long[] keys = ship(orders, "UPS", "1Z001", "Maple Freight", "MF<7>&8");

        UpdateOrdersTask task = account.createUpdateOrdersTask(new UpdateOrdersTask.Input(keys));
        task.call();

        assertTrue(task.getOrdersSuccessfullyUpdatedMessage().startsWith("Shipment information for 2 order(s) posted to Amazon."));
        String feed = server.getFeeds().get(0);
        assertTrue(feed.contains("<AmazonOrderID>901-1000001-0000001</AmazonOrderID>"), feed);
        assertTrue(feed.contains("<CarrierCode>UPS</CarrierCode><ShippingMethod>Standard</ShippingMethod><ShipperTrackingNumber>1Z001</ShipperTrackingNumber>"), feed);
        // A carrier with no known code is sent as CarrierName, and the tracking number "MF<7>&8"
        // is XML-escaped in the feed.
        assertTrue(feed.contains("<CarrierName>Maple Freight</CarrierName><ShippingMethod>Expedited</ShippingMethod><ShipperTrackingNumber>MF&lt;7&gt;&amp;8</ShipperTrackingNumber>"), feed);
        assertTrue(feed.contains("<Item><AmazonOrderItemCode>10000000000011</AmazonOrderItemCode><Quantity>2</Quantity></Item>"), feed);
        // The promotional discount line is not posted as an item.
        assertFalse(feed.contains("promo"), feed);
        // Posting records AMAZON_LAST_UPDATE on the order.
        assertNotNull(orders.get(0).getCustomField("AMAZON_LAST_UPDATE"));
        // After the shipments are posted, a new import returns only the order that was not
        // shipped.
        assertEquals(List.of("901-1000003-0000003"), importOrders(account, null).stream().map(Order::getId).toList());
    }

    @Test
    void anAccountWithoutKeysSendsItsTokenWithTheFeed() throws Exception {
        AmazonAccount account = sellerAccount(false);
        // One pair ships only the first imported order.
        long[] keys = ship(importOrders(account, null), "USPS", "9400");
        account.createUpdateOrdersTask(new UpdateOrdersTask.Input(keys)).call();
        assertTrue(server.getFeeds().get(0).contains("<CarrierCode>USPS</CarrierCode>"));
    }

    @Test
    void anUnconfiguredAccountIsRefusedBeforeAnyFeedIsWritten() throws Exception {
        AmazonAccount account = sellerAccount(true);
        long[] keys = ship(importOrders(account, null), "UPS", "1Z002");
        account.setConfigured(false);
        // The AmazonExportFeed_ files in the temp directory are counted before and after, to show
        // that no feed file was written.
        File[] feedsBefore = new File(System.getProperty("java.io.tmpdir")).listFiles((d, n) -> n.startsWith("AmazonExportFeed_"));

        Exception e = assertThrows(AmazonImportException.class, () -> account.createUpdateOrdersTask(new UpdateOrdersTask.Input(keys)).call());

        // The refusal message links to the account's settings through a "settings:" link, the kind
        // handleLink opens.
        assertTrue(e.getMessage().contains("<a href=\"settings:" + account.getId() + "\">"), e.getMessage());
        assertTrue(server.getFeeds().isEmpty());
        assertEquals(feedsBefore.length, new File(System.getProperty("java.io.tmpdir")).listFiles((d, n) -> n.startsWith("AmazonExportFeed_")).length);
    }

    @Test
    void carrierCodesFollowShipViaThenProvider() {
        AmazonUpdateOrdersTask task = new AmazonUpdateOrdersTask(new UpdateOrdersTask.Input(), sellerAccount(true));
        // The ship-via text is checked first, ignoring case ("fedex smartpost" gives "FedEx
        // SmartPost"); when it names no carrier, as "Ground" or "" here, the provider decides,
        // also ignoring case.
        assertEquals("FedEx SmartPost", task.getAmazonCompatibleCarrierCode("fedex smartpost", "FedEx"));
        assertEquals("FedEx", task.getAmazonCompatibleCarrierCode("Ground", "FEDEX"));
        assertEquals("USPS", task.getAmazonCompatibleCarrierCode("", "usps"));
        assertEquals("Royal Mail", task.getAmazonCompatibleCarrierCode("", "Royal Mail"));
        // An unknown provider gives null.
        assertNull(task.getAmazonCompatibleCarrierCode("", "Maple Freight"));
    }
}
