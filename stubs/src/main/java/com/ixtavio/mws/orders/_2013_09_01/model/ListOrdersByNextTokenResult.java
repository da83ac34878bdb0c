// Stand-in for the MWS Orders client library: ListOrdersByNextToken result (same content as ListOrdersResult).
package com.ixtavio.mws.orders._2013_09_01.model;

public class ListOrdersByNextTokenResult extends ListOrdersResult {
}
