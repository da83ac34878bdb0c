// Stand-in for the MWS Feeds client library: the state of one submitted feed.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Keeps only id and status; the library class also holds feed type and dates.
 */
public class FeedSubmissionInfo extends AbstractMwsObject {
    private String feedSubmissionId, feedProcessingStatus;

    public String getFeedSubmissionId() { return feedSubmissionId; }
    public String getFeedProcessingStatus() { return feedProcessingStatus; }

    public void readFragmentFrom(MwsReader r) {
        feedSubmissionId = r.read("FeedSubmissionId", String.class);
        feedProcessingStatus = r.read("FeedProcessingStatus", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("FeedSubmissionId", feedSubmissionId);
        w.write("FeedProcessingStatus", feedProcessingStatus);
    }
}
