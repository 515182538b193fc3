// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWMenu (no registry serves EWT): a menu item that
// opens and closes its submenu (below it in a menu bar, beside it in a popup).
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Component;

public class LWMenu extends LWMenuItem implements LWMenuInvoker {
    private final LWPopupMenu _subMenu = new LWPopupMenu(this);

    public LWMenu(String label) {
        super(label);
    }

    public LWPopupMenu getSubMenu() {
        return _subMenu;
    }

    public Component getInvokerComponent() {
        return this;
    }

    /** Toggles the submenu, closing the submenus of the other menus beside this one. */
    public void activate() {
        if (_subMenu.getParent() != null) {
            _subMenu.popdown();
            return;
        }
        Component[] siblings = getParent().getComponents();
        for (int i = 0; i < siblings.length; i++)
            if (siblings[i] instanceof LWMenu)
                ((LWMenu) siblings[i]).getSubMenu().popdown();
        _subMenu.popup();
    }
}
