// Stand-in for the MWS client library: writes named values (as XML or as call parameters).
package com.ixtavio.mws.client;

import java.util.List;

public interface MwsWriter {
    /** Writes a String, number, XMLGregorianCalendar, MwsObject or List of them; null is skipped. */
    void write(String name, Object value);

    void write(String namespace, String name, MwsObject value);

    /** Writes list as a name element holding one memberName element per entry. */
    void writeList(String name, String memberName, List<?> list);

    /** Writes org.w3c.dom.Nodes as they are. */
    void writeAny(List<Object> nodes);
}
