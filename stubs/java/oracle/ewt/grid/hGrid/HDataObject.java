// Stand-in for Oracle EWT oracle.ewt.grid.hGrid.HDataObject (no registry serves EWT): a tree cell
// of a hierarchical grid.
package oracle.ewt.grid.hGrid;

public interface HDataObject {
    Object getData();

    int getDepth();

    boolean isExpanded();
}
