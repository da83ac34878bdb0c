// Stand-in for the MWS Products client library: a failed Products call.
package com.ixtavio.mws.products;

import com.ixtavio.mws.client.MwsException;

public class MarketplaceWebServiceProductsException extends MwsException {
    public MarketplaceWebServiceProductsException(MwsException cause) { super(cause); }
}
