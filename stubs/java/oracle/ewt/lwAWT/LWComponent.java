// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWComponent (no registry serves EWT): base of the
// lightweight controls. It keeps their listeners by kind, tells AnyEventListeners about every
// event it processes, and activates its LWWindow on a mouse press.
package oracle.ewt.lwAWT;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

import oracle.ewt.EwtComponent;
import oracle.ewt.event.AnyEventListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class LWComponent extends EwtComponent implements Accessible {
    private final Hashtable _managers = new Hashtable();
    private char _mnemonic;

    public LWComponent() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                     | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        setFocusable(false);
    }

    public void addAnyEventListener(AnyEventListener l) {
        addListener(AnyEventListener.class, l);
    }

    public void removeAnyEventListener(AnyEventListener l) {
        removeListener(AnyEventListener.class, l);
    }

    public char getMnemonicChar() {
        return _mnemonic;
    }

    protected void addListener(Class type, Object listener) {
        ListenerManager m = (ListenerManager) _managers.get(type);
        if (m == null)
            _managers.put(type, m = new ListenerManager(type));
        m.addListener(listener);
    }

    protected void removeListener(Class type, Object listener) {
        ListenerManager m = (ListenerManager) _managers.get(type);
        if (m != null)
            m.removeListener(listener);
    }

    protected void fire(Class type, String method, EventObject e) {
        ListenerManager m = (ListenerManager) _managers.get(type);
        if (m != null)
            m.fire(method, e);
    }

    protected void processEvent(AWTEvent e) {
        fire(AnyEventListener.class, "processEventStart", e);
        LWWindow window = LWWindow.windowOf(this);
        if (e.getID() == MouseEvent.MOUSE_PRESSED && window != null)
            window.pressed(this);
        super.processEvent(e);
        fire(AnyEventListener.class, "processEventEnd", e);
    }

    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null)
            accessibleContext = new AccessibleAWTContainer() {};
        return accessibleContext;
    }
}
