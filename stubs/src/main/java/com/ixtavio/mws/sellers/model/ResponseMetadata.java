// Stand-in for the MWS Sellers client library: the ResponseMetadata element of an answer.
package com.ixtavio.mws.sellers.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class ResponseMetadata extends AbstractMwsObject {
    private String requestId;

    public void readFragmentFrom(MwsReader r) { requestId = r.read("RequestId", String.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("RequestId", requestId); }
}
