// Stand-in for the MWS Feeds client library: a failed Feeds call (status, code, type, request id, XML).
package com.amazonaws.mws;

import com.ixtavio.mws.client.MwsException;

public class MarketplaceWebServiceException extends MwsException {
    public MarketplaceWebServiceException(MwsException cause) { super(cause); }
}
