// Stand-in for the MWS Products client library: the Products service.
package com.ixtavio.mws.products;

import com.ixtavio.mws.products.model.GetMatchingProductRequest;
import com.ixtavio.mws.products.model.GetMatchingProductResponse;

public interface MarketplaceWebServiceProducts {
    GetMatchingProductResponse getMatchingProduct(GetMatchingProductRequest request) throws MarketplaceWebServiceProductsException;
}
