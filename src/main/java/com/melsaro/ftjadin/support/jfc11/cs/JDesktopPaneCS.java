package com.melsaro.ftjadin.support.jfc11.cs;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * This class handles the JDesktopPane: the internal frames already contained in the
 * desktop pane are added to the enumeration when the pane is created.
 */
public class JDesktopPaneCS extends JComponentCS {
    
    /**
     * Frames already in the pane, iconified ones included, are enumerated before the superclass
     * onCreate runs.
     */
    public void onCreate(Object obb) {
        JInternalFrame internalFrames[] = ((JDesktopPane)obb).getAllFrames();
        int i;
        for (i = 0; i < internalFrames.length; i++) {
            getObjectEnumerator().addWindow((Object)internalFrames[i]);
        }        
        super.onCreate(obb);
    }

}
