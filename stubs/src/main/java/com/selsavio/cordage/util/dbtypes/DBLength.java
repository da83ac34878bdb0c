// Stand-in for the host program's database length value: a decimal with a unit.
package com.selsavio.cordage.util.dbtypes;

public final class DBLength {
    public enum Unit { FT, MM, CM, DM, M, IN }

    private final DBDecimal value;
    private final Unit unit;

    private DBLength(DBDecimal value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static DBLength of(DBDecimal value, Unit unit) { return new DBLength(value, unit); }

    @Override
    public String toString() { return value + " " + unit; }
}
