// Stand-in for jclass.bwt.JCOutlinerComponent (KL Group JClass 3): the visible rows of a JCOutliner.
// A click selects a node (control-click extends or deselects, shift-click a range), a double click
// opens or closes a folder and fires JCActionEvent; a click on a folder's box opens or closes it.
// Presses and keys select and open as AWTEventListeners hear them, ahead of the agent, which reads
// what the outliner's callbacks stored when it hears the press; the action follows as the
// component processes the event.
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCOutlinerComponent extends JCComponent {
    private final JCOutliner outliner;
    /** A double click or Enter leaves its action to fire as the component processes the event. */
    private boolean act;

    JCOutlinerComponent(JCOutliner outliner) {
        this.outliner = outliner;
        takeInput();
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getSource() == JCOutlinerComponent.this && e instanceof MouseEvent)
                    press((MouseEvent) e);
                else if (e.getSource() == JCOutlinerComponent.this)
                    key((KeyEvent) e);
            }
        }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 2;
    }

    /** The node shown after node, or null at the end. */
    public JCOutlinerNode getNextVisibleNode(JCOutlinerNode node) {
        JCVector v = outliner.visibleNodes();
        int i = v.indexOf(node);
        return i < 0 || i + 1 >= v.size() ? null : (JCOutlinerNode) v.elementAt(i + 1);
    }

    void press(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            requestFocus();
            JCVector v = outliner.visibleNodes();
            int i = e.getY() / rowHeight();
            JCOutlinerNode n = i < v.size() ? (JCOutlinerNode) v.elementAt(i) : null;
            int x = n == null ? -1 : e.getX() - 4 - 16 * n.level();
            if (n instanceof JCOutlinerFolderNode && x >= 0 && x <= 8)
                outliner.setNodeState(n, n.state == JCOutlinerNode.COLLAPSED ? JCOutlinerNode.EXPANDED : JCOutlinerNode.COLLAPSED, true);
            else if (n != null)
                click(n, e.getModifiers(), e.getClickCount());
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        if (act)
            outliner.fireAction(e.getModifiers());
        act = false;
        super.processMouseEvent(e);
    }

    void click(JCOutlinerNode node, int modifiers, int count) {
        boolean ctrl = (modifiers & InputEvent.CTRL_MASK) != 0, shift = (modifiers & InputEvent.SHIFT_MASK) != 0;
        if (count >= 2) {
            if (node instanceof JCOutlinerFolderNode)
                outliner.setNodeState(node, node.state == JCOutlinerNode.COLLAPSED ? JCOutlinerNode.EXPANDED : JCOutlinerNode.COLLAPSED, true);
            act = true;
        } else if (ctrl && outliner.selected.contains(node)) {
            outliner.fire(4, node, 0);
            outliner.selected.removeElement(node);
            outliner.fire(5, node, 0);
        } else {
            outliner.fire(2, node, 0);
            if (!outliner.multi || !ctrl && !shift || shift && outliner.anchor == null)
                outliner.selected.removeAllElements();
            if (outliner.multi && shift && outliner.anchor != null) {
                JCVector v = outliner.visibleNodes();
                int a = v.indexOf(outliner.anchor), b = v.indexOf(node);
                outliner.selected.removeAllElements();
                for (int i = Math.min(a, b); i <= Math.max(a, b); i++)
                    outliner.selected.addUnique(v.elementAt(i));
            } else {
                outliner.selected.addUnique(node);
                outliner.anchor = node;
            }
            outliner.fire(3, node, 0);
        }
        repaint();
    }

    void key(KeyEvent e) {
        JCVector v = outliner.visibleNodes();
        int i = v.indexOf(outliner.anchor);
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_DOWN && i + 1 < v.size())
            click((JCOutlinerNode) v.elementAt(i + 1), 0, 1);
        else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_UP && i > 0)
            click((JCOutlinerNode) v.elementAt(i - 1), 0, 1);
        else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER && i >= 0)
            click(outliner.anchor, 0, 2);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (act)
            outliner.fireAction(e.getModifiers());
        act = false;
        super.processKeyEvent(e);
    }

    public void paint(Graphics g) {
        paintBox(g, SystemColor.window, false);
        JCVector v = outliner.visibleNodes();
        int rh = rowHeight();
        for (int i = 0; i < v.size(); i++) {
            JCOutlinerNode n = (JCOutlinerNode) v.elementAt(i);
            int x = 4 + 16 * n.level(), y = i * rh;
            boolean sel = outliner.selected.contains(n);
            if (sel) {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(x + 12, y, getFontMetrics(getFont()).stringWidth(n.getLabelString()) + 4, rh);
            }
            g.setColor(SystemColor.textText);
            if (n instanceof JCOutlinerFolderNode) {
                g.drawRect(x, y + rh / 2 - 4, 8, 8);
                g.drawLine(x + 2, y + rh / 2, x + 6, y + rh / 2);
                if (n.state == JCOutlinerNode.COLLAPSED)
                    g.drawLine(x + 4, y + rh / 2 - 2, x + 4, y + rh / 2 + 2);
            }
            g.setColor(sel ? SystemColor.textHighlightText : SystemColor.textText);
            drawText(g, n.getLabelString(), x + 14, y, rh);
        }
    }
}
