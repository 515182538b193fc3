// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeRangeSet (no registry serves EWT): a set of tree
// items.
package oracle.ewt.dTree;

public class DTreeRangeSet {
    private final DTreeItem[] _items;

    public DTreeRangeSet(DTreeItem[] items) {
        _items = items;
    }

    public DTreeItem[] getItems() {
        return _items;
    }
}
