// Stand-in for Oracle EWT oracle.ewt.tabBar.TabBar (no registry serves EWT): a row of tabs, all in
// view (it does not scroll). A press on a tab selects it, told to TabBarListeners before
// (changing) and after (changed).
package oracle.ewt.tabBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import oracle.ewt.lwAWT.LWComponent;

public class TabBar extends LWComponent {
    private final Vector _items = new Vector();
    private TabBarItem _selected;

    public TabBar() {
        setFocusable(true);
    }

    public void addItem(TabBarItem item) {
        item._tabBar = this;
        _items.addElement(item);
        if (_selected == null)
            _selected = item;
        repaint();
    }

    public int getItemCount() {
        return _items.size();
    }

    public TabBarItem getItem(int index) {
        return (TabBarItem) _items.elementAt(index);
    }

    public int getIndexOf(TabBarItem item) {
        return _items.indexOf(item);
    }

    public TabBarItem getSelectedItem() {
        return _selected;
    }

    /** Every tab is in view already. */
    public void scrollIntoView(TabBarItem item) {
    }

    public void addTabBarListener(TabBarListener l) {
        addListener(TabBarListener.class, l);
    }

    public void removeTabBarListener(TabBarListener l) {
        removeListener(TabBarListener.class, l);
    }

    void select(TabBarItem item) {
        if (item == _selected)
            return;
        fire(TabBarListener.class, "tabBarSelectionChanging", new TabBarEvent(this, item));
        _selected = item;
        repaint();
        fire(TabBarListener.class, "tabBarSelectionChanged", new TabBarEvent(this, item));
    }

    Rectangle bounds(TabBarItem item) {
        FontMetrics fm = getFontMetrics(getFont());
        Rectangle r = new Rectangle(0, 0, 0, getHeight());
        for (int i = 0; i < _items.size(); i++) {
            r.x += r.width;
            r.width = fm.stringWidth(getItem(i).getLabel()) + 16;
            if (getItem(i) == item)
                break;
        }
        return r;
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        for (int i = 0; e.getID() == MouseEvent.MOUSE_PRESSED && i < _items.size(); i++)
            if (bounds(getItem(i)).contains(e.getPoint()))
                select(getItem(i));
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, getFontMetrics(getFont()).getHeight() + 8);
    }

    protected void paintContent(Graphics g) {
        for (int i = 0; i < _items.size(); i++) {
            Rectangle r = bounds(getItem(i));
            g.setColor(getItem(i) == _selected ? Color.white : Color.lightGray);
            g.fillRect(r.x, r.y + 2, r.width - 2, r.height - 2);
            g.setColor(Color.black);
            g.drawRect(r.x, r.y + 2, r.width - 2, r.height - 3);
            g.drawString(getItem(i).getLabel(), r.x + 8, r.y + 4 + g.getFontMetrics().getAscent());
        }
    }
}
