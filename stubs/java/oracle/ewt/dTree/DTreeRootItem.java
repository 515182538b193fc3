// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeRootItem (no registry serves EWT): the root of a
// DTree; it is always expanded and not drawn.
package oracle.ewt.dTree;

public class DTreeRootItem extends DTreeBaseItem {
    private final DTree _tree;

    DTreeRootItem(DTree tree) {
        super("");
        _tree = tree;
        _expanded = true;
    }

    public DTree getTree() {
        return _tree;
    }
}
