/*
 * Stand-in for com.sun.jnlp.AppletContainer of the Java Web Start runtime, which no registry
 * serves: the panel that holds an applet started from a JNLP file.
 */
package com.sun.jnlp;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AppletContainer extends JPanel {
    private final Applet applet;

    public AppletContainer(Applet applet) {
        super(new BorderLayout());
        this.applet = applet;
        add(applet, BorderLayout.CENTER);
    }

    public Applet getApplet() {
        return applet;
    }
}
