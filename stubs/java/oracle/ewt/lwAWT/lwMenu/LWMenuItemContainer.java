// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWMenuItemContainer (no registry serves EWT):
// what holds menu items (a menu bar or a popup menu).
package oracle.ewt.lwAWT.lwMenu;

public interface LWMenuItemContainer {
    LWMenuInvoker getMenuInvoker();
}
