// Stand-in for the host program's database decimal value.
package com.selsavio.cordage.util.dbtypes;

import java.math.BigDecimal;

public final class DBDecimal {
    final BigDecimal value;

    private DBDecimal(BigDecimal value) { this.value = value; }

    public static DBDecimal of(double value) { return new DBDecimal(BigDecimal.valueOf(value)); }

    public static DBDecimal of(String value) { return new DBDecimal(new BigDecimal(value)); }

    @Override
    public String toString() { return value.toPlainString(); }
}
