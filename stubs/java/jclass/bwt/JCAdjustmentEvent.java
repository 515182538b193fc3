// Stand-in for jclass.bwt.JCAdjustmentEvent (KL Group JClass 3).
package jclass.bwt;

import java.util.EventObject;

public class JCAdjustmentEvent extends EventObject {
    private final int value;

    public JCAdjustmentEvent(Object source, int value) {
        super(source);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
