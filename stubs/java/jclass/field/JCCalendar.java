// Stand-in for jclass.field.JCCalendar (KL Group JClass 3): a month shown by a JCCalendarComponent;
// picking a day fires dateChanged and dateSelected.
package jclass.field;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Calendar;
import jclass.util.JCVector;

public class JCCalendar extends Container {
    Calendar date = Calendar.getInstance();
    private final JCVector listeners = new JCVector();

    public JCCalendar() {
        setLayout(new BorderLayout());
        add(new JCCalendarComponent(this), BorderLayout.CENTER);
    }

    void select(int day) {
        date.set(Calendar.DAY_OF_MONTH, day);
        repaint();
        JCCalendarEvent e = new JCCalendarEvent(this, 0, (Calendar) date.clone());
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCCalendarListener) ls[i]).dateChanged(e);
        for (int i = 0; i < ls.length; i++)
            ((JCCalendarListener) ls[i]).dateSelected(e);
    }

    public void addCalendarListener(JCCalendarListener l) {
        listeners.addUnique(l);
    }

    public void removeCalendarListener(JCCalendarListener l) {
        listeners.removeElement(l);
    }
}
