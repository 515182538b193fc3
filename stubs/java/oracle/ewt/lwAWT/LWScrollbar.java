// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWScrollbar (no registry serves EWT): a scroll bar with
// an arrow button at each end. The arrows step by the unit increment, a press on the track pages
// by the block increment; both fire AdjustmentEvents, setValue does not.
package oracle.ewt.lwAWT;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

import oracle.ewt.button.ContinuousButton;

public class LWScrollbar extends LWComponent implements Adjustable {
    private final int _orientation;
    private int _value, _minimum, _maximum = 100, _visible = 10, _unit = 1, _block = 10;
    private final ContinuousButton _less, _more;

    public LWScrollbar(int orientation) {
        _orientation = orientation;
        _less = new Arrow(vertical() ? "^" : "<", -1);
        _more = new Arrow(vertical() ? "v" : ">", 1);
        setLayout(null);
        add(_less);
        add(_more);
    }

    public int getOrientation() {
        return _orientation;
    }

    public int getValue() {
        return _value;
    }

    public void setValue(int value) {
        _value = Math.max(_minimum, Math.min(value, _maximum - _visible));
        repaint();
    }

    public int getMinimum() {
        return _minimum;
    }

    public void setMinimum(int min) {
        _minimum = min;
        setValue(_value);
    }

    public int getMaximum() {
        return _maximum;
    }

    public void setMaximum(int max) {
        _maximum = max;
        setValue(_value);
    }

    public int getVisibleAmount() {
        return _visible;
    }

    public void setVisibleAmount(int visible) {
        _visible = visible;
        setValue(_value);
    }

    public int getUnitIncrement() {
        return _unit;
    }

    public void setUnitIncrement(int unit) {
        _unit = unit;
    }

    public int getBlockIncrement() {
        return _block;
    }

    public void setBlockIncrement(int block) {
        _block = block;
    }

    public void addAdjustmentListener(AdjustmentListener l) {
        addListener(AdjustmentListener.class, l);
    }

    public void removeAdjustmentListener(AdjustmentListener l) {
        removeListener(AdjustmentListener.class, l);
    }

    private void adjust(int value, int type) {
        int old = _value;
        setValue(value);
        if (_value != old)
            fire(AdjustmentListener.class, "adjustmentValueChanged",
                 new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, _value));
    }

    private boolean vertical() {
        return _orientation == VERTICAL;
    }

    private int length() {
        return vertical() ? getHeight() : getWidth();
    }

    /** The thumb's start and size along the track, which lies between the two arrows. */
    private int[] thumb() {
        int t = vertical() ? getWidth() : getHeight(), track = Math.max(0, length() - 2 * t);
        int range = Math.max(1, _maximum - _minimum);
        return new int[] {t + track * (_value - _minimum) / range, Math.max(4, track * _visible / range)};
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            int at = vertical() ? e.getY() : e.getX(), thumb[] = thumb();
            if (at < thumb[0])
                adjust(_value - _block, AdjustmentEvent.BLOCK_DECREMENT);
            else if (at > thumb[0] + thumb[1])
                adjust(_value + _block, AdjustmentEvent.BLOCK_INCREMENT);
        }
    }

    public void doLayout() {
        int t = vertical() ? getWidth() : getHeight();
        _less.setBounds(0, 0, t, t);
        _more.setBounds(vertical() ? 0 : getWidth() - t, vertical() ? getHeight() - t : 0, t, t);
    }

    public Dimension getPreferredSize() {
        return vertical() ? new Dimension(16, 64) : new Dimension(64, 16);
    }

    protected void paintContent(Graphics g) {
        int[] thumb = thumb();
        g.setColor(Color.lightGray);
        if (vertical())
            g.fill3DRect(0, thumb[0], getWidth(), thumb[1], true);
        else
            g.fill3DRect(thumb[0], 0, thumb[1], getHeight(), true);
    }

    private class Arrow extends ContinuousButton {
        private final int _direction;

        Arrow(String label, int direction) {
            super(label);
            _direction = direction;
        }

        protected void clicked() {
            adjust(_value + _direction * _unit,
                   _direction < 0 ? AdjustmentEvent.UNIT_DECREMENT : AdjustmentEvent.UNIT_INCREMENT);
        }
    }
}
