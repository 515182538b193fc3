// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeItemEvent (no registry serves EWT).
package oracle.ewt.dTree;

import java.util.EventObject;

public class DTreeItemEvent extends EventObject {
    private final DTreeItem _item;

    public DTreeItemEvent(DTree source, DTreeItem item) {
        super(source);
        _item = item;
    }

    public DTreeItem getItem() {
        return _item;
    }
}
