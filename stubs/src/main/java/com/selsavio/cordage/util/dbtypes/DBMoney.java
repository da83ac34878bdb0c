// Stand-in for the host program's database money value: an amount with a currency, or unset.
package com.selsavio.cordage.util.dbtypes;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DBMoney {
    private final BigDecimal amount;
    private final String currency;

    private DBMoney(BigDecimal amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public static DBMoney of(String amount, String currency) { return new DBMoney(new BigDecimal(amount), currency); }

    public static DBMoney of(double amount, String currency) { return new DBMoney(BigDecimal.valueOf(amount), currency); }

    public static DBMoney of(DBDecimal amount, String currency) { return new DBMoney(amount.value, currency); }

    public static DBMoney of() { return new DBMoney(null, null); }

    public DBMoney multiply(DBDecimal factor) {
        return amount == null ? this : new DBMoney(amount.multiply(factor.value), currency);
    }

    /** For example "19.99 USD"; "" when unset. */
    @Override
    public String toString() {
        if (amount == null) return "";
        String text = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return currency == null ? text : text + " " + currency;
    }
}
