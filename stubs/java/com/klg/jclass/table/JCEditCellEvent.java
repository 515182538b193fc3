// Stand-in for com.klg.jclass.table.JCEditCellEvent (KL Group JClass 4).
package com.klg.jclass.table;

import java.awt.Component;
import java.util.EventObject;

public class JCEditCellEvent extends EventObject {
    private final int row, column;
    private final Component editor;
    private final boolean cancelled;

    public JCEditCellEvent(Object source, int row, int column, Component editor, boolean cancelled) {
        super(source);
        this.row = row;
        this.column = column;
        this.editor = editor;
        this.cancelled = cancelled;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public Component getEditingComponent() {
        return editor;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
