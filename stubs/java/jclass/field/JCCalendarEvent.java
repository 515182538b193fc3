// Stand-in for jclass.field.JCCalendarEvent (KL Group JClass 3).
package jclass.field;

import java.util.Calendar;
import java.util.EventObject;

public class JCCalendarEvent extends EventObject {
    private final int type;
    private final Calendar calendar;

    public JCCalendarEvent(Object source, int type, Calendar calendar) {
        super(source);
        this.type = type;
        this.calendar = calendar;
    }

    public int getType() {
        return type;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
