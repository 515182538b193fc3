// Stand-in for Oracle EWT oracle.ewt.grid.GridColSelectListener (no registry serves EWT).
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridColSelectListener extends EventListener {
    void columnSelecting(GridEvent e);

    void columnSelected(GridEvent e);

    void columnDeselecting(GridEvent e);

    void columnDeselected(GridEvent e);
}
