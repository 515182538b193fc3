// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWMenuItem (no registry serves EWT): a menu
// entry; a click (or activate) closes the open menus and fires an ActionEvent.
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWComponent;

public class LWMenuItem extends LWComponent {
    private final String _label;

    public LWMenuItem(String label) {
        _label = label;
    }

    public String getLabel() {
        return _label;
    }

    public void addActionListener(ActionListener l) {
        addListener(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        removeListener(ActionListener.class, l);
    }

    public LWMenuItemContainer getMenuItemContainer() {
        Container c = getParent();
        while (c != null && !(c instanceof LWMenuItemContainer))
            c = c.getParent();
        return (LWMenuItemContainer) c;
    }

    public void activate() {
        LWMenuItemContainer c = getMenuItemContainer();
        while (c instanceof LWPopupMenu) {
            ((LWPopupMenu) c).popdown();
            LWMenuInvoker invoker = c.getMenuInvoker();
            c = invoker instanceof LWMenuItem ? ((LWMenuItem) invoker).getMenuItemContainer() : null;
        }
        fire(ActionListener.class, "actionPerformed",
             new ActionEvent(this, ActionEvent.ACTION_PERFORMED, _label));
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_RELEASED && contains(e.getPoint()) && isEnabled())
            activate();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(_label) + 16, fm.getHeight() + 6);
    }

    protected void paintContent(Graphics g) {
        g.drawString(_label, 8, (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}
