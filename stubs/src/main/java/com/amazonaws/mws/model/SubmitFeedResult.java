// Stand-in for the MWS Feeds client library: SubmitFeed result.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class SubmitFeedResult extends AbstractMwsObject {
    private FeedSubmissionInfo feedSubmissionInfo;

    public FeedSubmissionInfo getFeedSubmissionInfo() { return feedSubmissionInfo; }

    public void readFragmentFrom(MwsReader r) { feedSubmissionInfo = r.read("FeedSubmissionInfo", FeedSubmissionInfo.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("FeedSubmissionInfo", feedSubmissionInfo); }
}
