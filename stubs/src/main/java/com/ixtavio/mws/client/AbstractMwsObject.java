// Stand-in for the MWS client library: base class of the model objects, with their XML form.
package com.ixtavio.mws.client;

public abstract class AbstractMwsObject implements MwsObject {
    /** Writes this object as an element named after its class; classes with a namespace override it. */
    public void writeTo(MwsWriter w) { w.write(null, getClass().getSimpleName(), this); }

    public String toXML() {
        MwsXmlWriter w = new MwsXmlWriter();
        writeTo(w);
        return w.toString();
    }

    public String toXMLFragment() {
        MwsXmlWriter w = new MwsXmlWriter();
        writeFragmentTo(w);
        return w.toString();
    }
}
