/*
 * Gives the check-box cell renderer toggle-button handling and reports the nearest JCTable above
 * it as its wrapper.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.support.jfc11.cs.JToggleButtonCS;

import java.awt.Component;

/**
 * ComponentCustomizer for JCCheckBoxCellRenderer class.
 */
public class JCCheckBoxCellRendererCS extends JToggleButtonCS {

    /**
     * Helps associate JCCheckBoxCellRenderer accesses with the enclosing JCTable.
     */
    public Object getWrapperObject(Object javaObj) {
        // Starts from the parent and returns null when no JCTable encloses the renderer.
        Component comp = ((Component)javaObj).getParent();
        for (; comp != null; comp = comp.getParent())
            if (comp instanceof JCTable)
                return comp;
        return null;
    }
}
