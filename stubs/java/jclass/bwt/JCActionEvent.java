// Stand-in for jclass.bwt.JCActionEvent (KL Group JClass 3).
package jclass.bwt;

import java.util.EventObject;

public class JCActionEvent extends EventObject {
    private final int modifiers;

    public JCActionEvent(Object source, int modifiers) {
        super(source);
        this.modifiers = modifiers;
    }

    public int getModifiers() {
        return modifiers;
    }
}
