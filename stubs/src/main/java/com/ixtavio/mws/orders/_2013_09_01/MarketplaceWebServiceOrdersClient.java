// Stand-in for the MWS Orders client library: HTTP client of the Orders service.
package com.ixtavio.mws.orders._2013_09_01;

import com.ixtavio.mws.client.MwsConnection;
import com.ixtavio.mws.client.MwsException;
import com.ixtavio.mws.client.MwsObject;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersResponse;

public class MarketplaceWebServiceOrdersClient implements MarketplaceWebServiceOrders {
    private static final String SERVICE_PATH = "/Orders/2013-09-01";
    private final MwsConnection connection;

    public MarketplaceWebServiceOrdersClient(String accessKey, String secretKey, String appName, String appVersion,
            MarketplaceWebServiceOrdersConfig config) {
        connection = new MwsConnection(config.getServiceURL(), "2013-09-01", accessKey, secretKey, appName, appVersion);
    }

    public ListOrdersResponse listOrders(ListOrdersRequest request) {
        return call("ListOrders", request, new ListOrdersResponse());
    }

    public ListOrdersByNextTokenResponse listOrdersByNextToken(ListOrdersByNextTokenRequest request) {
        return call("ListOrdersByNextToken", request, new ListOrdersByNextTokenResponse());
    }

    public ListOrderItemsResponse listOrderItems(ListOrderItemsRequest request) {
        return call("ListOrderItems", request, new ListOrderItemsResponse());
    }

    public ListOrderItemsByNextTokenResponse listOrderItemsByNextToken(ListOrderItemsByNextTokenRequest request) {
        return call("ListOrderItemsByNextToken", request, new ListOrderItemsByNextTokenResponse());
    }

    private <T extends MwsObject> T call(String action, MwsObject request, T response) {
        try {
            return connection.call(SERVICE_PATH, action, request, response);
        } catch (MwsException e) {
            throw new MarketplaceWebServiceOrdersException(e);
        }
    }
}
