// Stand-in for Oracle EWT oracle.ewt.grid.GridRowSelectListener (no registry serves EWT).
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridRowSelectListener extends EventListener {
    void rowSelecting(GridEvent e);

    void rowSelected(GridEvent e);

    void rowDeselecting(GridEvent e);

    void rowDeselected(GridEvent e);
}
