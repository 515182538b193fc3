/*
 * Records user actions on lightweight text fields as script statements, and replays some of those
 * statements on a field. Focus, mouse and key callbacks first work out what the field stands for:
 * a cell of a drawn PTable, an item of a drawn PList, a zero-sized field backed by an
 * LWDataSourceList, or a plain edit field. They then record a statement with a "%m" placeholder
 * against that target. Typed text is buffered in field_content, with this object registered as the
 * recorder's delayed recorder, and doIt flushes it later. The last recorded cell and table
 * suppress repeated cell selections, and current/current_dim keep the size of the last focused
 * field.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.support.ewt.pseudo.PList;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.util.Vector;

import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.lwAWT.lwText.displayFilter.IdentityDisplayFilter;
import oracle.forms.ui.VTextField;

public class LWTextFieldCS extends LWTextComponentCS implements DelayedRecorder
{
	/**
	 * Last recorded cell (x = column, y = row) and its table; focus and mouse handlers skip
	 * recording the same cell of the same table twice in a row.
	 */
	Point last_recorded_cell_select = null;
	Object last_recorded_tbl = null;

	/**
	 * Text waiting to be recorded by doIt; while it is non-null, field names the field it came
	 * from, and doIt clears both after recording.
	 */
	String field_content = null;
	LWTextField field = null;
	/**
	 * Set on every key press and cleared on every release, so in kanji mode a release without a
	 * preceding press still counts as a user action.
	 */
	boolean kanji_key_flag = false;


	/**
	 * Set by key handling and consumed by textValueChanged, so text changes made without a key
	 * event are not buffered.
	 */
	protected boolean user_action = false;
	private boolean shift_down = false;
	private boolean control_down = true;
	/**
	 * True between press and release, so a focus gained during a click records nothing and the
	 * release records the cell instead.
	 */
	private boolean is_mouse_pressed = false;
	/**
	 * Field the last press landed on; _focusLost records caret or cell only for this field, then
	 * clears it.
	 */
	LWTextField field_focused_by_click = null;

	/**
	 * True when the config variable "table_record_mode" equals "CS" ignoring case (default "CS");
	 * selects tbl_set_selected_cell over tbl_click_cell.
	 */
	private static boolean bCSRecordMode = true;

	/**
	 * Registers the callback once per class load so later changes to the variable update
	 * bCSRecordMode.
	 */
	static
	{
		Config.setVariableCallback("table_record_mode",
			new LWTextFieldVariableCallback());
	}

	private static class LWTextFieldVariableCallback implements VariableCallback
	{
		public void valueChanged(String key)
		{
			if (key.equals("table_record_mode"))
			{
				String value = Config.getVariable("table_record_mode",
					"CS");
				bCSRecordMode = value.equalsIgnoreCase("CS");
			}
		}
	}

	/**
	 * Returns the container's components, each followed by its popups from AwtAccess; returns null
	 * for anything that is not a Container.
	 */
	public Vector enumChildren(Object o)
	{
		if (!(o instanceof Container))
			return null;
		Component children[] = ((Container) o).getComponents();
		Vector v = new Vector(children.length);
		for (int i = 0; i < children.length; i++)
		{
			v.addElement(children[i]);
			Vector popups = AwtAccess.getPopupVector(children[i]);
			if (popups != null)
				for (int j = 0; j < popups.size(); j++)
					v.addElement(popups.elementAt(j));
		}
		return v;
	}

	/**
	 * Fields named with the NAVIGATOR_TYPE prefix are always their own target. Data-source-backed
	 * fields return null, since _keyPressed and _keyReleased record their keys against the list.
	 * Other fields resolve to the enclosing table, or to the field, only when EwtSupport accepts
	 * the event.
	 */
	protected Object keyboardRecordTarget(KeyEvent keyevent)
	{
		LWTextField field = (LWTextField) keyevent.getSource();
		if (isSpecialField(field))
			return field;
		if (getDataSourceList(field) != null)
			return null;
		if (EwtSupport.recordEvent(keyevent))
		{
			Point p = new Point();
			PTable table = DrawnPanelCS.searchEnumPtable((Component) keyevent.getSource(),
				p);
			if (table != null)
				return table;
			else
				return keyevent.getSource();
		}
		else
			return null;
	}

	private boolean isSpecialField(LWTextField field)
	{
		String s = field.getName();
		return s.startsWith("NAVIGATOR_TYPE");
	}

	/**
	 * Checks whether the last key event was a Tab press that came after
	 * the last mouse event.
	 * 
	 * @return boolean
	 */
	protected boolean TabPressed()
	{
		KeyEvent lastKeyEvent = ComponentCS.getLastKeyEvent();
		MouseEvent lastMouseEvent = ComponentCS.getLastMouseEvent();

		// Example: Tab at time 1000 and last mouse event at 900 gives true; a mouse event at 1100
		// gives false.
		if (lastKeyEvent != null && lastKeyEvent.getKeyCode() == KeyEvent.VK_TAB
			&& (lastMouseEvent == null || lastKeyEvent.getWhen() > lastMouseEvent.getWhen()))
		{
			return true;
		}
		return false;

	}

	public void textValueChanged(TextEvent textevent)
	{
		// Clearing the flag here means one key press buffers at most one text change.
		if (!user_action)
			return;
		user_action = false;
		if (!isInRecord())
			return;
		Object source = textevent.getSource();
		if (!(source instanceof LWTextField))
			return;
		LWTextField field = (LWTextField) source;
		if (getDataSourceList(field) != null)
			return;
		// The first field to change claims the delayed recorder; while its text is pending,
		// changes in other fields are not buffered.
		if (getRecorder().getDelayedRecorder() == null)
		{
			getRecorder().setDelayedRecorder(this);
			this.field = field;
		}
		if (this.field == field)
			field_content = field.getText();
	}

	private LWTextField current = null;
	private Dimension current_dim = null;

	protected void setCurrent(LWTextField field)
	{
		// Fields with no visible area are ignored, so current_dim is always a positive size that
		// getAbsPos can substitute.
		Rectangle r = getAbsPos(field);
		if (r.width <= 0 || r.height <= 0)
			return;
		else
		{
			current_dim = r.getSize();
			current = field;
			return;
		}
	}

	protected void _focusGainedNoRecord(FocusEvent focusevent)
	{
		setCurrent((LWTextField) focusevent.getSource());
	}

	protected void _focusGained(FocusEvent focusevent)
	{
		LWTextField field = (LWTextField) focusevent.getSource();
		setCurrent(field);

		Point p = new Point();
		// searchEnumPtable fills p with the cell, column in x and row in y, when the field lies in
		// a table.
		PTable table = DrawnPanelCS.searchEnumPtable(field, p);
		if (table != null)
		{
			if (is_mouse_pressed)
				return;
			if (p.equals(last_recorded_cell_select) && table.equals(last_recorded_tbl))
				return;
			last_recorded_cell_select = p;
			last_recorded_tbl = table;

			if (bCSRecordMode)
			{
				String s = "tbl_set_selected_cell(\"%m\", \"" + p.y + "\", \"" + p.x
					+ "\")";
				// After a Tab, recording is re-enabled for the target before the statement is
				// recorded; the same pattern recurs in the other handlers.
				if (TabPressed())
				{
					getRecorder().enableRecord(table);
				}
				getRecorder().record(table, s);
			}
		}
		else
		{
			String post_op = "edit_set_focus(\"%m\")";
			if (TabPressed())
			{
				getRecorder().enableRecord(field);
			}
			getRecorder().record(field, post_op);
		}
	}


	protected void _mousePressed(MouseEvent mouseevent)
	{
		is_mouse_pressed = true;
		field_focused_by_click = (LWTextField) mouseevent.getSource();
		// Modifiers are taken at press time and read back on release to build the tbl_click_cell
		// suffix.
		shift_down = mouseevent.isShiftDown();
		control_down = mouseevent.isControlDown();
	}

	protected void _mouseReleased(MouseEvent mouseevent)
	{
		LWTextField field = (LWTextField) mouseevent.getSource();
		is_mouse_pressed = false;
		Point p = new Point();
		PTable table = DrawnPanelCS.searchEnumPtable(field, p);
		int nclick = mouseevent.getClickCount();
		if (table != null)
		{
			// In CS mode a repeat click on the same cell is dropped; in click mode every click is
			// recorded.
			if (p.equals(last_recorded_cell_select) && table.equals(last_recorded_tbl)
				&& bCSRecordMode)
				return;
			last_recorded_cell_select = p;
			last_recorded_tbl = table;

			String s;
			if (TabPressed())
			{
				getRecorder().enableRecord(table);
			}

			if (bCSRecordMode)
			{
				s = "tbl_set_selected_cell(\"%m\", \"" + p.y + "\", \"" + p.x + "\")";
			}
			else
			{
				// Example: row 3, column 1, Shift and Ctrl down gives tbl_click_cell("%m", "3",
				// "1", <button>, CONTROL_SHIFT); a plain left click adds no suffix.
				s = "tbl_click_cell(\"%m\", \"" + p.y + "\", \"" + p.x + "\"";
				String button = ModifierToBtnName(mouseevent.getModifiers());
				if (shift_down && control_down)
					s += ", " + button + ", CONTROL_SHIFT";
				else if (shift_down)
					s += ", " + button + ", SHIFT";
				else if (control_down)
					s += ", " + button + ", CONTROL";
				else if (!button.equals("LEFT"))
					s += ", " + button;
				s += ")";
			}
			getRecorder().record(table, s);
			return;
		}
		PList plist = DrawnPanelCS.searchEnumPlist(field);
		if (plist != null)
		{
			String range_name = null;
			String s1 = field.getText();
			if (s1 == null)
				return;
			// The range anchor is the selection end farther from the clicked item. With selection
			// {2,5}, clicking item 1 anchors at item 5 and clicking item 7 anchors at item 2.
			// Clicking inside 2..5 leaves it null, so a Shift click records nothing. With no
			// selection the anchor is item 0.
			int selected[] = plist.getSelectedIndices();
			int index = plist.getItemNum(s1);
			int type = 0;
			if (selected.length == 0)
				range_name = plist.getItem(0);
			else if (index < selected[0])
				range_name = plist.getItem(selected[selected.length - 1]);
			else if (index > selected[selected.length - 1])
				range_name = plist.getItem(selected[0]);
			String s = "";
			int modi = mouseevent.getModifiers();
			if ((modi & MouseEvent.SHIFT_MASK) != 0)
			{
				if (range_name == null)
					return;
				s = "list_select_range(\"%m\", \"" + range_name + "\", \"" + s1 + "\")";
			}
			else if ((modi & MouseEvent.CTRL_MASK) != 0)
			{
				s = "list_extend_item(\"%m\", \"" + s1 + "\")";
			}
			else if (nclick == 2)
			{
				s = "list_activate_item(\"%m\", \"" + s1 + "\")";
			}
			else
			{
				s = "list_select_item(\"%m\", \"" + s1 + "\")";
				type = 1;
			}
			// Only a plain single selection uses the record overload with the extra 500 argument.
			if (type == 1)
			{
				getRecorder().record(plist, s, 500);
			}
			else
			{
				getRecorder().record(plist, s);
			}
			field_focused_by_click = null;
			return;
		}
		// Outside tables and lists only double clicks are recorded, at coordinates relative to the
		// field.
		if (nclick < 2)
			return;
		getRecorder().record(
			field,
			"obj_mouse_dbl_click(\"%m\", " + mouseevent.getX() + ", " + mouseevent.getY()
				+ ")");
	}

	protected void _focusLost(FocusEvent focusevent)
	{
		user_action = false;
		LWTextComponent field = (LWTextComponent) focusevent.getSource();
		int pos = field.getCaretPosition();
		Point p = new Point();

		// Pending text is flushed first, with the recorder state saved around doIt and the delayed
		// recorder cleared; the handler then returns without recording caret or cell.
		if (field_content != null)
		{
			getRecorder().SaveRecordState();
			getRecorder().setDelayedRecorder(null);
			doIt();
			getRecorder().RestoreRecordState();
			return;
		}
		PTable table = DrawnPanelCS.searchEnumPtable(field, p);
		if (field_focused_by_click == field)
		{
			if (table == null)
				getRecorder().record(
					field,
					"edit_set_insert_pos(\"%m\", 0, " + pos + ")");
			else if (bCSRecordMode)
			{
				if (TabPressed())
				{
					getRecorder().enableRecord(table);
				}
				String s = "tbl_set_selected_cell(\"%m\", \"" + p.y + "\", \"" + p.x
					+ "\")";
				getRecorder().record(table, s);
			}
			field_focused_by_click = null;
		}
	}


	protected void _keyPressed(KeyEvent keyevent)
	{
		user_action = true;
		kanji_key_flag = true;
		int kc = keyevent.getKeyCode();
		Point p = new Point();

		LWTextField field = (LWTextField) keyevent.getSource();
		// Keys on a data-source-backed field only record list activation on Enter, and nothing
		// else.
		LWDataSourceList list = getDataSourceList(field);
		if (list != null)
		{
			if (kc == KeyEvent.VK_ENTER)
			{
				String value = list.getSelectedItem();
				String s = "list_activate_item(\"%m\", \"" + value + "\")";
				getRecorder().record(list, s);
			}
			return;
		}

		if (kc == KeyEvent.VK_TAB && !keyevent.isShiftDown())
		{
			// A Tab without Shift appends a tab character to the buffered text, so the replayed
			// content ends with it; Shift+Tab is not buffered here.
			field_content = field.getText() + '\t';
			if (getRecorder().getDelayedRecorder() == null)
			{
				getRecorder().setDelayedRecorder(this);
				this.field = field;
			}
			return;
		}
		PTable table = DrawnPanelCS.searchEnumPtable(field, p);
		if (table != null && kc == KeyEvent.VK_ENTER)
		{
			// On Enter in a table, pending text is flushed first, so the cell data statement
			// precedes tbl_activate_cell.
			getRecorder().setDelayedRecorder(null);
			doIt();
			getRecorder().enableRecord(table);
			String s = "tbl_activate_cell(\"%m\", \"" + p.y + "\", \"" + p.x + "\")";
			getRecorder().record(table, s);
			return;
		}
		PList list2 = DrawnPanelCS.searchEnumPlist(field);
		if (list2 != null && kc == KeyEvent.VK_ENTER)
		{
			String s1 = field.getText();
			if (s1 == null)
				return;
			String s = "list_activate_item(\"%m\", \"" + s1 + "\")";
			getRecorder().record(list2, s);
			return;
		}
		if (kc == KeyEvent.VK_ENTER)
			getRecorder().record(field, "edit_activate(\"%m\")");
	}

	protected void _keyReleased(KeyEvent keyevent)
	{
		// In kanji mode a release without a matching press marks a user action, so the next text
		// change is buffered.
		if (UtilsDepot.getGeneralUtils().isKanji() && !kanji_key_flag)
			user_action = true;
		kanji_key_flag = false;

		LWTextField field = (LWTextField) keyevent.getSource();
		LWDataSourceList list = getDataSourceList(field);
		if (list == null)
			return;
		// Each release on a data-source-backed field records the list's current selection, which
		// may be the text "null" when nothing is selected.
		String s = "list_select_item(\"%m\", \"" + list.getSelectedItem() + "\")";
		getRecorder().record(list, s);
	}

	public void doIt()
	{
		if (field_content == null || field == null)
			return;

		// In kanji mode, unless Tab was pressed last, the content is re-read from the focused
		// field instead of using the buffered value.
		if (UtilsDepot.getGeneralUtils().isKanji() && !TabPressed() && current != null)
			field_content = current.getText();

		user_action = false;
		Point p = new Point();
		PTable table = DrawnPanelCS.searchEnumPtable(field, p);
		if (table != null)
		{
			// Example: row 2, column 4 and content "ab" record tbl_set_cell_data("%m", "2", "4",
			// "ab") after adjustString.
			String s = "tbl_set_cell_data(\"%m\", \"" + p.y + "\", \"" + p.x
				+ "\", \"" + TextUtils.adjustString(field_content) + "\")";
			getRecorder().record(table, s);
			field_content = null;
			field = null;
			return;
		}
		recordEditSetStatement(field, field_content);
		field_content = null;
		field = null;
	}

	/**
	 *  Records edit_set statement for the supplied TextField and content.
	 *  Contains special handling if the field is secure - handles password
	 *  encoding, and replaces edit_set with password_edit_set.
	 *  
	 *  @param field Field to record action for.
	 *  @param content New contents of the field.
	 *  
	 */
	protected void recordEditSetStatement(LWTextField field, String content)
	{
		String optype = "edit_set";
		String message = TextUtils.adjustString(content);

		if (isSecure(field))
		{
			optype = "password_edit_set";
			message = TextUtils.encodePassword(message);
		}

		getRecorder().record(
			field,
			(optype + "(\"%m\", \"" + message + "\")"));
	}


	/**
	 * @param field
	 * @return the data source list drawn beside a zero-sized field, or null
	 */
	protected LWDataSourceList getDataSourceList(LWTextField field)
	{
		Rectangle r = field.getBounds();
		Container parent = field.getParent();
		// Both width and height must be zero and the parent a drawn panel; the first sibling
		// LWDataSourceList with a selected item wins.
		if (r.width != 0 || r.height != 0 || !Helper.HelperIsDrawnPanel(parent))
			return null;
		Component children[] = parent.getComponents();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof LWDataSourceList)
				if (((LWDataSourceList) children[i]).getSelectedItem() != null)
					return (LWDataSourceList) children[i];
		return null;
	}

	/**
	 * @param o
	 * @return java.awt.Rectangle
	 */
	public Rectangle getAbsPos(Object o)
	{
		Rectangle r = super.getAbsPos(o);
		// The focused field reports the size it had at focus time, not its present size.
		if (current != null && o.equals(current))
			r.setSize(current_dim);
		return r;
	}

	/**
	 * Coordinates are ignored; both variants resolve to table, list, or the field itself, in that
	 * order.
	 */
	public final Object queryPointer(Object target, int x, int y)
	{
		return queryPointer(target);
	}

	public final Object queryPointer2(Object target, int x, int y)
	{
		return queryPointer(target);
	}

	private Object queryPointer(Object o)
	{
		PTable the_table =
			DrawnPanelCS.searchEnumPtable((LWTextField) o, null);
		if (the_table != null)
		{
			return the_table;
		}
		PList the_list = DrawnPanelCS.searchEnumPlist((LWTextField) o);
		if (the_list == null)
			return o;
		else
			return the_list;
	}

	public Object getRecordTarget(Object o)
	{
		return queryPointer(o, 0, 0);
	}

	
	/**
	 *  Tests to see if the LWTextField is a secure (password) textbox.
	 *  
	 *  @param field The LWTextField to test.
	 *  
	 *  @returns True if this is a secure password box.
	 */
	protected boolean isSecure(LWTextField field)
	{
		// VTextField reports its own flag; any other field counts as secure when its display
		// filter's class is not exactly IdentityDisplayFilter, subclasses included.
		if ((Object) field instanceof VTextField)
		{
			return ((VTextField) (Object) field).isTextSecure();
		}
		else if(field.getDisplayStringFilter().getClass() != IdentityDisplayFilter.class)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	// rep func

	public Retval edit_set_insert_pos_rep_func(Object o, String s, final String s1)
	{
		// string2int returns Integer.MIN_VALUE for unparsable input, which maps to OUT_OF_RANGE.
		int start_line = UtilsDepot.getGeneralUtils().string2int(s, 1);
		int end_line = UtilsDepot.getGeneralUtils().string2int(s1, 1);
		if (start_line == Integer.MIN_VALUE || end_line == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		final LWTextField the_text = (LWTextField) o;
		String text = the_text.getText();
		int the_pos = MultiLine.getCaretPos(text, start_line, end_line);
		if (the_pos == -1)
			return Retval.OUT_OF_RANGE;
		final int pos = the_pos;
		UtilsDepot.getEventQueueUtils().invokeAndWait(
			the_text,
			new Runnable()
			{
				public void run()
				{
					the_text.setCaretPosition(pos);
				}
			});
		// When end_line is within the column count, the caret is reset to 0 and a click lands 2
		// pixels past the width of the first end_line characters. Example: with 20 columns and
		// end_line 5 on "hello world", the click is at the width of "hello" plus 2.
		if (end_line < (the_text.getColumns() + 1))
		{
			UtilsDepot.getEventQueueUtils().invokeAndWait(
				the_text,
				new Runnable()
				{
					public void run()
					{
						the_text.setCaretPosition(0);
					}
				});
			// click just past the text up to end_line
			int caret_width = the_text.getFontMetrics(the_text.getFont()).stringWidth(
				text.substring(0, end_line));
			UtilsDepot.getMouseUtils().click(the_text, caret_width + 2, 2);
		}
		else
		{
			// click near the left side of the text component
			UtilsDepot.getMouseUtils().click(the_text, 3, 3);
		}
		return Retval.OK;
	}

	
	/**
	 *  Replaces the text between the given positions of an LWTextField
	 *  with a string of the same length.
	 * 
	 * @param o               TextField
	 * @param replace_string  text to replace with
	 * @param s_start_pos     start position. 0-based count.
	 * @param s_end_pos       end position. 0-based count, max exclusive.
	 * @return        OUT_OF_RANGE for unparsable positions, ILLEGAL_OPERATION
	 *                for a bad range or a non-editable field, otherwise OK.
	 */
	public Retval edit_replace_rep_func(Object o, final String replace_string,
		String s_start_pos, String s_end_pos)
	{
		final int start_pos = UtilsDepot.getGeneralUtils().string2int(s_start_pos, 1);
		final int end_pos = UtilsDepot.getGeneralUtils().string2int(s_end_pos, 1);
		if (start_pos == Integer.MIN_VALUE || end_pos == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		final LWTextField target = (LWTextField) o;

		// The replacement must have exactly the length of the range. Example: "abcdef" with "XY",
		// start 2 and end 4 becomes "abXYef"; "XYZ" would return ILLEGAL_OPERATION.
		if (replace_string.length() != end_pos - start_pos || start_pos < 0
			|| end_pos > target.getText().length())
			return Retval.ILLEGAL_OPERATION;
		if (!target.isEditable())
			return Retval.ILLEGAL_OPERATION;
		String text = target.getText();
		String s1 = text.substring(0, start_pos);
		final String new_text =
			(s1 + replace_string + text.substring(end_pos, text.length()));
		// invokeLater queues the change, so OK is returned before the new text is applied.
		UtilsDepot.getEventQueueUtils().invokeLater(target,
			new Runnable()
			{
				public void run()
				{
					target.setText(new_text);
				}
			});
		return Retval.OK;
	}

	public Retval password_edit_set_rep_func(LWTextField o, String s)
	{
		// Decodes the recorded password and replays it through the inherited edit_set_rep_func.
		return edit_set_rep_func(o, TextUtils.decodePassword(s));
	}
	
}
