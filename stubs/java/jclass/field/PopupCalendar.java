// Stand-in for jclass.field.PopupCalendar (KL Group JClass 3): what a JCCalendarPopup pops up, its
// JCCalendar.
package jclass.field;

import java.awt.BorderLayout;
import java.awt.Container;

public class PopupCalendar extends Container {
    /** The popup this calendar belongs to. Not public: the agent's class transformer opens it. */
    JCCalendarPopup box;

    PopupCalendar(JCCalendarPopup box, JCCalendar calendar) {
        this.box = box;
        setLayout(new BorderLayout());
        add(calendar, BorderLayout.CENTER);
    }
}
