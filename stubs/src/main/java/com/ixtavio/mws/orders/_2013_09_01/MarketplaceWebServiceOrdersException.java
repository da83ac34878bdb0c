// Stand-in for the MWS Orders client library: a failed Orders call.
package com.ixtavio.mws.orders._2013_09_01;

import com.ixtavio.mws.client.MwsException;

public class MarketplaceWebServiceOrdersException extends MwsException {
    public MarketplaceWebServiceOrdersException(MwsException cause) { super(cause); }
}
