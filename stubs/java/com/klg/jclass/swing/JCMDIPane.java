// Stand-in for com.klg.jclass.swing.JCMDIPane (KL Group JClass 4): the desktop of JCMDIFrames;
// maximize fills it with one frame, unmaximize restores the frames.
package com.klg.jclass.swing;

import java.beans.PropertyVetoException;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class JCMDIPane extends JDesktopPane {
    public void maximize(JCMDIFrame frame) {
        try {
            frame.setMaximum(true);
        } catch (PropertyVetoException e) {
        }
    }

    public void unmaximize() {
        JInternalFrame[] frames = getAllFrames();
        for (int i = 0; i < frames.length; i++)
            try {
                frames[i].setMaximum(false);
            } catch (PropertyVetoException e) {
            }
    }
}
