// Stand-in for com.klg.jclass.table.DataViewModel (KL Group JClass 4): the data a JCTable shows.
package com.klg.jclass.table;

public interface DataViewModel {
    int getNumRows();

    int getNumColumns();

    Object getTableDataItem(int row, int column);

    Object getTableColumnLabel(int column);

    Object getTableRowLabel(int row);
}
