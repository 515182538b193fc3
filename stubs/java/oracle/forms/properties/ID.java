// Stand-in for Oracle Forms oracle.forms.properties.ID (no registry serves Forms): a named
// property id; getInstance finds the ids made so far.
package oracle.forms.properties;

import java.util.Hashtable;

public class ID {
    private static final Hashtable IDS = new Hashtable();
    private final String _name;

    public ID(int id, String name) {
        _name = name;
        IDS.put(Integer.valueOf(id), this);
    }

    public static ID getInstance(int id) {
        return (ID) IDS.get(Integer.valueOf(id));
    }

    public String getName() {
        return _name;
    }
}
