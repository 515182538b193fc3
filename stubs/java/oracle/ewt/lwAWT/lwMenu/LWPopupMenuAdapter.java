// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWPopupMenuAdapter (no registry serves EWT).
package oracle.ewt.lwAWT.lwMenu;

public class LWPopupMenuAdapter implements LWPopupMenuListener {
    public void menuPoppedUp(LWPopupMenuEvent e) {
    }

    public void menuPoppedDown(LWPopupMenuEvent e) {
    }
}
