// Stand-in for jclass.bwt.JCTabManagerEvent (KL Group JClass 3).
package jclass.bwt;

import java.util.EventObject;

public class JCTabManagerEvent extends EventObject {
    private final JCTabButton current, next;

    public JCTabManagerEvent(Object source, JCTabButton current, JCTabButton next) {
        super(source);
        this.current = current;
        this.next = next;
    }

    public JCTabButton getCurrentTab() {
        return current;
    }

    public JCTabButton getNextTab() {
        return next;
    }
}
