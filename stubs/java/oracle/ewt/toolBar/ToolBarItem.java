// Stand-in for Oracle EWT oracle.ewt.toolBar.ToolBarItem (no registry serves EWT): a tool bar
// entry, shown by its component.
package oracle.ewt.toolBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

public class ToolBarItem {
    private final Component _component;
    private final String _helpText;

    public ToolBarItem(Component component, String helpText) {
        _component = component;
        _helpText = helpText;
    }

    public Component getComponent() {
        return _component;
    }

    public String getHelpText() {
        return _helpText;
    }

    public Container getParent() {
        return _component.getParent();
    }

    public Point getLocation() {
        return _component.getLocation();
    }

    public Dimension getSize() {
        return _component.getSize();
    }

    public boolean isEnabled() {
        return _component.isEnabled();
    }

    public boolean isVisible() {
        return _component.isVisible();
    }
}
