// Stand-in for the MWS client library: metadata of an answer's HTTP headers (the wire protocol defines none).
package com.ixtavio.mws.client;

public class MwsResponseHeaderMetadata {
}
