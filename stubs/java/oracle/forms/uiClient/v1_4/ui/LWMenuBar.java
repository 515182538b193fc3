// Stand-in for Oracle Forms oracle.forms.uiClient.v1_4.ui.LWMenuBar (no registry serves Forms): a
// row of menu titles, each with its AWT PopupMenu.
package oracle.forms.uiClient.v1_4.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.PopupMenu;
import java.util.Vector;

import oracle.ewt.lwAWT.LWComponent;

public class LWMenuBar extends LWComponent {
    private final Vector _labels = new Vector(), _popups = new Vector();

    public LWMenuBar() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
    }

    public int getMenuCount() {
        return _labels.size();
    }

    public Component getLabelAt(int index) {
        return (Component) _labels.elementAt(index);
    }

    public PopupMenu getPopupAt(int index) {
        return (PopupMenu) _popups.elementAt(index);
    }
}
