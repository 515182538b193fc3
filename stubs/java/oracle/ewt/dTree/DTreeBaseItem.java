// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeBaseItem (no registry serves EWT): a labelled tree
// node. Its only public label getter is micGetLabel, the accessor the agent's instrumentation
// gives this class.
package oracle.ewt.dTree;

import java.awt.Dimension;
import java.util.Vector;

public class DTreeBaseItem implements DTreeItem {
    private final String _label;
    private final Vector _items = new Vector();
    private DTreeBaseItem _parent;
    boolean _expanded;
    /** Place on the canvas, set by the tree's layout. */
    int _x, _y, _width, _height;

    public DTreeBaseItem(String label) {
        _label = label;
    }

    public void addItem(DTreeBaseItem item) {
        item._parent = this;
        _items.addElement(item);
        if (getTree() != null)
            getTree().changed();
    }

    String label() {
        return _label;
    }

    public String micGetLabel() {
        return _label;
    }

    public DTree getTree() {
        return _parent == null ? null : _parent.getTree();
    }

    public DTreeItem getParent() {
        return _parent;
    }

    public int getIndex() {
        return _parent == null ? 0 : _parent._items.indexOf(this);
    }

    public int getItemCount() {
        return _items.size();
    }

    public DTreeItem getItem(int index) {
        return (DTreeItem) _items.elementAt(index);
    }

    public boolean isExpandable() {
        return !_items.isEmpty();
    }

    public boolean isExpanded() {
        return _expanded;
    }

    public int getX() {
        getTree().layoutItems();
        return _x;
    }

    public int getY() {
        getTree().layoutItems();
        return _y;
    }

    public Dimension getSize() {
        getTree().layoutItems();
        return new Dimension(_width, _height);
    }
}
