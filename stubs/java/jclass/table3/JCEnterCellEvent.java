// Stand-in for jclass.table3.JCEnterCellEvent (KL Group JClass 3): the cell a Table enters.
package jclass.table3;

import java.util.EventObject;

public class JCEnterCellEvent extends EventObject {
    private final int row, column;

    public JCEnterCellEvent(Object source, int row, int column) {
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
