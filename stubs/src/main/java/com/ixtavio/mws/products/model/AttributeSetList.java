// Stand-in for the MWS Products client library: a product's attribute sets, kept as DOM elements.
package com.ixtavio.mws.products.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import java.util.List;

public class AttributeSetList extends AbstractMwsObject {
    private List<Object> any;

    /** The attribute set elements (org.w3c.dom.Element). */
    public List<Object> getAny() { return any; }

    public void readFragmentFrom(MwsReader r) { any = r.readAny(); }

    public void writeFragmentTo(MwsWriter w) { w.writeAny(any); }
}
