// Stand-in for the MWS client library: an object that reads and writes itself.
package com.ixtavio.mws.client;

public interface MwsObject {
    void readFragmentFrom(MwsReader r);

    void writeFragmentTo(MwsWriter w);

    void writeTo(MwsWriter w);
}
