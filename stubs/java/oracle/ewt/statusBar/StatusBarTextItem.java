// Stand-in for Oracle EWT oracle.ewt.statusBar.StatusBarTextItem (no registry serves EWT): a
// status bar field showing text.
package oracle.ewt.statusBar;

public class StatusBarTextItem extends StatusBarItem {
    private final String _text;

    public StatusBarTextItem(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }

    protected String display() {
        return _text;
    }
}
