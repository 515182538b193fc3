// Stand-in for Oracle EWT oracle.ewt.toolBar.ToolBarActionListener (no registry serves EWT).
package oracle.ewt.toolBar;

import java.util.EventListener;

public interface ToolBarActionListener extends EventListener {
    void toolBarItemActionPerformed(ToolBarEvent e);
}
