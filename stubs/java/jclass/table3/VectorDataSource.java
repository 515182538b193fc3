// Stand-in for jclass.table3.VectorDataSource (KL Group JClass 3): table data held in a Vector of
// row Vectors, with column and row labels.
package jclass.table3;

import java.util.Vector;

public class VectorDataSource implements TableData {
    private final Vector rows = new Vector(), columnLabels = new Vector(), rowLabels = new Vector();

    public VectorDataSource(Object[][] data, Object[] columnLabels, Object[] rowLabels) {
        for (int r = 0; r < data.length; r++) {
            Vector row = new Vector();
            for (int c = 0; c < data[r].length; c++)
                row.addElement(data[r][c]);
            rows.addElement(row);
        }
        for (int i = 0; columnLabels != null && i < columnLabels.length; i++)
            this.columnLabels.addElement(columnLabels[i]);
        for (int i = 0; rowLabels != null && i < rowLabels.length; i++)
            this.rowLabels.addElement(rowLabels[i]);
    }

    public int getNumRows() {
        return rows.size();
    }

    public int getNumColumns() {
        return columnLabels.size();
    }

    public Object getTableData(int row, int column) {
        return ((Vector) rows.elementAt(row)).elementAt(column);
    }

    public void setTableData(Object value, int row, int column) {
        ((Vector) rows.elementAt(row)).setElementAt(value, column);
    }

    public Object getColumnLabel(int column) {
        return column < columnLabels.size() ? columnLabels.elementAt(column) : null;
    }

    public Object getRowLabel(int row) {
        return row < rowLabels.size() ? rowLabels.elementAt(row) : null;
    }

    public Vector getRowLabels() {
        return rowLabels;
    }
}
