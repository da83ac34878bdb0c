// Stand-in for the MWS Orders client library: ListOrderItems response.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Holds no ResponseMetadata with the request id, unlike the public response.
 */
public class ListOrderItemsResponse extends AbstractMwsObject {
    private ListOrderItemsResult listOrderItemsResult;

    public boolean isSetListOrderItemsResult() { return listOrderItemsResult != null; }
    public ListOrderItemsResult getListOrderItemsResult() { return listOrderItemsResult; }

    public void readFragmentFrom(MwsReader r) { listOrderItemsResult = r.read("ListOrderItemsResult", ListOrderItemsResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("ListOrderItemsResult", listOrderItemsResult); }
}
