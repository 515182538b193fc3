package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Methods for QuickTest - CS communication with JTextField
 */
public class JTextFieldCS extends com.melsaro.ftjadin.support.jfc11.cs.JTextFieldCS {
	
	/**
	 * Per-instance flag that starts false, so every guarded call made before any replay method is
	 * refused. Only the replay methods below change it, and they call the parent directly rather
	 * than going through the guarded overrides.
	 */
	private boolean inTSL = false;
	
	// Each *_rep_func refuses calls made outside a replay method; the matching
	// *_replayMethod sets inTSL around the call to the parent implementation.

	public final Retval edit_activate_rep_func(Object label)
	{
		// The check runs before the parent is reached, so a refused call never touches the
		// component. The caller gets the parent's error Retval instead of a result.
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_activate_rep_func(label);
	}

	/**
	 * Replay method names do not follow the TSL names. Activate maps to edit_activate_rep_func,
	 * not win_activate_rep_func.
	 */
	public Retval Activate_replayMethod(Object label)
	{
		// The call below goes to super directly and skips this class's guard. The flag is raised
		// first so that any guarded override reached by virtual dispatch during the parent call is
		// let through.
		inTSL = true;
		try
		{
			return super.edit_activate_rep_func(label);
		}
		finally
		{
			// Cleared as soon as the parent returns, so later direct calls are refused again. The
			// parent's Retval is returned unchanged.
			inTSL = false;
		}
	}
		

	/**
	 * setValue - called by a table to set the value of its cell editor
	 */
	public Retval setValue(Object obj, String value) {
		inTSL = true;
		try
		{
			return super.setValue(obj, value);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Replay of MicDump on Jfc.TextField. 
	 * @param label identification of the component on which the function is activated
	 * @param brief the dump mode
	 * @return COM retVal passing to TSL
	 */	
	public final Retval dump_content_rep_func(Object label, String brief)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.dump_content_rep_func(label, brief);
	}

	public Retval dumpContent_replayMethod(Object label, String brief) {
		
		inTSL = true;
		try
		{
			return super.dump_content_rep_func(label, brief);
		}
		finally
		{
			inTSL = false;
		}
	}
		

	/**
	 * Replace the selected text in the TextField object identified by label.
	 * @param label the identification of the object
	 * @param newStr The new string.
	 */	
	public final Retval edit_replace_block_rep_func(Object label, String newStr, String beginCoord,
			 String endCoord, String typingSpeed, String blockSelect)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_replace_block_rep_func(label, newStr, beginCoord, endCoord,
				typingSpeed, blockSelect);
	}

	/**
	 * Replace maps to the block variant. edit_replace_rep_func has no replay method here.
	 */
	public Retval Replace_replayMethod(Object label, String newStr, String beginCoord,
			String endCoord, String typingSpeed, String blockSelect) {
		inTSL = true;
		try
		{
			return super.edit_replace_block_rep_func(label, newStr, beginCoord, endCoord,
					typingSpeed, blockSelect);
		}
		finally
		{
			inTSL = false;
		}
	}		


