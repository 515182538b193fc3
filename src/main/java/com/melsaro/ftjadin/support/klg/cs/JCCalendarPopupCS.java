package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jclass.field.JCCalendar;
import jclass.field.JCCalendarEvent;
import jclass.field.JCCalendarListener;
import jclass.field.JCCalendarPopup;
import jclass.field.JCValidateInterface;

/**
 * Management for JClass JCCalendarPopup class.
 */
public class JCCalendarPopupCS extends JCComboBoxCS implements JCCalendarListener
{
    public void onCreate(Object o)
    {
        // The listener goes on the popup's JCCalendar, not on the popup. Removing first avoids a
        // double registration on repeated onCreate.
        JCCalendar jcCalendar = ((JCCalendarPopup) o).getJCCalendar();
        jcCalendar.removeCalendarListener(this);
        // register this object as the calendar's listener
        jcCalendar.addCalendarListener(this);

        super.onCreate(o);
    }

    /**
     * Called whenever the user changes a date in the <code>JCCalendar</code> associated with this object.
     * Ignored by <code>JCCalendarPopupCS</code> object.
     * @param e the <code>JCCalendarEvent</code>.
     */
    public void dateChanged(JCCalendarEvent e)
    {}

    /**
     * Called whenever the user selects a date in the <code>JCCalendar</code> associated with this object.
     * The user selected a date must be recorded.
     * @param e the <code>JCCalendarEvent</code>.
     */
    public void dateSelected(JCCalendarEvent e)
    {
    	// only get intersted if we are in a recorder.
        if (!isInRecord())
            return;

		// Calendars outside a PopupCalendar, found by class-name suffix, produce no recording.
		Component comp = (Component)e.getSource();
		/* Go up the hierarchy of components until */
		/* you find the PopupCalendar.			   */
		while (comp != null && !(comp.getClass()).getName().endsWith("PopupCalendar"))
		{
			comp = comp.getParent();
		}
			
		if (comp == null)
			return;

        // the source should be the combo box it self.
        try
        {
            // Recorded on the popup box, with the date formatted by its field's validator: the
            // edit format if it has one, otherwise the display format.
            JCCalendarPopup sourceObj = KlgAccess.PopupCalendar_getBox(comp);
            JCValidateInterface validate = sourceObj.getField().getValidator();
            String val;
            if (validate.hasEditFormat())
                val = validate.formatForEdit(e.getCalendar());
            else
                val = validate.format(e.getCalendar());
            getRecorder().record(sourceObj, "list_select_item(\"%m\", \"" +
														val +
														"\")");
        } catch (Exception ex)
        {
            // Any exception drops this recording silently.
            return;
        }
    }

    /**
     * Returns false if the given object (p_comp) is null, 
     * otherwise behaves as JCComboBoxCS object.
     */
    public boolean flushIfFiltered(Object p_comp)
    {
        // A null component is never flushed, and the superclass is not asked.
        if (p_comp == null)
            return false;
        return super.flushIfFiltered(p_comp);
    }

    /**
     * Selects a date from the calendar.
     * @param o - Calendar object.
     * @param p_selectedText - date to select, in the popup's format.
     * @return Retval.OUT_OF_RANGE in case of a problem, otherwise Retval.OK.
     */
    public Retval list_select_item_rep_func(Object o, String p_selectedText)
    {
        try
        {
            JCCalendarPopup calendar = (JCCalendarPopup) o;
            // convert the string into an Object.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(calendar.getFormat());

            Date calendarDate = dateFormatter.parse(p_selectedText);

            // set the value, then notify the popup that a date was selected
            calendar.setValue(calendarDate);
            // After setValue, the popup is marked changed and then sent a dateSelected event
            // carrying the parsed date.
            calendar.setChanged(true);
            
			// The formatter's own Calendar is reused and set to the parsed date for the event.
			Calendar newCal = dateFormatter.getCalendar();
			newCal.setTime(calendarDate);
            calendar.dateSelected(new JCCalendarEvent(o, 0, newCal));
            
        } catch (Exception e)
        {
            return (Retval.OUT_OF_RANGE);
        }
        return (Retval.OK);
    }
    
    /**
     * @return The calendar's value as String or empty string if an exception was caught.
     */
	public String value_attr(Object o)
	{
		try {
	        // Formats with the same edit-or-display choice as dateSelected. Any exception yields
	        // an empty string.
	        JCValidateInterface validate = 
    			((JCCalendarPopup)o).getField().getValidator();
	        if (validate.hasEditFormat())
	             return validate.formatForEdit(((JCCalendarPopup)o).getValue());
	        else
	                return validate.format(((JCCalendarPopup)o).getValue());
		} catch(Exception e) {return "";}
	}

}
