package com.selsavio.plugins.modules.amazonmws.ws;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;
import com.ixtavio.mws.sellers.model.MWSResponse;
import com.ixtavio.mws.sellers.model.ResponseHeaderMetadata;
import com.ixtavio.mws.sellers.model.ResponseMetadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Response of the Sellers GetAuthToken call. It is bound by JAXB and also read and written by the
 * MWS client reader and writer. The propOrder entries must match the field names and fix
 * GetAuthTokenResult before ResponseMetadata.
 */
@XmlRootElement(name = "GetAuthTokenResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetAuthTokenResponse", propOrder = {

    "getAuthTokenResult",
    "responseMetadata"
})
public class GetAuthTokenResponse extends AbstractMwsObject implements MWSResponse {

  
    /** The get auth token result. */
    @XmlElement(name = "GetAuthTokenResult")
    private GetAuthTokenResult getAuthTokenResult;
    /** The response metadata. */
    @XmlElement(name = "ResponseMetadata")
    private ResponseMetadata responseMetadata;
    /** The response header metadata. */
    @XmlTransient
    private ResponseHeaderMetadata responseHeaderMetadata;

    /**
     * Gets the value of the getAuthTokenResult property.
     * 
     * @return
     *     possible object is
     *     {@link GetAuthTokenResult }
     *     
     */
    public GetAuthTokenResult getGetAuthTokenResult() {
        return getAuthTokenResult;
    }

    /**
     * Sets the value of the getAuthTokenResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetAuthTokenResult }
     *     
     */
    public void setGetAuthTokenResult(GetAuthTokenResult value) {
        this.getAuthTokenResult = value;
    }

    /**
     * Gets the value of the responseMetadata property.
     * 
     * @return
     *     possible object is
     *     {@link ResponseMetadata }
     *     
     */
    public ResponseMetadata getResponseMetadata() {
        return responseMetadata;
    }

    /**
     * Sets the value of the responseMetadata property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResponseMetadata }
     *     
     */
    public void setResponseMetadata(ResponseMetadata value) {
        this.responseMetadata = value;
    }

    /**
     * Gets the value of the responseHeaderMetadata property.
     * 
     * @return
     *     possible object is
     *     {@link ResponseHeaderMetadata }
     *     
     */
    @Override
    public ResponseHeaderMetadata getResponseHeaderMetadata() {
        // Header metadata is marked XmlTransient and is skipped by readFragmentFrom and
        // writeFragmentTo too. It is filled only through its setter.
        return responseHeaderMetadata;
    }

    /**
     * Sets the value of the responseHeaderMetadata property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResponseHeaderMetadata }
     *     
     */
    @Override
    public void setResponseHeaderMetadata(ResponseHeaderMetadata value) {
        this.responseHeaderMetadata = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ixtavio.mws.client.AbstractMwsObject#readFragmentFrom(com.ixtavio
     * .mws.client.MwsReader)
     */
    @Override
    public void readFragmentFrom(MwsReader r) {
        // These element names must equal those used in writeFragmentTo, or a written response
        // would not read back into the same fields.
        getAuthTokenResult = r.read("GetAuthTokenResult", GetAuthTokenResult.class);
        responseMetadata = r.read("ResponseMetadata", ResponseMetadata.class);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ixtavio.mws.client.AbstractMwsObject#writeFragmentTo(com.ixtavio
     * .mws.client.MwsWriter)
     */
    @Override
    public void writeFragmentTo(MwsWriter w) {
        w.write("GetAuthTokenResult", getAuthTokenResult);
        w.write("ResponseMetadata", responseMetadata);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ixtavio.mws.client.AbstractMwsObject#writeTo(com.ixtavio.mws.
     * client.MwsWriter)
     */
    @Override
    public void writeTo(MwsWriter w) {
        // Wraps the fragment in a GetAuthTokenResponse element in the Sellers namespace given
        // here.
        w.write("https://mws.ixtavio.com/Sellers/2011-07-01", "GetAuthTokenResponse",
            this);
    }

    /**
     * Instantiates a new gets the auth token response.
     * 
     * @param getAuthTokenResult the get auth token result
     * @param responseMetadata the response metadata
     */
    public GetAuthTokenResponse(GetAuthTokenResult getAuthTokenResult,
        ResponseMetadata responseMetadata) {
        super();
        // Header metadata is left null by this constructor.
        this.getAuthTokenResult = getAuthTokenResult;
        this.responseMetadata = responseMetadata;
    }

    /**
     * Instantiates a new gets the auth token response.
     */
    public GetAuthTokenResponse() {
        // JAXB needs a no-argument constructor to create the object before filling its fields.
        super();
    }

}
