// Stand-in for the MWS client library: reads the child elements of one element into values.
package com.ixtavio.mws.client;

import java.util.List;

public interface MwsReader {
    /** The first child named name as String, Integer, XMLGregorianCalendar or MwsObject; null if absent. */
    <T> T read(String name, Class<T> cls);

    /** Every child named name, in order (empty list if none). */
    <T> List<T> readList(String name, Class<T> cls);

    /** The memberName children of the child named name; null if that child is absent. */
    <T> List<T> readList(String name, String memberName, Class<T> cls);

    /** Every child element as an org.w3c.dom.Element. */
    List<Object> readAny();
}
