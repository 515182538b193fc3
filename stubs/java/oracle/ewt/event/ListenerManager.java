// Stand-in for Oracle EWT oracle.ewt.event.ListenerManager (no registry serves EWT): the listeners
// of one kind, kept in the Vector that addListener appends to.
package oracle.ewt.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ListenerManager {
    private final Class _type;
    /** In call order; the agent's class transformer reorders it after each addListener. */
    Vector _listeners = new Vector();

    public ListenerManager(Class listenerType) {
        _type = listenerType;
    }

    public void addListener(Object listener) {
        _listeners.addElement(listener);
    }

    public void removeListener(Object listener) {
        _listeners.removeElement(listener);
    }

    /** Calls the listener-type method of that name on every listener, in order. */
    public void fire(String method, Object event) {
        Method[] methods = _type.getMethods();
        Method m = null;
        for (int i = 0; i < methods.length; i++)
            if (methods[i].getName().equals(method))
                m = methods[i];
        Object[] listeners = _listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            try {
                m.invoke(listeners[i], new Object[] {event});
            } catch (Exception e) {
                Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                if (t instanceof RuntimeException)
                    throw (RuntimeException) t;
                if (t instanceof Error)
                    throw (Error) t;
                throw new IllegalStateException(t);
            }
        }
    }
}
