/*
 * Gates the inherited password-field operations behind the private inTSL flag. Each final
 * *_rep_func returns tslCallInQTCSError() while the flag is false and forwards its arguments to
 * the superclass once it is true. Each *_replayMethod sets the flag, calls the superclass
 * operation directly, and clears the flag in finally. Write operations (set, replace, delete,
 * insert, selection, caret) have entry points. The read operations (get text, block, selection,
 * rows) and several others have none here, so they pass only when reached while another entry
 * point of the same instance is running.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

import javax.swing.JTextField;

public class JPasswordFieldCS extends com.melsaro.ftjadin.support.jfc11.cs.JPasswordFieldCS
{
	/**
	 * The only way this flag becomes true is through the try blocks of the replay methods in this
	 * class.
	 */
	private boolean inTSL = false;

	/**
	 * Unlike the other operations here, this takes a JTextField rather than an Object; the value
	 * string reaches the superclass untouched.
	 */
	public final Retval password_edit_set_rep_func (JTextField javaobj, String value) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.password_edit_set_rep_func(javaobj, value);
		
	}
	
	/**
	 * Skips the guarded override by calling super, while the raised flag admits any guarded method
	 * the superclass reaches through this instance during the call.
	 */
	public Retval SetSecure_replayMethod(JTextField javaobj, String value) 
	{ 
		inTSL = true; 
		try
		{
			return super.password_edit_set_rep_func(javaobj, value);
		}
		finally
		{
			// Reset in finally so an exception from the superclass still closes the gate.
			inTSL = false;
		}
	} 	
	
	
	public final Retval edit_activate_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_activate_rep_func(obj) ;
		
	} 
	
	/**
	 * In this class the Activate entry point targets the edit activation operation, not window
	 * activation; win_activate_rep_func at the end of the file has no entry point here.
	 */
	public Retval Activate_replayMethod (Object obj) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_activate_rep_func(obj) ;
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The file name is passed straight through; no path handling happens in this class.
	 */
	public final Retval dump_content_rep_func (Object obj, String fileName) 
	{ 
		 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.dump_content_rep_func(obj,fileName) ;
	} 	

	public Retval dumpContent_replayMethod (Object obj, String fileName) 
	{ 
		inTSL = true; 
		try
		{
			return super.dump_content_rep_func(obj,fileName) ;
		}
		finally
		{
			inTSL = false;
		}
	}
		
	
	/**
	 * Row and column bounds arrive as strings and are forwarded without parsing, so malformed
	 * numbers surface only in the superclass.
	 */
	public final Retval edit_replace_block_rep_func (Object obj, String start, String startCol, String end, String endCol, String Text) 
	{
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_replace_block_rep_func(obj,start,startCol,end,endCol,Text);
		
	}

	public Retval Replace_replayMethod(Object obj, String start, String startCol, String end, String endCol, String Text) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_replace_block_rep_func(obj,start,startCol,end,endCol,Text);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	/**
	 * Same as the other guarded methods: a false flag returns the error result without touching
	 * the field.
	 */
	public final Retval edit_set_insert_pos_rep_func (Object obj, String row, String col) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_set_insert_pos_rep_func(obj,row,col);
		
	} 
	
	public Retval SetCaretPos_replayMethod(Object obj, String row, String col) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_set_insert_pos_rep_func(obj,row,col);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
		
	
	/**
	 * Block bounds use the same string row/column form as replace; nothing here checks that start
	 * precedes end.
	 */
	public final Retval edit_delete_block_rep_func (Object obj, String start, String startCol, String end, String endCol) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_delete_block_rep_func(obj,start,startCol,end,endCol);
		
	}    
		
	
	public Retval Delete_replayMethod(Object obj, String start, String startCol, String end, String endCol) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_delete_block_rep_func(obj,start,startCol,end,endCol);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	
	/**
	 * Read-only operations from here down to edit_get_text_rep_func have no replay entry points,
	 * so called from outside they always return the error result.
	 */
	public final Retval edit_get_block_rep_func (Object obj, String startRow,String startCol,String endRow,String endCol)
		
	{
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_get_block_rep_func(obj,startRow,startCol,endRow,endCol);
		
	}    

	
	/**
	 * The row index is passed as a string, unparsed.
	 */
	public final Retval edit_get_row_length_rep_func (Object obj, String row) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_get_row_length_rep_func(obj,row);
		
	}    

	
	/**
	 * Takes only the target object; still blocked unless a replay call is in progress.
	 */
	public final Retval edit_get_rows_count_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_get_rows_count_rep_func(obj);
		
	}
	
	
	public final Retval edit_get_selection_pos_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_get_selection_pos_rep_func(obj);
		
	}    

	
		
	public final Retval edit_get_selection_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_get_selection_rep_func(obj) ;
		
	}  
	
	public final Retval edit_get_text_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_get_text_rep_func(obj);
		
	}

	
	
	/**
	 * Argument order here is text first, then start row and column, which differs from the replace
	 * operation that takes bounds before text.
	 */
	public final Retval edit_insert_block_rep_func (Object obj, String Text,String startRow, String startCol)
		
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_insert_block_rep_func(obj,Text,startRow,startCol)	;
		
	}
	
	public Retval Insert_replayMethod (Object obj, String Text,String startRow, String startCol) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_insert_block_rep_func(obj,Text,startRow,startCol)	;
		}
		finally
		{
			inTSL = false;
		}
	} 
	

	
	/**
	 * Guarded whole-content setter; its entry point is Set_replayMethod below.
	 */
	public final Retval edit_set_rep_func (Object obj, String Text) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_set_rep_func(obj,Text);
		
	}    

	
	public Retval Set_replayMethod (Object obj, String Text) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_set_rep_func(obj,Text);
		}
		finally
		{
			inTSL = false;
		}
	} 
		
	
	/**
	 * Selection bounds travel as four strings, forwarded in the same order the entry point
	 * receives them.
	 */
	public final Retval edit_set_selection_rep_func (Object obj, String startRow,String startCol,String endRow,String endCol)
		
	{
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_set_selection_rep_func(obj,startRow,startCol,endRow,endCol);
		
	}
	
	public Retval SetSelection_replayMethod(Object obj, String startRow,String startCol,String endRow,String endCol) 
	{ 
		inTSL = true; 
		try
		{
			return super.edit_set_selection_rep_func(obj,startRow,startCol,endRow,endCol);
		}
		finally
		{
			inTSL = false;
		}
	} 
	

	/**
	 * The non-block replace, delete and insert operations below have no entry points of their own
	 * and rely on an enclosing replay call to pass the guard.
	 */
	public final Retval edit_replace_rep_func (Object obj, String x, String text, String focus) 
	{
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_replace_rep_func(obj,x,text,focus);
		
	} 

	
	public final Retval edit_delete_rep_func (Object obj, String row, String len) 
	{
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_delete_rep_func(obj, row, len);
		
	}    

	
	public final Retval edit_insert_rep_func (Object obj, String str, String pos)
		
	{
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.edit_insert_rep_func(obj, str, pos);
		
	} 

	/**
	 * The remaining operations repeat the panel gate for tree printing, visibility, keyboard,
	 * mouse, focus and text-click actions.
	 */
	public final Retval print_mic_tree_rep_func (Object obj, String arg0) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.print_mic_tree_rep_func(obj,arg0);
		
	}    
	
	/**
	 * Same set-call-clear sequence: the flag is true only during the superclass call.
	 */
	public Retval PrintMicTree_replayMethod(Object obj, String arg0) 
	{ 
		inTSL = true; 
		try
		{
			return super.print_mic_tree_rep_func(obj,arg0);
		}
		finally
		{
			inTSL = false;
		}
	} 	
		
	
	public final Retval print_tree_rep_func (Object obj, String arg0) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.print_tree_rep_func(obj,arg0);
		
	} 
	
	
	
	public Retval PrintTree_replayMethod(Object obj, String arg0) 
	{ 
		inTSL = true; 
		try
		{
			return super.print_tree_rep_func(obj,arg0);
		}
		finally
		{
			inTSL = false;
		}
	} 
		
	
	/**
	 * Integer coordinates pass through without range checks.
	 */
	public final Retval make_obj_visible_coord_rep_func (Object obj, int x, int y) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.make_obj_visible_coord_rep_func(obj,x,y);
		
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) 
	{ 
		inTSL = true; 
		try
		{
			return super.make_obj_visible_coord_rep_func(obj,x,y);
		}
		finally
		{
			inTSL = false;
		}
	} 
		
	
	public final Retval obj_key_type_rep_func (Object obj, String arg0) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_key_type_rep_func(obj,arg0);
		
	} 
	
	public Retval Type_replayMethod(Object obj, String arg0) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_key_type_rep_func(obj,arg0);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
		
	public final Retval obj_mouse_click_rep_func (Object obj, String x, String y, String btn) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_click_rep_func(obj,x,y,btn);
		
	}    
	
	public Retval Click_replayMethod(Object obj, String x, String y, String btn) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_mouse_click_rep_func(obj,x,y,btn);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	
	
	public final Retval obj_mouse_dbl_click_rep_func (Object obj, String x, String y, String btn) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_dbl_click_rep_func(obj,x,y,btn);
		
	}    
	
	public Retval DblClick_replayMethod(Object obj, String x, String y, String btn) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj,x,y,btn);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	
	
	
	
	public final Retval obj_mouse_drag_rep_func (Object obj, String from, String to, String step, String delay, String btn) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_drag_rep_func(obj, from, to, step, delay, btn);
		
	}    
	
	public Retval MouseDrag_replayMethod(Object obj, String from, String to, String step, String delay, String btn) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_mouse_drag_rep_func(obj, from, to, step, delay, btn);
		}
		finally
		{
			inTSL = false;
		}
	} 	
	
		
	/**
	 * No entry point for mouse move; outside a replay call this returns the error result.
	 */
	public final Retval obj_mouse_move_rep_func (Object obj, String x, String y) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_move_rep_func(obj,x,y);
		
	} 
	
		
	
	public final Retval obj_set_focus_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_set_focus_rep_func(obj);
		
	}  
	
	public Retval SetFocus_replayMethod(Object obj) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_set_focus_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	
	/**
	 * Both text-click operations also lack entry points in this class.
	 */
	public final Retval obj_text_click_rep_func (Object obj, String text, String strMatchType) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_text_click_rep_func(obj,text,strMatchType);
		
	}
	
	public final Retval obj_text_dbl_click_rep_func (Object obj, String text, String strMatchType) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_text_dbl_click_rep_func(obj,text,strMatchType);
		
	} 
			
	
	public final Retval make_obj_visible_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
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
	 * Position and size values are forwarded as given, here and in the entry point below.
	 */
	public final Retval prepare_object_rep_func (Object obj, int x, int y, int width, int height) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.prepare_object_rep_func(obj,x,y,width,height);
		
	} 
	
	public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height) 
	{ 
		inTSL = true; 
		try
		{
			return super.prepare_object_rep_func(obj,x,y,width,height);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	/**
	 * Guarded, but no replay method in this class raises the flag for window activation directly,
	 * so it passes only when reached during another replay call.
	 */
	public final Retval win_activate_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.win_activate_rep_func(obj);
		
	} 
	
}
