// Stand-in for the host program's database time value (a point in time, or unset).
package com.selsavio.cordage.util.dbtypes;

import java.util.Date;

public final class DBTime {
    private final Date value;

    private DBTime(Date value) { this.value = value == null ? null : new Date(value.getTime()); }

    public static DBTime of(Date value) { return new DBTime(value); }

    public boolean isSet() { return value != null; }

    public Date asDate() throws DBUnsetException {
        if (value == null) throw new DBUnsetException("time is not set");
        return new Date(value.getTime());
    }
}
