/*
 * Wraps the parent formatted-text-field support class so that its edit, mouse, keyboard,
 * tree-printing, visibility and activation replay functions run only inside a replay method. Each
 * overridden *_rep_func is final and checks inTSL. When the flag is clear it returns
 * tslCallInQTCSError(); otherwise it forwards its arguments unchanged to the parent. Each
 * *_replayMethod sets inTSL, calls the matching parent function through super so its own guard is
 * skipped, and resets inTSL in finally. Several rep_funcs, such as the edit getters, have no
 * replay method, so they forward only when reached while a replay method's parent call is active.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

import oracle.ewt.lwAWT.lwText.LWTextField;

public class FormattedTextFieldCS extends com.melsaro.ftjadin.support.ewt.cs.FormattedTextFieldCS {

	//Set while a *_replayMethod runs, so the overridden methods forward to the parent
	//implementation; outside of that they report a TSL call error.
	private boolean inTSL = false;

	/**
	 * A direct call with the flag clear returns the error Retval without reaching the parent's
	 * caret positioning.
	 */
	public final Retval edit_set_insert_pos_rep_func(Object obj, String row, String column)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_set_insert_pos_rep_func(obj, row, column);
	}

	public Retval SetCaretPos_replayMethod(Object obj, String row, String column)
	{
		// Opened before the parent call, because any of this class's overrides reached during that
		// call would otherwise return the error.
		inTSL = true;
		try
		{
			return super.edit_set_insert_pos_rep_func(obj, row, column);
		}
		finally
		{
			// Cleared on both return and exception, so no later outside call finds the flag left
			// open. The parent's result is returned unchanged.
			inTSL = false;
		}
	}

	/**
	 * No replay method here names this function, so it forwards only while another replay method's
	 * parent call is running.
	 */
	public final Retval edit_replace_rep_func(Object guiObject, String firstRow, String firstCol, String str)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_replace_rep_func(guiObject, firstRow, firstCol, str);
	}

	/**
	 * Typed to LWTextField, like its SetSecure replay method below, rather than Object.
	 */
	public final Retval password_edit_set_rep_func(LWTextField guiObj, String actualText)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.password_edit_set_rep_func(guiObj, actualText);
	}

	/**
	 * Sets secure text through the password function, not through edit_set_rep_func.
	 */
	public Retval SetSecure_replayMethod(LWTextField guiObj, String actualText)
	{
		inTSL = true;
		try
		{
			return super.password_edit_set_rep_func(guiObj, actualText);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval edit_delete_block_rep_func(Object guiObject, String firstRow, String firstCol, String lastRow, String lastCol)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_delete_block_rep_func(guiObject, firstRow, firstCol, lastRow, lastCol);
	}

	public Retval Delete_replayMethod(Object guiObject, String firstRow, String firstCol, String lastRow, String lastCol)
	{
		inTSL = true;
		try
		{
			return super.edit_delete_block_rep_func(guiObject, firstRow, firstCol, lastRow, lastCol);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The getters from here through edit_get_text_rep_func have no replay methods. Each returns
	 * the error Retval unless a running replay method has already set the flag.
	 */
	public final Retval edit_get_block_rep_func(Object guiObject, String rowFrom, String colFrom, String rowTo, String colTo)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_get_block_rep_func(guiObject, rowFrom, colFrom, rowTo, colTo);
	}

	public final Retval edit_get_row_length_rep_func(Object guiObject, String rowIndex)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_get_row_length_rep_func(guiObject, rowIndex);
	}

	public final Retval edit_get_rows_count_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_get_rows_count_rep_func(guiObject);
	}

	public final Retval edit_get_selection_pos_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_get_selection_pos_rep_func(guiObject);
	}

	public final Retval edit_get_selection_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_get_selection_rep_func(guiObject);
	}

	public final Retval edit_get_text_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_get_text_rep_func(guiObject);
	}

	/**
	 * Insert_replayMethod below opens the flag around the parent call to this function.
	 */
	public final Retval edit_insert_block_rep_func(Object guiObject, String row, String column, String toInsert)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_insert_block_rep_func(guiObject, row, column, toInsert);
	}

	public Retval Insert_replayMethod(Object guiObject, String row, String column, String toInsert)
	{
		inTSL = true;
		try
		{
			return super.edit_insert_block_rep_func(guiObject, row, column, toInsert);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval edit_set_rep_func(Object guiObject, String str)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_set_rep_func(guiObject, str);
	}

	/**
	 * Uses the same set, call, reset order as the other replay methods, and returns the parent's
	 * Retval as is.
	 */
	public Retval Set_replayMethod(Object guiObject, String str)
	{
		inTSL = true;
		try
		{
			return super.edit_set_rep_func(guiObject, str);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval edit_set_selection_rep_func(Object guiObject, String firstRow, String firstCol, String lastRow, String lastCol)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_set_selection_rep_func(guiObject, firstRow, firstCol, lastRow, lastCol);
	}

	public Retval SetSelection_replayMethod(Object guiObject, String firstRow, String firstCol, String lastRow, String lastCol)
	{
		inTSL = true;
		try
		{
			return super.edit_set_selection_rep_func(guiObject, firstRow, firstCol, lastRow, lastCol);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval edit_activate_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_activate_rep_func(guiObject);
	}

	/**
	 * Activate maps to edit_activate_rep_func here, so win_activate_rep_func at the end of the
	 * class has no replay method of its own.
	 */
	public Retval Activate_replayMethod(Object guiObject)
	{
		inTSL = true;
		try
		{
			return super.edit_activate_rep_func(guiObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Has no replay counterpart: SetFocus_replayMethod below calls obj_set_focus_rep_func instead.
	 */
	public final Retval edit_set_focus_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.edit_set_focus_rep_func(guiObject);
	}

	/**
	 * Tree printing takes a file name argument and is guarded the same way as the edit functions.
	 */
	public final Retval print_mic_tree_rep_func(Object guiObject, String filename)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(guiObject, filename);
	}

	public Retval PrintMicTree_replayMethod(Object guiObject, String filename)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(guiObject, filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object guiObject, String filename)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.print_tree_rep_func(guiObject, filename);
	}

	public Retval PrintTree_replayMethod(Object guiObject, String filename)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(guiObject, filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object guiObject, int x, int y)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(guiObject, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object guiObject, int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(guiObject, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Forwards the keys string unchanged to the parent key-typing function.
	 */
	public final Retval obj_key_type_rep_func(Object guiObject, String keys)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_key_type_rep_func(guiObject, keys);
	}

	public Retval Type_replayMethod(Object guiObject, String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(guiObject, keys);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The argument order here is x, y, keysDown, unlike the button-first order of the click
	 * functions in the other two classes.
	 */
	public final Retval obj_mouse_click_rep_func(Object guiObject, String x, String y, String keysDown)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(guiObject, x, y, keysDown);
	}

	public Retval Click_replayMethod(Object guiObject, String x, String y, String keysDown)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(guiObject, x, y, keysDown);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object guiObject, String x, String y, String keysDown)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(guiObject, x, y, keysDown);
	}

	public Retval DblClick_replayMethod(Object guiObject, String x, String y, String keysDown)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(guiObject, x, y, keysDown);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Both end points and the modifier string are passed straight through.
	 */
	public final Retval obj_mouse_drag_rep_func(Object guiObject, String fromX, String fromY, String toX, String toY, String keysDown)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(guiObject, fromX, fromY, toX, toY, keysDown);
	}

	public Retval MouseDrag_replayMethod(Object guiObject, String fromX, String fromY, String toX, String toY, String keysDown)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(guiObject, fromX, fromY, toX, toY, keysDown);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Mouse move and the two text clicks below have no replay methods, so they return the error
	 * Retval unless some replay method is active.
	 */
	public final Retval obj_mouse_move_rep_func(Object guiObject, String x, String y)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(guiObject, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object guiObject)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(guiObject);
	}

	public Retval SetFocus_replayMethod(Object guiObject)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(guiObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_text_click_rep_func(Object guiObject, String screenTxt, String strToClick)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(guiObject, screenTxt, strToClick);
	}

	public final Retval obj_text_dbl_click_rep_func(Object guiObject, String screenTxt, String strToClick)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(guiObject, screenTxt, strToClick);
	}

	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}

	public Retval makeObjVisible_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The four ints are only forwarded in order; none is checked here.
	 */
	public final Retval prepare_object_rep_func(Object guiObject, int replayResolution, int replayThinkTime, int replaySpeedRatio, int replayTimeoutFactor)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(guiObject, replayResolution, replayThinkTime, replaySpeedRatio, replayTimeoutFactor);
	}

	public Retval prepareObject_replayMethod(Object guiObject, int replayResolution, int replayThinkTime, int replaySpeedRatio, int replayTimeoutFactor)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(guiObject, replayResolution, replayThinkTime, replaySpeedRatio, replayTimeoutFactor);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Forwards only when reached while some replay method's parent call is running.
	 */
	public final Retval win_activate_rep_func(Object mainWindow)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(mainWindow);
	}
}
