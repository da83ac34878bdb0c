// Stand-in for the MWS Feeds client library: SubmitFeed response.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Holds no ResponseMetadata, unlike the public response.
 */
public class SubmitFeedResponse extends AbstractMwsObject {
    private SubmitFeedResult submitFeedResult;

    public SubmitFeedResult getSubmitFeedResult() { return submitFeedResult; }

    public void readFragmentFrom(MwsReader r) { submitFeedResult = r.read("SubmitFeedResult", SubmitFeedResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("SubmitFeedResult", submitFeedResult); }
}
