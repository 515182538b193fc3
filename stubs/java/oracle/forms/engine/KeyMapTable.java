// Stand-in for the key map table of Oracle Forms (no registry serves Forms): the form action bound
// to each key and modifier set.
package oracle.forms.engine;

import java.awt.event.KeyEvent;
import java.util.Hashtable;

import oracle.forms.properties.FormAction;

public class KeyMapTable {
    final Hashtable _actions = new Hashtable();

    public FormAction getFormAction(KeyEvent e) {
        return (FormAction) _actions.get(e.getKeyCode() + "/" + e.getModifiersEx());
    }
}
