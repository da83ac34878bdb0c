// Stand-in for the MWS client library: MwsWriter that builds XML text.
package com.ixtavio.mws.client;

import java.io.StringWriter;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Node;

class MwsXmlWriter implements MwsWriter {
    private final StringBuilder sb = new StringBuilder();

    public void write(String name, Object value) {
        if (value == null) return;
        if (value instanceof List) {
            for (Object o : (List<?>) value) write(name, o);
        } else if (value instanceof MwsObject) {
            write(null, name, (MwsObject) value);
        } else {
            String s = value instanceof XMLGregorianCalendar ? ((XMLGregorianCalendar) value).toXMLFormat() : value.toString();
            sb.append('<').append(name).append('>');
            sb.append(s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            sb.append("</").append(name).append('>');
        }
    }

    public void write(String namespace, String name, MwsObject value) {
        if (value == null) return;
        sb.append('<').append(name);
        if (namespace != null) sb.append(" xmlns=\"").append(namespace).append('"');
        sb.append('>');
        value.writeFragmentTo(this);
        sb.append("</").append(name).append('>');
    }

    public void writeList(String name, String memberName, List<?> list) {
        if (list == null) return;
        sb.append('<').append(name).append('>');
        write(memberName, list);
        sb.append("</").append(name).append('>');
    }

    public void writeAny(List<Object> nodes) {
        if (nodes == null) return;
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            for (Object n : nodes) t.transform(new DOMSource((Node) n), new StreamResult(out));
            sb.append(out);
        } catch (TransformerException e) {
            throw new MwsException("Cannot write XML: " + e, e);
        }
    }

    @Override
    public String toString() { return sb.toString(); }
}
