// Stand-in for the MWS Feeds client library: GetFeedSubmissionList request.
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Only merchant and ids; the library request also filters by count, type, status, date.
 */
public class GetFeedSubmissionListRequest extends AbstractMwsObject {
    private String merchant;
    private IdList feedSubmissionIdList;

    public void setMerchant(String merchant) { this.merchant = merchant; }
    public void setFeedSubmissionIdList(IdList feedSubmissionIdList) { this.feedSubmissionIdList = feedSubmissionIdList; }

    public void readFragmentFrom(MwsReader r) {
        merchant = r.read("Merchant", String.class);
        feedSubmissionIdList = r.read("FeedSubmissionIdList", IdList.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("Merchant", merchant);
        w.write("FeedSubmissionIdList", feedSubmissionIdList);
    }
}
