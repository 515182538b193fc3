// Stand-in for jclass.table3.JCTraverseCellEvent (KL Group JClass 3): a move of a Table's current cell.
package jclass.table3;

import java.util.EventObject;

public class JCTraverseCellEvent extends EventObject {
    private final int row, column, nextRow, nextColumn;

    public JCTraverseCellEvent(Object source, int row, int column, int nextRow, int nextColumn) {
        super(source);
        this.row = row;
        this.column = column;
        this.nextRow = nextRow;
        this.nextColumn = nextColumn;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getNextRow() {
        return nextRow;
    }

    public int getNextColumn() {
        return nextColumn;
    }
}
