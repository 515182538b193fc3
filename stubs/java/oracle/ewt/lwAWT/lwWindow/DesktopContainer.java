// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwWindow.DesktopContainer (no registry serves EWT): the
// area that holds LWWindows at the bounds they are given.
package oracle.ewt.lwAWT.lwWindow;

import java.awt.Color;

import oracle.ewt.lwAWT.LWComponent;

public class DesktopContainer extends LWComponent {
    public DesktopContainer() {
        setLayout(null);
        setBackground(Color.gray);
    }
}
