// Stand-in for Oracle EWT oracle.ewt.dataSource.TwoDDataSource (no registry serves EWT): the cells
// a Grid or ListView shows, addressed (column, row).
package oracle.ewt.dataSource;

public interface TwoDDataSource {
    int getColumnCount();

    int getRowCount();

    Object getData(int column, int row);

    void addDataSourceListener(TwoDDataSourceListener l);

    void removeDataSourceListener(TwoDDataSourceListener l);
}
