// Stand-in for Oracle EWT oracle.ewt.event.AnyEventListener (no registry serves EWT): told before
// and after a lightweight component processes any event.
package oracle.ewt.event;

import java.util.EventListener;
import java.util.EventObject;

public interface AnyEventListener extends EventListener {
    void processEventStart(EventObject e);

    void processEventEnd(EventObject e);
}
