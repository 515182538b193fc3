// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWDataSourceList (no registry serves EWT): a list of
// strings with a scroll bar. Its rows are drawn by the Content two levels below it. A press on a
// row selects it (in multiple mode it toggles it) and fires an ItemEvent; the second press of a
// double click first fires an ActionEvent. As a choice's drop-down, the choice takes the mouse.
package oracle.ewt.lwAWT;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

import oracle.ewt.border.FrameBorder;

public class LWDataSourceList extends LWList implements ItemSelectable {
    private final Vector _items = new Vector();
    private final BitSet _selected = new BitSet();
    private final int _rows;
    private final boolean _multiple;
    int _firstVisibleIndex;
    final Content _content = new Content();
    private final LWScrollbar _scrollbar = new LWScrollbar(Adjustable.VERTICAL);
    /** The choice this list drops down from: it gets the mouse events of the rows. */
    LWChoice _owner;

    public LWDataSourceList(int rows, boolean multipleMode) {
        _rows = rows;
        _multiple = multipleMode;
        setBackground(Color.white);
        setBorderPainter(new FrameBorder());
        setLayout(new BorderLayout());
        LWComponent view = new LWComponent();
        view.setLayout(new BorderLayout());
        view.add(_content);
        add(view, BorderLayout.CENTER);
        add(_scrollbar, BorderLayout.EAST);
        _scrollbar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                _firstVisibleIndex = e.getValue();
                _content.repaint();
            }
        });
    }

    public void addItem(String item) {
        _items.addElement(item);
        sync();
    }

    public int getItemCount() {
        return _items.size();
    }

    public String getItem(int index) {
        return (String) _items.elementAt(index);
    }

    public boolean isMultipleMode() {
        return _multiple;
    }

    public boolean isIndexSelected(int index) {
        return _selected.get(index);
    }

    public int[] getSelectedIndexes() {
        int[] result = new int[_selected.cardinality()];
        for (int i = _selected.nextSetBit(0), n = 0; i >= 0; i = _selected.nextSetBit(i + 1))
            result[n++] = i;
        return result;
    }

    /** The selected index, or -1 when none or several are selected. */
    public int getSelectedIndex() {
        int[] selected = getSelectedIndexes();
        return selected.length == 1 ? selected[0] : -1;
    }

    public String[] getSelectedItems() {
        int[] selected = getSelectedIndexes();
        String[] result = new String[selected.length];
        for (int i = 0; i < selected.length; i++)
            result[i] = getItem(selected[i]);
        return result;
    }

    public String getSelectedItem() {
        int index = getSelectedIndex();
        return index < 0 ? null : getItem(index);
    }

    public Object[] getSelectedObjects() {
        // With nothing selected this gives an empty array, while the java.awt.ItemSelectable
        // contract lets this method return null in that case.
        return getSelectedItems();
    }

    public void select(int index) {
        if (!_multiple)
            _selected.clear();
        _selected.set(index);
        _content.repaint();
    }

    public void deselect(int index) {
        _selected.clear(index);
        _content.repaint();
    }

    public int getFirstVisibleIndex() {
        return _firstVisibleIndex;
    }

    /** Scrolls as little as needed to show the item. */
    public void makeVisible(int index) {
        int rows = _getRows();
        if (index < _firstVisibleIndex)
            _firstVisibleIndex = index;
        else if (index >= _firstVisibleIndex + rows)
            _firstVisibleIndex = index - rows + 1;
        sync();
    }

    /** The number of rows the list shows. */
    int _getRows() {
        int h = _content.getHeight();
        return h > 0 ? Math.max(1, h / rowHeight()) : _rows;
    }

    private int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 2;
    }

    private void sync() {
        _scrollbar.setMaximum(_items.size());
        _scrollbar.setVisibleAmount(_getRows());
        _scrollbar.setValue(_firstVisibleIndex);
        _content.repaint();
    }

    public void doLayout() {
        super.doLayout();
        sync();
    }

    public void addItemListener(ItemListener l) {
        addListener(ItemListener.class, l);
    }

    public void removeItemListener(ItemListener l) {
        removeListener(ItemListener.class, l);
    }

    public void addActionListener(ActionListener l) {
        addListener(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        removeListener(ActionListener.class, l);
    }

    /** The row at y of the Content, or -1. */
    int rowAt(int y) {
        int index = y / rowHeight() + _firstVisibleIndex;
        return index < _items.size() ? index : -1;
    }

    private void pressed(int index, int clickCount) {
        if (clickCount == 2)
            fire(ActionListener.class, "actionPerformed",
                 new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getItem(index)));
        boolean on = !_multiple || !_selected.get(index);
        if (on)
            select(index);
        else
            deselect(index);
        fire(ItemListener.class, "itemStateChanged", new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItem(index),
                                                                   on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        FontMetrics fm = getFontMetrics(getFont());
        int width = 40;
        for (int i = 0; i < _items.size(); i++)
            width = Math.max(width, fm.stringWidth(getItem(i)) + 8);
        return new Dimension(width + 18, _rows * rowHeight() + 2);
    }

    /** Draws the visible rows and takes the presses on them. */
    public class Content extends LWComponent {
        public Content() {
            setFocusable(true);
        }

        protected void processMouseEvent(MouseEvent e) {
            super.processMouseEvent(e);
            if (_owner != null) {
                Point p = SwingUtilities.convertPoint(this, e.getPoint(), _owner);
                _owner.dispatchEvent(new MouseEvent(_owner, e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y,
                                                    e.getClickCount(), false));
            } else if (e.getID() == MouseEvent.MOUSE_PRESSED && rowAt(e.getY()) >= 0) {
                requestFocus();
                pressed(rowAt(e.getY()), e.getClickCount());
            }
        }

        protected void paintContent(Graphics g) {
            int h = rowHeight(), ascent = g.getFontMetrics().getAscent();
            for (int i = _firstVisibleIndex, y = 0; i < _items.size() && y < getHeight(); i++, y += h) {
                g.setColor(_selected.get(i) ? Color.blue.darker() : getBackground());
                g.fillRect(0, y, getWidth(), h);
                g.setColor(_selected.get(i) ? Color.white : Color.black);
                g.drawString(getItem(i), 3, y + 1 + ascent);
            }
        }
    }
}
