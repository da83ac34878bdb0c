// Stand-in for the MWS Sellers client library: a failed Sellers call.
package com.ixtavio.mws.sellers;

import com.ixtavio.mws.client.MwsException;

public class MarketplaceWebServiceSellersException extends MwsException {
    public MarketplaceWebServiceSellersException(String message) { super(message, null); }
}
