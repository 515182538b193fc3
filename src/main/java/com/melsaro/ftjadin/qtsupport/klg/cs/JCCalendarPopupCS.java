package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * JCCalendarPopupCS is a client side for JCCalendarPopup.
 * <p>JCCalendarPopupCS overrides the methods that can be called from TSL.</p>
 */
public class JCCalendarPopupCS extends com.melsaro.ftjadin.support.klg.cs.JCCalendarPopupCS {

    /**
     * Raised only while a *_replayMethod is running. While it is false, every final *_rep_func in
     * this class returns tslCallInQTCSError() instead of acting. The field is private, so no
     * subclass can raise it.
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
     * <p>The <tt>item</tt> argument represents an actual item in the list, represented
     * by a string.</p>
     * <p>Unless called from TSL, an error Retval is returned.</p>
     *
     * @see #Select_replayMethod
     */
    public final Retval list_get_item_num_rep_func(Object obj, String item) {
        // The replay methods call the superclass directly and never pass through this override.
        // This guard therefore acts only on calls dispatched to this object, including any that
        // the superclass makes back on this object while the flag is raised.
        if (!inTSL) return tslCallInQTCSError();
        return super.list_get_item_num_rep_func(obj, item);
    }

    /**
     * Returns the Retval Object for the list_get_item_num_rep_func method when
     * called from TSL.
     *
     * @return the correct Retval Object.
     */
    public Retval GetItemIndex_replayMethod(Object obj, String item) {
        // The flag goes up before the superclass call, so any guarded *_rep_func reached through
        // this object during that call passes its guard. It goes down again before the result is
        // returned.
        inTSL = true;
        try {
            return super.list_get_item_num_rep_func(obj, item);
        } finally {
            inTSL = false;
        }
    }

    /**
     * <p>Returns the text of the item specified by its 0-based index value <tt>num</tt>.</p>
     * <p>The <tt>obj</tt> argument represents an actual object. An actual object is an
     * object in the application with which the Runner interacts to perform an operation.</p>
     * <p>The <tt>num</tt> argument represents an actual item index, represented by a string.
     * The item index is 0-based. The minimum value is 0 and the maximum value is the number
     * of items minus 1.</p>
     *
     * @see #Select_replayMethod
     */
    public final Retval list_get_item_rep_func(Object obj, String num) {
        if (!inTSL) return tslCallInQTCSError();
        return super.list_get_item_rep_func(obj, num);
    }

    /**
     * Returns the Retval Object for the list_get_item_rep_func method when
     * called from TSL.
     *
     * @return the correct Retval Object.
     */
    public Retval GetItem_replayMethod(Object obj, String num) {
    	inTSL = true;
    	try {
	    	return super.list_get_item_rep_func(obj, num);
    	} finally {
	    	inTSL = false;
    	}
    }

    /**
     * <p>Returns the text of the date string currently selected in the combo box.</p>
     *
     * @see #GetItem_replayMethod
     * @see #Select_replayMethod
     */
    public final Retval list_get_selected_rep_func(Object obj) {
        // No replay method in this class raises the flag around this call. It passes only when
        // reached from inside another replay method's superclass call, and otherwise always
        // returns the error.
        if (!inTSL) return tslCallInQTCSError();
        return super.list_get_selected_rep_func(obj);
    }

    /**
     * <p>Selects the specific item from the dropdown list.
     * The test can specify the item to be selected using either its
     * item number (0-based) or its item text.</p>
     * <p>The <tt>obj</tt> argument represents an actual object. An actual object is
     * an object in the application on which you want to perform an operation.</p>
     * <p>The <tt>item_value</tt> argument represents an actual item in the list,
     * either by item index or by item string.</p>
     */
    public final Retval list_select_item_rep_func(Object obj, String item_value) {
        if (!inTSL) return tslCallInQTCSError();
        return super.list_select_item_rep_func(obj, item_value);
    }

    /**
     * Returns the Retval Object for the list_select_item_rep_func method when
     * called from TSL.
     *
     * @return the correct Retval Object.
     */
    public Retval Select_replayMethod(Object obj, String item_value) {
    	// The flag is lowered after the superclass returns, so a later direct call to any guarded
    	// method here is refused again.
    	inTSL = true;
    	try {
	    	return super.list_select_item_rep_func(obj, item_value);
    	} finally {
	    	inTSL = false;
    	}
    }

    /**
     * The guarded methods are final so that a subclass cannot override them and drop the TSL-only
     * check.
     */
    public final Retval print_mic_tree_rep_func(Object obj, String input) {
        if (!inTSL) return tslCallInQTCSError();
        return super.print_mic_tree_rep_func(obj, input);
    }

    /**
     * Every replay method follows the same order: raise the flag, call the superclass, lower the
     * flag, then return the saved result.
     */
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
     * There is no matching replay method here. Like list_get_selected_rep_func, this passes only
     * when reached while another replay method has the flag raised.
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
     * Neither this method nor obj_text_dbl_click_rep_func has a replay method in this class. Both
     * return the error unless another replay method has the flag raised.
     */
    public final Retval obj_text_click_rep_func(Object obj, String text, String ordinal) {
        if (!inTSL) return tslCallInQTCSError();
        return super.obj_text_click_rep_func(obj, text, ordinal);
    }

    public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String ordinal) {
        if (!inTSL) return tslCallInQTCSError();
        return super.obj_text_dbl_click_rep_func(obj, text, ordinal);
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
