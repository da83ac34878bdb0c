// Stand-in for the host program's database long value; the value may be unset.
package com.selsavio.cordage.util.dbtypes;

public final class DBLong {
    private final Long value;

    private DBLong(Long value) { this.value = value; }

    /** Parses text; unparseable text gives an unset value when lenient, else NumberFormatException. */
    public static DBLong of(String text, boolean lenient) {
        try {
            return new DBLong(Long.parseLong(text));
        } catch (NumberFormatException e) {
            if (lenient) return new DBLong(null);
            throw e;
        }
    }

    @Override
    public String toString() { return value == null ? "" : value.toString(); }
}
