// Stand-in for the MWS Products client library: a product.
package com.ixtavio.mws.products.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class Product extends AbstractMwsObject {
    private AttributeSetList attributeSets;

    public boolean isSetAttributeSets() { return attributeSets != null; }
    public AttributeSetList getAttributeSets() { return attributeSets; }

    /**
     * Reads only AttributeSets; the library's Product also reads identifiers and sales rankings.
     */
    public void readFragmentFrom(MwsReader r) { attributeSets = r.read("AttributeSets", AttributeSetList.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("AttributeSets", attributeSets); }
}
