// Stand-in for Oracle Forms oracle.forms.engine.Message (no registry serves Forms): a message of
// the Forms protocol, an action on a handler with property values.
package oracle.forms.engine;

import java.util.Vector;

public class Message {
    private final int _actionCode, _handlerId, _handlerClassId;
    private final Vector _properties = new Vector(), _values = new Vector();

    public Message(int actionCode, int handlerId, int handlerClassId) {
        _actionCode = actionCode;
        _handlerId = handlerId;
        _handlerClassId = handlerClassId;
    }

    public int getActionCode() {
        return _actionCode;
    }

    public int getHandlerId() {
        return _handlerId;
    }

    public int getHandlerClassId() {
        return _handlerClassId;
    }

    public int size() {
        return _properties.size();
    }

    public int getPropertyAt(int index) {
        return ((Integer) _properties.elementAt(index)).intValue();
    }

    public Object getValueAt(int index) {
        return _values.elementAt(index);
    }
}
