// Stand-in for the MWS Sellers client library: client configuration (the service URL).
package com.ixtavio.mws.sellers;

public class MarketplaceWebServiceSellersConfig {
    private String serviceURL;

    public String getServiceURL() { return serviceURL; }
    public void setServiceURL(String serviceURL) { this.serviceURL = serviceURL; }
}
