// Stand-in for Oracle EWT oracle.ewt.dataSource.TwoDDataSourceEvent (no registry serves EWT).
package oracle.ewt.dataSource;

import java.util.EventObject;

public class TwoDDataSourceEvent extends EventObject {
    private final int _rowStart;

    public TwoDDataSourceEvent(TwoDDataSource source, int rowStartIndex) {
        super(source);
        _rowStart = rowStartIndex;
    }

    public int getRowStartIndex() {
        return _rowStart;
    }
}
