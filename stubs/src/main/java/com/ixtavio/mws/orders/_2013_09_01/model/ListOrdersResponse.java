// Stand-in for the MWS Orders client library: ListOrders response.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Holds no ResponseMetadata with the request id, unlike the public response.
 */
public class ListOrdersResponse extends AbstractMwsObject {
    private ListOrdersResult listOrdersResult;

    public boolean isSetListOrdersResult() { return listOrdersResult != null; }
    public ListOrdersResult getListOrdersResult() { return listOrdersResult; }

    public void readFragmentFrom(MwsReader r) { listOrdersResult = r.read("ListOrdersResult", ListOrdersResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("ListOrdersResult", listOrdersResult); }

    @Override
    public void writeTo(MwsWriter w) { w.write("https://mws.ixtavio.com/Orders/2013-09-01", "ListOrdersResponse", this); }
}
