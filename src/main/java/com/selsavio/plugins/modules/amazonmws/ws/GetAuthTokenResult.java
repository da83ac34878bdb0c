package com.selsavio.plugins.modules.amazonmws.ws;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of the Sellers GetAuthToken call: the MWS auth token, held in the MWSAuthToken element.
 * It is bound by JAXB and also read and written by the MWS client reader and writer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetAuthTokenResult", propOrder = {
    "mwsAuthToken"
})
public class GetAuthTokenResult extends AbstractMwsObject {

    /** The MWS auth token. */
    @XmlElement(name = "MWSAuthToken")
    private String mwsAuthToken;

    /**
     * Gets the MWS auth token, or null when the answer carried none.
     */
    public String getMwsAuthToken() {
        return mwsAuthToken;
    }

    @Override
    public void readFragmentFrom(MwsReader r) {
        // The element name must equal the one used in writeFragmentTo.
        mwsAuthToken = r.read("MWSAuthToken", String.class);
    }

    @Override
    public void writeFragmentTo(MwsWriter w) {
        w.write("MWSAuthToken", mwsAuthToken);
    }

    @Override
    public void writeTo(MwsWriter w) {
        // Wraps the fragment in a GetAuthTokenResult element in the Sellers namespace.
        w.write("https://mws.ixtavio.com/Sellers/2011-07-01", "GetAuthTokenResult", this);
    }

    /**
     * JAXB and MwsReader need a no-argument constructor to create the object before filling it.
     */
    public GetAuthTokenResult() {
        super();
    }

}
