// Stand-in for Oracle Forms oracle.forms.properties.FormAction (no registry serves Forms): a named
// form action a key can be bound to.
package oracle.forms.properties;

public class FormAction {
    private final String _name;

    public FormAction(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
