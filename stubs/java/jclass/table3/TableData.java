// Stand-in for jclass.table3.TableData (KL Group JClass 3): the data a Table shows.
package jclass.table3;

public interface TableData {
    int getNumRows();

    int getNumColumns();

    Object getTableData(int row, int column);

    void setTableData(Object value, int row, int column);

    Object getColumnLabel(int column);

    Object getRowLabel(int row);
}
