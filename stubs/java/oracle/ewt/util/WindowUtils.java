// Stand-in for Oracle EWT oracle.ewt.util.WindowUtils (no registry serves EWT).
package oracle.ewt.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class WindowUtils {
    public static Window getWindow(Component c) {
        while (c != null && !(c instanceof Window))
            c = c.getParent();
        return (Window) c;
    }

    public static Window getActiveWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }
}
