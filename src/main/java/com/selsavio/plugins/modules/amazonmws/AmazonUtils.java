/*
 * Converts a Joda DateTime into a javax.xml XMLGregorianCalendar through a GregorianCalendar, and
 * returns null for null input or when no DatatypeFactory can be created.
 */
package com.selsavio.plugins.modules.amazonmws;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

public class AmazonUtils {
    
    private static Logger trace = Logger.getLogger("trace");
    private static Logger log = Logger.getLogger(AmazonUtils.class);
    
    
    @Nullable
    public static XMLGregorianCalendar convertJavaDatetoXMLGregorianDate(@Nullable DateTime date) {
        if (date == null)
            return null;
        GregorianCalendar c = new GregorianCalendar();
        // Only the instant is copied from the DateTime, so the calendar's zone is the JVM default
        // rather than the DateTime's own zone.
        c.setTime(date.toDate());
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        } catch (DatatypeConfigurationException e) {
            log.error(e, e);
            return null;
        }
    }
}
