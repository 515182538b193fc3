/*
 * Exposes an SWT DateTime widget to the automation layer: attribute getters read the widget's
 * fields, the two set functions parse a string and write it into the widget, and widgetSelected
 * records user changes as SetDate or SetTime steps. Each path first tests the SWT.TIME style bit,
 * which chooses between the dd-MMM-yyyy and HH:mm:ss formatters, so recorded values and replay
 * arguments share one text format. The constructor registers the instance for Selection events
 * with the display listener.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;

public class DateTimeCS extends CompositeCS
implements SelectionListener 
{
    /**
     * Date text used for both reading and replaying, e.g. "05-Mar-2024"; the month abbreviation
     * follows the default locale, so a recorded string parses back only under the same locale.
     */
    private DateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Time text on a 24-hour clock, e.g. "09:05:07"; no date part is written or read.
     */
    private DateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
    
    public DateTimeCS()
    {
        SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
    }
    
    public String to_class_attr(Object object) 
    {
        return "JavaCalendar";
    }
    
    public String date_attr(Object object)
        throws UnsupportedAttributeException 
    {
        // A time-only widget has no date to report, so the date attribute is refused rather than
        // returning a time string.
        if (isTimeStyle((DateTime)object))
            throw new UnsupportedAttributeException();
        
        return value_attr(object);
    }
    public String time_attr(Object object)
        throws UnsupportedAttributeException 
    {
        // Only TIME-style widgets have a time attribute; date and calendar styles are refused.
        if (!isTimeStyle((DateTime)object))
            throw new UnsupportedAttributeException();
        
        return value_attr(object);
    }
    public String value_attr(Object object) 
    {
        // The text follows the widget style: a date widget showing 5 March 2024 gives
        // "05-Mar-2024", and a time widget at 9:05:07 gives "09:05:07".
        return getValStr((DateTime)object);
    }
    public String year_attr(Object object) 
    {
        return String.valueOf(((DateTime)object).getYear());
    }
    public String month_attr(Object object) 
    {
        // The raw SWT month is zero-based, so March comes back as "2", unlike the month name in
        // value_attr.
        return String.valueOf(((DateTime)object).getMonth());
    }
    public String day_attr(Object object) 
    {
        return String.valueOf(((DateTime)object).getDay());
    }
    public String hour_attr(Object object) 
    {
        return String.valueOf(((DateTime)object).getHours());
    }
    public String minute_attr(Object object) 
    {
        return String.valueOf(((DateTime)object).getMinutes());
    }
    public String seconds_attr(Object object) 
    {
        return String.valueOf(((DateTime)object).getSeconds());
    }
    public String style_attr(Object object) 
    {
        DateTime dateTime = (DateTime)object;
        // TIME is tested first; a widget with neither the TIME nor the DATE bit is reported as
        // "calendar".
        if (isTimeStyle(dateTime))
            return "time";
        if (isDateStyle(dateTime))
            return "date";
        return "calendar";
    }
    
    public Retval calendar_set_date_rep_func (Object object, String date) 
    {
        DateTime dateTime = (DateTime)object;
        
        // A date string cannot be applied to a time-only widget; DATE and calendar styles both go
        // on to setValue.
        if (isTimeStyle(dateTime))
            return Retval.ILLEGAL_OPERATION;
        
        // Focus is given before the value changes, as during a user edit.
        dateTime.setFocus();
        
        return setValue(dateTime, date, dateFormatter);
    }
    public Retval calendar_set_time_rep_func (Object object, String time) 
    {
        DateTime dateTime = (DateTime)object;
        
        // Only TIME-style widgets accept a time string.
        if (!isTimeStyle(dateTime))
            return Retval.ILLEGAL_OPERATION;
        
        dateTime.setFocus();
        
        return setValue(dateTime, time, timeFormatter);
    }
    private Retval setValue(DateTime dateTime, String date, DateFormat formatter) 
    {
        try {
            // Text the formatter rejects ends as ILLEGAL_PARAMETER, with the widget unchanged and
            // no event sent.
            Date d = formatter.parse(date);
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(d);
            
            if (isTimeStyle(dateTime))
            {
                // Only the clock fields are copied; the date part the parser fills in for a time
                // string is ignored.
                dateTime.setHours(c.get(Calendar.HOUR_OF_DAY));
                dateTime.setMinutes(c.get(Calendar.MINUTE));
                dateTime.setSeconds(c.get(Calendar.SECOND));
            }
            else 
            {
                // Day 1 is valid in every month, so the year and month changes below are not
                // rejected by the widget.
                dateTime.setDay(1);
                // Calendar.MONTH and the widget's month are both zero-based, so the value passes
                // straight through: "05-Mar-2024" sets year 2024, month 2, day 5.
                dateTime.setYear(c.get(Calendar.YEAR));
                dateTime.setMonth(c.get(Calendar.MONTH));
                dateTime.setDay(c.get(Calendar.DAY_OF_MONTH));
            }
        }
        catch (ParseException e)
        {
            return Retval.ILLEGAL_PARAMETER;
        }
        
        // Reached only after a successful parse; the Selection event lets listeners react as they
        // would to a user change.
        Event event = new Event();
        getSWTEventHandlerUtils().sendEvent(SWT.Selection, dateTime, event, true);
        
        return Retval.OK;
    }
    
    protected Object mouseRecordTarget(MouseEvent e) 
    {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent e) 
    {
        return null;
    }

    public void widgetDefaultSelected(SelectionEvent se) 
    {
    }

    public void widgetSelected(SelectionEvent se) 
    {
        // Changes are recorded only while recording is on.
        if (!isInRecord())
            return;
        
        try {
            DateTime dateTime = (DateTime)se.widget;
            
            // A selection on a widget without focus is skipped unless the widget has the DROP_DOWN
            // style, so only changes on the focused or drop-down control are recorded.
            if (!dateTime.isFocusControl() && (dateTime.getStyle() & SWT.DROP_DOWN) == 0)
                return;
            
            // The operation name pairs with the replay functions, SetTime for TIME widgets and
            // SetDate otherwise, and the argument is the value formatted as in value_attr.
            String opName = isTimeStyle(dateTime) ? "SetTime" : "SetDate";
            getRecorder().enableRecord(dateTime);
            recordSwt(dateTime, opName, new String[] { getValStr(dateTime) }, 500);
        }
        catch (Exception e)
        {
            // Any failure while recording, such as a source widget that is not a DateTime, is
            // logged and swallowed so event dispatch goes on.
            MicAPI.logStackTrace("record", e);
        }
    }

    private String getValStr(DateTime dateTime) 
    {
        GregorianCalendar calendar = dateTimeToCalendar(dateTime);
        DateFormat formatter = getFormatter(dateTime);
        
        String dateStr = formatter.format(calendar.getTime());
        
        return dateStr;
    }
    
    private DateFormat getFormatter (DateTime dateTime) 
    {
        return isTimeStyle(dateTime) ? timeFormatter : dateFormatter;
    }

    private GregorianCalendar dateTimeToCalendar(DateTime dateTime) 
    {
        // The calendar starts at the current moment and only the fields shown by the widget's
        // style are overwritten; getFormatter prints only those same fields, so the leftover
        // fields never reach the output.
        GregorianCalendar calendar = new GregorianCalendar();
        if (isTimeStyle(dateTime))
        {
            calendar.set(GregorianCalendar.HOUR_OF_DAY, dateTime.getHours());
            calendar.set(GregorianCalendar.MINUTE, dateTime.getMinutes());
            calendar.set(GregorianCalendar.SECOND, dateTime.getSeconds());
        }
        else 
        {
            calendar.set(GregorianCalendar.YEAR, dateTime.getYear());
            calendar.set(GregorianCalendar.MONTH, dateTime.getMonth());
            calendar.set(GregorianCalendar.DAY_OF_MONTH, dateTime.getDay());
        }
        
        return calendar;
    }

    private boolean isTimeStyle(DateTime dateTime) 
    {
        return (dateTime.getStyle() & SWT.TIME) != 0;
    }

    private boolean isDateStyle(DateTime dateTime) 
    {
        return (dateTime.getStyle() & SWT.DATE) != 0;
    }
}
