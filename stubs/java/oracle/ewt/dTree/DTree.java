// Stand-in for Oracle EWT oracle.ewt.dTree.DTree (no registry serves EWT): a tree of
// DTreeBaseItems under a hidden root, drawn one item a row, indented by depth, inside its border
// (its canvas). A press on an item's +/- handle expands or collapses it, a press on its label
// selects it, a double click activates it; each is told to the matching listeners.
package oracle.ewt.dTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.lwAWT.LWComponent;

public class DTree extends LWComponent {
    private static final int INDENT = 16;
    private final DTreeRootItem _root = new DTreeRootItem(this);
    private final DTreeSingleSelection _selection = new DTreeSingleSelection();
    /** The items drawn, top to bottom; rebuilt when the tree changed. */
    private final Vector _shown = new Vector();
    private boolean _changed = true;

    public DTree() {
        setFocusable(true);
        setBackground(Color.white);
        setBorderPainter(new FrameBorder());
    }

    public DTreeRootItem getRoot() {
        return _root;
    }

    public DTreeSelection getSelection() {
        return _selection;
    }

    public Point convertOuterToCanvas(int x, int y) {
        Insets in = getInsets();
        return new Point(x - in.left, y - in.top);
    }

    public Point convertCanvasToOuter(int x, int y) {
        Insets in = getInsets();
        return new Point(x + in.left, y + in.top);
    }

    /** The item whose label lies at the canvas point, or null. */
    public DTreeItem getItemAt(int x, int y) {
        layoutItems();
        for (int i = 0; i < _shown.size(); i++) {
            DTreeBaseItem item = (DTreeBaseItem) _shown.elementAt(i);
            if (x >= item._x && x < item._x + item._width && y >= item._y && y < item._y + item._height)
                return item;
        }
        return null;
    }

    public void addSelectionListener(DTreeSelectionListener l) {
        addListener(DTreeSelectionListener.class, l);
    }

    public void removeSelectionListener(DTreeSelectionListener l) {
        removeListener(DTreeSelectionListener.class, l);
    }

    public void addActivateListener(DTreeActivateListener l) {
        addListener(DTreeActivateListener.class, l);
    }

    public void removeActivateListener(DTreeActivateListener l) {
        removeListener(DTreeActivateListener.class, l);
    }

    public void addExpansionListener(DTreeExpansionListener l) {
        addListener(DTreeExpansionListener.class, l);
    }

    public void removeExpansionListener(DTreeExpansionListener l) {
        removeListener(DTreeExpansionListener.class, l);
    }

    void changed() {
        _changed = true;
        repaint();
    }

    void layoutItems() {
        if (!_changed)
            return;
        _changed = false;
        _shown.removeAllElements();
        place(_root, -1, getFontMetrics(getFont()));
    }

    private void place(DTreeBaseItem item, int depth, FontMetrics fm) {
        if (item != _root) {
            item._x = (depth + 1) * INDENT;
            item._y = _shown.size() * (fm.getHeight() + 2);
            item._width = fm.stringWidth(item.label()) + 4;
            item._height = fm.getHeight() + 2;
            _shown.addElement(item);
        }
        for (int i = 0; item.isExpanded() && i < item.getItemCount(); i++)
            place((DTreeBaseItem) item.getItem(i), depth + 1, fm);
    }

    private void toggle(DTreeBaseItem item) {
        boolean expand = !item._expanded;
        DTreeItemEvent e = new DTreeItemEvent(this, item);
        fire(DTreeExpansionListener.class, expand ? "dTreeItemExpanding" : "dTreeItemCollapsing", e);
        item._expanded = expand;
        changed();
        fire(DTreeExpansionListener.class, expand ? "dTreeItemExpanded" : "dTreeItemCollapsed", e);
    }

    private void select(DTreeItem item) {
        if (_selection.isSelected(item))
            return;
        DTreeRangeSet old = _selection.getSelectionRanges();
        DTreeSelectionEvent e = new DTreeSelectionEvent(this, old, new DTreeRangeSet(new DTreeItem[] {item}));
        fire(DTreeSelectionListener.class, "dTreeSelectionChanging", e);
        _selection._item = item;
        repaint();
        fire(DTreeSelectionListener.class, "dTreeSelectionChanged", e);
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() != MouseEvent.MOUSE_PRESSED)
            return;
        requestFocus();
        Point p = convertOuterToCanvas(e.getX(), e.getY());
        layoutItems();
        for (int i = 0; i < _shown.size(); i++) {
            DTreeBaseItem item = (DTreeBaseItem) _shown.elementAt(i);
            if (p.y < item._y || p.y >= item._y + item._height)
                continue;
            if (p.x >= item._x - INDENT && p.x < item._x && item.isExpandable())
                toggle(item);
            else if (p.x >= item._x && p.x < item._x + item._width && e.getClickCount() == 2)
                fire(DTreeActivateListener.class, "dTreeItemActivate", new DTreeItemEvent(this, item));
            else if (p.x >= item._x && p.x < item._x + item._width)
                select(item);
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(150, 120);
    }

    protected void paintContent(Graphics g) {
        layoutItems();
        for (int i = 0; i < _shown.size(); i++) {
            DTreeBaseItem item = (DTreeBaseItem) _shown.elementAt(i);
            Point p = convertCanvasToOuter(item._x, item._y);
            int mid = p.y + item._height / 2;
            g.setColor(Color.black);
            if (item.isExpandable()) {
                g.drawRect(p.x - 12, mid - 4, 8, 8);
                g.drawLine(p.x - 10, mid, p.x - 6, mid);
                if (!item.isExpanded())
                    g.drawLine(p.x - 8, mid - 2, p.x - 8, mid + 2);
            }
            if (_selection.isSelected(item)) {
                g.setColor(Color.blue.darker());
                g.fillRect(p.x, p.y, item._width, item._height);
                g.setColor(Color.white);
            }
            g.drawString(item.label(), p.x + 2, p.y + 1 + g.getFontMetrics().getAscent());
        }
    }
}
