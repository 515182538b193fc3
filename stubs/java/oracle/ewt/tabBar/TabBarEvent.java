// Stand-in for Oracle EWT oracle.ewt.tabBar.TabBarEvent (no registry serves EWT).
package oracle.ewt.tabBar;

import java.util.EventObject;

public class TabBarEvent extends EventObject {
    private final TabBarItem _item;

    public TabBarEvent(TabBar source, TabBarItem item) {
        super(source);
        _item = item;
    }

    public TabBarItem getItem() {
        return _item;
    }
}
