// Stand-in for jclass.bwt.JCComboBoxEvent (KL Group JClass 3).
package jclass.bwt;

import java.util.EventObject;

public class JCComboBoxEvent extends EventObject {
    public JCComboBoxEvent(Object source) {
        super(source);
    }
}
