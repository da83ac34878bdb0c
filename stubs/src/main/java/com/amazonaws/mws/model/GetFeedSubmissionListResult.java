// Stand-in for the MWS Feeds client library: GetFeedSubmissionList result.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;

/**
 * No next token or has-next flag, which the library result carries.
 */
public class GetFeedSubmissionListResult extends AbstractMwsObject {
    private List<FeedSubmissionInfo> feedSubmissionInfo;

    public List<FeedSubmissionInfo> getFeedSubmissionInfoList() { return feedSubmissionInfo; }

    public void readFragmentFrom(MwsReader r) { feedSubmissionInfo = r.readList("FeedSubmissionInfo", FeedSubmissionInfo.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("FeedSubmissionInfo", feedSubmissionInfo); }
}
