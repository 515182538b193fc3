package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;

public class LWCheckboxCS extends LWComponentCS implements ItemListener
{
	public LWCheckboxCS()
	{
		addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
	}

	/**
	 * Inside a table this records cell data with a quoted "ON" or "OFF". Otherwise it records
	 * button_set with an unquoted ON or OFF.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		if (!isInRecord())
			return; //if we are not in record, do nothing
		LWCheckbox checkbox;

		checkbox = (LWCheckbox) event.getSource();
		Point pos = new Point();
		PTable pt = DrawnPanelCS.searchEnumPtable(checkbox, pos);
		if (pt != null) {
			// this call has been made by a filo
			String taNAME = "tbl_set_cell_data(\"%m\", \""
				+ pos.y + "\", \""
				+ pos.x + "\", "
				+ (event.getStateChange() == ItemEvent.SELECTED
					? "\"ON\""
					: "\"OFF\"")
				+ ")";
			getRecorder().record(pt, taNAME);
			return;
		}
		// we should not record events that caused by selecting of group radio button
		LWCheckboxGroup ckgroup = checkbox.getCheckboxGroup();
		// For a grouped box only the SELECTED change is recorded, so one click yields one step.
		if (event.getStateChange() == ItemEvent.DESELECTED && ckgroup != null)
			return;
		getRecorder().record(checkbox, "button_set(\"%m\", "
			+ (event.getStateChange() == ItemEvent.SELECTED
				? "ON"
				: "OFF")
			+ ")");
	}

	public void onCreate(Object object)
	{
		super.onCreate(object);
	}

	public final Object queryPointer(Object instance, int x, int y)
	{
		return queryPointer(instance);
	}

	public final Object queryPointer2(Object instance, int x, int y)
	{
		return queryPointer(instance);
	}

	private Object queryPointer(Object instance)
	{
		LWCheckbox button = (LWCheckbox) instance;
		PTable pt = DrawnPanelCS.searchEnumPtable(button, null);
		return pt == null ? instance : pt;
	}

	protected Object mouseRecordTarget(MouseEvent mouseevent)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent keyevent)
	{
		if (EwtSupport.recordEvent(keyevent))
			return keyevent.getSource();
		else
			return null;
	}

	/**
	 * Returns the claiming table or the checkbox itself, and never falls back to the base class.
	 */
	public Object getRecordTarget(Object instance)
	{
		return queryPointer(instance, 0, 0);
	}

	public Retval button_get_value_rep_func(Object instance)
	{
		return new Retval(0, value_attr(instance));
	}

	/**
	 * Only "1" or "ON" (the recorded value), ignoring case, means on. Any other value, "0"
	 * included, means off, and a null value throws.
	 */
	public Retval button_set_rep_func(Object instance, String _param1)
	{
		boolean state = _param1.equalsIgnoreCase("1") || _param1.equalsIgnoreCase("ON");
		LWCheckbox checkbox = (LWCheckbox) instance;
		// here we cannot set the state of the button which is a part of a group
		if ((checkbox.getCheckboxGroup() != null) && !state)
			return Retval.ILLEGAL_OPERATION;
		// if we already have the button set to the
		//state we ask for - make no push(to avoid having extra event)
		if (checkbox.getState() == state)
			return Retval.OK;
		// else make push to change the state
		getAWTMouseUtils().click(checkbox);
		return Retval.OK;
	}

	/**
	 * The class depends only on group membership: "check_button" without a group, "radio_button"
	 * with one.
	 */
	public String class_attr(Object instance)
	{
		return ((LWCheckbox) instance).getCheckboxGroup() == null
			? "check_button"
			: "radio_button";
	}

	public String label_attr(Object instance)
	{
		String tmp = ((LWCheckbox) instance).getLabel();
		if (tmp == null || tmp.trim().length() == 0) {
			shouldAttachedTextUseLabel = false;
			tmp = EwtSupport.labelFromName(instance);
		}
		return tmp;
	}

	public String label_attr_1(Object instance)
	{
		return ((LWCheckbox) instance).getLabel();
	}

	/**
	 * Uses the same "1"/"0" encoding that button_set_rep_func accepts.
	 */
	public String value_attr(Object instance)
	{
		return ((LWCheckbox) instance).getState() ? "1" : "0";
	}

	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
