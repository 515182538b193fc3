/*
 * Support class for applet components. It listens for component events so that hiding an applet
 * drops its child windows from the object enumerator. At creation it re-registers an enclosing
 * AppletViewer window before the superclass setup runs. The window handle, pointer queries and
 * parent lookup are resolved through the applet's enclosing windows rather than the applet itself.
 */
package com.melsaro.ftjadin.support.awt.cs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;

/**
 * Support for applets
 */
public class AppletCS extends PanelCS implements ComponentListener {

    public AppletCS() {
        this.addSimpleListener("ComponentListener", "addComponentListener", "removeComponentListener");
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public int getEnumerationType(Object object) {
        return 2;
    }

    public void componentHidden(ComponentEvent e) {
        getObjectEnumerator().removeChildWindows(e.getComponent());
    }

    public String to_class_attr(Object object) {
        return "JavaApplet";
    }

    public String hwnd_attr(Object object) {
        Container comp = (Container) object;
        Container parent = comp;
        // the handle is taken from the outermost enclosing window
        while (parent != null) {
            parent = parent.getParent();
            if (parent instanceof Window) {
                comp = parent;
            }
        }
        return getQueryManager().objGetInfo(comp, "hwnd");
    }

    public void onCreate(Object object) {
        Container parent = ((Component) object).getParent();
        if (parent != null) {
            Container parent2 = parent.getParent();
            // re-register the enclosing AppletViewer window
            if (parent2 != null && parent2.getClass().getName().endsWith("sun.applet.AppletViewer")) {
                getObjectEnumerator().removeWindow(parent2);
                getObjectEnumerator().addWindow(parent2);
            }
        }

        super.onCreate(object);
    }

    protected Object keyboardRecordTarget(KeyEvent e) {
        return null;
    }

    public Object queryPointer(Object object, int x, int y) {
        Component comp = (Component) object;
        Window parent = getComponentUtils().getParentWindow(comp);
        // With current tool 1 the enclosing window itself is the hit; otherwise the window's own
        // support class resolves the point, using the same x and y.
        if (getAgentManager().getCurrentTool() == 1) {
            return parent;
        } else {
            return getCustomClassManager().getSupportClass(parent).queryPointer(parent, x, y);
        }
    }

    public Object getParent(Object object) {
        Object parent = getObjectEnumerator().getWinFromRepresentingQTContainer(object);
        if (parent == null) {
            parent = super.getParent(object);
        }
        return parent;
    }

}
