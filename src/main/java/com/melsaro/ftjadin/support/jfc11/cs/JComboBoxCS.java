/*
 * Records and replays selections on Swing combo boxes. While recording, item events become
 * list_select_item calls. Each call names the chosen item by its rendered text, or by "#index"
 * when no text can be had or when RECORD_BY_NUM contains "combo". A shared JComboBoxListener
 * tracks key presses and the editor text seen at focus gain, so that typed edits are recorded
 * against the combo. On replay, one lookup resolves a parameter to an item by index or by text.
 * The item is then typed into the editor of an editable combo or picked through the popup, with
 * model reads bracketed by blockEDT and releaseEDT.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.awt.cs.WrapperCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Color;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

public class JComboBoxCS extends JComponentCS implements ItemListener, SetValueIf {
  /**
   * Shared with the focus registrar and the wrapped-event hook; itemStateChanged reads it and then
   * resets it, so it holds at most one pending typed edit.
   */
  protected JComboBoxListener jcblistener = new JComboBoxListener();
  JComboBox combo_box;
	
	/**
	 * Key presses reach jcblistener through the wrapper hook, and item events are registered by
	 * the addItemListener/removeItemListener method names. Focus events from the editor component
	 * reach jcblistener through FocusListenerRegistrar.
	 */
	public JComboBoxCS() {
		WrapperCS.addWrappedObjectListener(jcblistener, this);
		addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
		addListnerRegistrar("FocusListener", new FocusListenerRegistrar());
	}
	
	protected Object mouseRecordTarget(MouseEvent evt) { return null; }
	protected Object keyboardRecordTarget(KeyEvent evt) { return null; }
	public void onCreate(Object component) {
		super.onCreate(component);
	}
	
	/**
	 * Acts only while recording and only on the SELECTED half of a selection change, so the
	 * DESELECTED event of the same change adds nothing.
	 */
	public void itemStateChanged(ItemEvent evt) {
		if (!isInRecord()) {
			return;
		}
		
		if (evt.getStateChange() == ItemEvent.DESELECTED)
			return;
		
		JComboBox combo = selectable2combo(evt.getItemSelectable());
		if (combo == null) {
			return;
		}

		// The recorder's current action object is saved, so that it can be put back after the
		// combo has been enabled for a typed edit and this line recorded.
		Object saved_user_action = getRecorder().getActionObject();
		// If the last key press came from the editor and the item differs from the text seen at
		// focus gain, the selection came from typing, so recording is enabled for the combo
		// itself; a null old content never equals the item.
		if (jcblistener.getUserAction() == combo.getEditor().getEditorComponent() && !evt.getItem().equals(jcblistener.getOldContent())) {
			getRecorder().enableRecord(combo);
		}
		jcblistener.reset();
		
		// For example, an item rendered as Blue records list_select_item("%m", "Blue") after
		// adjustString, while with RECORD_BY_NUM containing combo the item at index 3 records
		// "#3".
		String code = "list_select_item(\"%m\", \"" + TextUtils.adjustString(item_obj2item_str(combo, evt.getItem(), true)) + "\")";
		getRecorder().record(combo, code);
		if (saved_user_action != null) {
			getRecorder().enableRecord(saved_user_action);
		}
	}
	
	/**
	 * Anything other than a JComboBox is logged as unsupported and yields null, which makes
	 * itemStateChanged skip the event.
	 */
	protected JComboBox selectable2combo(ItemSelectable selectable) {
		if (selectable instanceof JComboBox) {
			return (JComboBox)selectable;
		}
		
		UtilsDepot.getGeneralUtils().println("WARNING: non-supported record request.");
		UtilsDepot.getGeneralUtils().println("         can not record for non-JComboBox selectable object:");
		UtilsDepot.getGeneralUtils().println("         " + selectable);
		return null;
	}
	
	public String class_attr(Object component) {
		return "list";
	}
	
	public String count_attr(Object component) {
		getEventQueueUtils().blockEDT();
		int size = ((JComboBox)component).getModel().getSize();
		getEventQueueUtils().releaseEDT();
		return String.valueOf(size);
	}
	
	public String value_attr(Object component) {
		JComboBox combo = (JComboBox)component;
		getEventQueueUtils().blockEDT();
		Object obj = combo.getModel().getSelectedItem();
		getEventQueueUtils().releaseEDT();
		if (obj == null)
			return null;
		return item_obj2item_str(combo, obj);
	}
	
	public String text_attr(Object component) {
		// Text from objGetInfo wins; when that is null, the selected item's string from value_attr
		// is used, which is itself null when nothing is selected.
		String result = objGetInfo(component, "text", 2);
		return (result != null) ? result : value_attr(component);
	}
	
	/**
	 * Result of item_string2item_obj. The two constants are sentinels that callers test by
	 * reference before using index or item.
	 */
	static private class ComboItem {
		public final int index;
		public final Object item;
		
		public ComboItem(int index, Object item) {
			this.index = index;
			this.item = item;
		}
		
		public static final ComboItem ITEM_NOT_FOUND = new ComboItem(0, null);
		public static final ComboItem INDEX_OUT_OF_RANGE = new ComboItem(-1, null);
	}
	
	/**
	 * Returns the model object itself, not its string, for the resolved parameter.
	 */
	public Retval get_value(Component component, String param) {
		ComboItem item = item_string2item_obj((JComboBox)component, param);
		if (item == ComboItem.INDEX_OUT_OF_RANGE) {
			return Retval.OUT_OF_RANGE;
		} else if (item == ComboItem.ITEM_NOT_FOUND) {
			return Retval.ITEM_NOT_FOUND;
		} else {
			return new Retval(0, item.item);
		}
	}
	
	public Retval setValue(Object component, String param) {
		return list_select_item_rep_func(component, param);
	}

  /**
   * Editable combos get the text typed into their editor; otherwise the resolved item is selected
   * through the popup.
   */
  public Retval list_select_item_rep_func(Object component_obj, String param) {
  	  	combo_box = (JComboBox) component_obj;
		boolean record_by_num = (Config.getVariable("RECORD_BY_NUM", "").indexOf("combo") >= 0);
		boolean is_by_num = param.startsWith("#");
		getEventQueueUtils().blockEDT();
		boolean editable = combo_box.isEditable();
		getEventQueueUtils().releaseEDT();
		// Typing is skipped only when the parameter starts with "#" and RECORD_BY_NUM contains
		// combo; a "#2" parameter with that setting off is typed as plain text.
		if (editable && (!is_by_num  || !record_by_num)) {
			// The first JTextField among the combo's direct children is taken as the editor.
			Component components[] = combo_box.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof JTextField) {
					JTextField editor_text_field = (JTextField) components[i];
					JTextFieldCS text_field_class = (JTextFieldCS) getCustomClassManager().getSupportClass(editor_text_field);
					// Through the replay name that the editor's support class of this tool answers to.
					text_field_class.genericCall("edit_set", new Object[] {editor_text_field, param});
					// ACTION_PERFORMED makes the combo take the editor text as its selection, as
					// pressing Enter would.
					ActionEvent evt = new ActionEvent(editor_text_field, ActionEvent.ACTION_PERFORMED, "");
					getEventQueueUtils().blockEDT();
					combo_box.actionPerformed(evt);
					getEventQueueUtils().releaseEDT();
					return Retval.OK;
				}
			}
			// An editable combo with no JTextField child is reported with its children listed, and
			// the call fails.
			UtilsDepot.getGeneralUtils().println("Can not find text field");
			for (int i = 0; i < components.length; i++) {
				UtilsDepot.getGeneralUtils().println("    " + components[i]);
			}
			return Retval.GENERAL_ERROR;
		}
		// Parameters that cannot be resolved return before any focus or popup change.
		ComboItem item = item_string2item_obj(combo_box, param);
		if (item == ComboItem.INDEX_OUT_OF_RANGE) {
			return Retval.OUT_OF_RANGE;
		} else if (item == ComboItem.ITEM_NOT_FOUND) {
			return Retval.ITEM_NOT_FOUND;
		}
		// The item is kept in a field; the runnable queued below reads its own final copies.
		selected_obj = item.item;
		final JComboBox target_combo = combo_box;
		final Object target_item = item.item;

		transferFocusTo(combo_box);
		// open the popup first; the item is selected and the popup closed afterwards
		getEventQueueUtils().invokeAndWait(combo_box, new Runnable() { public void run() { combo_box.showPopup(); }});
		// The queue is drained after showPopup, so the events raised by opening the popup are
		// processed before the selection is queued.
		getEventQueueUtils().waitForQueueEmpty(combo_box, 20000);
		
		// Selection and hidePopup run later on the event queue, so OK is returned before the item
		// is actually selected.
		getEventQueueUtils().invokeLater(combo_box, new Runnable() {
			public void run() {
				target_combo.setSelectedItem(target_item);
				target_combo.hidePopup();
			}
		});
		return Retval.OK;
	}
	
	Object selected_obj;

	public Retval list_get_item_rep_func(Object component_obj, String param) {
  	  	JComboBox combo_box = (JComboBox)component_obj;
		// The parameter must be a plain number. A value that string2int cannot parse comes back as
		// Integer.MIN_VALUE and gives OUT_OF_RANGE, as does an index outside 0..count-1.
		int pos = UtilsDepot.getGeneralUtils().string2int(param);
		if (pos == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}
		getEventQueueUtils().blockEDT();
		if (pos < 0 || pos >= combo_box.getItemCount()) {
			getEventQueueUtils().releaseEDT();
			return Retval.OUT_OF_RANGE;
		}
		Object item = combo_box.getItemAt(pos);
		getEventQueueUtils().releaseEDT();
		

		return new Retval(0, item_obj2item_str(combo_box, item));
	}
	
	/**
	 * Returns the resolved index as a decimal string, for example "2" for the third item, whether
	 * the parameter was its text or a number.
	 */
	public Retval list_get_item_num_rep_func(Object component_obj, String param) {
		JComboBox combo_box = (JComboBox)component_obj;
		ComboItem item = item_string2item_obj(combo_box, param);
		if (item == ComboItem.INDEX_OUT_OF_RANGE) {
			return Retval.OUT_OF_RANGE;
		} else if (item == ComboItem.ITEM_NOT_FOUND) {
			return Retval.ITEM_NOT_FOUND;
		} else {
			return new Retval(0, Integer.toString(item.index));
		}
	}

	public Retval list_get_selected_rep_func(Object component_obj) {
  	  	JComboBox combo_box = (JComboBox)component_obj;
		getEventQueueUtils().blockEDT();
		Object item_obj = combo_box.getSelectedItem();
		getEventQueueUtils().releaseEDT();
		
		// The selected item's string is followed by an ESC character and "1"; with nothing
		// selected the item string is "#0".
		return new Retval(0, item_obj2item_str(combo_box, item_obj) + "\u001b" + "1");
	}

	/**
	 * Resolves in up to three steps: a number from string2int with 2, then a TextUtils.compare
	 * match against each item's string, then, unless LIST_FORBID_NUMERIC_PARAMETER is set, a
	 * number from string2int with 1. With items A, B, C, "B" gives index 1, and a number outside
	 * 0..2 gives INDEX_OUT_OF_RANGE.
	 */
	private ComboItem item_string2item_obj(JComboBox combo_box, String param) {
		int num = UtilsDepot.getGeneralUtils().string2int(param, 2);
		getEventQueueUtils().blockEDT();
		try {
			ComboBoxModel model = combo_box.getModel();
			int size = model.getSize();
			if (num != Integer.MIN_VALUE) {
				if (num < 0 || num >= size) {
					return ComboItem.INDEX_OUT_OF_RANGE;
				}
				return new ComboItem(num, model.getElementAt(num));
			}
			
			// Items are compared in model order, so when several items render alike the first
			// match wins.
			for (int i = 0; i < size; i++) {
				Object item = model.getElementAt(i);
				if (TextUtils.compare(param, item_obj2item_str(combo_box, item))) {
					return new ComboItem(i, item);
				}
			}
			boolean forbid_num = Config.getVariableAsBoolean("LIST_FORBID_NUMERIC_PARAMETER");
			if (!forbid_num) {
				num = UtilsDepot.getGeneralUtils().string2int(param, 1);
				if (num != Integer.MIN_VALUE) {
					if (num < 0 || num >= size) {
						return ComboItem.INDEX_OUT_OF_RANGE;
					}
					return new ComboItem(num, model.getElementAt(num));
				}
			}
				return ComboItem.ITEM_NOT_FOUND;
		} finally {
			getEventQueueUtils().releaseEDT();
		}
	}

	private String item_obj2item_str(JComboBox combo_box, Object item_obj) {
		return item_obj2item_str(combo_box, item_obj, false);
	}

	/**
	 * Null gives "#0". Otherwise the result is the rendered text, then a String, Integer or Color
	 * form, and last the model index as "#i".
	 */
	private String item_obj2item_str(JComboBox combo_box, Object item_obj, boolean for_record) {
		if (item_obj == null) {
			return "#0";
		}

		getEventQueueUtils().blockEDT();

        // When recording with RECORD_BY_NUM containing combo, the text forms are skipped and only
        // the index form is produced.
        if (!for_record || Config.getVariable("RECORD_BY_NUM", "").indexOf("combo") < 0)
        {
            try {
                // if the renderer shows a non-empty label for the item,
                // return it as the text of the item
                JList dummy = new JList();
                // Rendering into a throwaway JList at index -1, unselected and unfocused, yields
                // the label the combo would show for this item without using the combo's own list.
                Component component = combo_box.getRenderer().getListCellRendererComponent(dummy,
                        item_obj, -1, false, false);
                String component_text;
				if (component instanceof JMenuItem) {
					// a JMenuItem renderer keeps its text in "label" rather than "value"
					component_text = getQueryManager().objGetInfo(component, "label");
				} else {
					component_text = getQueryManager().objGetInfo(component, "value");
				}
                // Blank text, and any exception from the renderer or the info query, fall through
                // to the type-based forms below.
                if (!component_text.trim().equals("")) {
                    getEventQueueUtils().releaseEDT();
                    return component_text;
                }
            } catch (Exception exc) {
            }

            if (item_obj instanceof String || item_obj instanceof Integer) {
                getEventQueueUtils().releaseEDT();
                return (item_obj.toString());
            }
            if (item_obj instanceof Color) {
                getEventQueueUtils().releaseEDT();
                return (getComponentUtils().color2string((Color) item_obj));
            }
        }

		
		int i;
		ComboBoxModel model = combo_box.getModel();
		if (model == null) {
			getEventQueueUtils().releaseEDT();
			return "#0";
		}

		// Lookup by equals in model order: an item equal to the third element gives "#2". An item
		// absent from the model gives "#0", as a missing model does.
		for (i = 0; i < model.getSize(); i++) {
			if (item_obj.equals(model.getElementAt(i))) {
				getEventQueueUtils().releaseEDT();
				return ("#" + i);
			}
		}
		getEventQueueUtils().releaseEDT();
		return ("#0");
	}
	
	/**
	 * Returns "#0" through "#n-1" for a combo of n items. A failed count or a non-combo gives an
	 * empty array, and the failure is logged only when Config.isLOVDebug is set.
	 */
	public String[] getItemsIndexesLOV(Object component) {
		boolean is_debug = Config.isLOVDebug;
		if (component instanceof JComboBox) {
			JComboBox combo = (JComboBox) component;
			int count;
			try {
				getEventQueueUtils().blockEDT();
				count = combo.getItemCount();
			} catch (Exception exc) {
				if (is_debug) {
					MicAPI.logLine("Exception: " + exc.toString());
					MicAPI.logStackTrace(exc);
				}
				return new String[0];
			} finally {
				getEventQueueUtils().releaseEDT();
			}
			String[] result = new String[count];
			for (int i = 0; i < result.length; i++) {
				result[i] = "#" + i;
			}
			return result;
		} else {
			if (is_debug) {
				MicAPI.logLine("wrong class: " + component.getClass().getName());
			}
			return new String[0];
		}
	}
	
	/**
	 * Produces the same non-record strings that item_string2item_obj compares parameters against.
	 * An exception part way through discards the partial result and returns an empty array.
	 */
	public String[] getItemsStringsLOV(Object component) {
		boolean is_debug = Config.isLOVDebug;
		if (component instanceof JComboBox) {
			JComboBox combo = (JComboBox) component;
			try {
				getEventQueueUtils().blockEDT();
				int count = combo.getItemCount();
				String[] result = new String[count];
				for (int i = 0; i < result.length; i++) {
					result[i] = item_obj2item_str(combo, combo.getItemAt(i));
				}
				return result;
			} catch (Exception exc) {
				if (is_debug) {
					MicAPI.logLine("Exception: " + exc.toString());
					MicAPI.logStackTrace(exc);
				}
				return new String[0];
			} finally {
				getEventQueueUtils().releaseEDT();
			}
		} else {
			if (is_debug) {
				MicAPI.logLine("wrong class: " + component.getClass().getName());
			}
			return new String[0];
		}
	}

	/**
	 * The two selecting value lists offer item strings, while GetItem1 offers "#i" indexes.
	 */
	public String[] Select1_ListOfValues(Object component) {
		return getItemsStringsLOV(component);
	}
	
	public String[] GetItemIndex1_ListOfValues(Object component) {
		return getItemsStringsLOV(component);
	}
	
	public String[] GetItem1_ListOfValues(Object component) {
		return getItemsIndexesLOV(component);
	}

	/**
	 * Attaches jcblistener to the editor component, which is how it learns the editor text before
	 * typing starts.
	 */
	private class FocusListenerRegistrar implements ListenerRegistrar {

		public void addListener(Object obj, ObjectCS cs) {
			((JComboBox)obj).getEditor().getEditorComponent().addFocusListener(jcblistener);
		}

		public void removeListener(Object obj, ObjectCS cs) {
			((JComboBox)obj).getEditor().getEditorComponent().removeFocusListener(jcblistener);
		}

	}
}
