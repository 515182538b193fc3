// Stand-in for jclass.bwt.JCSpinBoxEvent (KL Group JClass 3).
package jclass.bwt;

import java.util.EventObject;

public class JCSpinBoxEvent extends EventObject {
    public JCSpinBoxEvent(Object source) {
        super(source);
    }
}
