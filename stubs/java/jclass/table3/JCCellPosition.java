// Stand-in for jclass.table3.JCCellPosition (KL Group JClass 3): a row and column; -1 stands for the
// labels, -999 for no cell.
package jclass.table3;

public class JCCellPosition {
    public int row, column;

    public JCCellPosition() {
        this(-999, -999);
    }

    public JCCellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public boolean equals(Object o) {
        return o instanceof JCCellPosition && ((JCCellPosition) o).row == row && ((JCCellPosition) o).column == column;
    }

    public int hashCode() {
        return row * 31 + column;
    }

    public String toString() {
        return "JCCellPosition[" + row + "," + column + "]";
    }
}
