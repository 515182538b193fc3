/*
 * Records and replays user changes to a JClass popup field. While recording, each committed value
 * event is turned into text by the field's validator and recorded as a list_select_item call. On
 * replay, setValue first tries a date parse when the model holds calendars. Otherwise an editable
 * field goes through the combo-box typing path, and a non-editable one has its text parsed by the
 * validator and set directly. A direct set opens the popup while the event-dispatch thread is
 * blocked, then sets the value and closes the popup in a later task on the field's event queue.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.FieldParseException;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.jfc11.cs.JComboBoxCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * 
 * JCPopupField ClassSupport	
 *
 */
public class JCPopupFieldCS extends JComboBoxCS implements JCValueListener, SetValueIf
{
	public void onCreate (Object comp)
	{
		JCPopupField jcpf = (JCPopupField)comp;
		// Removing before adding keeps this listener registered once even if onCreate runs again
		// for the same field, so a value change is not recorded twice.
		jcpf.removeValueListener (this);
		jcpf.addValueListener (this);
		super.onCreate (comp);

	}

	void printValueEventInfo (JCValueEvent jcve)
	{
		MicAPI.logLine ("source is " + jcve.getSource ());
		MicAPI.logLine ("old value is " + jcve.getOldValue ());
		MicAPI.logLine ("new value is " + jcve.getNewValue ());
	}

	/**
	 * Does nothing, so item events reaching this class record nothing; recording comes from
	 * valueChanged instead.
	 */
	public void itemStateChanged (ItemEvent ie)
	{
	}

