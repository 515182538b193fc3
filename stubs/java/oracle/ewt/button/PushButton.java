// Stand-in for Oracle EWT oracle.ewt.button.PushButton (no registry serves EWT): a button with a
// text label.
package oracle.ewt.button;

public class PushButton extends EwtButton {
    public PushButton(String label) {
        super(new TextContent(label));
    }

    public String getLabel() {
        return ((TextContent) getContent()).getText();
    }
}
