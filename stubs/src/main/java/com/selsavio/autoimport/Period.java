// Stand-in for the host program's auto-import periods, each with a stored code.
package com.selsavio.autoimport;

import com.selsavio.cordage.util.dbtypes.DBString;

public enum Period {
    OFF("off"), EVERY_15_MINUTES("15m"), HOURLY("1h"), EVERY_4_HOURS("4h"), DAILY("1d");

    public static final Codes values = new Codes();
    public static final Period[] infrequentPeriods = {OFF, HOURLY, EVERY_4_HOURS, DAILY};
    private final String code;

    Period(String code) { this.code = code; }

    public static class Codes {
        /** The period with this code; null when the code is unset or unknown. */
        public Period getByCode(DBString code) {
            if (!code.isSet()) return null;
            for (Period p : Period.values()) {
                if (p.code.equals(code.toString())) return p;
            }
            return null;
        }
    }
}
