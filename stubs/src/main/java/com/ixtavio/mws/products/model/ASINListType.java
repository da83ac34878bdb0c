// Stand-in for the MWS Products client library: a list of ASINs.
package com.ixtavio.mws.products.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;

public class ASINListType extends AbstractMwsObject {
    private List<String> asin;

    public void setASIN(List<String> asin) { this.asin = asin; }

    public void readFragmentFrom(MwsReader r) { asin = r.readList("ASIN", String.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("ASIN", asin); }
}
