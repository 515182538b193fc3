/*
 * Maximizes and restores JCMDIFrame windows through their JCMDIPane, and falls back to the
 * superclass's internal-frame handling when the frame is not in such a pane.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCMDIPane;
import com.melsaro.ftjadin.support.jfc11.cs.JInternalFrameCS;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Container;

/**
 * ComponentCustomizer for JCMDIFrame class.
 */
public class JCMDIFrameCS extends JInternalFrameCS {
    /**
     * Handler used when custom method "win_max_rep" is executed on this JCMDIFrame.
     */
    public Retval win_max_rep_func(Object javaObj) {
        // The finally block releases the EDT on every exit, including the early returns inside the
        // try.
        try {
            getEventQueueUtils().blockEDT();
            JCMDIFrame jcfr = (JCMDIFrame) javaObj;
        
            // An iconified frame cannot be maximized, and this return skips the superclass.
            if (jcfr.isIcon())
                return Retval.ILLEGAL_OPERATION;
        
            Container parent = jcfr.getParent();
            // Only a frame with a JCMDIPane parent is maximized here; other parents fall through
            // to the superclass after the EDT is released.
            if (parent instanceof JCMDIPane) {
                ((JCMDIPane) parent).maximize(jcfr);
                return Retval.OK;
            }
        } finally
            {
        getEventQueueUtils().releaseEDT();
            }
        
        return super.win_max_rep_func(javaObj);
    }
    
    /**
     * Handler used when custom method "win_restore_rep" is executed on this JCMDIFrame.
     */
    public Retval win_restore_rep_func(Object javaObj) {
        try {
            getEventQueueUtils().blockEDT();
            JCMDIFrame jcfr = (JCMDIFrame) javaObj;
        
            // Iconified frames, and frames outside a JCMDIPane, are handed to the superclass
            // restore instead.
            if (!jcfr.isIcon()) {
                Container parent = jcfr.getParent();
                if (parent instanceof JCMDIPane) {
                    ((JCMDIPane) parent).unmaximize();
                    return Retval.OK;
                }
            }
        } finally
            {
            getEventQueueUtils().releaseEDT();
            }
        
        return super.win_restore_rep_func(javaObj);
    }
}
