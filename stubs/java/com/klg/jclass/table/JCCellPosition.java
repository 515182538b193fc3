// Stand-in for com.klg.jclass.table.JCCellPosition (KL Group JClass 4): a row and column; -1 stands
// for the labels, -999 for no cell.
package com.klg.jclass.table;

public class JCCellPosition {
    public int row = -999, column = -999;

    public JCCellPosition() {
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
}
