// Stand-in for the MWS Orders client library: ListOrderItemsByNextToken response.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Holds no ResponseMetadata with the request id, unlike the public response.
 */
public class ListOrderItemsByNextTokenResponse extends AbstractMwsObject {
    private ListOrderItemsByNextTokenResult listOrderItemsByNextTokenResult;

    public boolean isSetListOrderItemsByNextTokenResult() { return listOrderItemsByNextTokenResult != null; }
    public ListOrderItemsByNextTokenResult getListOrderItemsByNextTokenResult() { return listOrderItemsByNextTokenResult; }

    public void readFragmentFrom(MwsReader r) { listOrderItemsByNextTokenResult = r.read("ListOrderItemsByNextTokenResult", ListOrderItemsByNextTokenResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("ListOrderItemsByNextTokenResult", listOrderItemsByNextTokenResult); }
}
