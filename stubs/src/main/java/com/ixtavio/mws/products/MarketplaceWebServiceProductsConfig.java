// Stand-in for the MWS Products client library: client configuration (the service URL).
package com.ixtavio.mws.products;

public class MarketplaceWebServiceProductsConfig {
    private String serviceURL;

    public String getServiceURL() { return serviceURL; }
    public void setServiceURL(String serviceURL) { this.serviceURL = serviceURL; }
}
