// Stand-in for Oracle EWT oracle.ewt.tabBar.TabBarListener (no registry serves EWT).
package oracle.ewt.tabBar;

import java.util.EventListener;

public interface TabBarListener extends EventListener {
    void tabBarSelectionChanging(TabBarEvent e);

    void tabBarSelectionChanged(TabBarEvent e);

    void tabBarLayoutChanged(TabBarEvent e);
}
