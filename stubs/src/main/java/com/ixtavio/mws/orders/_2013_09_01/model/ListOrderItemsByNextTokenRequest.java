// Stand-in for the MWS Orders client library: ListOrderItemsByNextToken request.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class ListOrderItemsByNextTokenRequest extends AbstractMwsObject {
    private String sellerId, mwsAuthToken, nextToken;

    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public void setMWSAuthToken(String mwsAuthToken) { this.mwsAuthToken = mwsAuthToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }

    public void readFragmentFrom(MwsReader r) {
        sellerId = r.read("SellerId", String.class);
        mwsAuthToken = r.read("MWSAuthToken", String.class);
        nextToken = r.read("NextToken", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("SellerId", sellerId);
        w.write("MWSAuthToken", mwsAuthToken);
        w.write("NextToken", nextToken);
    }
}
