// Stand-in for the MWS Orders client library: ListOrderItems request.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class ListOrderItemsRequest extends AbstractMwsObject {
    private String sellerId, mwsAuthToken, amazonOrderId;

    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public void setMWSAuthToken(String mwsAuthToken) { this.mwsAuthToken = mwsAuthToken; }
    public void setAmazonOrderId(String amazonOrderId) { this.amazonOrderId = amazonOrderId; }
    public String getAmazonOrderId() { return amazonOrderId; }

    public void readFragmentFrom(MwsReader r) {
        sellerId = r.read("SellerId", String.class);
        mwsAuthToken = r.read("MWSAuthToken", String.class);
        amazonOrderId = r.read("AmazonOrderId", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("SellerId", sellerId);
        w.write("MWSAuthToken", mwsAuthToken);
        w.write("AmazonOrderId", amazonOrderId);
    }
}
