// Stand-in for the MWS client library: MwsReader over a namespace-aware DOM element (matches local names).
package com.ixtavio.mws.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class MwsXmlReader implements MwsReader {
    private final Element element;

    MwsXmlReader(Element element) { this.element = element; }

    Element child(String name) {
        for (Object n : readAny()) if (name.equals(((Node) n).getLocalName())) return (Element) n;
        return null;
    }

    public <T> T read(String name, Class<T> cls) {
        Element e = child(name);
        return e == null ? null : value(e, cls);
    }

    public <T> List<T> readList(String name, Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Object n : readAny()) if (name.equals(((Node) n).getLocalName())) list.add(value((Element) n, cls));
        return list;
    }

    public <T> List<T> readList(String name, String memberName, Class<T> cls) {
        Element e = child(name);
        return e == null ? null : new MwsXmlReader(e).readList(memberName, cls);
    }

    public List<Object> readAny() {
        List<Object> list = new ArrayList<>();
        if (element != null)
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add(n);
        return list;
    }

    /**
     * Only String, Integer, XMLGregorianCalendar and MwsObject are converted here, whereas the
     * public reader also handles types such as Boolean; a Boolean here fails with an MwsException,
     * as it has no no-argument constructor.
     */
    private static <T> T value(Element e, Class<T> cls) {
        String text = e.getTextContent();
        try {
            if (cls == String.class) return cls.cast(text);
            if (cls == Integer.class) return cls.cast(Integer.valueOf(text.trim()));
            if (cls == XMLGregorianCalendar.class) return cls.cast(DatatypeFactory.newInstance().newXMLGregorianCalendar(text.trim()));
            MwsObject o = (MwsObject) cls.getDeclaredConstructor().newInstance();
            o.readFragmentFrom(new MwsXmlReader(e));
            return cls.cast(o);
        } catch (ReflectiveOperationException | DatatypeConfigurationException | IllegalArgumentException ex) {
            throw new MwsException("Cannot read element " + e.getLocalName() + ": " + ex, ex);
        }
    }
}
