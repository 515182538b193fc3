// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeExpansionListener (no registry serves EWT).
package oracle.ewt.dTree;

import java.util.EventListener;

public interface DTreeExpansionListener extends EventListener {
    void dTreeItemExpanding(DTreeItemEvent e);

    void dTreeItemExpanded(DTreeItemEvent e);

    void dTreeItemCollapsing(DTreeItemEvent e);

    void dTreeItemCollapsed(DTreeItemEvent e);
}
