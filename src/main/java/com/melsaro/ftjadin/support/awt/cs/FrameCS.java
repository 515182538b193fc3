/*
 * Frames list their container children with any menu bar appended last, report resizability as "1"
 * or "0", and use the title as label.
 */
package com.melsaro.ftjadin.support.awt.cs;

import java.awt.Frame;
import java.awt.MenuBar;
import java.util.Vector;

public class FrameCS
    extends WindowCS
{
    public Vector enumChildren (Object reference) {
        Vector ret = super.enumChildren (reference);

        // The menu bar is listed as an additional child
        MenuBar mB = ((Frame) reference).getMenuBar();
        // A frame without a menu bar adds nothing beyond the superclass children.
        if (mB != null) {
            ret.addElement (mB);
        }

        return ret;
    }

    public String resizable_attr (Frame frame) {
        boolean res = frame.isResizable ();

        return ((res) ? "1" : "0");
    }

    public String label_attr (Object reference) {
        return ((Frame) reference).getTitle ();
    }
}
