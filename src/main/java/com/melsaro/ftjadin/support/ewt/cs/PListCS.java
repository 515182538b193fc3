/*
 * Drives and inspects a PList during replay by turning item references into row indexes and
 * clicking the matching LWTextField rows with the shared mouse utilities. Every selecting method
 * resolves its arguments through string2index first, so a bad reference returns a Retval error
 * before any click happens. Plain clicks select, Ctrl-clicks extend and a Shift-click closes a
 * range, which lets the multi-item and range methods build on single-row clicks. The attribute
 * methods report class, count, geometry, state and the current selection as strings.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.WindowCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PList;
import com.melsaro.ftjadin.utils.ComponentUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import oracle.ewt.lwAWT.lwText.LWTextField;

public class PListCS extends ObjectCS {

	public PListCS() {
	}

	public Hashtable getAllowedReturnTypes() {
		return ComponentUtils.getAllowedTypes();
	}

	public EventHandlerUtils getEventHandlerUtils() {
		return UtilsDepot.getEventQueueUtils();
	}

        public Object getParent(Object target) {
          return ((PList)target).getParent();
        }    

	/**
	 * Reports success without acting on the list.
	 */
	public Retval make_obj_visible_rep_func(Object target) {
                return Retval.OK;
	}

	/**
	 * string2index throws its Retval, so an unknown item or bad index is returned as that error
	 * with no click made; the click lands 3 pixels right of and below the row's corner.
	 */
	public Retval list_select_item_rep_func(Object target, String item) {
		try {
			PList list = (PList) target;
			int idx = string2index(list, item);
			LWTextField lwtf = list.getLWTextField(idx);
			UtilsDepot.getMouseUtils().click(lwtf, 3, 3);
		} catch (Retval err) {
			return err;
		}
		return Retval.OK;
	}

	public Retval list_activate_item_rep_func(Object target, String item) {
		PList list = (PList) target;
        LWTextField lwtf;
		try {
			int idx = string2index(list, item);
            lwtf = list.getLWTextField(idx);
		} catch (Retval err) {
			return err;
		}
        UtilsDepot.getMouseUtils().doubleClick(lwtf, 3, 3);
        return Retval.OK;
	}

	// returns the selected items separated by RS, followed by ESC and their count
	public Retval list_get_selected_rep_func(Object target) {
		PList list = (PList) target;
		String[] selected = list.getSelectedItems();
		// Example: selected "a" and "b" give "a\036b\0332", and an empty selection gives only
		// "\0330".
		String delim = "\036";
		String res = "";
		for (int i = 0; i < selected.length; i++) {
			if (i != 0) {
				res = res + delim;
			}
			res = res + selected[i];
		}
		res += "\033" + selected.length; // append the number of selected items
		return new Retval(0, res);
	}

	// the first item is selected, the rest extend the selection
	public Retval list_select_multi_items_rep_func(Object target, String items) {
		// An empty string yields no tokens, so nothing is clicked and OK is returned; any failing
		// item, out of range or not found alike, is reported as OUT_OF_RANGE and clicks already
		// made stay in effect.
		StringTokenizer tok = new StringTokenizer(items, "\036");
		boolean first = true;
		while (tok.hasMoreTokens()) {
			if (first) {
				if (!list_select_item_rep_func(target, tok.nextToken()).ok()) {
					return Retval.OUT_OF_RANGE;
				}
				first = false;
			} else if (!list_extend_item_rep_func(target, tok.nextToken()).ok()) {
				return Retval.OUT_OF_RANGE;
			}
		}
		return Retval.OK;
	}

	public Retval list_extend_item_rep_func(Object target, String item) {
		LWTextField lwtf;
        PList list = (PList) target;
        
		try {
			int idx = string2index(list, item);
            lwtf = list.getLWTextField(idx);
		} catch (Retval err) {
			return err;
		}
        // Button 1 with Ctrl held, so the row joins the current selection instead of replacing it.
        UtilsDepot.getMouseUtils().click(lwtf, 3, 3, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        return Retval.OK;
	}

	public Retval list_select_range_rep_func(Object target, String from, String to) {
		PList list = (PList) target;
        LWTextField lwFrom, lwTo;
        // Both ends are resolved before any click, so a bad "to" leaves the selection untouched.
        try {
            int idx = string2index(list, from);
            lwFrom = list.getLWTextField(idx);
            idx = string2index(list, to);
            lwTo = list.getLWTextField(idx);
        } catch (Retval err) {
            return err;
        }
        UtilsDepot.getMouseUtils().click(lwFrom, 3, 3);
        UtilsDepot.getMouseUtils().click(lwTo, 3, 3, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK);
        return Retval.OK;
	}

	public Retval list_deselect_range_rep_func(Object target, String code1, String code2) {
		PList list = (PList) target;
		int from, to;
		try {
			from = string2index(list, code1);
			to = string2index(list, code2);
		} catch (Retval err) {
			return err;
		}
		// Swapping lets callers give the bounds in either order, e.g. "7" and "3" both walk
		// indexes 3 to 7.
		if (from > to) {
			int tmp = from;
			from = to;
			to = tmp;
		}
		int[] sel = list.getSelectedIndices();
		int cur = 0;
		// Two-pointer walk: cur only moves forward, so this relies on sel being in ascending
		// order; only rows in the range that are currently selected get a Ctrl-click and
		// unselected rows are left alone. Example: sel {1, 4, 6} and range 3..5 click only row 4.
		for (int i = from; i <= to; i++) {
			while (cur < sel.length && sel[cur] < i) {
				cur++;
			}
			if (cur < sel.length && i == sel[cur]) {
				cur++;
				UtilsDepot.getMouseUtils().click(list.getLWTextField(i), 3, 3, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
			}
		}
		return Retval.OK;
	}

	public Retval list_get_item_rep_func(Object target, String num) {
		PList list = (PList) target;
		int cnt = list.getItemCount();
		// Unlike string2index, only a numeric argument is accepted; a parse failure or a value
		// outside 0..count-1 both give OUT_OF_RANGE.
		int idx = UtilsDepot.getGeneralUtils().string2int(num, 1);
		if (idx == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		} else if (idx >= cnt || idx < 0) {
			return Retval.OUT_OF_RANGE;
		}
		String val = list.getItem(idx);
		return new Retval(0, val);
	}

	public Retval list_get_item_num_rep_func(Object target, String item) {
		PList list = (PList) target;
		// A missing item maps to ITEM_NOT_FOUND; otherwise the found position is returned as a
		// decimal string.
		int idx = list.getItemNum(item);
		if (idx == -1)
			return Retval.ITEM_NOT_FOUND;
		return new Retval(0, String.valueOf(idx));
	}

	public String class_attr(Object target) {
		return "list";
	}

	public String label_attr(Object target) {
		return EwtSupport.labelFromName(target);
	}
	public String count_attr(Object target) {
		return String.valueOf(((PList) target).getItemCount());
	}

	public String tag_attr(Object target) {
		return "List";
	}

	public String displayed_attr(Object target) {
		PList list = (PList) target;
		return list.isShowing()?"1":"0";
	}

	public String enabled_attr(Object target) {
		// Reports "1" only when the list is enabled and WindowCS.isOutsideModalWindow is false for
		// it.
		if(((PList)target).isEnabled() && !WindowCS.isOutsideModalWindow(target)){
            return "1";
        }else{
            return "0";
        }
	}

	public String width_attr(Object target) {
		Rectangle res = ((PList) target).getBounds();
		return new Integer(res.width).toString();
	}

	public String height_attr(Object target) {
		Rectangle res = ((PList) target).getBounds();
		return new Integer(res.height).toString();
	}

	public String x_attr(Object target) {
		Rectangle res = ((PList) target).getBounds();
		return new Integer(res.x).toString();
	}

	public String y_attr(Object target) {
		Rectangle res = ((PList) target).getBounds();
		return new Integer(res.y).toString();
	}

	public String abs_x_attr(Object target) {
		if(((PList)target).isShowing()) {
			Point po = ((PList) target).getLocationOnScreen();
			return new Integer(po.x).toString();
		}
		return "";
	}

	public String abs_y_attr(Object target) {
		if(((PList)target).isShowing()) {
 			Point po = ((PList) target).getLocationOnScreen();
			return new Integer(po.y).toString();
		}
		return "";
	}

	public String value_attr(Object target) {
		PList list = (PList) target;
		// Items are joined with "\030", not the "\036" of list_get_selected_rep_func, and no count
		// is appended; e.g. "a" and "b" give "a\030b", and none gives "".
		String[] selected = list.getSelectedItems();
		String res = "";
		if (selected.length > 0) {
			res += selected[0];
		}
		for (int i = 1; i < selected.length; i++) {
			res = res + "\030" + selected[i];
		}
		return res;
	}


  /**
   * An argument may be an index or item text: a value string2int parses is taken as an index and
   * must lie in 0..count-1, so a two-item list given "5" throws OUT_OF_RANGE without trying a text
   * match; anything else is looked up with getItemNum. Errors are thrown as Retval for callers to
   * catch and return.
   */
  private int string2index(PList list, String stringIndex) throws Retval {
    int index= UtilsDepot.getGeneralUtils().string2int(stringIndex, 2);
    if (index != Integer.MIN_VALUE) { //not the special value indicating failure
      if ((index >= 0) && (index < list.getItemCount())) return index;
      throw Retval.OUT_OF_RANGE; //index out of bounds.. either positive or negative
      }
    //the arg is not an index
    index = list.getItemNum(stringIndex);
    if(index == -1) throw Retval.ITEM_NOT_FOUND; //failed to locate the item
    return index;
  }

  protected boolean isMyNewEventModel() {
    return true;
  }
}
