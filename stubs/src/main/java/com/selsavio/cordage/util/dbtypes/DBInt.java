// Stand-in for the host program's database int value.
package com.selsavio.cordage.util.dbtypes;

public final class DBInt {
    private final int value;

    private DBInt(int value) { this.value = value; }

    public static DBInt of(int value) { return new DBInt(value); }

    public int intValue() { return value; }

    @Override
    public String toString() { return Integer.toString(value); }
}
