// Stand-in for Oracle EWT oracle.ewt.dataSource.TwoDDataSourceListener (no registry serves EWT).
package oracle.ewt.dataSource;

import java.util.EventListener;

public interface TwoDDataSourceListener extends EventListener {
    void columnsAdded(TwoDDataSourceEvent e);

    void columnsRemoved(TwoDDataSourceEvent e);

    void invalidateCells(TwoDDataSourceEvent e);

    void invalidateColumns(TwoDDataSourceEvent e);

    void invalidateRows(TwoDDataSourceEvent e);

    void rowsAdded(TwoDDataSourceEvent e);

    void rowsRemoved(TwoDDataSourceEvent e);
}
