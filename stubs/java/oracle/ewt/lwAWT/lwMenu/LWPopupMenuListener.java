// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWPopupMenuListener (no registry serves EWT).
package oracle.ewt.lwAWT.lwMenu;

import java.util.EventListener;

public interface LWPopupMenuListener extends EventListener {
    void menuPoppedUp(LWPopupMenuEvent e);

    void menuPoppedDown(LWPopupMenuEvent e);
}
