// Stand-in for Oracle Applications oracle.apps.fnd.ui.CalendarCell (no registry serves it): a
// text field of a calendar.
package oracle.apps.fnd.ui;

import oracle.ewt.lwAWT.lwText.LWTextField;

public class CalendarCell extends LWTextField {
    public CalendarCell(String text) {
        super(text, 2);
    }
}
