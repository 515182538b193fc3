// Stand-in for Oracle EWT oracle.ewt.button.EwtButton (no registry serves EWT): a button showing a
// ButtonContent; a click fires an ActionEvent.
package oracle.ewt.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
        String command = _content instanceof TextContent ? ((TextContent) _content).getText() : "";
        fire(ActionListener.class, "actionPerformed", new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    }

    public Dimension getPreferredSize() {
        String text = _content instanceof TextContent ? ((TextContent) _content).getText() : "";
        return new Dimension(getFontMetrics(getFont()).stringWidth(text) + 24, getFontMetrics(getFont()).getHeight() + 8);
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(isEnabled() ? Color.black : Color.gray);
        _content.paint(g, getWidth(), getHeight());
    }
}
