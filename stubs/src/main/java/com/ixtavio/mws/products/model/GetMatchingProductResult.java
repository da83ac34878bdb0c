// Stand-in for the MWS Products client library: the result for one ASIN.
package com.ixtavio.mws.products.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class GetMatchingProductResult extends AbstractMwsObject {
    private Product product;

    public boolean isSetProduct() { return product != null; }
    public Product getProduct() { return product; }

    public void readFragmentFrom(MwsReader r) { product = r.read("Product", Product.class); }

    public void writeFragmentTo(MwsWriter w) { w.write("Product", product); }
}
