// Stand-in for the MWS Sellers client library: header metadata of a Sellers answer.
package com.ixtavio.mws.sellers.model;

import com.ixtavio.mws.client.MwsResponseHeaderMetadata;

public class ResponseHeaderMetadata extends MwsResponseHeaderMetadata {
    public ResponseHeaderMetadata(MwsResponseHeaderMetadata source) { }
}
