/*
 * Presents an SWT CCombo as a "list": it reports the item count and current text, replays
 * selection by item text or index, and records user selections. The constructor subscribes to
 * Selection events and to changes of the SWT_CCOMBO_REC_BY_NAME config variable. valueChanged
 * copies that variable into recordByName, which decides whether widgetSelected records the text or
 * a "#index". registerWrapperInspector hooks the Button, Text and List classes, and
 * checkWrappedObject answers for such a widget with its CCombo parent. Multi-item, range and
 * activate operations return NOT_IMPLEMENTED.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.abstr.RecordWrapper;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class CComboCS extends CompositeCS implements SelectionListener, RecordWrapper, VariableCallback {

	public CComboCS() {
		SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
		Config.setVariableCallback("SWT_CCOMBO_REC_BY_NAME", this);
	}

	public void registerWrapperInspector() {
		// Each class is resolved on first use and cached in a static field through the assignment
		// inside the conditional.
		MicAPI.registerWrapperInspector(buttonClass == null ? (buttonClass = classForName("org.eclipse.swt.widgets.Button")) : buttonClass, this);
		MicAPI.registerWrapperInspector(textClass == null ? (textClass = classForName("org.eclipse.swt.widgets.Text")) : textClass, this);
		MicAPI.registerWrapperInspector(listClass == null ? (listClass = classForName("org.eclipse.swt.widgets.List")) : listClass, this);
	}

	public String class_attr(Object o) {
		return "list";
	}

	public String count_attr(Object o) {
		CCombo c = (CCombo) o;
		return String.valueOf(c.getItemCount());
	}

	public String value_attr(Object o) {
		CCombo c = (CCombo) o;
		return c.getText();
	}

	public Retval list_select_item_rep_func(Object o, String name) {
		CCombo c = (CCombo) o;
		// READ_ONLY clear means editable: an unknown name is typed in as text rather than
		// failing.
		boolean edit = (c.getStyle() & SWT.READ_ONLY) == 0;
		// A result of -1 from extractIndex means the name matched neither a valid index nor an
		// item text.
		int index = extractIndex(c, name);
		c.setFocus();
		if (index == -1) {
			if (edit) {
				// The text is set directly and no Selection event is sent on this path.
				c.setText(name);
				return Retval.OK;
			} else {
				return Retval.ITEM_NOT_FOUND;
			}
		}
		c.select(index);
		Event e = new Event();
		// A programmatic select in SWT fires no Selection event, so one is sent explicitly to let
		// listeners react as they would to a user choice.
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, c, e, true);
		return Retval.OK;
	}

	public Retval list_deselect_item_rep_func(Object o, String s) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_extend_item_rep_func(Object o, String s) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_select_range_rep_func(Object o, String first, String last) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_deselect_range_rep_func(Object o, String first, String last) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_extend_range_rep_func(Object o, String s, String s1) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_activate_item_rep_func(Object o, String s) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * string2int yielding Integer.MIN_VALUE is treated as "not a number", and the name is then
	 * searched as item text. A numeric name is used only as an index. With 5 items, "3" gives 3
	 * while "5" or "-1" gives -1, even if an item's text is "5".
	 */
	int extractIndex(CCombo c, String name) {
		int index = UtilsDepot.getGeneralUtils().string2int(name);
		if (index == Integer.MIN_VALUE) {
			index = c.indexOf(name);
			if (index == -1 && Config.isSWT_ComboDebug) {
				UtilsDepot.getGeneralUtils().println((new StringBuffer()).append("CComboCS.extractIndex Failed: ").append(name).append(" cannot be extracted as a number or string").toString());
			}
		} else if (index < 0 || index > c.getItemCount() - 1) {
			if (Config.isSWT_ComboDebug) {
				UtilsDepot.getGeneralUtils().println((new StringBuffer()).append("CComboCS.extractIndex Failed: ").append(index).append(" is out of list bounds").toString());
			}
			index = -1;
		}
		return index;
	}

	public String[] getItemsStringsLOV(Object o) {
		if (!(o instanceof CCombo)) {
			return new String[0];
		} else {
			CCombo c = (CCombo) o;
			return c.getItems();
		}
	}

	/**
	 * This builds "#0" to "#n-1", the same form widgetSelected records when recording by index.
	 */
	public String[] getItemsIndexesLOV(Object o) {
		if (!(o instanceof CCombo)) {
			return new String[0];
		} else {
			CCombo c = (CCombo) o;
			int num = c.getItemCount();
			String names[] = new String[num];
			for (int i = 0; i < num; i++) {
				names[i] = (new StringBuffer()).append("#").append(i).toString();
			}

			return names;
		}
	}

	public void widgetSelected(SelectionEvent ev) {
		try {
			if (!isInRecord()) {
				return;
			}
			CCombo cc = (CCombo) ev.widget;
			// The combo text is recorded when it is non-empty. Otherwise, or when recording by
			// name is off, recording falls back to "#index". For example, index 2 records "#2",
			// and with no selection getSelectionIndex yields -1, so "#-1" is recorded.
			if (recordByName) {
				String text = cc.getText();
				if (text != null && text.length() > 0) {
					recordSwt(cc, "Select", new String[] {
						text
					});
					return;
				}
			}
			getRecorder().enableRecord(cc);
			recordSwt(cc, "Select", new String[] {
				(new StringBuffer()).append("#").append(String.valueOf(cc.getSelectionIndex())).toString()
			});
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	public void widgetDefaultSelected(SelectionEvent selectionevent) {
	}

	public void _focusLost(FocusEvent focusevent) {
	}

	public void _focusGained(FocusEvent focusevent) {
	}

	protected Object mouseRecordTarget(MouseEvent mouseevent) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent keyevent) {
		return null;
	}

	public RecordMessage wrapperRecordMessage(RecordMessage recordmessage, Object obj) {
		return null;
	}

	public boolean blockWrappedObjectRecord() {
		return false;
	}

	public Object checkWrappedObject(Object testObj) {
		// Returns the CCombo that contains the given control, or null when the parent is of any
		// other type.
		Object obj = (Control) getParent((Control) testObj);
		return obj instanceof CCombo ? obj : null;
	}

	/**
	 * The key is compared ignoring case, and only SWT_CCOMBO_REC_BY_NAME is acted on.
	 */
	public void valueChanged(String key) {
		if (key.equalsIgnoreCase("SWT_CCOMBO_REC_BY_NAME")) {
			recordByName = Config.getVariableAsBoolean("SWT_CCOMBO_REC_BY_NAME");
		}
	}

	public String[] Select1_ListOfValues(Object o) {
		return getItemsStringsLOV(o);
	}

	/**
	 * GetItemIndex takes item texts, while GetItem takes "#n" index strings.
	 */
	public String[] GetItemIndex1_ListOfValues(Object o) {
		return getItemsStringsLOV(o);
	}

	public String[] GetItem1_ListOfValues(Object o) {
		return getItemsIndexesLOV(o);
	}

	/**
	 * Key accelerators are never recorded for this widget.
	 */
	public boolean shouldRecordKeyAccels(Object obj, KeyEvent ev) {
		return false;
	}

        static Class classForName(String param) {
           try {
              return Class.forName(param);
           } catch (ClassNotFoundException cnfe) {
              throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
           }
        }

	public static final String DEBUG_CCOMBO = "SWT_CCombo";
	public static final String SWT_CCOMBO_REC_BY_NAME = "SWT_CCOMBO_REC_BY_NAME";
	/**
	 * Defaults to recording by text until the config callback reports a value.
	 */
	private boolean recordByName = true;
	static Class buttonClass;
	static Class textClass;
	static Class listClass;
}
