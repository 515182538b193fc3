// Stand-in for com.klg.jclass.table.JCSortEvent (KL Group JClass 4).
package com.klg.jclass.table;

import java.util.EventObject;

public class JCSortEvent extends EventObject {
    public JCSortEvent(Object source) {
        super(source);
    }
}
