// Stand-in for jclass.field.JCCalendarListener (KL Group JClass 3).
package jclass.field;

import java.util.EventListener;

public interface JCCalendarListener extends EventListener {
    void dateChanged(JCCalendarEvent e);

    void dateSelected(JCCalendarEvent e);
}
