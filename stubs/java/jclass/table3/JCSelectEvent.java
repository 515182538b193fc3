// Stand-in for jclass.table3.JCSelectEvent (KL Group JClass 3): the cell (or label, -1) a selection begins or ends on.
package jclass.table3;

import java.util.EventObject;

public class JCSelectEvent extends EventObject {
    private final int row, column;

    public JCSelectEvent(Object source, int row, int column) {
        super(source);
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
