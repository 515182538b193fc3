// Stand-in for Oracle EWT oracle.ewt.tabBar.TabBarItem (no registry serves EWT): a tab of a TabBar.
package oracle.ewt.tabBar;

import java.awt.Rectangle;

public class TabBarItem {
    private final String _label;
    TabBar _tabBar;

    public TabBarItem(String label) {
        _label = label;
    }

    public String getLabel() {
        return _label;
    }

    /** The tab's bounds in its tab bar. */
    public Rectangle getOuterBounds() {
        return _tabBar.bounds(this);
    }

    public boolean isSelected() {
        return _tabBar != null && _tabBar.getSelectedItem() == this;
    }

    /** Selecting a tab makes it the tab bar's selected tab. */
    public void setSelected(boolean selected) {
        if (selected)
            _tabBar.select(this);
    }
}
