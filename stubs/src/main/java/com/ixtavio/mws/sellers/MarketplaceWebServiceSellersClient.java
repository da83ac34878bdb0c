// Stand-in for the MWS Sellers client library: client of the Sellers service (calls are made by subclasses).
package com.ixtavio.mws.sellers;

import com.ixtavio.mws.client.MwsConnection;

public class MarketplaceWebServiceSellersClient {
    protected MwsConnection connection;
    protected String servicePath = "/Sellers/2011-07-01";

    public MarketplaceWebServiceSellersClient(String accessKey, String secretKey, String appName, String appVersion,
            MarketplaceWebServiceSellersConfig config) {
        connection = new MwsConnection(config.getServiceURL(), "2011-07-01", accessKey, secretKey, appName, appVersion);
    }
}
