/*
 * Handles a combo-box cell editor as a combo box that implements SetValueIf, with the nearest
 * enclosing JCTable as its wrapper.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.jfc11.cs.JComboBoxCS;

import java.awt.Component;

public class JCComboBoxCellEditorCS extends JComboBoxCS
        implements SetValueIf {
    /**
     * Returns the enclosing JCTable, or null if there is none.
     */
    public Object getWrapperObject(Object javaObject) {
        // The cast requires a Component; the search starts above the editor and ends with null at
        // the top.
        Component comp = ((Component) javaObject).getParent();
        for (; comp != null; comp = comp.getParent())
            if (comp instanceof JCTable)
                return comp;
        return null;
    }
}
