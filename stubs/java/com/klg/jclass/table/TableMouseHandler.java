// Part of the stand-in for com.klg.jclass.table (KL Group JClass 4): what
// JCTable.getMouseInputHandler() gives, the cell at a point of the table.
package com.klg.jclass.table;

public class TableMouseHandler {
    private final JCTable table;

    TableMouseHandler(JCTable table) {
        this.table = table;
    }

    /** Fills pos with the cell at x, y (-1 for a label, -999 for none); false if there is none. */
    public boolean getCellPosition(int x, int y, JCCellPosition pos) {
        pos.row = table.rowAt(y);
        pos.column = table.columnAt(x);
        return pos.row != -999 && pos.column != -999;
    }
}
