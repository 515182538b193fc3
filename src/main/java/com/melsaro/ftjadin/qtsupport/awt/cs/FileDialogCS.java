package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Every rep_func here is final and guarded by inTSL. Only the _replayMethod wrappers set that
 * flag, so a rep_func runs only as part of a replay call. Called on its own, it returns
 * tslCallInQTCSError() without reaching the parent. Because the methods are final, a subclass
 * cannot remove the gate.
 */
public class FileDialogCS extends com.melsaro.ftjadin.support.awt.cs.FileDialogCS {
	/**
	 * The TSL call has switched to java code. If this is false it means that
	 * the QuickTest is executing
	 */
	private boolean inTSL = false;

	/**
	 * Rejects the call unless it is made in TSL mode
	 * 
	 */
	public final com.melsaro.ftjadin.utils.Retval set_window_rep_func(
			java.lang.Object obj) {
		// No method of this class sets inTSL around this call. It passes only when the parent code
		// reaches it while one of the _replayMethod wrappers below is running.
		if (!inTSL) {
			// Early return, so the parent implementation is skipped entirely.
			return tslCallInQTCSError();
		}
		return super.set_window_rep_func(obj);
	}

	/**
	 * Rejects the call unless it is made in TSL mode
	 * 
	 */
	public final com.melsaro.ftjadin.utils.Retval set_window_rep_func(
			java.lang.Object obj, short value) {
		// Same gate as the one-argument overload. When the flag is set, value is passed on
		// unchanged.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.set_window_rep_func(obj, value);
	}

