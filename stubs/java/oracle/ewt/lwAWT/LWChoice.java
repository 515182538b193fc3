// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWChoice (no registry serves EWT): shows the chosen
// item; a click on it or on its arrow button drops down an LWDataSourceList of the items, whose
// rows send their mouse events to the choice; choosing another item there fires an ItemEvent.
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class LWChoice extends LWComponent implements ItemSelectable {
    private final LWDataSourceList _list = new LWDataSourceList(5, false);
    final AbstractButton _button = new AbstractButton() {
        protected void clicked() {
            toggleDropDown();
        }

        protected void paintContent(Graphics g) {
            int x = getWidth() / 2, y = getHeight() / 2 - 2;
            g.fillPolygon(new int[] {x - 4, x + 4, x}, new int[] {y, y, y + 4}, 3);
        }
    };
    private int _selected = -1;

    public LWChoice() {
        _list._owner = this;
        setFocusable(true);
        setBackground(Color.white);
        setBorderPainter(new FrameBorder());
        setLayout(new BorderLayout());
        add(_button, BorderLayout.EAST);
    }

    public void addItem(String item) {
        _list.addItem(item);
        if (_selected < 0)
            _selected = 0;
        repaint();
    }

    public String getItem(int index) {
        return _list.getItem(index);
    }

    public int getItemCount() {
        return _list.getItemCount();
    }

    public int getSelectedIndex() {
        return _selected;
    }

    public String getSelectedItem() {
        return _selected < 0 ? null : _list.getItem(_selected);
    }

    public Object[] getSelectedObjects() {
        return _selected < 0 ? null : new Object[] {getSelectedItem()};
    }

    public void addItemListener(ItemListener l) {
        addListener(ItemListener.class, l);
    }

    public void removeItemListener(ItemListener l) {
        removeListener(ItemListener.class, l);
    }

    /** The drop-down list. */
    Object _getList() {
        return _list;
    }

    /** The drop-down list (older name). */
    Object getList() {
        return _list;
    }

    boolean dropDownVisible() {
        return _list.getParent() != null;
    }

    void toggleDropDown() {
        LWWindow window = LWWindow.windowOf(this);
        if (window == null)
            return;
        if (dropDownVisible()) {
            window.hidePopup(_list);
            return;
        }
        _list.setFont(getFont());
        _list.setPreferredSize(new Dimension(getWidth(), _list.getPreferredSize().height));
        if (_selected >= 0) {
            _list.select(_selected);
            _list.makeVisible(_selected);
        }
        window.showPopup(_list, this, 0, getHeight());
    }

    void chosen(int index) {
        toggleDropDown();
        if (index == _selected)
            return;
        _selected = index;
        repaint();
        fire(ItemListener.class, "itemStateChanged",
             new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getSelectedItem(), ItemEvent.SELECTED));
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_RELEASED && contains(e.getPoint()))
            toggleDropDown();
        else if (e.getID() == MouseEvent.MOUSE_PRESSED && dropDownVisible()) {
            Point p = SwingUtilities.convertPoint(this, e.getPoint(), _list._content);
            if (_list._content.contains(p) && _list.rowAt(p.y) >= 0)
                chosen(_list.rowAt(p.y));
        }
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        int width = 40;
        for (int i = 0; i < getItemCount(); i++)
            width = Math.max(width, fm.stringWidth(_list.getItem(i)));
        return new Dimension(width + 28, fm.getHeight() + 6);
    }

    protected void paintContent(Graphics g) {
        if (_selected >= 0)
            g.drawString(getSelectedItem(), 4, (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}
