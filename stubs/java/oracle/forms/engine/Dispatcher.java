// Stand-in for the dispatcher of Oracle Forms (no registry serves Forms): holds the key map table.
package oracle.forms.engine;

public class Dispatcher {
    private final KeyMapTable _table = new KeyMapTable();

    public KeyMapTable getKeyMapTable() {
        return _table;
    }
}