	/**
	 * Move the caret to the specified position.
	 * @param label the identification of the object
	 * @param x the relative x coordinate position
	 * @param y the relative y coordinate position
	 */	
	public final Retval edit_set_insert_pos_rep_func(Object label, String x, String y)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_set_insert_pos_rep_func(label, x, y);
	}

	public Retval SetCaretPos_replayMethod(Object label, String x, String y) {
		
		inTSL = true;
		try
		{
			return super.edit_set_insert_pos_rep_func(label, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}
		

	/**
	 * Delete the selected text in the TextField object identified by label.
	 * @param label the identification of the object
	 */	
	public final Retval edit_delete_block_rep_func(Object label, String beginCoord,
			 String endCoord, String delType, String typingSpeed)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_delete_block_rep_func(label, beginCoord, endCoord, delType,
				typingSpeed);
	}

	/**
	 * Delete maps to the block variant. edit_delete_rep_func has no replay method here.
	 */
	public Retval Delete_replayMethod(Object label, String beginCoord,
			String endCoord, String delType, String typingSpeed) {
		
		inTSL = true;
		try
		{
			return super.edit_delete_block_rep_func(label, beginCoord, endCoord,
					delType, typingSpeed);
		}
		finally
		{
			inTSL = false;
		}
	}
		

	/**
	 * Return the text displayed in the specified Jfc.TextField object.
	 * @param label the identification of the object
	 */	
	public final Retval edit_get_block_rep_func(Object label, String topleft, String bottomright,
			String fileName, String defaultFolder)
	{
		// No replay method in this class sets the flag for this call. It passes only while another
		// replay method of this instance is in progress.
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_get_block_rep_func(label, topleft, bottomright,
				fileName, defaultFolder);
	}

	
	/**
	 * Return the length of a specified line in the text of a TextField object.
	 * @param row the specified row.
	 */	
	public final Retval edit_get_row_length_rep_func(Object label, String row)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_get_row_length_rep_func(label, row);
	}

	
	/**
	 * Return the number of rows in the text displayed in a TextField object.
	 * @param label the identification of the object
	 */	
	public final Retval edit_get_rows_count_rep_func(Object label)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_get_rows_count_rep_func(label);
	}

	
	/**
	 * Return the current selection position of the specified Jfc.TextField object.
	 * @param label the identification of the object
	 */	
	public final Retval edit_get_selection_pos_rep_func(Object label)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_get_selection_pos_rep_func(label);
	}


	/**
	 * Return the selected text in the specified Jfc.TextField object.
	 * @param label the identification of the object
	 */	
	public final Retval edit_get_selection_rep_func(Object label)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_get_selection_rep_func(label);
	}

	

	/**
	 * Return the displayed text of a TextField object.
	 * @param label the identification of the object
	 */	
	public final Retval edit_get_text_rep_func(Object label)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_get_text_rep_func(label);
	}
	

	/**
	 * Insert the text strText in the Jfc.TextField object.
	 * @param label the identification of the object
	 * @param strText The string.
	 */	
	public final Retval edit_insert_block_rep_func(Object label, String strText,
			String coord, String typingSpeed)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_insert_block_rep_func(label, strText, coord,
				typingSpeed);
	}

	/**
	 * Insert maps to the block variant. edit_insert_rep_func has no replay method here.
	 */
	public Retval Insert_replayMethod(Object label, String strText,
			String coord, String typingSpeed) {
		inTSL = true;
		try
		{
			return super.edit_insert_block_rep_func(label, strText, coord,
					typingSpeed);
		}
		finally
		{
			inTSL = false;
		}
	}

	
	/**
	 * Set the text of the Jfc.TextField object.
	 * @param label the identification of the object
	 * @param strText the text that will be set in the TextField object
	 */	
	public final Retval edit_set_rep_func(Object label, String strText)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_set_rep_func(label, strText);
	}

	public Retval Set_replayMethod(Object label, String strText) {
		inTSL = true;
		try
		{
			return super.edit_set_rep_func(label, strText);
		}
		finally
		{
			inTSL = false;
		}
	}
		

	/**
	 * Select text from a specific location on a TextField object.
	 * @param label the identification of the object
	 */	
	public final Retval edit_set_selection_rep_func(Object label, String startCol, String startRow,
			String endCol, String endRow)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_set_selection_rep_func(label, startCol, startRow,
													endCol, endRow);
	}

	public Retval SetSelection_replayMethod(Object label, String startCol, String startRow,
			String endCol, String endRow) {
		
		inTSL = true;
		try
		{
			return super.edit_set_selection_rep_func(label, startCol, startRow,
														endCol, endRow);
		}
		finally
		{
			inTSL = false;
		}
	}


	/**
	 * Unpaired like edit_get_block_rep_func. It succeeds only when reached during a running replay
	 * method.
	 */
	public final Retval edit_replace_rep_func(Object label, String newStr, String beginPos,
			String endPos)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_replace_rep_func(label, newStr, beginPos,
				endPos);
	}

	/**
	 * Unpaired, so it succeeds only when reached during a running replay method.
	 */
	public final Retval edit_delete_rep_func(Object label, String beginPos,
			String endPos)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_delete_rep_func(label, beginPos,
				endPos);
	}

	/**
	 * Unpaired, so it succeeds only when reached during a running replay method.
	 */
	public final Retval edit_insert_rep_func(Object label, String str, String pos)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.edit_insert_rep_func(label, str, pos);
	}

	final public Retval print_mic_tree_rep_func(Object label, String filename) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(label, filename);
	}

	public Retval PrintMicTree_replayMethod(Object label, String filename) {
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(label, filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval print_tree_rep_func(Object label, String filename) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(label, filename);
	}

	public Retval PrintTree_replayMethod(Object label, String filename) {
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(label, filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval make_obj_visible_coord_rep_func(Object label, int x, int y) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(label, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object label, int x, int y) {
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(label, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_key_type_rep_func(Object label, String keys) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(label, keys);
	}

	public Retval Type_replayMethod(Object label, String keys) {
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(label, keys);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_mouse_click_rep_func(Object label, String relx, String rely, String click_type) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(label, relx, rely, click_type);
	}

	/**
	 * Click maps to obj_mouse_click_rep_func, while the obj_text_click variant below has no replay
	 * method.
	 */
	public Retval Click_replayMethod(Object label, String relx, String rely, String click_type) {
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(label, relx, rely, click_type);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_mouse_dbl_click_rep_func(Object label, String relx, String rely, String click_type) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(label, relx, rely, click_type);
	}

	public Retval DblClick_replayMethod(Object label, String relx, String rely, String click_type) {
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(label, relx, rely, click_type);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_mouse_drag_rep_func(Object label, String relx, String rely, String direction, String strpx, String button) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(label, relx, rely, direction, strpx, button);
	}

	public Retval MouseDrag_replayMethod(Object label, String relx, String rely, String direction, String strpx, String button) {
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(label, relx, rely, direction, strpx, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No MouseMove replay method exists here, so this passes only inside another replay method.
	 */
	final public Retval obj_mouse_move_rep_func(Object label, String relx, String rely) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(label, relx, rely);
	}

	final public Retval obj_set_focus_rep_func(Object label) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(label);
	}

	public Retval SetFocus_replayMethod(Object label) {
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(label);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Unpaired, so it succeeds only when reached during a running replay method.
	 */
	final public Retval obj_text_click_rep_func(Object label, String relx, String rely) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(label, relx, rely);
	}

	/**
	 * Unpaired, so it succeeds only when reached during a running replay method.
	 */
	final public Retval obj_text_dbl_click_rep_func(Object label, String relx, String rely) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(label, relx, rely);
	}

	final public Retval make_obj_visible_rep_func(Object label) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(label);
	}

	public Retval makeObjVisible_replayMethod(Object label) {
		inTSL = true;
		try
		{
		  	return super.make_obj_visible_rep_func(label);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The four int arguments are forwarded in the same order without checks or conversion.
	 */
	final public Retval prepare_object_rep_func(Object label, int actMode, int instance, int height, int width) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(label, actMode, instance, height, width);
	}

	public Retval prepareObject_replayMethod(Object label, int actMode, int instance, int height, int width) {
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(label, actMode, instance, height, width);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Unlike the other window-level calls, Activate_replayMethod above does not lead here. This
	 * succeeds only when reached during a running replay method.
	 */
	final public Retval win_activate_rep_func(Object label) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(label);
	}

}
