// Stand-in for the MWS Orders client library: ListOrderItemsByNextToken result (same content as ListOrderItemsResult).
package com.ixtavio.mws.orders._2013_09_01.model;

public class ListOrderItemsByNextTokenResult extends ListOrderItemsResult {
}
