// Stand-in for the MWS Orders client library: a shipping address.
package com.ixtavio.mws.orders._2013_09_01.model;

import com.ixtavio.mws.client.AbstractMwsObject;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsWriter;

/**
 * The public address also has County, District and AddressType fields; this stub reads and writes
 * only the nine shown.
 */
public class Address extends AbstractMwsObject {
    private String name, addressLine1, addressLine2, addressLine3, city, stateOrRegion, postalCode, countryCode, phone;

    public boolean isSetName() { return name != null; }
    public String getName() { return name; }
    public String getAddressLine1() { return addressLine1; }
    public boolean isSetAddressLine2() { return addressLine2 != null; }
    public String getAddressLine2() { return addressLine2; }
    public boolean isSetAddressLine3() { return addressLine3 != null; }
    public String getAddressLine3() { return addressLine3; }
    public String getCity() { return city; }
    public String getStateOrRegion() { return stateOrRegion; }
    public String getPostalCode() { return postalCode; }
    public String getCountryCode() { return countryCode; }
    public String getPhone() { return phone; }

    public void readFragmentFrom(MwsReader r) {
        name = r.read("Name", String.class);
        addressLine1 = r.read("AddressLine1", String.class);
        addressLine2 = r.read("AddressLine2", String.class);
        addressLine3 = r.read("AddressLine3", String.class);
        city = r.read("City", String.class);
        stateOrRegion = r.read("StateOrRegion", String.class);
        postalCode = r.read("PostalCode", String.class);
        countryCode = r.read("CountryCode", String.class);
        phone = r.read("Phone", String.class);
    }

    public void writeFragmentTo(MwsWriter w) {
        w.write("Name", name);
        w.write("AddressLine1", addressLine1);
        w.write("AddressLine2", addressLine2);
        w.write("AddressLine3", addressLine3);
        w.write("City", city);
        w.write("StateOrRegion", stateOrRegion);
        w.write("PostalCode", postalCode);
        w.write("CountryCode", countryCode);
        w.write("Phone", phone);
    }
}
