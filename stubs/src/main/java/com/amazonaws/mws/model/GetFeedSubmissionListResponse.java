// Stand-in for the MWS Feeds client library: GetFeedSubmissionList response.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Keeps no response metadata, which the library response also holds.
 */
public class GetFeedSubmissionListResponse extends AbstractMwsObject {
    private GetFeedSubmissionListResult getFeedSubmissionListResult;

    public GetFeedSubmissionListResult getGetFeedSubmissionListResult() { return getFeedSubmissionListResult; }

    public void readFragmentFrom(MwsReader r) { getFeedSubmissionListResult = r.read("GetFeedSubmissionListResult", GetFeedSubmissionListResult.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("GetFeedSubmissionListResult", getFeedSubmissionListResult); }
}
