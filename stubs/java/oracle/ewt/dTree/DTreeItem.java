// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeItem (no registry serves EWT): a node of a DTree,
// with its place on the tree's canvas.
package oracle.ewt.dTree;

import java.awt.Dimension;

public interface DTreeItem {
    DTree getTree();

    DTreeItem getParent();

    int getIndex();

    int getItemCount();

    DTreeItem getItem(int index);

    boolean isExpandable();

    boolean isExpanded();

    int getX();

    int getY();

    Dimension getSize();
}
