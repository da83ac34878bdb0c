// Stand-in for the MWS Orders client library: client configuration (the service URL).
package com.ixtavio.mws.orders._2013_09_01;

public class MarketplaceWebServiceOrdersConfig {
    private String serviceURL;

    public String getServiceURL() { return serviceURL; }
    public void setServiceURL(String serviceURL) { this.serviceURL = serviceURL; }
}
