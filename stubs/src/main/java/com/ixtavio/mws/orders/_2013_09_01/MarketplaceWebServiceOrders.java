// Stand-in for the MWS Orders client library: the Orders service.
package com.ixtavio.mws.orders._2013_09_01;

import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersResponse;

/**
 * The public Orders interface also has GetOrder and GetServiceStatus; this stub declares only the
 * four list calls.
 */
public interface MarketplaceWebServiceOrders {
    ListOrdersResponse listOrders(ListOrdersRequest request) throws MarketplaceWebServiceOrdersException;

    ListOrdersByNextTokenResponse listOrdersByNextToken(ListOrdersByNextTokenRequest request) throws MarketplaceWebServiceOrdersException;

    ListOrderItemsResponse listOrderItems(ListOrderItemsRequest request) throws MarketplaceWebServiceOrdersException;

    ListOrderItemsByNextTokenResponse listOrderItemsByNextToken(ListOrderItemsByNextTokenRequest request) throws MarketplaceWebServiceOrdersException;
}
