// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWMenuInvoker (no registry serves EWT): what
// opens a menu.
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Component;

public interface LWMenuInvoker {
    Component getInvokerComponent();
}
