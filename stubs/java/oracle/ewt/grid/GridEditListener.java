// Stand-in for Oracle EWT oracle.ewt.grid.GridEditListener (no registry serves EWT).
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridEditListener extends EventListener {
    void cellEditing(GridEvent e);

    void cellEdited(GridEvent e);
}
