/*
 * Replays and records actions on SWT Text widgets. The *_rep_func methods replay actions: they
 * cast the object to Text, usually take focus, and turn row/column arguments into character
 * offsets through getAbsolutePostion. The *_attr methods report widget state as strings. Recording
 * works through focus events: a modify listener is attached while the widget has focus, and on
 * focus loss a single Set action carries the final text if anything changed.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtKeyStrokeUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class TextCS extends ScrollableCS implements ModifyListener {

	public static final String DEBUG_TEXT = "SWT_Text";

	/**
	 * Set by modifyText and cleared in _focusLost, where it decides whether a Set action is
	 * recorded.
	 */
	private boolean bFocusedControlModified = false;

	public String class_attr(Object obj) {
		return "edit";
	}

	public Retval edit_set_rep_func(Object obj, String value) {
		Text control = (Text) obj;
		if (!control.getEditable()) {
			return Retval.ILLEGAL_OPERATION;
		}

		control.setFocus();
		// A replay mode containing "S" writes the whole value in one call; otherwise each
		// character is sent as a KeyDown/KeyUp pair so that the widget's key handling runs.
		if (Utils.edit_replay_mode.indexOf("S") >= 0) {

			// fast set mode
			control.setText(value);

		} else {

			// not fast set mode:
			control.setText("");

			// for each char of input, fire a keyboard event
			for (int i = 0; i < value.length(); i++) {
				Event e = new Event();
				e.character = value.charAt(i);
				e.type = SWT.KeyDown;
				getSWTEventHandlerUtils().sendEvent(SWT.KeyDown, control, e, true);
				Event e2 = new Event();
				e2.character = value.charAt(i);
				e2.type = SWT.KeyUp;
				getSWTEventHandlerUtils().sendEvent(SWT.KeyUp, control, e2, true);
			}

			// Simulated typing may not reproduce the value exactly; in that case the text is
			// cleared and set directly, so the field always ends with the requested value.
			if (!control.getText().equals(value)) {
				control.setText("");
				control.setText(value);
			}

		}
		return Retval.OK;
	}

	public Retval password_edit_set_rep_func(Object obj, String value) {
		// Accepted only for Text widgets created with SWT.PASSWORD; the value is then entered
		// exactly as for a plain edit.
		if ((((Text) obj).getStyle() & SWT.PASSWORD) == 0) {
			return Retval.ILLEGAL_OPERATION;
		}
		return edit_set_rep_func(obj, value);
	}

	/**
	 * Moves the caret to a (row, col) position
	 */

	public Retval edit_set_insert_pos_rep_func(Object obj, String sRow, String sCol) {

		if (Config.isDebug(DEBUG_TEXT))
			UtilsDepot.getGeneralUtils().println("edit_set_insert_pos: setting caret to (row, col): " + sRow + ", " + sCol);

		int row = UtilsDepot.getGeneralUtils().string2int(sRow);
		int col = UtilsDepot.getGeneralUtils().string2int(sCol);

		// string2int signals an unparsable argument with Integer.MIN_VALUE.
		if (row == Integer.MIN_VALUE || col == Integer.MIN_VALUE) {
			return Retval.ILLEGAL_PARAMETER;
		}

		Text text = (Text) obj;
		// The caret is moved only after focus is obtained; if focus fails, the result is
		// NOT_DISPLAYED.
		if (!text.setFocus()) {
			return Retval.NOT_DISPLAYED;
		}

		int pos = getAbsolutePostion(text, row, col);
		if (pos == -1) {
			return Retval.ILLEGAL_PARAMETER;
		}

		if (Config.isDebug(DEBUG_TEXT))
			UtilsDepot.getGeneralUtils().println("edit_set_insert_pos: setting caret to pos: " + pos);

		text.setSelection(pos);
		return Retval.OK;

	}

	/**
	 * Inserts text at a (row, col) position
	 */

	public Retval edit_insert_block_rep_func(Object obj, String txt, String sRow, String sCol) {

		// Reuses the caret positioning, including its parse and focus checks, so that insert
		// places txt at (row, col).
		Retval vRet = edit_set_insert_pos_rep_func(obj, sRow, sCol);

		if (vRet != Retval.OK) {
			return vRet;
		}

		Text text = (Text) obj;
		if (!text.getEditable()) {
			return Retval.ILLEGAL_OPERATION;
		}
		text.setFocus();
		text.insert(txt);
		return Retval.OK;
	}

	public Retval edit_delete_block_rep_func(Object obj, String txt, String sSr, String sEr, String sEc) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval edit_activate_rep_func(Object obj) {
		if (Config.isReplayDebug) {
			UtilsDepot.getGeneralUtils().println("TextCS.edit_activate_rep_func(" + obj + ")");
		}
		Text text = ((Text) obj);

		if (!text.isFocusControl()) {
			text.setFocus();
		}

		// Only single-line fields get the keypad Enter pair. Display.post delivers native events
		// to the focused control, which is why focus is set first.
		if ((text.getStyle() & SWT.SINGLE) != 0) {
			Event e = new Event();
			e.keyCode = SWT.KEYPAD_CR;
			e.type = SWT.KeyDown;
			text.getDisplay().post(e);
			Event e2 = new Event();
			e2.keyCode = SWT.KEYPAD_CR;
			e2.type = SWT.KeyUp;
			text.getDisplay().post(e2);
		}
		return Retval.OK;
	}

	public Retval edit_set_selection_rep_func(Object obj, String srow, String scol, String erow, String ecol) {
		Text text = (Text) obj;
		// No MIN_VALUE check is needed here, because an unparsable argument is negative and
		// getAbsolutePostion returns -1 for it.
		int sr = UtilsDepot.getGeneralUtils().string2int(srow);
		int sc = UtilsDepot.getGeneralUtils().string2int(scol);
		int er = UtilsDepot.getGeneralUtils().string2int(erow);
		int ec = UtilsDepot.getGeneralUtils().string2int(ecol);
		int posFrom = getAbsolutePostion(text, sr, sc);
		int posTo = getAbsolutePostion(text, er, ec);
		if (posFrom == -1 || posTo == -1) {
			return Retval.ILLEGAL_PARAMETER;
		}
		text.setFocus();
		text.setSelection(posFrom, posTo);
		return Retval.OK;
	}

	public Retval obj_set_focus_rep_func(Object obj) {
		Text text = (Text) obj;
		if (!text.getEditable()) {
			return Retval.ILLEGAL_OPERATION;
		}
		text.setFocus();
		return Retval.OK;
	}

	public Retval edit_set_focus_rep_func(Object obj) {
		return obj_set_focus_rep_func(obj);
	}

	public Retval java_link_click_rep_func(Object nativeTestObject) {
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval edit_replace_rep_func(Object nativeTestObject, String txt, String pr, String pc) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Replaces a block of text
	 */
	public Retval edit_replace_block_rep_func(Object obj, String txt, String sSr, String sSc, String sEr, String sEc) {
		Text text = (Text) obj;
		if (!text.getEditable()) {
			return Retval.ILLEGAL_OPERATION;
		}

		int sr = UtilsDepot.getGeneralUtils().string2int(sSr);
		int sc = UtilsDepot.getGeneralUtils().string2int(sSc);
		int er = UtilsDepot.getGeneralUtils().string2int(sEr);
		int ec = UtilsDepot.getGeneralUtils().string2int(sEc);

		if (Config.isDebug(DEBUG_TEXT)) {
			UtilsDepot.getGeneralUtils().println("edit_delete_block: sr=" + sr + ", sc=" + sc + ", er=" + er + ", ec=" + ec);
		}

		int posFrom = getAbsolutePostion(text, sr, sc);
		int posTo = getAbsolutePostion(text, er, ec);

		if (posFrom == -1 || posTo == -1) {
			return Retval.ILLEGAL_PARAMETER;
		}

		if (Config.isDebug(DEBUG_TEXT)) {
			UtilsDepot.getGeneralUtils().println("edit_delete_block: delete position " + posFrom + " to " + posTo);
		}

		text.setFocus();
		// Selecting the range and then inserting replaces the selected characters with txt; an
		// empty txt simply deletes them.
		text.setSelection(posFrom, posTo);
		text.insert(txt);
		return Retval.OK;
	}

	public String editable_attr(Object obj) {
		return ((Text) obj).getEditable() ? "1" : "0";
	}

	public String value_attr(Object obj) {
		return ((Text) obj).getText();
	}

	public String text_attr(Object obj) {
		// Prefers the value from objGetInfo and uses the widget's own text only when that value is
		// null.
		String value = objGetInfo(obj, "text", 2);
		return value != null ? value : value_attr(obj);
	}

	public String caret_position_attr(Object obj) {
		Text text = (Text) obj;
		return String.valueOf(text.getCaretPosition());
	}

	public String start_selection_attr(Object obj) {
		Text text = (Text) obj;
		return String.valueOf(text.getSelection().x);
	}

	public String end_selection_attr(Object obj) {
		Text text = (Text) obj;
		return String.valueOf(text.getSelection().y);
	}

	/**
	 * Converts a zero-based (row, col) into a character offset in getText(). pos sums the
	 * characters of preceding lines without their delimiters, and the delimiters are added once at
	 * the end. For example, with "ab\ncd", delimiter "\n", row 1 and col 1, the delimiter is found
	 * at 2, so pos becomes 2, then 3 after adding col, then 4 after adding one delimiter, which is
	 * the offset of "d". Returns -1 for negative input, a nonzero row in a single-line field, a
	 * missing line, or an offset past the end.
	 */
	int getAbsolutePostion(Text text, int row, int col) {
		if ((text.getStyle() & SWT.SINGLE) != 0) {
			/*
			 * single line text box not support more than one row.
			 */
			if (row != 0) {
				return -1;
			}
		}
		if (row < 0 || col < 0) {
			return -1;
		}
		String all = text.getText();
		int line = 0, pos = 0, index = 0;
		String lineSeparator = text.getLineDelimiter();
		while (true) {
			if (line >= row) {
				pos += col;
				break;
			} else {
				// The search starts past the delimiters already crossed, because pos does not
				// count them.
				index = all.indexOf(lineSeparator, pos + lineSeparator.length() * line);
				if (index == -1) {
					return -1;
				}
				pos += index - (pos + lineSeparator.length() * line);
			}
			line++;
		}
		pos += lineSeparator.length() * (row);
		if (pos > all.length()) {
			return -1;
		}
		return pos;
	}

	/**
	 * The listener is attached here and removed in _focusLost, so changes are tracked only while
	 * the widget has focus.
	 */
	public void _focusGained(FocusEvent e) {
		super._focusGained(e);
		Text text = (Text) e.widget;
		text.addModifyListener(this);
	}

	public void _focusLost(FocusEvent e) {
		try {
			((Text) e.widget).removeModifyListener(this);
			// The flag is cleared even when not recording, so edits made before recording starts
			// are never reported later.
			if (!isInRecord()) {
				bFocusedControlModified = false;
				return;
			}
			if (bFocusedControlModified) {
				Text text = (Text) e.widget;
				recordSwt(text, "Set", new String[] { text.getText() });
				bFocusedControlModified = false;
			}
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}

	/**
	 * Edit keys are left out of accelerator recording; their effect reaches the script through the
	 * Set action recorded on focus loss.
	 */
	public boolean shouldRecordKeyAccels(Object obj, KeyEvent e) {
		return !SwtKeyStrokeUtils.isEditKey(e);
	}

	public void modifyText(ModifyEvent e) {
		bFocusedControlModified = true;
	}

}
