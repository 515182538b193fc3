/*
 * Applies the same gate to a word-wrapping cell editor's inherited replay operations: each final
 * override returns the inherited tslCallInQTCSError() result unless this instance's inTSL flag is
 * set. Each *_replayMethod sets the flag, calls the superclass operation through super, and clears
 * the flag in a finally block. Guarded calls on this object therefore succeed only while a replay
 * call is running. The editor keeps only the object-level operations and has no table cell
 * operations.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class WordWrapCellEditorCS extends com.melsaro.ftjadin.support.klg.cs.WordWrapCellEditorCS{
	/**
	 * This flag is separate from the table class's own flag. A replay call on a table does not
	 * unlock this editor, and a replay call here does not unlock a table.
	 */
	private boolean inTSL = false;
	
	/**
	 * Final, so a subclass cannot remove the check. Outside a replay call it returns the refusal
	 * result without reaching the superclass.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object objectToClick,
            int x, int y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(objectToClick, x, y);
	}

	/**
	 * Calls through super, so this call skips the guarded override, while the flag lets any
	 * override reached on this object meanwhile pass through.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object objectToClick, int x,
            int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(objectToClick, x, y);
		} finally {
			// Clears the flag even when the superclass throws, so later direct calls are refused
			// again.
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object objectToClick,
			String keySequence) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(objectToClick, keySequence);
	}

	public Retval Type_replayMethod(Object objectToClick, String keySequence) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(objectToClick, keySequence);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object objectToClick,
            String x, String y, String buttonNumber) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(objectToClick, x, y, buttonNumber);
	}
	
	public Retval Click_replayMethod(Object objectToClick, String x,
			String y, String buttonNumber) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(objectToClick, x, y, buttonNumber);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object objectToClick,
            String x, String y, String buttonNumber) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(objectToClick, x, y, buttonNumber);
	}
	
	public Retval DblClick_replayMethod(Object objectToClick, String x,
			String y, String buttonNumber) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(objectToClick, x, y, buttonNumber);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object source, String xFrom,
            String yFrom, String destination, String xTo, String yTo) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(source, xFrom, yFrom, destination, xTo, yTo);
	}
	
	public Retval MouseDrag_replayMethod(Object source, String xFrom, String yFrom,
            String destination, String xTo, String yTo) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(source, xFrom, yFrom, destination, xTo, yTo);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * No replay method here calls this operation, so it passes only while another replay method on
	 * this editor is running.
	 */
	public final Retval obj_mouse_move_rep_func(Object objectToClick, String x,
			String y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(objectToClick, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(objectToClick);
	}

	public Retval SetFocus_replayMethod(Object objectToClick) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(objectToClick);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Like the text double-click below, this operation has no replay counterpart and is refused
	 * outside a replay call.
	 */
	public final Retval obj_text_click_rep_func(Object objectToClick,
            String buttonNumber, String text) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(objectToClick, buttonNumber, text);
	}

	public final Retval obj_text_dbl_click_rep_func(Object objectToClick,
            String buttonNumber, String text) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(objectToClick, buttonNumber, text);
	}

	public final Retval make_obj_visible_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(objectToClick);
	}

	public Retval makeObjVisible_replayMethod(Object objectToClick) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(objectToClick);
		} finally {
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object objectToClick, int x,
            int y, int map_pointer, int column) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(objectToClick, x, y, map_pointer, column);
	}

	public Retval prepareObject_replayMethod(Object objectToClick, int x, int y,
            int map_pointer, int column) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(objectToClick, x, y, map_pointer, column);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object objectHandle) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(objectHandle);
	}

	/**
	 * Forwards its object parameter to super.win_activate_rep_func and returns that Retval
	 * unchanged after the flag is cleared.
	 */
	public Retval Activate_replayMethod(Object object) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(object);
		} finally {
			inTSL = false;
		}
	}

}
