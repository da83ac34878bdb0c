// Stand-in for the host program's table column: a named column.
package com.selsavio.data;

public class SemiAbstractTableColumn {
    private final String name;

    public SemiAbstractTableColumn(String name) { this.name = name; }
}
