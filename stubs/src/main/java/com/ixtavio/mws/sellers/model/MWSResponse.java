// Stand-in for the MWS Sellers client library: a response that carries header metadata.
package com.ixtavio.mws.sellers.model;

public interface MWSResponse {
    ResponseHeaderMetadata getResponseHeaderMetadata();

    void setResponseHeaderMetadata(ResponseHeaderMetadata value);
}
