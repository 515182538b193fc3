// Stand-in for jclass.field.JCSpinEvent (KL Group JClass 3).
package jclass.field;

import java.util.EventObject;

public class JCSpinEvent extends EventObject {
    public JCSpinEvent(Object source) {
        super(source);
    }
}
