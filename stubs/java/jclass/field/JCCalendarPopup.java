// Stand-in for jclass.field.JCCalendarPopup (KL Group JClass 3): a combo box whose popup is a
// PopupCalendar; the date picked there becomes its value.
package jclass.field;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;
import jclass.bwt.JCComboBox;

public class JCCalendarPopup extends JCComboBox implements JCCalendarListener {
    private final JCCalendar calendar = new JCCalendar();
    private final PopupCalendar popup = new PopupCalendar(this, calendar);
    private final JCCalendarValidator validator;
    private Calendar value;
    private boolean changed;

    public JCCalendarPopup(String format) {
        super(new Object[0], false);
        validator = new JCCalendarValidator(format);
        calendar.addCalendarListener(this);
        setValue(new Date());
    }

    protected Component popupContent() {
        return popup;
    }

    public FieldValue getField() {
        return new FieldValue(validator, value);
    }

    public JCCalendar getJCCalendar() {
        return calendar;
    }

    public String getFormat() {
        return validator.getFormat();
    }

    public Object getValue() {
        return value;
    }

    /** Takes a Date or a Calendar. */
    public void setValue(Object v) {
        value = Calendar.getInstance();
        value.setTime(v instanceof Calendar ? ((Calendar) v).getTime() : (Date) v);
        calendar.date = (Calendar) value.clone();
        getTextField().setText(validator.format(value));
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void dateChanged(JCCalendarEvent e) {
    }

    public void dateSelected(JCCalendarEvent e) {
        setValue(e.getCalendar());
        changed = true;
        hideList();
    }
}