	/**
	 * Overwrites the logic of the Close_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_close_rep_func(
			java.lang.Object obj) {
		// Direct calls are rejected here. Close_replayMethod reaches the parent through super and
		// never passes this check.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_close_rep_func(obj);
	}

	/**
	 * Overwrites the logic of the Close_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Close_replayMethod(Object id) {
		// The flag is set even though super skips the guard above. Any rep_func the parent calls
		// on this object dispatches to the final overrides here, and without the flag it would be
		// rejected.
		inTSL = true;
		try {
			return super.win_close_rep_func(id);
		} finally {
			// Cleared after the parent returns, so a later direct call is refused again. The Retval is
			// passed back unchanged.
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Maximize_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_max_rep_func(
			java.lang.Object obj) {
		// Same gate as win_close_rep_func. The parent runs only while inTSL is set.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_max_rep_func(obj);
	}

	/**
	 * Overwrites the logic of the Maximize_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Maximize_replayMethod(Object id) {
		// This is the same set, call, clear bracket as Close_replayMethod, so nested rep_func
		// calls made by the parent pass their guards.
		inTSL = true;
		try {
			return super.win_max_rep_func(id);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Minimize_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_min_rep_func(
			java.lang.Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_min_rep_func(obj);
	}

	/**
	 * Overwrites the logic of the Minimize_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Minimize_replayMethod(Object id) {
		// The flag covers only the parent minimize call.
		inTSL = true;
		try {
			return super.win_min_rep_func(id);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Click_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_mouse_click_rep_func(
			java.lang.Object obj, java.lang.String button, java.lang.String x,
			java.lang.String y) {
		// Takes button before x and y. obj_mouse_click_rep_func below takes x and y first.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_mouse_click_rep_func(obj, button, x, y);
	}

	/**
	 * Overwrites the logic of the Click_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Click_replayMethod(Object id, String button, String x,
			String y) {
		// Arguments keep the button, x, y order that win_mouse_click_rep_func expects.
		inTSL = true;
		try {
			return super.win_mouse_click_rep_func(id, button, x, y);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the DblClick_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_mouse_dbl_click_rep_func(
			java.lang.Object obj, java.lang.String button, java.lang.String x,
			java.lang.String y) {
		// Same button, x, y order as the single click. It is rejected outside a replay call.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_mouse_dbl_click_rep_func(obj, button, x, y);
	}

	/**
	 * Overwrites the logic of the DblClick_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval DblClick_replayMethod(Object id, String button, String x,
			String y) {
		// inTSL is held only while the parent double-click runs.
		inTSL = true;
		try {
			return super.win_mouse_dbl_click_rep_func(id, button, x, y);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the MouseDrag_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_mouse_drag_rep_func(
			java.lang.Object obj, java.lang.String startX, java.lang.String startY,
			java.lang.String endX, java.lang.String endY, java.lang.String btnNum) {
		// The coordinates and btnNum stay strings and reach the parent unparsed.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_mouse_drag_rep_func(obj, startX, startY, endX, endY, btnNum);
	}

	/**
	 * Overwrites the logic of the MouseDrag_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval MouseDrag_replayMethod(Object id, String startX, String startY,
			String endX, String endY, String btnNum) {
		// The flag is set around the parent drag so nested rep_func calls pass.
		inTSL = true;
		try {
			return super.win_mouse_drag_rep_func(id, startX, startY, endX,
					endY, btnNum);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Move_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_move_rep_func(
			java.lang.Object obj, java.lang.String left, java.lang.String top) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		// left and top are forwarded as strings without any check here.
		return super.win_move_rep_func(obj, left, top);
	}

	/**
	 * Overwrites the logic of the Move_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Move_replayMethod(Object id, String left, String top) {
		// Same set, call, clear bracket as the other replay methods.
		inTSL = true;
		try {
			return super.win_move_rep_func(id, left, top);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Resize_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_resize_rep_func(
			java.lang.Object obj, java.lang.String width, java.lang.String height) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		// width and height go to the parent unchanged. No range check is made in this class.
		return super.win_resize_rep_func(obj, width, height);
	}

	/**
	 * Overwrites the logic of the Resize_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Resize_replayMethod(Object id, String width, String height) {
		// The parent resize call is bracketed with inTSL.
		inTSL = true;
		try {
			return super.win_resize_rep_func(id, width, height);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Restore_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_restore_rep_func(
			java.lang.Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_restore_rep_func(obj);
	}

	/**
	 * Overwrites the logic of the Restore_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Restore_replayMethod(Object id) {
		// The parent restore call is bracketed with inTSL.
		inTSL = true;
		try {
			return super.win_restore_rep_func(id);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the PrintMicTree_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval print_mic_tree_rep_func(
			java.lang.Object obj, java.lang.String file) {
		// file is passed on untouched. This gate only decides whether the parent runs at all.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(obj, file);
	}

	/**
	 * Overwrites the logic of the PrintMicTree_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval PrintMicTree_replayMethod(Object id, String file) {
		// This is the only wrapper here that reaches the parent print_mic_tree_rep_func.
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(id, file);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the PrintTree_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval print_tree_rep_func(
			java.lang.Object obj, java.lang.String file) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(obj, file);
	}

	/**
	 * Overwrites the logic of the PrintTree_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval PrintTree_replayMethod(Object id, String file) {
		// This is the only wrapper here that reaches the parent print_tree_rep_func.
		inTSL = true;
		try {
			return super.print_tree_rep_func(id, file);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Calls function that makes a coordinate visible on the screen.
	 * 
	 * @param source
	 *            object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval make_obj_visible_coord_rep_func(
			java.lang.Object object, int x, int y) {
		// x and y are ints here, unlike the string coordinates used by the mouse rep_funcs.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(object, x, y);
	}

	/**
	 * Implementation of the TSL MakeObjectVisible(OBJECT x, long y, long z)
	 * function
	 * 
	 * @param object
	 *            Object that will be made visible
	 * @param x
	 *            x coord of object
	 * @param y
	 *            y coord of object
	 * @return Retval - object displaying the return value
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object object, int x, int y) {
		// The ints go to the parent unchanged while inTSL is set.
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(object, x, y);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Implementation of the TSL obj_KeyType(OBJECT id, STRING keys) function
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @param String
	 *            keys - key press mode
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_key_type_rep_func(
			java.lang.Object id, java.lang.String keys) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(id, keys);
	}

	/**
	 * Implementation of the TSL obj_KeyType(OBJECT id, STRING keys) function
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @param String
	 *            keys - key press mode
	 * @return Retval object
	 */
	public Retval Type_replayMethod(Object id, String keys) {
		// This is the only wrapper in this class that reaches the parent obj_key_type_rep_func.
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(id, keys);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Click on the coordinate of the object with the specified button
	 * 
	 * @param obj
	 *            the object to use as the clicking surface
	 * @param x
	 *            the x coordinate to click
	 * @param y
	 *            the y coordinate to click
	 * @param button
	 *            the button to use to click
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_mouse_click_rep_func(
			java.lang.Object obj, java.lang.String x, java.lang.String y,
			java.lang.String button) {
		// No replay method here calls this one's parent. It passes only when the parent code
		// reaches it while another wrapper holds inTSL.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(obj, x, y, button);
	}

	/**
	 * Double click on the coordinate of the object with the specified button
	 * 
	 * @param obj
	 *            the object to use as the clicking surface
	 * @param x
	 *            the x coordinate to click
	 * @param y
	 *            the y coordinate to click
	 * @param button
	 *            the button to use to click
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_mouse_dbl_click_rep_func(
			java.lang.Object obj, java.lang.String x, java.lang.String y,
			java.lang.String button) {
		// No wrapper here reaches this parent directly. It succeeds only as a nested call during a
		// replay method.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
	}

	/**
	 * Used for dragging/dropping an object on the desktop and fling windows
	 * 
	 * @param fromObj
	 *            the object to drag
	 * @param startX
	 *            the x coordinate to start the drag
	 * @param startY
	 *            the y coordinate to start the drag
	 * @param endX
	 *            the x coordinate to end the drag
	 * @param endY
	 *            the y coordinate to end the drag
	 * @param btnNum
	 *            the button to drag with
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_mouse_drag_rep_func(
			java.lang.Object fromObj, java.lang.String startX, java.lang.String startY,
			java.lang.String endX, java.lang.String endY, java.lang.String btnNum) {
		// MouseDrag_replayMethod uses win_mouse_drag_rep_func, not this one. This call passes only
		// when nested inside a replay method.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(fromObj, startX, startY, endX, endY, btnNum);
	}

	/**
	 * Used for moving the mouse location
	 * 
	 * @param fromObj
	 *            the object to move the mouse relative to
	 * @param x
	 *            the x coordinate to move
	 * @param y
	 *            the y coordinate to move
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_mouse_move_rep_func(
			java.lang.Object fromObj, java.lang.String x, java.lang.String y) {
		// No wrapper here sets inTSL for the mouse move. It runs only when reached during another
		// replay method.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(fromObj, x, y);
	}

	/**
	 * Sets the focus of an object
	 * 
	 * @param obj
	 *            the object to use as the clicking surface
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_set_focus_rep_func(
			java.lang.Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(obj);
	}

	/**
	 * Sets the focus of an object
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval SetFocus_replayMethod(Object id) {
		// Bracket with inTSL so nested calls from the parent focus code pass.
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(id);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Used for clicking on a text under an object
	 * 
	 * @param parentObj
	 *            the object to use
	 * @param subStringToClick
	 *            the substring of text to click on
	 * @param length
	 *            the number of characters from the matched substring to use
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_text_click_rep_func(
			java.lang.Object parentObj, java.lang.String subStringToClick, java.lang.String length) {
		// There is no text-click wrapper in this class. It passes only when nested inside a replay
		// method.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(parentObj, subStringToClick, length);
	}

	/**
	 * Used for double-clicking on a text under an object
	 * 
	 * @param parentObj
	 *            the object to use
	 * @param subStringToClick
	 *            the substring of text to click on
	 * @param length
	 *            the number of characters from the matched substring to use
	 * 
	 * @return Retval
	 */
	public final com.melsaro.ftjadin.utils.Retval obj_text_dbl_click_rep_func(
			java.lang.Object parentObj, java.lang.String subStringToClick, java.lang.String length) {
		// Like the single text click, this passes only during a replay method.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(parentObj, subStringToClick, length);
	}

	/**
	 * Calls function that makes the object visible on the screen.
	 * 
	 * @param source
	 *            object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval make_obj_visible_rep_func(
			java.lang.Object object) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(object);
	}

	/**
	 * Implementation of the TSL MakeObjectVisisble(OBJECT x) function
	 * 
	 * @param object
	 *            Object that will be made visible
	 * @return Retval - object displaying the return value
	 */
	public Retval makeObjVisible_replayMethod(Object object) {
		// The flag covers only the parent make-visible call.
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(object);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the prepareObject_replayMethod
	 * 
	 * @param argumentObj
	 *            ID of the object to prepare
	 * @param bTryUncollapse
	 *            sends a message to the target app to expand a combo box if the
	 *            item is not visible
	 * @param bTryActivate
	 *            Actives the window and the object in question
	 * @param bTryScroll
	 *            Scrolls the object into view
	 * @param bTryRestore
	 *            Restores the window
	 */
	public final com.melsaro.ftjadin.utils.Retval prepare_object_rep_func(
			java.lang.Object argumentObj, int bTryUncollapse, int bTryActivate,
			int bTryScroll, int bTryRestore) {
		// The four int switches are forwarded as given. Nothing here checks their values.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(argumentObj, bTryUncollapse,
				bTryActivate, bTryScroll, bTryRestore);
	}

	/**
	 * Overwrites the logic of the prepareObject_replayMethod
	 * 
	 * @param argumentObj
	 *            ID of the object to prepare
	 * @param bTryUncollapse
	 *            sends a message to the target app to expand a combo box if the
	 *            item is not visible
	 * @param bTryActivate
	 *            Actives the window and the object in question
	 * @param bTryScroll
	 *            Scrolls the object into view
	 * @param bTryRestore
	 *            Restores the window
	 */
	public Retval prepareObject_replayMethod(Object argumentObj,
			int bTryUncollapse, int bTryActivate, int bTryScroll,
			int bTryRestore) {
		// Set before and cleared after the parent prepare call, like the other wrappers.
		inTSL = true;
		try {
			return super.prepare_object_rep_func(argumentObj,
					bTryUncollapse, bTryActivate, bTryScroll, bTryRestore);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Overwrites the logic of the Activate_replayMethod
	 * 
	 * @param obj
	 *            ID of the source object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval win_activate_rep_func(
			java.lang.Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(obj);
	}

	/**
	 * Overwrites the logic of the Activate_replayMethod
	 * 
	 * @param Object
	 *            id - ID of the source object
	 * @return Retval object
	 */
	public Retval Activate_replayMethod(Object id) {
		// The parent activate call is bracketed with inTSL.
		inTSL = true;
		try {
			return super.win_activate_rep_func(id);
		} finally {
			inTSL = false;
		}
	}
}
