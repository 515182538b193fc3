/*
 * Treats a check-box cell editor as a toggle button whose wrapper is the nearest JCTable above it.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.jfc11.cs.JToggleButtonCS;

import java.awt.Component;

public class JCCheckBoxCellEditorCS extends JToggleButtonCS
        implements SetValueIf {
    
    /**
     * Returns null when no JCTable is above the editor; the editor object itself is not examined.
     */
    public Object getWrapperObject(Object javaObject) {
        // the enclosing JCTable is used as the wrapper of the editor
        Component comp = ((Component)javaObject).getParent();
        for (; comp != null; comp = comp.getParent())
            if (comp instanceof JCTable)
                return comp;
        return null;
    }

}
