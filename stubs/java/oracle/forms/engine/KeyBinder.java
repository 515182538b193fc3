// Stand-in for Oracle Forms oracle.forms.engine.KeyBinder (no registry serves Forms): the key
// bindings of the running form.
package oracle.forms.engine;

import java.awt.event.KeyEvent;

import oracle.forms.properties.FormAction;

public class KeyBinder {
    private static final Dispatcher DISPATCHER = new Dispatcher();

    public static Dispatcher getDispatcher() {
        return DISPATCHER;
    }

    public static boolean isKeyBindingsAvailable() {
        return !DISPATCHER.getKeyMapTable()._actions.isEmpty();
    }

    public static FormAction getFormAction(KeyEvent e) {
        return DISPATCHER.getKeyMapTable().getFormAction(e);
    }
}
