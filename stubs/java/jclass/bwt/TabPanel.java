// Stand-in for jclass.bwt.TabPanel (KL Group JClass 3): the strip of JCTabButtons (and the
// TabArrowPanel) of a JCTabManager; a press on a tab makes it current.
package jclass.bwt;

import java.awt.event.MouseEvent;

public class TabPanel extends JCComponent {
    TabPanel() {
        takeInput();
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            JCTabManager m = (JCTabManager) getParent();
            JCTabButton[] tabs = m.getTabs();
            for (int i = 0; i < tabs.length; i++)
                if (tabs[i].getBounds().contains(e.getX(), e.getY()))
                    m.setCurrentTab(i, true);
        }
        super.processMouseEvent(e);
    }
}
