// Stand-in for Oracle EWT oracle.ewt.grid.GridEvent (no registry serves EWT).
package oracle.ewt.grid;

import java.util.EventObject;

public class GridEvent extends EventObject {
    private final int _column, _row;

    public GridEvent(Grid source, int column, int row) {
        super(source);
        _column = column;
        _row = row;
    }

    public int getColumn() {
        return _column;
    }

    public int getRow() {
        return _row;
    }
}
