// Stand-in for the MWS Feeds client library: client configuration (the service URL).
package com.amazonaws.mws;

public class MarketplaceWebServiceConfig {
    private String serviceURL;

    public String getServiceURL() { return serviceURL; }
    public void setServiceURL(String serviceURL) { this.serviceURL = serviceURL; }
}
