/*
 * Hands recording for a list's inner component to its parent list. It gives no mouse or keyboard
 * record target of its own, and pointer queries and record targets resolve to the parent. Release
 * events go to the parent's support class so that its pending list action gets recorded.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** Handles a JCListComponent.
 * Use JCList's record functions instead.
 */
public class JCListComponentCS extends ComponentCS {

    protected Object mouseRecordTarget(MouseEvent e) {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent e) {
        return null;
    }

    public Object queryPointer(Object targetComponent, int x, int y) {
        return ((Component) targetComponent).getParent();
    }

    public Object getRecordTarget(Object targetComponent) {
        return ((Component) targetComponent).getParent();
    }

    /**
     * JCListCS._mouseReleased ignores its argument, so passing null is enough for it.
     */
    protected void _mouseReleased(MouseEvent e) {
        Object target = ((Component) e.getSource()).getParent();
        ObjectCS cs = getCustomClassManager()
                .getSupportClass(target);
        if (cs instanceof JCMultiColumnListCS) {
            ((JCMultiColumnListCS) cs)._mouseReleased(null);
        } else if (cs instanceof JCListCS) {
            ((JCListCS) cs)._mouseReleased(null);
        }
    }

    /**
     * The key event is passed through because JCListCS checks its Shift modifier before recording.
     */
    protected void _keyReleased(KeyEvent e) {
        Object target = ((Component) e.getSource()).getParent();
        ObjectCS cs = getCustomClassManager()
                .getSupportClass(target);
        if (cs instanceof JCListCS) {
            ((JCListCS) cs)._keyReleased(e);
        }
    }

    /** Recognize the _keyReleased, _mouseReleased
     * functions.
     * @return boolean
     */
    protected boolean isMyNewEventModel() {
        return true;
    }

    protected String getDefaultNamePrefix() {
        return "list";
    }
}
