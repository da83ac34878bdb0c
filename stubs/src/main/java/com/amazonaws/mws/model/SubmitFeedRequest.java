// Stand-in for the MWS Feeds client library: SubmitFeed request (the feed content is sent as the body).
package com.amazonaws.mws.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.io.InputStream;

/**
 * The public SubmitFeed request also carries a Content-MD5 value and a PurgeAndReplace flag; this
 * stub has neither.
 */
public class SubmitFeedRequest extends AbstractMwsObject {
    private String merchant, mwsAuthToken, feedType;
    private IdList marketplaceIdList;
    private InputStream feedContent;

    public void setMerchant(String merchant) { this.merchant = merchant; }
    public void setMWSAuthToken(String mwsAuthToken) { this.mwsAuthToken = mwsAuthToken; }
    public void setMarketplaceIdList(IdList marketplaceIdList) { this.marketplaceIdList = marketplaceIdList; }
    public void setFeedType(String feedType) { this.feedType = feedType; }
    public void setFeedContent(InputStream feedContent) { this.feedContent = feedContent; }
    public InputStream getFeedContent() { return feedContent; }

    public void readFragmentFrom(MwsReader r) {
        merchant = r.read("Merchant", String.class);
        mwsAuthToken = r.read("MWSAuthToken", String.class);
        marketplaceIdList = r.read("MarketplaceIdList", IdList.class);
        feedType = r.read("FeedType", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("Merchant", merchant);
        w.write("MWSAuthToken", mwsAuthToken);
        w.write("MarketplaceIdList", marketplaceIdList);
        w.write("FeedType", feedType);
    }
}
