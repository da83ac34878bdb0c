// Stand-in for the MWS Products client library: GetMatchingProduct request.
package com.ixtavio.mws.products.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class GetMatchingProductRequest extends AbstractMwsObject {
    private String sellerId, mwsAuthToken, marketplaceId;
    private ASINListType asinList;

    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public void setMWSAuthToken(String mwsAuthToken) { this.mwsAuthToken = mwsAuthToken; }
    public void setMarketplaceId(String marketplaceId) { this.marketplaceId = marketplaceId; }
    public void setASINList(ASINListType asinList) { this.asinList = asinList; }

    public void readFragmentFrom(MwsReader r) {
        sellerId = r.read("SellerId", String.class);
        mwsAuthToken = r.read("MWSAuthToken", String.class);
        marketplaceId = r.read("MarketplaceId", String.class);
        asinList = r.read("ASINList", ASINListType.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("SellerId", sellerId);
        w.write("MWSAuthToken", mwsAuthToken);
        w.write("MarketplaceId", marketplaceId);
        w.write("ASINList", asinList);
    }
}
