package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * JCComboBoxCS is a client side for JCComboBox.
 * It overrides methods that can be called from TSL.
 */
public class JCComboBoxCS extends com.melsaro.ftjadin.support.klg.cs.JCComboBoxCS {

	/**
	 * Raised only for the duration of a *_replayMethod call. While it is false, every final
	 * *_rep_func here returns tslCallInQTCSError() instead of reaching the superclass. Being
	 * private, it cannot be set by a subclass.
	 */
	private boolean inTSL = false;  // tells if the called method is called from TSL

//  replay methods

	/**
	 * <p>Returns the 0-based number of the item in the dropdown list that is equal
	 * to the specified item.
	 * The test can specify either an item index or an item string to identify the item.
	 * In both cases, the method returns the item’s number if located, otherwise -1.</p>
	 * <p>The <tt>obj</tt> argument represents an actual object. The actual object is
	 * the object in the application that the Runner uses to perform the operation.</p>
	 * <p>The <tt>input</tt> argument represents an actual item in the list, represented
	 * by a string.</p>
	 * <p>Unless called from TSL, an error Retval is returned.</p>
	 *
	 * @see #Select_replayMethod
	 */
	public final Retval list_get_item_num_rep_func(Object obj, String input) {
		// The replay methods call the superclass version directly, so they never go through this
		// guard. The guard applies to calls dispatched to this object, including ones the
		// superclass makes while a replay method has the flag raised.
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_item_num_rep_func(obj, input);
	}

	/**
	 * Returns the Retval Object for the list_get_item_num_rep_func method when
	 * called from TSL.
	 *
	 * @return the correct Retval Object.
	 */
	public Retval GetItemIndex_replayMethod(Object obj, String input) {
		// The flag is raised before the superclass call so that guarded methods reached through
		// this object pass during it. It is lowered once the call returns, before the result is
		// handed back.
		inTSL = true;
		try {
			return super.list_get_item_num_rep_func(obj, input);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * <p>Returns the text of the item specified by its 0-based index value <tt>input</tt>.</p>
	 * <p>The <tt>obj</tt> argument represents an actual object. An actual object is an
	 * object in the application with which the Runner interacts to perform an operation.</p>
	 * <p>The <tt>input</tt> argument represents an actual item index, represented by a string.
	 * The item index is 0-based. The minimum value is 0 and the maximum value is the number
	 * of items minus 1.</p>
	 *
	 * @see #Select_replayMethod
	 */
	public final Retval list_get_item_rep_func(Object obj, String input) {
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_item_rep_func(obj, input);
	}

	/**
	 * Returns the Retval Object for the list_get_item_rep_func method when
	 * called from TSL.
	 *
	 * @return the correct Retval Object.
	 */
	public Retval GetItem_replayMethod(Object obj, String input) {
		inTSL = true;
		try {
			return super.list_get_item_rep_func(obj, input);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * <p>returns the text of the string currently selected in the combo box.</p>
	 *
	 * @see #GetItem_replayMethod
	 * @see #Select_replayMethod
	 */
	public final Retval list_get_selected_rep_func(Object obj) {
		// No replay method in this class raises the flag around this call. It passes only when
		// reached from inside another replay method's superclass call, and otherwise returns the
		// error.
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_selected_rep_func(obj);
	}

	/**
	 * <p>Selects the specific item from the dropdown list.
	 * The test can specify the item to be selected using either its
	 * item number (0-based) or its item text.</p>
	 * <p>The <tt>obj</tt> argument represents an actual object. An actual object is
	 * an object in the application on which you want to perform an operation.</p>
	 * <p>The <tt>input</tt> argument represents an actual item in the list,
	 * either by item index or by item string.</p>
	 */
	public final Retval list_select_item_rep_func(Object obj, String input) {
		if (!inTSL) return tslCallInQTCSError();
		return super.list_select_item_rep_func(obj, input);
	}

	/**
	 * Returns the Retval Object for the list_select_item_rep_func method when
	 * called from TSL.
	 *
	 * @return the correct Retval Object.
	 */
	public Retval Select_replayMethod(Object obj, String input) {
		// After the flag is lowered, direct calls to the guarded methods are refused again until
		// the next replay method runs.
		inTSL = true;
		try {
			return super.list_select_item_rep_func(obj, input);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * These overrides are final so that a subclass cannot remove the TSL-only check.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String input) {
		if (!inTSL) return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(obj, input);
	}

	public Retval PrintMicTree_replayMethod(Object obj, String input) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(obj, input);
		} finally {
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object obj, String input) {
		if (!inTSL) return tslCallInQTCSError();
		return super.print_tree_rep_func(obj, input);
	}

	public Retval PrintTree_replayMethod(Object obj, String input) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(obj, input);
		} finally {
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String text) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(obj, text);
	}
	
	public Retval Type_replayMethod(Object obj, String text) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(obj, text);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj, String button, String input1, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, button, input1, input2);
	}

	public Retval Click_replayMethod(Object obj, String button, String input1, String input2) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(obj, button, input1, input2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String button, String input1, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, button, input1, input2);
	}

	public Retval DblClick_replayMethod(Object obj, String button, String input1, String input2) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(obj, button, input1, input2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String button, String input1, String input2, String input3,
				String input4) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj, button, input1, input2, input3, input4);
	}
	
	public Retval MouseDrag_replayMethod(Object obj, String button, String input1, String input2, String input3,
			String input4) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(obj, button, input1, input2, input3, input4);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * There is no replay method for this one in this class, so it passes only while another replay
	 * method has the flag raised.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String input1, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(obj, input1, input2);
	}

	public final Retval obj_set_focus_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(obj);
	}
	
	public Retval SetFocus_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Neither this method nor obj_text_dbl_click_rep_func has a replay method here. Both return
	 * the error unless another replay method is in progress.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String button, String input1) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_click_rep_func(obj, button, input1);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String button, String input1) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(obj, button, input1);
	}

	public final Retval make_obj_visible_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}
	
	public Retval makeObjVisible_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object obj, int width, int height, int view_width, int view_height) {
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(obj, width, height, view_width, view_height);
	}
	
	public Retval prepareObject_replayMethod(Object obj, int width, int height, int view_width, int view_height) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, width, height, view_width, view_height);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}
	
	public Retval Activate_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
}
