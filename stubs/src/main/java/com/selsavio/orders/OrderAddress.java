// Stand-in for the host program's order address.
package com.selsavio.orders;

import com.selsavio.cordage.util.dbtypes.DBBoolean;
import com.selsavio.cordage.util.dbtypes.DBString;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class OrderAddress implements Cloneable {
    private DBString name, company, firstName, lastName, address1, address2, city, state, zip, countryCode, phone, email;
    private DBBoolean flag;

    public OrderAddress() {
    }

    public OrderAddress(DBString company, DBString firstName, DBString lastName, DBString address1, DBString address2,
            DBString city, DBString state, DBString zip, DBString countryCode, DBString phone, DBString email,
            DBBoolean flag) {
        this.company = company;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.countryCode = countryCode;
        this.phone = phone;
        this.email = email;
        this.flag = flag;
    }

    public void setName(DBString name) { this.name = name; }

    @Override
    public OrderAddress clone() {
        try {
            return (OrderAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The non-empty parts joined on one line. */
    @Override
    public String toString() {
        return Stream.of(name, company, firstName, lastName, address1, address2, city, state, zip, countryCode, phone, email)
                .filter(Objects::nonNull).map(DBString::toString).filter(t -> !t.isEmpty())
                .collect(Collectors.joining(", "));
    }
}
