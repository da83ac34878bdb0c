// Stand-in for the MWS Orders client library: ListOrderItemsByNextToken request (same content as ListOrdersByNextTokenRequest).
package com.ixtavio.mws.orders._2013_09_01.model;

public class ListOrderItemsByNextTokenRequest extends ListOrdersByNextTokenRequest {
}
