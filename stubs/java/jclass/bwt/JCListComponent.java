// Stand-in for jclass.bwt.JCListComponent (KL Group JClass 3): the rows of a JCList or
// JCMultiColumnList. It holds the items and the selection and fires the owner's events: a click
// selects (JCListEvent type 0), shift-click a range (1), control-click extends (2) or deselects,
// a double click fires JCActionEvent.
package jclass.bwt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import jclass.util.JCImage;
import jclass.util.JCVector;

public class JCListComponent extends JCComponent {
    /** Anchor and last item of the latest selection. Not public: the agent's class transformer opens them. */
    int start_item = -1, end_item = -1;
    final JCComponent owner;
    final JCVector items = new JCVector();
    final BitSet selected = new BitSet();
    boolean multi;
    int top;
    final JCScrollbar bar = new JCScrollbar(JCScrollbar.VERTICAL, 0, 1, 0, 1);
    final JCVector itemListeners = new JCVector(), actionListeners = new JCVector();

    JCListComponent(JCComponent owner, boolean multi) {
        this.owner = owner;
        this.multi = multi;
        takeInput();
        bar.addAdjustmentListener(new JCAdjustmentListener() {
            public void adjustmentValueChanged(JCAdjustmentEvent e) {
                top = e.getValue();
                repaint();
            }
        });
    }

    int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 2;
    }

    int shownRows() {
        return Math.max(1, getHeight() / rowHeight());
    }

    void changed() {
        bar.setValues(top, shownRows(), 0, Math.max(items.size(), shownRows()));
        repaint();
    }

    public void doLayout() {
        changed();
    }

    public void makeVisible(int index) {
        if (index < top)
            top = index;
        else if (index >= top + shownRows())
            top = index - shownRows() + 1;
        changed();
    }

    /** Bounds of the row of index, in this component's coordinates. */
    public Rectangle getBounds(int index, boolean visibleOnly) {
        return new Rectangle(0, (index - top) * rowHeight(), getWidth(), rowHeight());
    }

    int selectedIndex() {
        int i = selected.nextSetBit(0);
        return i < 0 ? -999 : i;
    }

    int[] selectedIndexes() {
        int[] r = new int[selected.cardinality()];
        for (int i = selected.nextSetBit(0), k = 0; i >= 0; i = selected.nextSetBit(i + 1))
            r[k++] = i;
        return r;
    }

    private void fire(int what, Object item, int type) {
        Object[] ls = itemListeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            if (what == 2)
                ((JCItemListener) ls[i]).itemStateChanged(new JCItemEvent(owner, item, type));
            else if (ls[i] instanceof JCListListener) {
                JCListEvent e = new JCListEvent(owner, item, type);
                if (what == 0)
                    ((JCListListener) ls[i]).listItemSelectBegin(e);
                else
                    ((JCListListener) ls[i]).listItemSelectEnd(e);
            }
        }
    }

    void fireAction(int modifiers) {
        JCActionEvent e = new JCActionEvent(owner, modifiers);
        Object[] ls = actionListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCActionListener) ls[i]).actionPerformed(e);
    }

    /** A click on item i with the given modifiers. */
    void click(int i, int modifiers, int count) {
        Object item = items.elementAt(i);
        boolean ctrl = (modifiers & InputEvent.CTRL_MASK) != 0;
        if (ctrl && selected.get(i)) {
            selected.clear(i);
            start_item = end_item = i;
            fire(2, item, ItemEvent.DESELECTED);
        } else {
            int type = !multi ? 0 : (modifiers & InputEvent.SHIFT_MASK) != 0 && start_item >= 0 ? 1 : ctrl ? 2 : 0;
            fire(0, item, type);
            if (type != 2)
                selected.clear();
            if (type != 1)
                start_item = i;
            selected.set(Math.min(start_item, i), Math.max(start_item, i) + 1);
            end_item = i;
            fire(1, item, type);
            fire(2, item, ItemEvent.SELECTED);
        }
        makeVisible(i);
        if (count >= 2)
            fireAction(modifiers);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            requestFocus();
            int i = top + e.getY() / rowHeight();
            if (i < items.size() && isEnabled())
                click(i, e.getModifiers(), e.getClickCount());
        }
        super.processMouseEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        int i = end_item, n = items.size();
        if (e.getID() == KeyEvent.KEY_PRESSED && n > 0) {
            if (e.getKeyCode() == KeyEvent.VK_UP)
                click(Math.max(0, i - 1), e.getModifiers(), 1);
            else if (e.getKeyCode() == KeyEvent.VK_DOWN)
                click(Math.min(n - 1, i + 1), e.getModifiers(), 1);
            else if (e.getKeyCode() == KeyEvent.VK_ENTER && i >= 0)
                fireAction(e.getModifiers());
        }
        super.processKeyEvent(e);
    }

    private void drawCell(Graphics g, Object o, int x, int y, int h) {
        if (o instanceof JCImage && ((JCImage) o).getImage() != null) {
            g.drawImage(((JCImage) o).getImage(), x, y + 1, this);
        } else if (o != null) {
            drawText(g, o.toString(), x, y, h);
        }
    }

    public void paint(Graphics g) {
        paintBox(g, SystemColor.window, false);
        int rh = rowHeight();
        int[] widths = owner instanceof JCMultiColumnList ? ((JCMultiColumnList) owner).widths : null;
        for (int i = top, y = 1; i < items.size() && y < getHeight(); i++, y += rh) {
            boolean sel = selected.get(i);
            if (sel) {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(1, y, getWidth() - 2, rh);
            }
            g.setColor(sel ? SystemColor.textHighlightText : SystemColor.textText);
            Object o = items.elementAt(i);
            if (widths != null && o instanceof JCVector) {
                for (int c = 0, x = 4; c < widths.length && c < ((JCVector) o).size(); x += widths[c++])
                    drawCell(g.create(0, 0, x + widths[c] - 2, getHeight()), ((JCVector) o).elementAt(c), x, y, rh);
            } else {
                drawCell(g, o, 4, y, rh);
            }
            if (i == end_item && hasFocus()) {
                g.setColor(Color.gray);
                g.drawRect(1, y, getWidth() - 3, rh - 1);
            }
        }
    }
}
