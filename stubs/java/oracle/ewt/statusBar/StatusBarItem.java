// Stand-in for Oracle EWT oracle.ewt.statusBar.StatusBarItem (no registry serves EWT): a field of a
// status bar.
package oracle.ewt.statusBar;

public class StatusBarItem {
    /** What the status bar draws for the field. */
    protected String display() {
        return "";
    }
}
