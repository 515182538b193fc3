/*
 * Restricts a text-area control's replay functions so that they run only through its replay entry
 * points. Each *_rep_func override checks the instance flag inTSL. When the flag is false it
 * returns the inherited tslCallInQTCSError() result instead of doing the work; when it is true it
 * forwards unchanged to the same method of the parent support class. Each *_replayMethod raises
 * the flag, calls the parent implementation directly and clears the flag in a finally block. The
 * flag is the only state, so a guarded call gets through only while some replay method on the same
 * instance is still running.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JTextAreaCS extends com.melsaro.ftjadin.support.jfc11.cs.JTextAreaCS {
	/**
	 * Starts false, so every guarded method refuses until a replay method raises it. It is a
	 * single boolean rather than a depth count: if one replay method is entered while another is
	 * still running on this instance, the inner one's finally resets it to false, and guarded
	 * calls the outer one makes after that are refused. It is a plain unsynchronized field, so
	 * threads sharing an instance share it.
	 */
	private boolean inTSL = false;

	/**
	 * Declared final so a subclass cannot replace the check. The test comes before the forward, so
	 * a refused call returns the error Retval without ever reaching the parent implementation.
	 */
	public final Retval dump_content_rep_func(Object handle, String content) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.dump_content_rep_func(handle, content);
	}

	/**
	 * Calls super directly rather than this class's override, so this call does not pass through
	 * the guard. The flag matters for any guarded method that the parent implementation reaches by
	 * dynamic dispatch while it runs. The finally block clears the flag whether the parent returns
	 * or throws, so an exception still propagates but does not leave later direct calls allowed.
	 */
	public Retval dumpContent_replayMethod(Object handle, String content) {
		this.inTSL = true;
		try {
			return super.dump_content_rep_func(handle, content);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * All six arguments, including mask and set_selection, are forwarded exactly as received; none
	 * of the string positions is parsed or checked in this class.
	 */
	public final Retval edit_replace_block_rep_func(Object handle, String start_pos, String end_pos, String desired_content, String mask, String set_selection)
	{
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_replace_block_rep_func(handle, start_pos, end_pos, desired_content, mask, set_selection);
	}

	/**
	 * Counterpart of the guarded replace: it raises the flag around the parent replace, lowers it
	 * on exit and returns the parent's Retval unchanged.
	 */
	public Retval Replace_replayMethod(Object handle, String start_pos, String end_pos, String desired_content, String mask, String set_selection)
	{
		this.inTSL = true;
		try {
			return super.edit_replace_block_rep_func(handle, start_pos, end_pos, desired_content, mask, set_selection);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * Takes row before column and forwards them in that order.
	 */
	public final Retval edit_set_insert_pos_rep_func(Object handle, String row, String column)
	{
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_set_insert_pos_rep_func(handle, row, column);
	}

	public Retval SetCaretPos_replayMethod(Object handle, String row, String column)
	{
		this.inTSL = true;
		try {
			return super.edit_set_insert_pos_rep_func(handle, row, column);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval edit_delete_block_rep_func(Object handle, String start_pos, String end_pos, String set_caret, String mask)
	{
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_delete_block_rep_func(handle, start_pos, end_pos, set_caret, mask);
	}

	public Retval Delete_replayMethod(Object handle, String start_pos, String end_pos, String set_caret, String mask)
	{
		this.inTSL = true;
		try {
			return super.edit_delete_block_rep_func(handle, start_pos, end_pos, set_caret, mask);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * The read-only accessors from here through edit_get_text have no replay method in this class.
	 * So they succeed only when reached while a replay method such as Insert_replayMethod or
	 * Set_replayMethod is in progress on this instance; called from outside a replay they return
	 * the error result.
	 */
	public final Retval edit_get_block_rep_func(Object handle, String start_pos, String end_pos, String length, String replace_tab) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_get_block_rep_func(handle, start_pos, end_pos, length, replace_tab);
	}

	public final Retval edit_get_row_length_rep_func(Object handle, String row) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_get_row_length_rep_func(handle, row);
	}

	public final Retval edit_get_rows_count_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_get_rows_count_rep_func(handle);
	}

	public final Retval edit_get_selection_pos_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_get_selection_pos_rep_func(handle);
	}

	public final Retval edit_get_selection_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_get_selection_rep_func(handle);
	}

	public final Retval edit_get_text_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_get_text_rep_func(handle);
	}

	/**
	 * Guarded block insert whose replay entry point follows; mask is forwarded untouched.
	 */
	public final Retval edit_insert_block_rep_func(Object handle, String start_pos, String desired_content, String mask) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_insert_block_rep_func(handle, start_pos, desired_content, mask);
	}

	public Retval Insert_replayMethod(Object handle, String start_pos, String desired_content, String mask) {
		this.inTSL = true;
		try {
			return super.edit_insert_block_rep_func(handle, start_pos, desired_content, mask);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval edit_set_rep_func(Object handle, String desired_content) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_set_rep_func(handle, desired_content);
	}

	public Retval Set_replayMethod(Object handle, String desired_content) {
		this.inTSL = true;
		try {
			return super.edit_set_rep_func(handle, desired_content);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval edit_set_selection_rep_func(Object handle, String start_row, String start_col, String selected_rows, String selected_cols) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_set_selection_rep_func(handle, start_row, start_col, selected_rows, selected_cols);
	}

	public Retval SetSelection_replayMethod(Object handle, String start_row, String start_col, String selected_rows, String selected_cols) {
		this.inTSL = true;
		try {
			return super.edit_set_selection_rep_func(handle, start_row, start_col, selected_rows, selected_cols);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * The three offset-based edits here (replace, delete and insert by start_pos and length) also
	 * lack replay methods in this class, so they pass only while another replay call holds the
	 * flag.
	 */
	public final Retval edit_replace_rep_func(Object handle, String start_pos, String length, String str) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_replace_rep_func(handle, start_pos, length, str);
	}

	public final Retval edit_delete_rep_func(Object handle, String start_pos, String length) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_delete_rep_func(handle, start_pos, length);
	}

	public final Retval edit_insert_rep_func(Object handle, String start_pos, String str) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.edit_insert_rep_func(handle, start_pos, str);
	}

	/**
	 * depth is forwarded as a string. Both tree printers follow the same guard-and-wrap pairing as
	 * the edit methods.
	 */
	public final Retval print_mic_tree_rep_func(Object handle, String depth) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(handle, depth);
	}

	public Retval PrintMicTree_replayMethod(Object handle, String depth) 
	{
		this.inTSL = true;
		try {
			return super.print_mic_tree_rep_func(handle, depth);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object handle, String depth) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.print_tree_rep_func(handle, depth);
	}

	public Retval PrintTree_replayMethod(Object handle, String depth) 
	{
		this.inTSL = true;
		try {
			return super.print_tree_rep_func(handle, depth);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * Unlike most methods here, the coordinates are ints and are passed straight through with no
	 * conversion.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object handle, int x, int y) 
	{
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(handle, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object handle, int x, int y) 
	{
		this.inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(handle, x, y);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object handle, String keys) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_key_type_rep_func(handle, keys);
	}

	/**
	 * Wraps key typing; keys is passed on as given, and the flag is down again once the parent
	 * returns.
	 */
	public Retval Type_replayMethod(Object handle, String keys) {
		this.inTSL = true;
		try {
			return super.obj_key_type_rep_func(handle, keys);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object handle, String x, String y, String button) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(handle, x, y, button);
	}

	public Retval Click_replayMethod(Object handle, String x, String y, String button) {
		this.inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(handle, x, y, button);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object handle, String x, String y, String button) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(handle, x, y, button);
	}

	public Retval DblClick_replayMethod(Object handle, String x, String y, String button) {
		this.inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(handle, x, y, button);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object handle, String button, String x1, String y1, String x2, String y2) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(handle, button, x1, y1, x2, y2);
	}

	public Retval MouseDrag_replayMethod(Object handle, String button, String x1, String y1, String x2, String y2) {
		this.inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(handle, button, x1, y1, x2, y2);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * Mouse move has no replay method in this class. Like the text-click methods below, it runs
	 * only inside another replay call.
	 */
	public final Retval obj_mouse_move_rep_func(Object handle, String x, String y) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(handle, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(handle);
	}

	public Retval SetFocus_replayMethod(Object handle) {
		this.inTSL = true;
		try {
			return super.obj_set_focus_rep_func(handle);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval obj_text_click_rep_func(Object handle, String text, String occurrence) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(handle, text, occurrence);
	}

	public final Retval obj_text_dbl_click_rep_func(Object handle, String text, String occurrence) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(handle, text, occurrence);
	}

	public final Retval make_obj_visible_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(handle);
	}

	public Retval makeObjVisible_replayMethod(Object handle) {
		this.inTSL = true;
		try {
			return super.make_obj_visible_rep_func(handle);
		} finally {
			this.inTSL = false;
		}
	}

	/**
	 * The first parameter is named handler here but plays the same role as handle: it is the first
	 * argument handed to the parent.
	 */
	public final Retval prepare_object_rep_func(Object handler, int x, int y, int width, int height) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(handler, x, y, width, height);
	}

	public Retval prepareObject_replayMethod(Object handler, int x, int y, int width, int height) {
		this.inTSL = true;
		try {
			return super.prepare_object_rep_func(handler, x, y, width, height);
		} finally {
			this.inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object handle) {
		if (!(this.inTSL))
			return tslCallInQTCSError();
		return super.win_activate_rep_func(handle);
	}

	/**
	 * Last pairing: it raises the flag around window activation and clears it afterwards. Because
	 * every wrapper ends the same way, the instance is back to refusing direct calls after any
	 * replay method returns.
	 */
	public Retval Activate_replayMethod(Object handle) {
		this.inTSL = true;
		try {
			return super.win_activate_rep_func(handle);
		} finally {
			this.inTSL = false;
		}
	}
}
