// Stand-in for the MWS client library: one call being built, then run.
package com.ixtavio.mws.client;

public interface MwsCall extends MwsWriter {
    /** Sends the call and returns a reader on the answer's root element; throws MwsException on failure. */
    MwsReader invoke();

    MwsResponseHeaderMetadata getResponseHeaderMetadata();
}
