// Stand-in for Oracle EWT oracle.ewt.toolBar.ToolBarEvent (no registry serves EWT).
package oracle.ewt.toolBar;

import java.util.EventObject;

public class ToolBarEvent extends EventObject {
    private final ToolBarItem _item;

    public ToolBarEvent(ToolBar source, ToolBarItem item) {
        super(source);
        _item = item;
    }

    public ToolBarItem getItem() {
        return _item;
    }
}
