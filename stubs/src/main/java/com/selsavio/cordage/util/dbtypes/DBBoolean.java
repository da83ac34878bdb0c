// Stand-in for the host program's database boolean value; the value may be unset.
package com.selsavio.cordage.util.dbtypes;

public final class DBBoolean {
    private final Boolean value;

    private DBBoolean(Boolean value) { this.value = value; }

    public static DBBoolean of(boolean value) { return new DBBoolean(value); }

    public static DBBoolean of() { return new DBBoolean(null); }

    @Override
    public String toString() { return value == null ? "" : value.toString(); }
}
