// Stand-in for Oracle EWT oracle.ewt.button.ContinuousButton (no registry serves EWT): the kind of
// push button used as a scroll bar arrow.
package oracle.ewt.button;

public class ContinuousButton extends PushButton {
    public ContinuousButton(String label) {
        super(label);
    }
}
