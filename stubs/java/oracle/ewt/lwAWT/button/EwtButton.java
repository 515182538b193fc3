// Stand-in for Oracle EWT oracle.ewt.lwAWT.button.EwtButton (no registry serves EWT): the
// lightweight-package button showing a ButtonContent; a click fires an ActionEvent.
package oracle.ewt.lwAWT.button;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.button.ButtonContent;
import oracle.ewt.lwAWT.AbstractButton;

public class EwtButton extends AbstractButton {
    private final ButtonContent _content;

    public EwtButton(ButtonContent content) {
        _content = content;
    }

    public ButtonContent getContent() {
        return _content;
    }

    public void addActionListener(ActionListener l) {
        addListener(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        removeListener(ActionListener.class, l);
    }

    protected void clicked() {
        fire(ActionListener.class, "actionPerformed", new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
    }

    public void paint(Graphics g) {
        super.paint(g);
        _content.paint(g, getWidth(), getHeight());
    }
}
