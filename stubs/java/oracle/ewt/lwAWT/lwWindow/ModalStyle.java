// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwWindow.ModalStyle (no registry serves EWT): decides
// which mouse events a modal LWWindow takes away from the rest of the application.
package oracle.ewt.lwAWT.lwWindow;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class ModalStyle {
    /** True when the event goes to a component outside the modal window. */
    public boolean grabMouseEvent(LWWindow window, MouseEvent e) {
        Component c = e.getComponent();
        return c != window && !window.isAncestorOf(c);
    }
}