	public void valueChanged (JCValueEvent jcve)
	{
		// Value events outside a recording session are ignored.
		if (!isInRecord ())
			return;

		boolean debug = Config.isDebug ("JCPopupFieldCS");
		JCPopupField jcpf = (JCPopupField)jcve.getSource();
		if (debug)
		{
			MicAPI.logLine ("\nJCPopupFieldCS.valueChanged():");
			printValueEventInfo (jcve);
		}
		// The new value is turned back into text by the field's validator, the same validator
		// whose parse get_value uses on replay; with no validator nothing is recorded.
		Retval r = format_value (jcpf, jcve.getNewValue ());
		if (!r.ok ())
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.valueChanged(): couldn't format value");
			return;
		}
		String val = (String)r.ret_val;
		// The call names the field by %m and carries the formatted text, so a value formatted as
		// 42 is recorded as list_select_item("%m", "42").
		String arg = "list_select_item(\"%m\", \"" + val + "\")";
		getRecorder ().record (jcpf, arg);
	}

	/**
	 * Only logs while recording; intermediate values are never recorded.
	 */
	public void valueChanging (JCValueEvent jcve)
	{
		if (!isInRecord ())
			return;

		if (Config.isDebug ("JCPopupFieldCS"))
		{
			MicAPI.logLine ("\nJCPopupFieldCS.valueChanging():");
			printValueEventInfo (jcve);
		}
	}

	//if the value class is a GregorianCalendar or Calendar, try to parse the input string as a date
	//if parsing is successful return the corresponding GregorianCalendar, otherwise return null
	Object parseSpecial (JCPopupField jcpf, String valStr)
	{
		boolean debug = Config.isDebug ("JCPopupFieldCS");

		JCValueModel jcvm = jcpf.getValueModel ();
		if (null == jcvm)
			return null;
		Class valClass = jcvm.getValueClass ();
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.parseSpecial(): the value class is " + valClass.getName ());
		// Only a value class of exactly GregorianCalendar or Calendar gets date parsing; any other
		// class returns null so callers fall back to the validator.
		if (valClass != GregorianCalendar.class && valClass != Calendar.class)
			return null;
		//try to parse a GregorianCalendar
		Date d = null;
		try
		{
			// The deprecated Date(String) parser throws IllegalArgumentException on text it can't
			// read; a parsed instant is copied into a new GregorianCalendar in the default time
			// zone.
			d = new Date (valStr);
		}
		catch (IllegalArgumentException ex)
		{
			if (debug)
				MicAPI.logLine ("JCPopupFieldCS.parseSpecial(): parsing was unsuccessful");
			return null;
		}
		GregorianCalendar gc = new GregorianCalendar ();
		gc.setTime (d);
		return gc;
	}

	private void internalSetValue (final JCPopupField jcpf, final Object value)
	{
		// The popup is opened with the event-dispatch thread blocked, and the finally releases it
		// even if showPopup throws; the value is set only later by the queued task, so this method
		// returns before the field changes.
		getEventQueueUtils().blockEDT ();
		try
		{
			jcpf.showPopup ();
		}
		finally
		{
			getEventQueueUtils().releaseEDT ();
		}
		
		//set the value and close the popup later on the field's event queue
		getEventQueueUtils ().invokeLater(jcpf, new Runnable ()
			{
				public void run ()
				{
					if (Config.isDebug ("JCPopupFieldCS"))
						MicAPI.logLine ("\nJCPopupFieldCS.run(): setting the value to " + value);
					jcpf.setValue (value);
					jcpf.hidePopup ();
				}
			}
		);
		
	}

	public Retval setValue (Object comp, String val)
	{
		boolean debug = Config.isDebug ("JCPopupFieldCS");
		final JCPopupField jcpf = (JCPopupField)comp;

		// A calendar parsed from the text is tried first; if setting it throws, control falls
		// through to the editable and direct paths below.
		Object value = parseSpecial (jcpf, val);
		if (null != value)
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.setValue(): the special parsing succeeded, value is " + value);
			try
			{
				internalSetValue (jcpf, value);
				return Retval.OK;
			}
			catch (Exception ex)
			{
				if (debug)
				{
					MicAPI.logLine ("\nJCPopupFieldCS.setValue(): error setting value " + value);
					MicAPI.logLine ("JCPopupFieldCS.setValue(): exception thrown - " + ex);
				}
				//fall through - the set did not succeed, try to set normally
			}
		}

		// Editable fields use the superclass's list_select_item handling, not this class's
		// override, which would call straight back into setValue.
		if (jcpf.isEditable ())
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.setValue(): field is editable, delegating to JComboBoxCS.list_select_item");
			Retval r = super.list_select_item_rep_func (comp, val);
			return r;
		}	

		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.setValue(): field is not editable, setting value programmatically");
		// Non-editable fields get their value from get_value, and a parse failure's Retval is
		// returned unchanged.
		Retval r = get_value (jcpf, val);
		if (!r.ok ())
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.setValue(): couldn't parse value");
			return r;
		}
		value = r.ret_val;
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.setValue(): the parsed value is " + value);

		internalSetValue (jcpf, value);
		return Retval.OK;
	}

	public Retval get_value (Component comp, String val)
	{
		boolean debug = Config.isDebug ("JCPopupFieldCS");
		JCPopupField jcpf = (JCPopupField)comp;

		// A null here means either another value class or unreadable date text; both fall back to
		// the validator parse.
		Object value = parseSpecial (jcpf, val);
		if (null != value)
			return new Retval (0, value);

		//try the normal way - get the validator and use it to parse the input string
		JCValidator jcv = jcpf.getValidator ();
		if (null == jcv)
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.get_value(): validator is null");
			return Retval.GENERAL_ERROR;
		}
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.get_value(): validator " + jcv);
		JCValueModel jcvm = jcpf.getValueModel ();
		if (null == jcvm)
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.get_value(): value model is null");
			return Retval.GENERAL_ERROR;
		}
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.get_value(): value model is " + jcvm);
		Class valClass = jcvm.getValueClass ();
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.get_value(): value class is " + valClass.getName ());
		try
		{
			// The validator converts the text to the model's value class; a FieldParseException
			// becomes ILLEGAL_PARAMETER, while a missing validator or model gives GENERAL_ERROR.
			value = jcv.parse (valClass, val);
		}
		catch (FieldParseException ex)
		{
			if (debug)
			{
				MicAPI.logLine ("\nJCPopupFieldCS.get_value(): parsing was unsuccessful");
				MicAPI.logLine ("JCPopupFieldCS.get_value(): " + ex);
			}
			return Retval.ILLEGAL_PARAMETER;
		}
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.get_value(): the parsed value is " + value);
		return new Retval (0, value);
	}

	public Retval format_value (Object comp, Object obj)
	{
		boolean debug = Config.isDebug ("JCPopupFieldCS");
		JCPopupField jcpf = (JCPopupField)comp;

		JCValidator jcv = jcpf.getValidator ();
		if (null == jcv)
		{
			if (debug)
				MicAPI.logLine ("\nJCPopupFieldCS.format_value(): validator is null");
			return Retval.GENERAL_ERROR;
		}
		// Formats with the same validator get_value parses with, so the text recorded in
		// valueChanged matches what replay expects.
		String res = jcv.format (obj);
		if (debug)
			MicAPI.logLine ("\nJCPopupFieldCS.format_value(): the formated value is " + res);
		return new Retval (0, res);
	}

	public Retval list_select_item_rep_func (Object comp, String val)
	{
		// Routes list_select_item replay for this field through setValue and its calendar,
		// editable and direct paths.
		return setValue (comp, val);
	}

	public String value_attr (Object comp)
	{
		JCPopupField jcpf = (JCPopupField)comp;
		JCValueModel jcvm = jcpf.getValueModel ();
		
		// The current model value is shown as the validator formats it; with no validator the
		// superclass's value attribute is used instead.
		Retval r = format_value (jcpf, jcvm.getValue ());
		if (!r.ok ())
			return super.value_attr (comp);

		String res = (String)r.ret_val;
		return res;
	}
}
