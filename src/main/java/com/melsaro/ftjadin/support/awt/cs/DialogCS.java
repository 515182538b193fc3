/*
 * Describes AWT dialogs: the title as label, modality as "1" or "0", and the fixed class name
 * "JavaDialog". getParentWindow resolves the owner window, and when that owner hosts an applet it
 * returns the applet component instead.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.Component;
import java.awt.Dialog;

public class DialogCS
    extends WindowCS
{
    public String label_attr (Object reference) {
        String title = ((Dialog)reference).getTitle();
        return title;
    }

    public String modal_attr (Object reference) {
        boolean res = ((Dialog)reference).isModal();
        return res ? "1" : "0";
    }

    public String to_class_attr (Object reference) {
        return "JavaDialog";
    }

    /**
     * Returns null when there is no parent or the parent is not showing, and also when the parent
     * hosts an applet that is invisible.
     */
    public Object getParentWindow (Object comp) {
        Component rP = ((Dialog) comp).getParent();
        if (rP == null || ! rP.isShowing()) {
            return null;
        }

        // If the parent hosts an applet, the applet stands for the parent window
        Component aC = getAppletComponent (rP);
        if (aC == null) {
            // Not an applet window
            return rP;

        } else if (aC.isVisible()) {
            // Visible applet window
            return aC;

        } else {
            // Invisible applet window
            return null;
        }
    }

    /**
     * The window's own support class supplies the applet object; any result that is not a
     * Component, null included, is reported as no applet.
     */
    private Component getAppletComponent (Object topLevelWindow) {
        ObjectCS support = getCustomClassManager().getSupportClass (topLevelWindow);
        Object applet = support.getAppletObject (topLevelWindow);
        if (!(applet instanceof Component)) {
            return null;
        } else {
            return (Component)applet;
        }
    }
}
