/*
 * Routes recordings on a JCTable cell area to the table. Key events go to the enclosing JCTable
 * only in low-level mode, mouse events get no target, and the area itself is reported as
 * transparent.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.jfc11.cs.JComponentCS;
import com.melsaro.ftjadin.utils.Config;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class CellAreaCS extends JComponentCS {
    
    protected Object keyboardRecordTarget(KeyEvent e) {
        boolean lowLevelMode = JCTableCS.isLowLevel();
        Component parent = null;
        // When JCTableCS is not in low-level mode, the result is null.
        if (lowLevelMode) {
            boolean debug = Config.isDebug("record") || Config.isDebug("JCTableCS");
            parent = (Component) e.getSource();
            
            if (debug)
                MicAPI.logLine("CellAreaCS.keyboardRecordTarget: source for low level key recording is: " + parent);
            
            // Climbs from the source's parent to the nearest JCTable, giving null if none is
            // found.
            do {
                parent = parent.getParent();
            } while (!(parent instanceof JCTable) && (parent != null));
            
            if (debug)
                MicAPI.logLine("CellAreaCS.keyboardRecordTarget: table is: " + parent);
        }
        
        return parent;
    }
    
    protected Object mouseRecordTarget(MouseEvent e) {
        return null;
    }

    /**
     * The cell area is always treated as transparent.
     *
     * @return boolean
     */
    public boolean isTransparent(Object javaObj) {
        // True for any object passed in.
        return true;
    }
    protected boolean isMyNewEventModel()
        {
        return true;
        }
}
