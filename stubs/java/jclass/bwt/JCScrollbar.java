// Stand-in for jclass.bwt.JCScrollbar (KL Group JClass 3): a scrollbar built of two JCArrowButtons
// and a ScrollbarThumb; orientation 0 is horizontal, 1 vertical. Changes fire JCAdjustmentEvent.
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCScrollbar extends JCComponent {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    final int orientation;
    int value, visible, min, max, unit = 1, block;
    final JCArrowButton dec, inc;
    final ScrollbarThumb thumb = new ScrollbarThumb();
    private final JCVector adjustmentListeners = new JCVector();

    public JCScrollbar(int orientation, int value, int visible, int min, int max) {
        this.orientation = orientation;
        this.visible = visible;
        this.min = min;
        this.max = max;
        this.value = value;
        block = Math.max(1, visible);
        dec = new JCArrowButton(orientation == VERTICAL ? JCArrowButton.UP : JCArrowButton.LEFT);
        inc = new JCArrowButton(orientation == VERTICAL ? JCArrowButton.DOWN : JCArrowButton.RIGHT);
        dec.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                setValue(getValue() - unit, true);
            }
        });
        inc.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                setValue(getValue() + unit, true);
            }
        });
        add(dec);
        add(inc);
        add(thumb);
        takeInput();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getValue() {
        return value;
    }

    /** Clamps v into min..max-visible; notify fires adjustmentValueChanged. */
    public void setValue(int v, boolean notify) {
        value = Math.max(min, Math.min(v, max - visible));
        doLayout();
        repaint();
        if (notify) {
            JCAdjustmentEvent e = new JCAdjustmentEvent(this, value);
            Object[] ls = adjustmentListeners.toArray();
            for (int i = 0; i < ls.length; i++)
                ((JCAdjustmentListener) ls[i]).adjustmentValueChanged(e);
        }
    }

    public void setValues(int value, int visible, int min, int max) {
        this.visible = visible;
        this.min = min;
        this.max = max;
        block = Math.max(1, visible);
        setValue(value, false);
    }

    public int getMinimum() {
        return min;
    }

    public int getMaximum() {
        return max;
    }

    public int getVisibleAmount() {
        return visible;
    }

    public int getUnitIncrement() {
        return unit;
    }

    public int getBlockIncrement() {
        return block;
    }

    public void addAdjustmentListener(JCAdjustmentListener l) {
        adjustmentListeners.addUnique(l);
    }

    public void removeAdjustmentListener(JCAdjustmentListener l) {
        adjustmentListeners.removeElement(l);
    }

    private int along(int x, int y) {
        return orientation == VERTICAL ? y : x;
    }

    /** Length of the track between the arrows. */
    int track() {
        return along(getWidth(), getHeight()) - 2 * across();
    }

    int across() {
        return orientation == VERTICAL ? getWidth() : getHeight();
    }

    public void doLayout() {
        int a = across(), t = track(), range = Math.max(1, max - min);
        int len = Math.max(8, t * Math.max(visible, 1) / range), pos = a + (t - len) * (value - min) / Math.max(1, range - visible);
        if (orientation == VERTICAL) {
            dec.setBounds(0, 0, a, a);
            inc.setBounds(0, getHeight() - a, a, a);
            thumb.setBounds(0, pos, a, len);
        } else {
            dec.setBounds(0, 0, a, a);
            inc.setBounds(getWidth() - a, 0, a, a);
            thumb.setBounds(pos, 0, len, a);
        }
    }

    /** Called by the thumb while it is dragged by d pixels. */
    void drag(int d) {
        int range = Math.max(1, max - min - visible), free = Math.max(1, track() - along(thumb.getWidth(), thumb.getHeight()));
        setValue(value + d * range / free, true);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            int p = along(e.getX(), e.getY()), t = along(thumb.getX(), thumb.getY());
            setValue(value + (p < t ? -block : block), true);
        }
        super.processMouseEvent(e);
    }

    public Dimension getPreferredSize() {
        return orientation == VERTICAL ? new Dimension(16, 100) : new Dimension(100, 16);
    }

    public void paint(Graphics g) {
        g.setColor(SystemColor.scrollbar);
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paint(g);
    }
}
