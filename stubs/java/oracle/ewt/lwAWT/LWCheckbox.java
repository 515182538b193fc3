// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWCheckbox (no registry serves EWT): a check box, or a
// radio button when it has a group. A click toggles it (a radio button only turns on) and fires
// ItemEvents.
package oracle.ewt.lwAWT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LWCheckbox extends AbstractButton implements ItemSelectable {
    private final String _label;
    private final LWCheckboxGroup _group;
    private boolean _state;

    public LWCheckbox(String label, LWCheckboxGroup group) {
        _label = label;
        _group = group;
    }

    public String getLabel() {
        return _label;
    }

    public LWCheckboxGroup getCheckboxGroup() {
        return _group;
    }

    public boolean getState() {
        return _state;
    }

    public Object[] getSelectedObjects() {
        return _state ? new Object[] {_label} : null;
    }

    public void addItemListener(ItemListener l) {
        addListener(ItemListener.class, l);
    }

    public void removeItemListener(ItemListener l) {
        removeListener(ItemListener.class, l);
    }

    protected void clicked() {
        if (_group == null)
            change(!_state);
        else if (!_state) {
            if (_group._current != null)
                _group._current.change(false);
            change(true);
        }
    }

    private void change(boolean state) {
        _state = state;
        if (state && _group != null)
            _group._current = this;
        repaint();
        fire(ItemListener.class, "itemStateChanged", new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, _label,
                                                                   state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(_label) + 24, fm.getHeight() + 4);
    }

    public void paint(Graphics g) {
        g.setColor(Color.black);
        int y = (getHeight() - 12) / 2;
        if (_group == null)
            g.drawRect(2, y, 11, 11);
        else
            g.drawOval(2, y, 11, 11);
        if (_state)
            g.fillRect(5, y + 3, 6, 6);
        g.drawString(_label, 20, (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}
