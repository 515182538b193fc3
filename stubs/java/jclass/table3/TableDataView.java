// Stand-in for jclass.table3.TableDataView (KL Group JClass 3): a Table's view of its TableData,
// with the cell editor of each column (a column without one is read-only).
package jclass.table3;

import java.util.Hashtable;
import jclass.cell.CellEditor;

public class TableDataView {
    private final Table table;
    final TableData data;
    private final Hashtable editors = new Hashtable();

    TableDataView(Table table, TableData data) {
        this.table = table;
        this.data = data;
    }

    public void setCellEditor(int column, CellEditor editor) {
        editors.put(Integer.valueOf(column), editor);
    }

    public CellEditor getCellEditor(int row, int column) {
        return (CellEditor) editors.get(Integer.valueOf(column));
    }

    public Object getData(int row, int column) {
        return data.getTableData(row, column);
    }

    public Object getCellData(int row, int column) {
        return data.getTableData(row, column);
    }

    public Object getColumnLabel(int column) {
        return data.getColumnLabel(column);
    }

    public Object getRowLabel(int row) {
        return data.getRowLabel(row);
    }

    /** Sets the cell (and an editor open on it) to s. */
    public boolean setCellData(String s, int row, int column) {
        if (!Table.isCell(row, column) || row >= data.getNumRows() || column >= data.getNumColumns())
            return false;
        data.setTableData(s, row, column);
        table.dataChanged(row, column);
        return true;
    }
}
