// Stand-in for com.klg.jclass.swing.JCMDIFrame (KL Group JClass 4): a child window of a JCMDIPane.
package com.klg.jclass.swing;

import javax.swing.JInternalFrame;

public class JCMDIFrame extends JInternalFrame {
    public JCMDIFrame(String title) {
        super(title, true, true, true, true);
    }
}
