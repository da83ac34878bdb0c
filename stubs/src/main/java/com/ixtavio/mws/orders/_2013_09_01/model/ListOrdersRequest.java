// Stand-in for the MWS Orders client library: ListOrders request.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Only these five parameters exist here; the public request also takes filters such as
 * CreatedBefore, LastUpdatedAfter, FulfillmentChannel and MaxResultsPerPage.
 */
public class ListOrdersRequest extends AbstractMwsObject {
    private String sellerId, mwsAuthToken;
    private List<String> marketplaceId, orderStatus;
    private XMLGregorianCalendar createdAfter;

    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public void setMWSAuthToken(String mwsAuthToken) { this.mwsAuthToken = mwsAuthToken; }
    public void setMarketplaceId(List<String> marketplaceId) { this.marketplaceId = marketplaceId; }
    public void setCreatedAfter(XMLGregorianCalendar createdAfter) { this.createdAfter = createdAfter; }
    public void setOrderStatus(List<String> orderStatus) { this.orderStatus = orderStatus; }

    public void readFragmentFrom(MwsReader r) {
        sellerId = r.read("SellerId", String.class);
        mwsAuthToken = r.read("MWSAuthToken", String.class);
        marketplaceId = r.readList("MarketplaceId", String.class);
        createdAfter = r.read("CreatedAfter", XMLGregorianCalendar.class);
        orderStatus = r.readList("OrderStatus", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("SellerId", sellerId);
        w.write("MWSAuthToken", mwsAuthToken);
        w.write("MarketplaceId", marketplaceId);
        w.write("CreatedAfter", createdAfter);
        w.write("OrderStatus", orderStatus);
    }
}
