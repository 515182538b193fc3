// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeSelectionListener (no registry serves EWT).
package oracle.ewt.dTree;

import java.util.EventListener;

public interface DTreeSelectionListener extends EventListener {
    void dTreeSelectionChanging(DTreeSelectionEvent e);

    void dTreeSelectionChanged(DTreeSelectionEvent e);
}
