// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWPopupMenuEvent (no registry serves EWT).
package oracle.ewt.lwAWT.lwMenu;

import java.util.EventObject;

public class LWPopupMenuEvent extends EventObject {
    public LWPopupMenuEvent(LWPopupMenu source) {
        super(source);
    }
}
