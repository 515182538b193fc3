// Stand-in for Oracle EWT oracle.ewt.grid.GridCellSelectListener (no registry serves EWT).
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridCellSelectListener extends EventListener {
    void cellSelecting(GridEvent e);

    void cellSelected(GridEvent e);

    void cellDeselecting(GridEvent e);

    void cellDeselected(GridEvent e);
}
