/*
 * Presents SWT Button widgets to the test tool: it reports their class and value, replays presses
 * and state changes, and records user selections while recording is on. The constructor registers
 * each instance with SwtDisplayListener for Selection events, which arrive in widgetSelected.
 * value_attr, button_set_rep_func and widgetSelected share one state encoding ("0", "1", "2", or
 * OFF, ON, DIMMED). The grayed state is consulted only when isSWT34CheckBox finds a getGrayed
 * method. button_set_rep_func changes state only by clicking through button_press_rep_func.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;
import com.melsaro.ftjadin.utils.Retval;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;

/**
 * Maps a Button to radio, check or push behaviour from its style bits. The same bits RADIO, CHECK
 * and TOGGLE are tested in class_attr, button_set_rep_func and widgetSelected; keep them in step.
 */
public class ButtonCS extends ControlCS implements SelectionListener {
	/**
	 * Filled lazily by isSWT34CheckBox and shared by every instance, so the lookup by name happens
	 * once per class loader.
	 */
	static Class buttonClass;

	public ButtonCS() {
		SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
	}

	public String class_attr(Object component) {
		int style = ((Button) component).getStyle();
		// RADIO is tested first, so a style with it and CHECK or TOGGLE reports as radio_button.
		if ((style & SWT.RADIO) !=0)
			return "radio_button";
		else if ((style & SWT.CHECK) != 0 || (style & SWT.TOGGLE) != 0)
			return "check_button";
		return "push_button";
	}

	public Retval button_press_rep_func(Object component, String button) {
		Button b = (Button) component;
		if (!b.getEnabled())
			return Retval.DISABLED;
		// "1" right-clicks at one third of the width and height, e.g. bounds 90x30 give the point
		// (30, 10). Any other string, "0" included, does a plain click.
		if (button.equals("1")) {
			Rectangle r = b.getBounds();
			getMouseUtils().rightClick(b, r.width / 3, r.height / 3);
		} else
			getMouseUtils().click(b);
		return Retval.OK;
	}

	public Retval button_set_rep_func(Object component, String state) {
		int val;
		Button b = (Button) component;
		if (!b.getEnabled())
			return Retval.DISABLED;
		int butStyle = b.getStyle();
		if ((butStyle & SWT.RADIO) != 0 || (butStyle & SWT.CHECK) != 0
				|| (butStyle & SWT.TOGGLE) != 0) {
			// A grayed check box reads as "2" in value_attr. So "2" here means selected, and plain
			// "1" is refused while grayed. The recorded ON, OFF and DIMMED stand for "1", "0", "2".
			if ((butStyle & SWT.CHECK) != 0 && isSWT34CheckBox()
					&& CheckBoxHelperSWT34.isGrayed(b)) {
				if (state.equals("1") || state.equalsIgnoreCase("ON"))
					return Retval.ILLEGAL_PARAMETER;
				if (state.equals("2") || state.equalsIgnoreCase("DIMMED"))
					state = "1";
			}
			if (state.equals("1") || state.equalsIgnoreCase("ON"))
				val = 1;
			else if (state.equals("0") || state.equalsIgnoreCase("OFF"))
				val = 0;
			else
				return Retval.ILLEGAL_PARAMETER;
			// A click happens only when the current selection differs from the wanted one. For
			// example, val 1 on an unselected button clicks, while val 1 on a selected button
			// returns OK and does nothing. The "0" argument makes button_press_rep_func do a left
			// click, and that method checks enabled again.
			if ((val != 0 && !b.getSelection())
					|| (val == 0 && b.getSelection()))
				return button_press_rep_func(component, "0");
			return Retval.OK;
		} else
			return Retval.ILLEGAL_OPERATION;
	}

	public Retval button_get_value_rep_func(Object component) {
		return new Retval(0, value_attr(component));
	}

	public String label_attr(Object component) {
		return SwtWidgetUtils.getInstance().removeMnemonicSign(
				((Button) component).getText());
	}

	public String value_attr(Object component) {
		Button b = (Button) component;
		String closed = "0";
		String opened = "1";
		String undifined = "2";
		String undify = undifined;
		// The "2" value survives only when the grayed API exists and the button is grayed. A
		// selected button otherwise reads "1", and an unselected one reads "0" even while grayed.
		if (!isSWT34CheckBox() || !CheckBoxHelperSWT34.isGrayed(b))
			undify = opened;
		String toRet = "";
		// Push buttons fall through and return "".
		if ((b.getStyle() & (SWT.RADIO | SWT.CHECK | SWT.TOGGLE)) != 0)
			toRet = b.getSelection() ? undify : closed;
		return toRet;
	}

	public String list_item_name_attr(Object component) {
		return label_attr(component);
	}

	protected Object mouseRecordTarget(MouseEvent ev) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent ev) {
		return null;
	}

	protected boolean recordRightClick(Object target) {
		return false;
	}

	public void widgetSelected(SelectionEvent ev) {
		try {
			if (!isInRecord()) {
				return;
			}
			Button but = (Button) ev.getSource();
			MicAPI.enableRecord(but);
			if ((but.getStyle() & SWT.RADIO) != 0) {
				// SWT sends Selection both to the radio that loses selection and to the one that
				// gains it, so only the focused button is recorded.
				if (but.isFocusControl()) {
					recordSwt(but, "Set");
				}
			} else if ((but.getStyle() & SWT.CHECK) != 0 || (but.getStyle() & SWT.TOGGLE) != 0) {
				String undifined = "DIMMED";
				String undify = undifined;
				// DIMMED is possible only with CHECK; a TOGGLE button always records ON or
				// OFF.
				if ((but.getStyle() & SWT.CHECK) == 0 || !isSWT34CheckBox()
						|| !CheckBoxHelperSWT34.isGrayed(but))
					undify = "ON";
				String param = but.getSelection() ? undify : "OFF";
				recordSwt(but, "Set", new String[] { param });
			} else {
				// Push buttons record a Click with no parameters.
				recordSwt(but, "Click", new String[0], 500);
			}
		} catch (Throwable t) {
			// Any failure is logged and swallowed so it never propagates out of the SWT event
			// dispatch.
			MicAPI.logStackTrace(t);
		}
	}

	public void widgetDefaultSelected(SelectionEvent selectionevent) {
	}

	/**
	 * The check uses reflection, true when Button declares a public no-argument getGrayed. The
	 * Class is cached, but the method lookup runs on every call.
	 */
	public boolean isSWT34CheckBox() {
		if (buttonClass == null)
		{
			buttonClass = classForName("org.eclipse.swt.widgets.Button");
		}
		try {
			buttonClass.getMethod("getGrayed", new Class[0]);
			return true;
		} catch (NoSuchMethodException nsme) {
			return false;
		}
	}

	/**
	 * These are the choices offered for the first parameter of Set. DIMMED is offered only when
	 * the grayed API exists, matching what widgetSelected can record.
	 */
	public String[] Set1_ListOfValues(Object o) {
		return isSWT34CheckBox() ? (new String[] { "OFF", "ON", "DIMMED" })
				: (new String[] { "OFF", "ON" });
	}

        /**
         * The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError that
         * keeps the original as its cause.
         */
        static Class classForName(String param) {
           try {
              return Class.forName(param);
           }
           catch (ClassNotFoundException localClassNotFoundException) {
              throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
           }
        }
}
