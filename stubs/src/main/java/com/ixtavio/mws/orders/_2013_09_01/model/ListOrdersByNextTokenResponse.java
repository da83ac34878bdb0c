// Stand-in for the MWS Orders client library: ListOrdersByNextToken response.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Holds no ResponseMetadata with the request id, unlike the public response.
 */
public class ListOrdersByNextTokenResponse extends AbstractMwsObject {
    private ListOrdersByNextTokenResult listOrdersByNextTokenResult;

    public boolean isSetListOrdersByNextTokenResult() { return listOrdersByNextTokenResult != null; }
    public ListOrdersByNextTokenResult getListOrdersByNextTokenResult() { return listOrdersByNextTokenResult; }

    public void readFragmentFrom(MwsReader r) { listOrdersByNextTokenResult = r.read("ListOrdersByNextTokenResult", ListOrdersByNextTokenResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("ListOrdersByNextTokenResult", listOrdersByNextTokenResult); }
}
