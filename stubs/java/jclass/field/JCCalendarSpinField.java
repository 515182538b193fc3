// Stand-in for jclass.field.JCCalendarSpinField (KL Group JClass 3): spins a date by a day.
package jclass.field;

import java.util.Calendar;

public class JCCalendarSpinField extends JCFieldSpin {
    public JCCalendarSpinField(String format, Calendar value) {
        super(new JCCalendarValidator(format), value);
    }

    public String getFormat() {
        return ((JCCalendarValidator) validator).getFormat();
    }

    void step(int d) {
        Calendar c = (Calendar) ((Calendar) value).clone();
        c.add(Calendar.DATE, d);
        setValue(c);
    }
}
