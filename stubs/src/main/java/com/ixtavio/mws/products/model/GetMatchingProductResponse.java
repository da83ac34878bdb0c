// Stand-in for the MWS Products client library: GetMatchingProduct response (one result per ASIN).
package com.ixtavio.mws.products.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;

public class GetMatchingProductResponse extends AbstractMwsObject {
    private List<GetMatchingProductResult> results;

    public boolean isSetGetMatchingProductResult() { return results != null && !results.isEmpty(); }
    public List<GetMatchingProductResult> getGetMatchingProductResult() { return results; }

    /**
     * Only the result list is read; the library's response also carries ResponseMetadata.
     */
    public void readFragmentFrom(MwsReader r) { results = r.readList("GetMatchingProductResult", GetMatchingProductResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("GetMatchingProductResult", results); }
}
