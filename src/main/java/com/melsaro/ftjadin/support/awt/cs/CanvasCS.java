package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.support.awt.AwtSupport;

import java.awt.Component;
import java.util.Vector;

public class CanvasCS extends ComponentCS {
    //when SWT is loaded, a java.awt.Canvas reports as children the non-java windows
    //from the enumerated windows whose parent is this canvas.

    public Vector enumChildren(Object c) {
        // res may be null. A vector is created only when a matching non-java window is found.
        Vector res = super.enumChildren(c);

        if (AwtSupport.swtLoaded) {
            //res may already hold java child components; add the non-java windows parented by this canvas
            Vector swin = getObjectEnumerator().enumWindows();
            for (int i = 0; i < swin.size(); i++) {
                Object w = swin.elementAt(i);
                if (!(w instanceof Component) && (getCustomClassManager().lookupSupportClass(w).getParent(w)== c)) {
                    //a non-java window whose parent is this canvas - include
                    if(res==null) {
                        res = new Vector();
                    }
                    res.addElement(w);
                }
            }
        }
        return res;
    }

    public Object queryPointer(Object canvas,int x,int y) {
        Vector siblings = enumChildren(canvas);
        // An empty but non-null vector skips the default behaviour and ends with null.
        if(siblings==null) {
            //the Canvas has no children - default behaviour
            return super.queryPointer(canvas,x,y);
        } else {
            //look for the child containing the point
            int k = 0;
            Object result;
            while (k < siblings.size()) {
                Object sib = siblings.elementAt(k);
                // Children are tried in enumeration order and the first one containing the point
                // wins.
                result = getCustomClassManager().lookupSupportClass(sib).getGuiUtils().findTargetIfContained(sib, x, y);
                if (result != null) {
                    return result;
                }
                k++;
            }
        }
        return null; //no child contains the point
    }

    /**
     * Uses the same lookup as queryPointer.
     */
    public Object queryPointer2(Object canvas,int x,int y) {
        return queryPointer(canvas,x,y);
    }


}
