// Stand-in for jclass.cell.ValidateEvent (KL Group JClass 3): the value a cell editor is about to
// give its cell, and the cell's old value.
package jclass.cell;

import java.util.EventObject;

public class ValidateEvent extends EventObject {
    private final Object value, oldValue;

    public ValidateEvent(Object source, Object value, Object oldValue) {
        super(source);
        this.value = value;
        this.oldValue = oldValue;
    }

    public Object getValue() {
        return value;
    }

    public Object getOldValue() {
        return oldValue;
    }
}
