package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Every rep_func here is final and guarded by inTSL, and only the _replayMethod wrappers set the
 * flag. Called on its own, a rep_func returns tslCallInQTCSError() without reaching the parent.
 * This class gates the object-level calls plus win_activate_rep_func and has no window move,
 * resize or close gates.
 */
public class LabelCS extends com.melsaro.ftjadin.support.awt.cs.LabelCS {
	/**
	 * The TSL call has switched to java code. If this is false it means that
	 * the QuickTest is executing
	 */
	private boolean inTSL = false;

	/**
	 * Calls function that makes a coordinate visible on the screen.
	 * 
	 * @param source
	 *            object
	 * @return Retval object
	 */
	public final com.melsaro.ftjadin.utils.Retval make_obj_visible_coord_rep_func(
			java.lang.Object object, int x, int y) {
		// Direct calls are rejected. makeObjVisibleCoord_replayMethod reaches the parent through
		// super instead.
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
		// The flag is set even though super skips the guard. Any rep_func the parent calls on this
		// object dispatches to the final overrides here, and without the flag it would be
		// rejected.
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(object, x, y);
		} finally {
			// Cleared after the parent returns, so a later direct call is refused again.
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
		// This is the same set, call, clear bracket. It is the only wrapper here for the key-type
		// parent.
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
		// This override takes x, y, button. Its parent runs only while inTSL is set.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(obj, x, y, button);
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
		// Here the click wrapper reaches obj_mouse_click_rep_func, not a window-level click.
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(id, button, x, y);
		} finally {
			inTSL = false;
		}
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
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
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
		// The flag covers only the parent double-click call.
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(id, button, x, y);
		} finally {
			inTSL = false;
		}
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
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(fromObj, startX, startY, endX, endY, btnNum);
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
		// The drag wrapper reaches obj_mouse_drag_rep_func. Its string arguments are handed on
		// unparsed.
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(id, startX, startY, endX,
					endY, btnNum);
		} finally {
			inTSL = false;
		}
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
		// No wrapper here sets inTSL for the mouse move. It runs only when the parent reaches it
		// during another replay method.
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
