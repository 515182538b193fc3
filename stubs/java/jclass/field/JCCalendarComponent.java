// Stand-in for jclass.field.JCCalendarComponent (KL Group JClass 3): the day grid of a JCCalendar;
// a click on a day selects it.
package jclass.field;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Calendar;

public class JCCalendarComponent extends Container {
    private final JCCalendar calendar;

    JCCalendarComponent(JCCalendar calendar) {
        this.calendar = calendar;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /** Grid cell (0..41) of day 1 of the shown month. */
    private int first() {
        Calendar c = (Calendar) calendar.date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            int day = (e.getY() / 18) * 7 + e.getX() / 24 - first() + 1;
            if (day >= 1 && day <= calendar.date.getActualMaximum(Calendar.DAY_OF_MONTH))
                calendar.select(day);
        }
        super.processMouseEvent(e);
    }

    public Dimension getPreferredSize() {
        return new Dimension(7 * 24, 6 * 18);
    }

    public void paint(Graphics g) {
        g.setColor(SystemColor.window);
        g.fillRect(0, 0, getWidth(), getHeight());
        int f = first(), n = calendar.date.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= n; d++) {
            int x = ((f + d - 1) % 7) * 24, y = ((f + d - 1) / 7) * 18;
            if (d == calendar.date.get(Calendar.DAY_OF_MONTH)) {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(x, y, 24, 18);
            }
            g.setColor(SystemColor.textText);
            g.drawString(String.valueOf(d), x + 4, y + 14);
        }
    }
}
