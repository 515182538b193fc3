// Stand-in for com.klg.jclass.table.JCSelectEvent (KL Group JClass 4): the selected range; action
// SELECT (0) starts a selection, EXTEND (2) extends it, END (4) ends it.
package com.klg.jclass.table;

import java.util.EventObject;

public class JCSelectEvent extends EventObject {
    public static final int SELECT = 0, EXTEND = 2, END = 4;
    private final int startRow, startColumn, endRow, endColumn, action;

    public JCSelectEvent(Object source, JCCellRange r, int action) {
        super(source);
        startRow = r.start_row;
        startColumn = r.start_column;
        endRow = r.end_row;
        endColumn = r.end_column;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndColumn() {
        return endColumn;
    }
}
