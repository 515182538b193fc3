package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.support.jfc11.cs.JComponentCS;

import java.awt.Component;

/**
 * Lets a JClass image cell editor be reached through its enclosing JCTable.
 */
public class JCImageCellEditorCS extends JComponentCS {
    public Object getWrapperObject(Object javaObject) {
        // the enclosing JCTable is used as the wrapper of the editor
        Component comp = ((Component) javaObject).getParent();
        for (; comp != null; comp = comp.getParent())
            if (comp instanceof JCTable)
                return comp;
        return null;
    }
}
