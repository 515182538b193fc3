// Stand-in for com.klg.jclass.util.value.JCValueEvent (KL Group JClass 4).
package com.klg.jclass.util.value;

import java.util.EventObject;

public class JCValueEvent extends EventObject {
    private final Object oldValue, newValue;

    public JCValueEvent(Object source, Object oldValue, Object newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
