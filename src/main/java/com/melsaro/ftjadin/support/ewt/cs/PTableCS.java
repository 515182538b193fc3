/*
 * Replays and inspects table operations on a PTable by finding the component in a given cell and
 * handing the work to that component's own support class from getCustomClassManager. Cell
 * arguments arrive as 1-based row and column strings, which getField converts to 0-based positions
 * for rowColToField; a null field means the position did not parse or was not found. Each cell
 * action branches on the cell's type, so text fields, choices, check boxes and buttons each get a
 * fitting operation and other types are accepted without action.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.abstr.BaseTable;
import com.melsaro.ftjadin.support.abstr.BaseTableCS;
import com.melsaro.ftjadin.support.awt.cs.ChoiceCS;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.support.awt.cs.WindowCS;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.ComponentUtils;
import com.melsaro.ftjadin.utils.MouseUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwText.LWTextComponent;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class PTableCS extends BaseTableCS {
	// row and column are 1-based
	private static Object getField(PTable table, String row, String col) {
		// Example: row "2" and column "3" ask rowColToField for (1, 2); either string failing to
		// parse gives null, which callers turn into an error Retval.
		int r = UtilsDepot.getGeneralUtils().string2int(row);
		int c = UtilsDepot.getGeneralUtils().string2int(col);
		if (r == Integer.MIN_VALUE || c == Integer.MIN_VALUE) {
			return null;
		}
		return table.rowColToField(r - 1, c - 1);
	}

	/**
	 * Only asks the table to give focus to its parent, and always reports OK.
	 */
	public Retval tbl_synchronize_rep_func(BaseTable tbl) {
		((PTable) tbl).requestParentFocus();
		return Retval.OK;
	}

	public Retval obj_key_type_rep_func(Object target, String keys) {
		Point pt = new Point();
		// pt is filled by getSelectedCell but unused here; the keys are typed through the selected
		// cell's own ComponentCS.
		Object comp = ((PTable) target).getSelectedCell(pt);
		if (comp == null) {
			return Retval.ILLEGAL_OPERATION;
		}
		ComponentCS obj_cs = (ComponentCS) (getCustomClassManager().getSupportClass(comp));
		return obj_cs.genericCall("obj_key_type", new Object[] {comp, keys});
	}

	public Retval tbl_activate_cell_rep_func(PTable target, String str_x, String str_y) {
		Object table_cell = getField(target, str_x, str_y);
		if (table_cell == null) {
			return Retval.OUT_OF_RANGE;
		}
		// A Choice cell is accepted without action, a text field is activated through its
		// LWTextFieldCS, and a button cell is handed to Helper.HelperCreateButtonCS.
		if (table_cell instanceof Choice) {
			// activation not supported
			return Retval.OK;
		} else if (table_cell instanceof LWTextField) {
			LWTextFieldCS tf_cs = (LWTextFieldCS) (getCustomClassManager().getSupportClass(table_cell));
			return tf_cs.genericCall("edit_activate", new Object[] {table_cell});
		} else if (Helper.HelperIsButton(table_cell)) {
			return Helper.HelperCreateButtonCS(table_cell);
		}
		// other operations are not supported
		return Retval.OK;
	}

	public Retval tbl_set_selected_cell_rep_func(PTable target, String str_x, String str_y) {
		Object table_cell = getField(target, str_x, str_y);
		if (table_cell == null) {
			return Retval.OUT_OF_RANGE;
		}
		// Any LWTextComponent, not only text fields, receives edit_set_focus; other cell types
		// succeed unchanged.
		if (table_cell instanceof Choice) {
			return Retval.OK;
		} else if (table_cell instanceof LWTextComponent) {
			LWTextComponentCS tf_cs = (LWTextComponentCS) (getCustomClassManager().getSupportClass(table_cell));
			return tf_cs.genericCall("edit_set_focus", new Object[] {table_cell});
		}
		return Retval.OK; //over other types set the selection does nothing
	}

	public Retval tbl_set_cell_data_rep_func(PTable target, String str_x, String str_y, String data) {
		Object table_cell = getField(target, str_x, str_y);
		if (table_cell == null) {
			return Retval.OUT_OF_RANGE;
		}
		if (table_cell instanceof LWTextComponent) {
			LWTextComponentCS tf_cs = (LWTextComponentCS) (getCustomClassManager().getSupportClass(table_cell));
			return tf_cs.genericCall("edit_set", new Object[] {table_cell, data});
		} else if (table_cell instanceof Choice) {
			ChoiceCS choice_cs = (ChoiceCS) (getCustomClassManager().getSupportClass(table_cell));
			return choice_cs.genericCall("list_select_item", new Object[] {table_cell, data});
		} else if (Helper.HelperIsCheckBox(table_cell)) {
			String tmpState;
			// Only the exact uppercase "ON" and "OFF" are accepted, the strings RadioCheckboxCS
			// records for table cells; they become "1" and "0" for Helper, so "on" or "1" give
			// OUT_OF_RANGE.
			if (data.equals("ON")) {
				tmpState = "1";
			} else if (data.equals("OFF")) {
				tmpState = "0";
			} else {
				return Retval.OUT_OF_RANGE;
			}
			return Helper.HelperCreateCheckBoxCS(table_cell, tmpState);
		} else if (table_cell instanceof LWChoice) {
				return ((LWChoiceCS) (getCustomClassManager().getSupportClass(table_cell))).genericCall("list_select_item", new Object[] {table_cell, data});
		}
		return Retval.OK;
	}

	public Retval tbl_get_cell_data_rep_func(PTable target, String str_x, String str_y) {
		String value = "";
		Object table_cell = getField(target, str_x, str_y);
		if (table_cell == null) {
			// A missing cell gives an error code with an empty value rather than OUT_OF_RANGE.
			return new Retval(-10005, value);
		}
		// other cell types yield an empty value
		if (table_cell instanceof LWTextField) {
			value = ((LWTextField) table_cell).getText();
		} else if (table_cell instanceof Choice) {
			value = ((Choice) table_cell).getSelectedItem();
		} else if (table_cell instanceof LWTextArea) {
			value = ((LWTextArea) table_cell).getText();
		}
		// Choice.getSelectedItem returns null when nothing is selected, so null becomes an empty
		// string.
		if (value == null) {
			value = "";
		}
		return new Retval(0, value);
	}

	// activates the enclosing window before querying the selected cell
	public Retval tbl_get_selected_cell_rep_func(PTable target) {
		// Walks up from the table; last_important_container ends as the ancestor just below the
		// first Window, or stays null when the table's parent is that Window.
		Component parent = target.getParent();
		Container last_important_container = null;
		while (parent != null) {
			if (parent instanceof Window) {

				// Dispatches a window activation, with the focused window as the opposite side
				// unless it is this same window, and then a focus gain on the container below it,
				// so the window is active before the selected cell is read.
				Window focusedWindow = WindowCS.getFocused_window();
				if (parent == focusedWindow) {
					focusedWindow = null;
				}
				EventHandlerUtils utils = UtilsDepot.getEventQueueUtils();
				AWTEvent windowActivatedEvent = UtilsDepot.getJavaPlatformUtils().getWindowEvent(
						(Window) parent, WindowEvent.WINDOW_ACTIVATED,
						focusedWindow, 0, 0);
				utils.dispatchEvent(windowActivatedEvent);

				Component focusedComp = ComponentCS.getFocusedComponent();
				if (parent == focusedComp) {
					focusedComp = null;
				}
				AWTEvent focusGainedEvent = UtilsDepot.getJavaPlatformUtils().getFocusEvent(
						last_important_container, FocusEvent.FOCUS_GAINED, false,
						focusedComp);
				utils.dispatchEvent(focusGainedEvent);
				break;
			}
			last_important_container = (Container) parent;
			parent = parent.getParent();
		}
		Point pt = new Point();
		Object heavy_cell = target.getSelectedCell(pt);
		if (heavy_cell == null) {
			return new Retval(0, "0\u001b0\u001b");
		}
		String res = "";
		res = res + (pt.x + 1 + "");
		res = res + "\u001b" + (pt.y + 1 + "");
		return new Retval(0, res);
	}

	public Retval tbl_click_cell_rep_func(Object target, String str_x, String str_y,
			String button, String clicks) {
		int btn = UtilsDepot.getGeneralUtils().string2int(button, 1);
		int clk = UtilsDepot.getGeneralUtils().string2int(clicks, 1);
		// getField runs before the button and click counts are checked, and a cell that is null or
		// not a Component gives ILLEGAL_OPERATION rather than OUT_OF_RANGE.
		Object table_cell = getField((PTable) target, str_x, str_y);
		if(btn == Integer.MIN_VALUE || clk == Integer.MIN_VALUE){
			return Retval.OUT_OF_RANGE;
		}
		if (!(table_cell instanceof Component)) {
			return Retval.ILLEGAL_OPERATION;
		}
		Component target_component = (Component) table_cell;
		Rectangle cell_bounds = target_component.getBounds();
		// Clicks the middle of the cell, e.g. an 80x20 cell at (40, 10), with modifiers built from
		// the button number and click count.
		UtilsDepot.getMouseUtils().click(target_component, cell_bounds.width / 2, cell_bounds.height / 2, MouseUtils.constructModifiers(btn, clk));
		return Retval.OK;
	}

	public String width_attr(Object target) {
		Rectangle res = ((PTable) target).getBounds();
		return new Integer(res.width).toString();
	}

	public String height_attr(Object target) {
		Rectangle res = ((PTable) target).getBounds();
		return new Integer(res.height).toString();
	}

	public String x_attr(Object target) {
		Rectangle res = ((PTable) target).getBounds();
		return new Integer(res.x).toString();
	}

	public String y_attr(Object target) {
		Rectangle res = ((PTable) target).getBounds();
		return new Integer(res.y).toString();
	}

	public String abs_x_attr(Object target) {
		if (!((PTable) target).isShowing()) {
			return "";
		}
		Point po = ((PTable) target).getLocationOnScreen();
		return new Integer(po.x).toString();
	}

	public String abs_y_attr(Object target) {
		if (!((PTable) target).isShowing()) {
			return "";
		}
		Point po = ((PTable) target).getLocationOnScreen();
		return new Integer(po.y).toString();
	}

	public String label_attr(Object target) {
		String orig = ((PTable) target).getName();
		// Dots become underscores and the name is kept only if it then holds an underscore, e.g.
		// "BLOCK.ITEM" gives "BLOCK_ITEM" while "ITEM" gives "".
		orig = orig.replace('.', '_');
		if (orig.indexOf("_") >= 0)// we would like to have a parentage in the label
		{
			return orig;
		} else {
			return "";
		}
	}

	public String label_attr_1(Object target) {
	    // Uses the BaseTableCS label rule instead of the name-based one above.
	    return super.label_attr(target);
    }

  	public Hashtable getAllowedReturnTypes() {
		return ComponentUtils.getAllowedTypes();
	}

	public EventHandlerUtils getEventHandlerUtils() {
		return UtilsDepot.getEventQueueUtils();
	}

  protected boolean isMyNewEventModel() {
    return true;
  }
}
