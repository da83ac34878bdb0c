// Stand-in for the MWS Orders client library: an amount of money.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

public class Money extends AbstractMwsObject {
    private String currencyCode, amount;

    public String getCurrencyCode() { return currencyCode; }
    public String getAmount() { return amount; }
    public boolean isSetAmount() { return amount != null; }

    public void readFragmentFrom(MwsReader r) {
        currencyCode = r.read("CurrencyCode", String.class);
        amount = r.read("Amount", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("CurrencyCode", currencyCode);
        w.write("Amount", amount);
    }
}
