// Stand-in for Oracle EWT oracle.ewt.grid.hGrid.HTwoDDataSource (no registry serves EWT): a data
// source whose tree column holds HDataObjects.
package oracle.ewt.grid.hGrid;

import oracle.ewt.dataSource.TwoDDataSource;

public interface HTwoDDataSource extends TwoDDataSource {
}
