// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWPopupMenu (no registry serves EWT): the
// lightweight popup of a menu, shown inside the invoker's LWWindow; its items are in getContent().
package oracle.ewt.lwAWT.lwMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class LWPopupMenu extends LWComponent implements LWMenuItemContainer {
    private final LWMenuInvoker _invoker;
    private final Container _content = new LWComponent();

    public LWPopupMenu(LWMenuInvoker invoker) {
        _invoker = invoker;
        setBackground(Color.white);
        setBorderPainter(new FrameBorder());
        setLayout(new BorderLayout());
        _content.setLayout(new GridLayout(0, 1));
        add(_content);
    }

    public LWMenuInvoker getMenuInvoker() {
        return _invoker;
    }

    public Container getContent() {
        return _content;
    }

    public Enumeration getEnumeration() {
        return new Vector(Arrays.asList(_content.getComponents())).elements();
    }

    public void addPopupMenuListener(LWPopupMenuListener l) {
        addListener(LWPopupMenuListener.class, l);
    }

    public void removePopupMenuListener(LWPopupMenuListener l) {
        removeListener(LWPopupMenuListener.class, l);
    }

    public void popup() {
        Component invoker = _invoker.getInvokerComponent();
        LWWindow window = LWWindow.windowOf(invoker);
        if (window == null || getParent() != null)
            return;
        boolean beside = invoker instanceof LWMenuItem
            && ((LWMenuItem) invoker).getMenuItemContainer() instanceof LWPopupMenu;
        window.showPopup(this, invoker, beside ? invoker.getWidth() : 0, beside ? 0 : invoker.getHeight());
        fire(LWPopupMenuListener.class, "menuPoppedUp", new LWPopupMenuEvent(this));
    }

    /** Closes this popup and the submenus opened from it. */
    public void popdown() {
        LWWindow window = LWWindow.windowOf(this);
        if (window == null)
            return;
        Component[] items = _content.getComponents();
        for (int i = 0; i < items.length; i++)
            if (items[i] instanceof LWMenu)
                ((LWMenu) items[i]).getSubMenu().popdown();
        window.hidePopup(this);
        fire(LWPopupMenuListener.class, "menuPoppedDown", new LWPopupMenuEvent(this));
    }
}
