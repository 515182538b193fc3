// Stand-in for jclass.field.JCCalendarValidator (KL Group JClass 3): dates in a SimpleDateFormat
// pattern; values are Calendars (Dates are taken too).
package jclass.field;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JCCalendarValidator extends Validator {
    private final String format;

    public JCCalendarValidator(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public String format(Object value) {
        if (value instanceof Calendar)
            value = ((Calendar) value).getTime();
        return value instanceof Date ? new SimpleDateFormat(format).format((Date) value) : "";
    }

    Object parse(String text) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(format).parse(text));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
