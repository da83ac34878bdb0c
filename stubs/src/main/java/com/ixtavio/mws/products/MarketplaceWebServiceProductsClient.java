// Stand-in for the MWS Products client library: HTTP client of the Products service.
package com.ixtavio.mws.products;

import com.ixtavio.mws.client.MwsConnection;
import com.ixtavio.mws.client.MwsException;
import com.ixtavio.mws.products.model.GetMatchingProductRequest;
import com.ixtavio.mws.products.model.GetMatchingProductResponse;

public class MarketplaceWebServiceProductsClient implements MarketplaceWebServiceProducts {
    private final MwsConnection connection;

    public MarketplaceWebServiceProductsClient(String accessKey, String secretKey, String appName, String appVersion,
            MarketplaceWebServiceProductsConfig config) {
        connection = new MwsConnection(config.getServiceURL(), "2011-10-01", accessKey, secretKey, appName, appVersion);
    }

    public GetMatchingProductResponse getMatchingProduct(GetMatchingProductRequest request) {
        try {
            return connection.call("/Products/2011-10-01", "GetMatchingProduct", request, new GetMatchingProductResponse());
        } catch (MwsException e) {
            throw new MarketplaceWebServiceProductsException(e);
        }
    }
}
