package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * Request model for the GetServiceStatus call. It carries the seller id and an optional MWS auth
 * token; a null field means the value is not set.
 */
public class GetServiceStatusRequest extends AbstractMwsObject {

    /**
     * The Merchant Identifier of the seller.
     *
     */
    private String sellerId;

    /**
     * Gets the value of the sellerId property.
     * <p>
     * The Merchant Identifier of the seller.
     * <p>
     *
     * @return
     *     The sellerId property.
     */
    public String getSellerId() {
        return sellerId;
    }

    /**
     * Sets the value of the sellerId property.
     * <p>
     * The Merchant Identifier of the seller.
     * <p>
     */
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Checks if sellerId is set.
     * <p>
     * The Merchant Identifier of the seller.
     * <p>
     *
     * @return
     *     true if sellerId is set.
     */
    public boolean isSetSellerId() {
        // Only null counts as unset; an empty string counts as set.
        return sellerId != null;
    }

    /**
     * Sets the value of the sellerId property.
     * <p>
     * The Merchant Identifier of the seller.
     * <p>
     *
     * @param sellerId
     *     The appropriate value for the property.
     * @return
     *     The current instance, to enable method chaining.
     */
    public GetServiceStatusRequest withSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    /**
     * The MWS authorization token.
     *
     */
    private String mwsAuthToken;

    /**
     * Gets the value of the mwsAuthToken property.
     * <p>
     * The MWS authorization token.
     * <p>
     *
     * @return
     *     The mwsAuthToken property.
     */
    public String getMWSAuthToken() {
        return mwsAuthToken;
    }

    /**
     * Sets the value of the mwsAuthToken property.
     * <p>
     * The MWS authorization token.
     * <p>
     */
    public void setMWSAuthToken(String mwsAuthToken) {
        this.mwsAuthToken = mwsAuthToken;
    }

    /**
     * Checks if mwsAuthToken is set.
     * <p>
     * The MWS authorization token.
     * <p>
     *
     * @return
     *     true if mwsAuthToken is set.
     */
    public boolean isSetMWSAuthToken() {
        return mwsAuthToken != null;
    }

    /**
     * Sets the value of the mwsAuthToken property.
     * <p>
     * The MWS authorization token.
     * <p>
     *
     * @param mwsAuthToken
     *     The appropriate value for the property.
     * @return
     *     The current instance, to enable method chaining.
     */
    public GetServiceStatusRequest withMWSAuthToken(String mwsAuthToken) {
        this.mwsAuthToken = mwsAuthToken;
        return this;
    }

    public void readFragmentFrom(MwsReader r) {
        // Element names must match those written in writeFragmentTo, so that writing an object and
        // reading it back gives the same fields.
        sellerId = r.read("SellerId", String.class);
        mwsAuthToken = r.read("MWSAuthToken", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("SellerId", sellerId);
        w.write("MWSAuthToken", mwsAuthToken);
    }

    public void writeTo(MwsWriter w) {
        // Wraps this object in a GetServiceStatusRequest element in the given namespace.
        // writeFragmentTo then supplies the child elements.
        w.write("http://internal.amazon.com/coral/com.amazon.maws.coral/", "GetServiceStatusRequest", this);
    }

    /**
     * Sets only the seller id. The token stays null, so isSetMWSAuthToken returns false until it
     * is assigned.
     */
    public GetServiceStatusRequest(String sellerId) {
        super();
        this.sellerId = sellerId;
    }

    public GetServiceStatusRequest() {
        super();
    }

}
