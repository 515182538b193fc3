/*
 * Records and replays selections in ewt LWChoice widgets. itemStateChanged records each newly
 * selected item, either as cell data on an enclosing PTable or as list_select_item with a text or
 * "#index" item string. Replay turns that string back into an item, opens the drop-down if needed,
 * and hands the selection to the support class of the choice's data source list. The other replay
 * functions and attributes read items, counts and the current selection directly.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.access.EwtAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWDataSourceList;

public class LWChoiceCS extends LWComponentCS implements ItemListener
{
	public LWChoiceCS()
	{
		addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
	}

	public void itemStateChanged(ItemEvent event)
	{
		// Deselect events are dropped, so one selection change records one command.
		if (!isInRecord()
			|| event.getStateChange() == ItemEvent.DESELECTED)
			return;
		LWChoice source = (LWChoice) event.getSource();
		Point pos = new Point();
		PTable pt = DrawnPanelCS.searchEnumPtable(source, pos);
		// Inside a table the raw item is recorded as cell data at row pos.y, column pos.x, without
		// going through item_obj2item_string.
		if (pt != null) {
			// this call has been made by a filo
			String taNAME = "tbl_set_cell_data(\"%m\", \""
				+ pos.y + "\", \""
				+ pos.x + "\", \""
				+ event.getItem() + "\")";
			getRecorder().record(pt, taNAME);
			return;
		}

		String commandStr =
			"list_select_item(\"%m\", \""
				+ item_obj2item_string(source, event.getItem().toString())
				+ "\")";
		getRecorder().record(source, commandStr);
	}

	public void onCreate(Object object)
	{
		super.onCreate(object);
	}

	protected Object mouseRecordTarget(MouseEvent mouseevent)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent keyevent)
	{
		int key = keyevent.getKeyCode();

		// Up and down arrow keys are never recorded; other keys are recorded when
		// EwtSupport.recordEvent allows it.
		if (key != KeyEvent.VK_DOWN && key != KeyEvent.VK_UP)
			if (EwtSupport.recordEvent(keyevent))
				return keyevent.getSource();
		return null;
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
		LWChoice list = (LWChoice) instance;
		PTable pt = DrawnPanelCS.searchEnumPtable(list, null);
		return pt == null ? instance : pt;
	}

	public Object getRecordTarget(Object instance)
	{
		return queryPointer(instance, 0, 0);
	}

	public Retval list_select_item_rep_func(Object instance, String item_string)
	{
		boolean DEBUG = Config.isLWChoiceCSDebug;

		LWChoice list;

		list = (LWChoice) instance;
		String item_obj;
		try {
			item_obj = item_string2item_obj(list, item_string);
		} catch (Retval rv) {
			return rv;
		}

		// Nothing is clicked when the item is already selected.
		if (item_obj.equals(list.getSelectedItem()))
			return Retval.OK;
		Boolean is_visible = EwtAccess.isLWDataSourceChoiceDropDownVisible(list);
		if (is_visible == null && DEBUG)
			MicAPI.logLine("LWChoiceCS.list_select_item_rep_func: cannot determine whether drop down is visible");
		// An unknown visibility (null) counts as hidden, so the drop-down is clicked open unless
		// it is known to be showing.
		boolean need_to_pull_drop_down = is_visible != null && is_visible.booleanValue() ? false : true;

		if (need_to_pull_drop_down) {
			Component click_target = list;
			// The drop-down button is clicked when it can be reached as a Component; otherwise the
			// choice itself is clicked, at (1,1) in both cases.
			Object button = EwtAccess.getLWDataSourceChoiceButton(list);
			if (!(button instanceof Component))
				button = null;
			if (button != null)
				click_target = (Component) button;

			if (DEBUG)
				UtilsDepot.getGeneralUtils().println("LWChoiceCS.list_select_item_rep_func: going to click on: "
					+ UtilsDepot.getGeneralUtils().getName(click_target));
			getAWTMouseUtils().click(click_target, 1, 1);
		} else if (DEBUG)
			UtilsDepot.getGeneralUtils().println("LWChoiceCS.list_select_item_rep_func: drop down is showing already. No need to click");

		LWDataSourceList dim = (LWDataSourceList) EwtAccess.newGetLWDataSourceList(list);

		LWDataSourceListCS dscs = (LWDataSourceListCS) getCustomClassManager().getSupportClass(dim);

		// Through the replay name that the list's support class of this tool answers to.
		return dscs.genericCall("list_select_item", new Object[] {dim, item_obj});
	}

	public Retval list_get_item_rep_func(Object instance, String string_index)
	{
		LWChoice list;
		int item_count, nidx;

		list = (LWChoice) instance;
		item_count = list.getItemCount();
		nidx = UtilsDepot.getGeneralUtils().string2int(string_index, 1);
		// Integer.MIN_VALUE marks a string that could not be parsed; valid indexes run from 0 to
		// count-1, so with three items "3" gives OUT_OF_RANGE.
		if (nidx == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		if (nidx >= item_count || nidx < 0)
			return Retval.OUT_OF_RANGE;
		return new Retval(0, list.getItem(nidx));
	}

	public Retval list_get_selected_rep_func(Object instance)
	{
		LWChoice list;

		list = (LWChoice) instance;
		return new Retval(0, list.getSelectedItem() + "\u001b" + list.getSelectedIndex());
	}

	public Retval list_get_item_num_rep_func(Object instance, String item)
	{
		int idx = -1;
		int quantity;
		LWChoice list;

		list = (LWChoice) instance;
		quantity = list.getItemCount();
		// The result is the index of the first item that TextUtils.compare accepts, or
		// ITEM_NOT_FOUND.
		for (int i = 0; i < quantity; i++)
			if (TextUtils.compare(item, list.getItem(i))) {
				idx = i;
				break;
			}
		if (idx == -1)
			return Retval.ITEM_NOT_FOUND;
		return new Retval(0, String.valueOf(idx));
	}

	public String class_attr(Object instance)
	{
		return "list";
	}

	public String value_attr(Object instance)
	{
		return ((LWChoice) instance).getSelectedItem();
	}

	public String count_attr(Object instance)
	{
		return String.valueOf(((LWChoice) instance).getItemCount());
	}

	public String label_attr(Object instance)
	{
		return EwtSupport.labelFromName(instance);
	}

	//item_obj is the one instance the same as to the passed item_string
	//or even an integer string representation(with "#" sign in front of it)
	//of its position in the dim
	private String item_string2item_obj(LWChoice ch, String item_string) throws Retval
	{
		String item_obj;
		// Both bounds are checked before getItem.
		int type_num = UtilsDepot.getGeneralUtils().string2int(item_string, 2);
		if (type_num != Integer.MIN_VALUE) { // there is an integer
			if (type_num >= ch.getItemCount() || type_num < 0)
				throw Retval.OUT_OF_RANGE;
			item_obj = (String) ch.getItem(type_num);
		}
		else //there is a String instance
			{
			boolean found = false;
			for (int i = 0; i < ch.getItemCount(); i++) {
				if (TextUtils.compare(item_string, (String) ch.getItem(i))) {
					found = true;
					break;
				}
			}
			if (found) {
				item_obj = item_string;
			} else
				throw Retval.ITEM_NOT_FOUND;
		}
		return item_obj;
	}

	/**
	 * A null item records as "#0". Only when RECORD_BY_NUM contains "combo" is the item recorded
	 * by position, as "#" plus the index of its first exact match, so items A and B with item B
	 * give "#1"; with no match, or without that setting, the adjusted text is recorded.
	 */
	private String item_obj2item_string(LWChoice list, String item_obj)
	{
		String itemnums_nonpersistable = Config.getVariable("RECORD_BY_NUM", "");
		if (item_obj == null)
			return "#0";
		if (itemnums_nonpersistable.indexOf("combo") < 0)
			return TextUtils.adjustString(item_obj);
		int i;
		// The loop has an empty body and only moves i to the first exact match, or to the item
		// count when nothing matches.
		for (i = 0; i < list.getItemCount() && !item_obj.equals((String) list.getItem(i)); i++) {
		}
		if (i == list.getItemCount()) {
			return TextUtils.adjustString(item_obj);

		}
		return "#" + Integer.toString(i);
	}

	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
