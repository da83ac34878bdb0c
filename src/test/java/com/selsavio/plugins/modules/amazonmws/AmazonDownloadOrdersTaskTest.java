package com.selsavio.plugins.modules.amazonmws;

import static example.HostExample.importOrders;
import static org.junit.jupiter.api.Assertions.*;

import com.ixtavio.mws.client.MwsException;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrdersException;
import com.selsavio.cordage.orders.Order;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

/** Importing orders, and the MWS auth token, against the MWS stand-in server. */
class AmazonDownloadOrdersTaskTest extends StandInServerTest {

    @Test
    void importsTheReadyToShipOrdersOfTheLast90DaysWithItemsWeightsAndBoxes() throws Exception {
        AmazonAccount account = sellerAccount(true);
        account.setWeightType(AmazonAccount.WeightType.PRODUCT_WEIGHT.toString());
        account.setImportBoxDimensions(true);

        List<Order> orders = importOrders(account, null);

        assertEquals(List.of("901-1000001-0000001", "901-1000002-0000002", "901-1000003-0000003"), orders.stream().map(Order::getId).toList());
        String first = orders.get(0).toString();
        assertTrue(first.contains("total: 84.24 USD"), first);
        // The figures fit subtotal plus tax plus shipping less the promotional discount: 76.48 +
        // 6.12 + 5.64 - 4.00 = 84.24.
        assertTrue(first.contains("tax: 6.12 USD, shipping: 5.64 USD, subtotal: 76.48 USD"), first);
        // A promotion becomes its own line: the item code with "-promo discount" appended,
        // quantity 1 and a negative unit price.
        assertTrue(first.contains("item 10000000000011-promo discount x1 \"Promotional discount\" part Promotional discount, unit price -4.00 USD"), first);
        assertTrue(first.contains("item 10000000000011 x2 \"Bamboo Cutting Board, Large\" part SI-BOARD-L, unit price 19.99 USD, unit weight 3.1 LBS"), first);
        assertTrue(first.contains("item 10000000000013 x1"), first);
        // Box sizes appear only because setImportBoxDimensions(true) was called above.
        assertTrue(first.contains("size (LxWxH) 11.0 IN x 9.0 IN x 1.0 IN"), first);
        String gift = orders.get(1).toString();
        assertTrue(gift.contains("gift: true, message: Happy birthday, Robin! Love, Sam"), gift);
        assertTrue(gift.contains("bill to: Samira Quintanel"), gift);
        assertTrue(gift.contains("unit weight 0.45 KG"), gift);
        // The third order carries CAD prices and a weight in grams.
        assertTrue(orders.get(2).toString().contains("unit price 15.00 CAD, unit weight 180.0 G"));
    }

    @Test
    void weightTypeAndBoxDimensionsDecideWhatComesFromTheProduct() throws Exception {
        AmazonAccount account = sellerAccount(true);
        String plain = importOrders(account, null).get(0).toString();
        // With the default weight type the weight is left empty, and without box import the three
        // size fields are empty too.
        assertTrue(plain.contains("unit price 19.99 USD, unit weight \n"), plain);
        assertTrue(plain.contains("size (LxWxH)  x  x "), plain);

        account.setWeightType(AmazonAccount.WeightType.PACKAGE_WEIGHT.toString());
        String packaged = importOrders(account, null).get(0).toString();
        // Package weight gives 3.6 LBS where the product weight was 3.1 LBS, while sizes stay
        // empty because box import is still off.
        assertTrue(packaged.contains("unit price 19.99 USD, unit weight 3.6 LBS"), packaged);
        assertTrue(packaged.contains("size (LxWxH)  x  x "), packaged);
    }

    @Test
    void sinceDateAndStatusesSelectTheOrders() throws Exception {
        AmazonAccount account = sellerAccount(true);
        // A since date 15 days back finds 2 orders and one 300 days back finds 4, against 3 for
        // null, which the first test's name ties to the last 90 days.
        assertEquals(2, importOrders(account, new DateTime().minusDays(15)).size());
        assertEquals(4, importOrders(account, new DateTime().minusDays(300)).size());

        // The status filter replaces the default list, so only the pending order is found.
        account.setReadyToShipOrderStatuses("Pending");
        Order pending = importOrders(account, null).get(0);
        assertEquals("901-1000005-0000005", pending.getId());
        assertTrue(pending.toString().contains("bill to: \n"), pending.toString());
        // It has no total and no items yet: it is still imported, without the earlier import's items.
        assertTrue(pending.toString().contains("total: , payment: Other"), pending.toString());
        assertFalse(pending.toString().contains("item "), pending.toString());
    }

    @Test
    void refusedCredentialsFailTheImport() {
        AmazonAccount account = sellerAccount(true);
        account.setSecretAccessKey("wrong-secret");
        // The wrong secret makes the server answer 403 with SignatureDoesNotMatch, and the failure
        // surfaces as a MarketplaceWebServiceOrdersException rather than as an empty import.
        MarketplaceWebServiceOrdersException e = assertThrows(MarketplaceWebServiceOrdersException.class, () -> importOrders(account, null));
        assertEquals(403, e.getStatusCode());
        assertEquals("SignatureDoesNotMatch", e.getErrorCode());
    }

    @Test
    void anAccountWithoutKeysImportsWithATokenItFetchesOnceAndKeepsAcrossServerRestarts() throws Exception {
        AmazonAccount account = sellerAccount(false);
        // Without keys, the import first asks for a token and stores it on the account.
        assertEquals(3, importOrders(account, null).size());
        String token = account.getMwsAuthToken();
        assertTrue(token.startsWith("amzn.mws."), token);

        // A new server on a new free port still accepts the stored token, and the account keeps
        // the same token instead of fetching another; the @AfterEach method then stops this second
        // server.
        server.stop();
        startServer();
        assertEquals(3, importOrders(account, null).size());
        assertEquals(token, account.getMwsAuthToken());

        // A token the server never issued is refused.
        account.setMwsAuthToken("amzn.mws.not-issued");
        assertThrows(MarketplaceWebServiceOrdersException.class, () -> importOrders(account, null));
    }

    @Test
    void anUnknownMerchantGetsNoToken() {
        AmazonAccount account = sellerAccount(false);
        account.setMerchantId("UNKNOWNSELLER");
        // For an unknown merchant the token call itself fails with AccessDenied, and the account
        // is left with an empty token.
        MwsException e = assertThrows(MwsException.class, () -> importOrders(account, null));
        assertEquals("AccessDenied", e.getErrorCode());
        assertEquals("", account.getMwsAuthToken());
    }
}
