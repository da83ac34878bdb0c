// Stand-in for the host program's database string value; the value may be unset (null).
package com.selsavio.cordage.util.dbtypes;

public final class DBString {
    private final String value;

    private DBString(String value) { this.value = value; }

    public static DBString of(String value) { return new DBString(value); }

    public static DBString of() { return new DBString(null); }

    public boolean isSet() { return value != null; }

    public String getString() { return value; }

    public boolean isEmptyOrNA() { return value == null || value.isEmpty() || value.equalsIgnoreCase("N/A"); }

    @Override
    public String toString() { return value == null ? "" : value; }
}
