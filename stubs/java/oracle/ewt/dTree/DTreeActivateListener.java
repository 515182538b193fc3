// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeActivateListener (no registry serves EWT).
package oracle.ewt.dTree;

import java.util.EventListener;

public interface DTreeActivateListener extends EventListener {
    void dTreeItemActivate(DTreeItemEvent e);
}
