// Stand-in for the host program's database weight value: an amount with a unit.
package com.selsavio.cordage.util.dbtypes;

public final class DBWeight {
    public enum Unit { LBS, OZ, G, KG }

    private final double value;
    private final Unit unit;

    private DBWeight(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static DBWeight of(double value, Unit unit) { return new DBWeight(value, unit); }

    @Override
    public String toString() { return value + " " + unit; }
}
