// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeSingleSelection (no registry serves EWT): at most
// one selected item.
package oracle.ewt.dTree;

public class DTreeSingleSelection implements DTreeSelection {
    DTreeItem _item;

    public boolean isSelected(DTreeItem item) {
        return item != null && item == _item;
    }

    public DTreeRangeSet getSelectionRanges() {
        return new DTreeRangeSet(_item == null ? new DTreeItem[0] : new DTreeItem[] {_item});
    }
}
