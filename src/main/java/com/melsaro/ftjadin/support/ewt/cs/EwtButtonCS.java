/*
 * Records presses of ewt buttons and replays them with a click. The constructor registers this
 * class as an ActionListener, so presses reach actionPerformed while the mouse hook returns null.
 * When DrawnPanelCS finds an enclosing PTable, both the recorded command and the record target
 * move to that table; otherwise the button itself is used.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.button.ButtonContent;
import oracle.ewt.button.EwtButton;
import oracle.ewt.button.ImageContent;
import oracle.ewt.button.TextContent;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWScrollbar;

public class EwtButtonCS extends LWComponentCS implements ActionListener
{
	public EwtButtonCS()
	{
		addSimpleListener("ActionListener", "addActionListener", "removeActionListener");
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
	 * Only an LWScrollbar or LWChoice parent counts as a wrapper; any other parent gives null.
	 */
	public Object getWrapperObject(Object instance)
	{
		Container parent = ((Component) instance).getParent();
		if ((parent instanceof LWScrollbar)
			|| (parent instanceof LWChoice))
			return parent;
		else
			return null;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		if (!isInRecord())
			return; //if we are not in record, do nothing
		EwtButton button = (EwtButton) actionEvent.getSource();
		Point pos = new Point();
		PTable ptab = DrawnPanelCS.searchEnumPtable(button, pos);
		// Inside a table the press is recorded as a cell activation on the table, row pos.y before
		// column pos.x.
		if (ptab != null) {
			// this call has been made by a filo
			String taNAME = "tbl_activate_cell(\"%m\", \""
				+ pos.y + "\", \""
				+ pos.x + "\")";
			getRecorder().record(ptab, taNAME);
		}
		else getRecorder().record(button, "button_press(\"%m\")");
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
		EwtButton button = (EwtButton) instance;
		PTable ptab = DrawnPanelCS.searchEnumPtable(button, null);
		return ptab == null ? instance : ptab;
	}

	public Object getRecordTarget(Object instance)
	{
		Object retval = queryPointer(instance, 0, 0);
		// A table target is returned as it is; the button itself falls back to the inherited rule.
		if (retval == instance)
			return super.getRecordTarget(instance);
		else
			return retval;
	}

	public Retval button_press_rep_func(Object instance, String label)
	{
		EwtButton ewtButton;
		ewtButton = (EwtButton) instance;
		// The label argument is not used; only the instance is clicked.
		getAWTMouseUtils().click(ewtButton);
		return Retval.OK;
	}

	public String class_attr(Object instance)
	{
		return "push_button";
	}

	/**
	 * A null or blank base label turns off shouldAttachedTextUseLabel and falls back to a label
	 * built from the name; label_attr_1 gives the raw base label with no fallback.
	 */
	public String label_attr(Object instance)
	{
		String tmp = getBaseLabel(instance);
		if (tmp == null || tmp.trim().length() == 0) {
			shouldAttachedTextUseLabel = false;
			tmp = EwtSupport.labelFromName(instance);
		}
		return tmp;
	}

	public String label_attr_1(Object instance)
	{
		return getBaseLabel(instance);
	}

	/**
	 * Text content gives its text and image content a string made from the image; any other
	 * content gives null.
	 */
	public String getBaseLabel(Object object)
	{
		String tmp = null;
		ButtonContent bc = ((EwtButton) object).getContent();
		if (bc instanceof TextContent)
			tmp = ((TextContent) bc).getText();
		else if (bc instanceof ImageContent)
			tmp = getComponentUtils().image2string(((ImageContent) bc).getImage());
		return tmp;
	}
}
