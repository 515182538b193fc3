// Stand-in for com.klg.jclass.field.validate.JCDateTimeValidator (KL Group JClass 4): dates in the
// medium US date format ("Jan 5, 2024"); values are Dates or Calendars.
package com.klg.jclass.field.validate;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class JCDateTimeValidator implements JCValidator {
    private DateFormat format() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
    }

    public String format(Object value) {
        if (value instanceof Calendar)
            value = ((Calendar) value).getTime();
        return value instanceof Date ? format().format((Date) value) : "";
    }

    public Object parse(Class valueClass, String text) throws FieldParseException {
        try {
            Date d = format().parse(text);
            if (valueClass == null || !Calendar.class.isAssignableFrom(valueClass))
                return d;
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(d);
            return c;
        } catch (ParseException e) {
            throw new FieldParseException(text);
        }
    }
}
