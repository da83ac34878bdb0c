// Stand-in for the host program's order table columns.
package com.selsavio.data;

public enum OrderTableColumn {
    PRIMARY_ID, ORDER_NUMBER, IS_ALREADY_IMPORTED, SHIP_TO, ORDER_DATE, TOTAL, ITEM_COUNT, PRODUCT_DESCRIPTIONS;

    private final SemiAbstractTableColumn column = new SemiAbstractTableColumn(name());

    public SemiAbstractTableColumn getColumnValue() { return column; }
}
