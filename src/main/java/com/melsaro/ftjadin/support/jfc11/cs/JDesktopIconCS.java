/*
 * When a desktop icon leaves its ancestor hierarchy, the internal frame it represents is dropped
 * from the object enumerator; the constructor registers this object's ancestor callbacks through
 * the add and remove methods named there.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import javax.swing.JInternalFrame;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class JDesktopIconCS extends JComponentCS implements AncestorListener {

    /** Constructor. */
    public JDesktopIconCS() {
        addSimpleListener("AncestorListener", "addAncestorListener", "removeAncestorListener");
    }

    public void onCreate(Object _comp) {    
        super.onCreate(_comp);
    }    

    public void ancestorAdded(AncestorEvent event) {
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    public void ancestorRemoved(AncestorEvent event) {

        // The event source is cast without a check, so only JDesktopIcon instances should be
        // registered.
        JInternalFrame.JDesktopIcon comp = (JInternalFrame.JDesktopIcon) event.getSource();

        getObjectEnumerator().removeWindow(comp.getInternalFrame());
    }
}
