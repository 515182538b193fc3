/*
 * Runs the support-layer list replay functions only from inside a TSL replay call on the same
 * object. Each guarded *_rep_func method is final and returns the result of tslCallInQTCSError()
 * instead of doing the work whenever the private inTSL flag is false. Each *_replayMethod sets
 * inTSL, calls the superclass version of its matching replay function directly, and clears the
 * flag in a finally block, so the flag is true only while that call runs. Guarded functions
 * without a replay method of their own pass the check only when reached while another replay
 * method here holds the flag.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Extends JListCS to use the special real player functionallity.
 */
public class JListCS extends com.melsaro.ftjadin.support.jfc11.cs.JListCS
{
	/** 
	 * Set at every TSL function call. When replay-functions called from QT, flag should be true,
	 * otherwise an error message is reported.
	 */
	private boolean inTSL = false;

	/** 
	 * Replay: list_get_item_num 
	 */
	public final Retval list_get_item_num_rep_func(Object argObj, String strName)
	{
		// Outside a replay method the flag is false, so the caller gets the error Retval and the
		// superclass function is never reached.
		if(!this.inTSL) return this.tslCallInQTCSError();

		// The flag is set, so the call is delegated to the support-layer implementation with the
		// arguments unchanged.
		return super.list_get_item_num_rep_func(argObj, strName);
	}

	/** 
	 * Tsl replay: GetItemIndex 
	 */
	public Retval GetItemIndex_replayMethod(Object argObj, String strItemName)
	{
		// The flag is raised first so that any guarded method of this object called while the
		// superclass works passes its check.
		this.inTSL =true;
		try
		{
			// This goes to super directly, not through this class's final override, so this call
			// itself never hits the guard.
			return super.list_get_item_num_rep_func(argObj, strItemName);
		}
		finally
		{
			// Cleared in finally so the flag returns to false even if the superclass throws.
			// Because it is a single boolean and not a count, a replay method nested inside
			// another on this object clears it on return while the outer call is still running.
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_get_item 
	 */
	public final Retval list_get_item_rep_func(Object argObj, String strIndex)
	{
		// Same guard as the other functions: an error result unless a replay method of this object
		// has set the flag.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_get_item_rep_func(argObj, strIndex);
	}

	/** 
	 * Tsl replay:GetItem 
	 */
	public Retval GetItem_replayMethod(Object argObj, String strIndex)
	{
		// GetItem is bound to list_get_item; the index string is passed through untouched and
		// interpreted by the superclass.
		this.inTSL = true;
		try
		{
			return super.list_get_item_rep_func(argObj, strIndex);
		}
		finally
		{
			// Reset on every exit path, including exceptions, as in each replay method.
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_get_selected 
	 */
	public final Retval list_get_selected_rep_func(Object argObj)
	{
		// list_get_selected has no replay method in this class, so it passes this check only when
		// called while another replay method is running.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_get_selected_rep_func(argObj);
	}

	/** 
	 * Replay: list_select_item 
	 */
	public final Retval list_select_item_rep_func(Object argObj, String strIndex)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_select_item_rep_func(argObj, strIndex);
	}

	/** 
	 * Tsl Replay: Select 
	 */
	public Retval Select_replayMethod(Object argObj, String strIndex)
	{
		// Select is bound to list_select_item, using the same set, delegate, clear order.
		this.inTSL =true;
		try
		{
			return super.list_select_item_rep_func(argObj, strIndex);
		}
		finally
		{
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_activate_item 
	 */
	public final Retval list_activate_item_rep_func(Object argObj, String strIndex)
	{
		// Guarded counterpart of Activate below; a direct call outside a replay method yields the
		// error result.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_activate_item_rep_func(argObj, strIndex);
	}

	/** 
	 * Tsl Replay: Activate 
	 */
	public Retval Activate_replayMethod(Object argObj, String strText)
	{
		// Activate is bound to list_activate_item here, and strText is handed over in the position
		// the guarded method names strIndex.
		this.inTSL =true;
		try
		{
			return super.list_activate_item_rep_func(argObj, strText);
		}
		finally
		{
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_deselect_item 
	 */
	public final Retval list_deselect_item_rep_func(Object argObj,String strIndex)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_deselect_item_rep_func(argObj,strIndex);
	}

	/** 
	 * Tsl Replay: Deselect
	 */
	public Retval Deselect_replayMethod(Object argObj,String strIndex)
	{
		// Deselect is bound to list_deselect_item with the index string unchanged.
		this.inTSL =true;
		try
		{
			return super.list_deselect_item_rep_func(argObj,strIndex);
		}
		finally
		{
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_deselect_range 
	 */
	public final Retval list_deselect_range_rep_func(Object argObj,String strIndex1,String strIndex2)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_deselect_range_rep_func(argObj,strIndex1,strIndex2);
	}

	/** 
	 * Tsl Replay: DeselectRange
	 */
	public Retval DeselectRange_replayMethod(Object argObj,String strItem1,String strItem2)
	{
		// DeselectRange forwards both range ends in the order received.
		this.inTSL =true;
		try
		{
			return super.list_deselect_range_rep_func(argObj,strItem1,strItem2);
		}
		finally
		{
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_extend_item 
	 */
	public final Retval list_extend_item_rep_func(Object argObj,String strVal)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_extend_item_rep_func(argObj,strVal);
	}

	/** 
	 * Tsl Replay: ExtendSelect
	 */
	public Retval ExtendSelect_replayMethod(Object argObj,String strVal)
	{
		// ExtendSelect is bound to list_extend_item, not to list_extend_multi_items or
		// list_extend_range.
		this.inTSL = true;
		try
		{
			return super.list_extend_item_rep_func(argObj,strVal);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: list_extend_multi_items 
	 */
	public final Retval list_extend_multi_items_rep_func(Object o, String strItems)
	{
		// list_extend_multi_items has no replay method here, so it depends on another replay
		// method already holding the flag.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_extend_multi_items_rep_func(o, strItems);
	}

	/** 
	 * Replay: list_extend_range 
	 */
	public final Retval list_extend_range_rep_func(Object argObj,String strItem1,String strItem2)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_extend_range_rep_func(argObj,strItem1,strItem2);
	}

	/** 
	 * Tsl Replay: AddRange
	 */
	public Retval AddRange_replayMethod(Object argObj,String strItem1,String strItem2)
	{
		// AddRange is bound to list_extend_range, so it reaches the superclass's extend function
		// rather than a select function.
		this.inTSL =true;
		try
		{
			return super.list_extend_range_rep_func(argObj,strItem1,strItem2);
		}
		finally
		{
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_select_multi_items 
	 */
	public final Retval list_select_multi_items_rep_func(Object o, String strItems)
	{
		// list_select_multi_items likewise has no replay method of its own and passes only while
		// the flag is held elsewhere.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_select_multi_items_rep_func(o, strItems);
	}

	/** 
	 * Replay: list_select_range 
	 */
	public final Retval list_select_range_rep_func(Object argObj,String strItem1,String strItem2)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_select_range_rep_func(argObj,strItem1,strItem2);
	}

	/** 
	 * Tsl Replay: SelectRange
	 */
	public Retval SelectRange_replayMethod(Object argObj,String strItem1,String strItem2)
	{
		// SelectRange is bound to list_select_range with both item strings passed through in
		// order.
		this.inTSL = true;
		try
		{
			return super.list_select_range_rep_func(argObj,strItem1,strItem2);
		}
		finally
		{
			this.inTSL =false;
		}
	}

	/** 
	 * Replay: list_get_item_coord 
	 */
	public final Retval list_get_item_coord_rep_func(Object argObj,String strIndex)
	{
		// No replay method reaches list_get_item_coord directly, so it runs only when nested
		// inside one.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.list_get_item_coord_rep_func(argObj,strIndex);
	}

	/** 
	 * Replay: print_mic_tree. 
	 */ 
	public final Retval print_mic_tree_rep_func(Object argObj, String depth){
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.print_mic_tree_rep_func(argObj, depth);
	}

	/** 
	 * Tsl Replay: PrintMicTree. 
	 */ 
	public Retval PrintMicTree_replayMethod(Object argObj, String depth){
		// PrintMicTree forwards the depth string unchanged; parsing it is left to the superclass.
		this.inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(argObj, depth);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: print_tree. 
	 */ 
	public final Retval print_tree_rep_func(Object argObj, String depth){
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.print_tree_rep_func(argObj, depth);
	}

	/** 
	 * Tsl Replay: PrintTree. 
	 */ 
	public Retval PrintTree_replayMethod(Object argObj, String depth){
		// PrintTree follows the same pattern as PrintMicTree but reaches print_tree.
		this.inTSL = true;
		try
		{
			return super.print_tree_rep_func(argObj, depth);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: make_obj_visible_coord 
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj,int x,int y)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(obj,x,y);
	}

	/** 
	 * Tsl replay:makeObjVisibleCoord 
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int xCoord, int yCoord)
	{
		// Coordinates arrive as ints and are forwarded without conversion, unlike the mouse
		// functions, which take strings.
		this.inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj, xCoord, yCoord);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: obj_key_type 
	 */
	public final Retval obj_key_type_rep_func(Object argObj,String strVal)
	{   
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_key_type_rep_func(argObj,strVal);
	}

	/** 
	 * Tsl Replay: Type
	 */
	public Retval Type_replayMethod(Object argObj,String strVal)
	{
		// Type is bound to obj_key_type with the key string unchanged.
		this.inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(argObj,strVal);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: obj_mouse_click 
	 */
	public final Retval obj_mouse_click_rep_func(Object argObj,String strX,String strY,String strButton)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(argObj,strX,strY,strButton);
	}

	/** 
	 * Tsl Replay: Click
	 */
	public Retval Click_replayMethod(Object argObj,String strX,String strY,String strButton)
	{
		// Click is bound to obj_mouse_click with the x, y and button strings in the same order.
		this.inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(argObj,strX,strY,strButton);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: obj_mouse_dbl_click 
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object argObj,String strX,String strY,String strButton)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(argObj,strX,strY,strButton);
	}

	/** 
	 * Tsl Replay: DblClick
	 */
	public Retval DblClick_replayMethod(Object argObj,String strItemIndex,String strX,String strY)
	{
		this.inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(argObj,strItemIndex,strX,strY);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: obj_mouse_drag 
	 */
	public final Retval obj_mouse_drag_rep_func(Object argObj,String strFromX,String strFromY,String strToX,String strToY,String strButton)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(argObj,strFromX,strFromY,strToX,strToY,strButton);
	}

	/** 
	 * Tsl Replay: MouseDrag
	 */
	public Retval MouseDrag_replayMethod(Object argObj,String strFromX,String strFromY,String strToX,String strToY,String strButton)
	{
		// MouseDrag forwards start point, end point and button in the order received.
		this.inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(argObj,strFromX,strFromY,strToX,strToY,strButton);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: obj_mouse_move 
	 */
	public final Retval obj_mouse_move_rep_func(Object argObj,String strX,String strY)
	{
		// obj_mouse_move has no replay method here and passes only while another replay method
		// holds the flag.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(argObj,strX,strY);
	}

	/** 
	 * Replay: obj_set_focus 
	 */
	public final Retval obj_set_focus_rep_func(Object argObj)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_set_focus_rep_func(argObj);
	}

	/** 
	 * Tsl Replay: SetFocus
	 */
	public Retval SetFocus_replayMethod(Object argObj)
	{
		// SetFocus is bound to obj_set_focus and takes only the target object.
		this.inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(argObj);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: obj_text_click 
	 */
	public final Retval obj_text_click_rep_func(Object argObj,String strText,String strType)
	{
		// obj_text_click has no replay method in this class, so it passes only when nested inside
		// one.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_text_click_rep_func(argObj,strText,strType);
	}      

	/** 
	 * Replay: obj_text_dbl_click 
	 */
	public final Retval obj_text_dbl_click_rep_func(Object argObj,String strVal,String strType)
	{
		// The same holds for obj_text_dbl_click: no replay method here sets the flag for it.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(argObj,strVal,strType);
	}    

	/** 
	 * Replay: make_obj_visible 
	 */
	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}

	/** 
	 * Tsl replay:makeObjVisible 
	 */
	public Retval makeObjVisible_replayMethod(Object obj)
	{
		// makeObjVisible is bound to make_obj_visible, the variant without coordinates.
		this.inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(obj);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: prepare_object 
	 */
	public final Retval prepare_object_rep_func(Object obj,int x,int y,int w,int h)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.prepare_object_rep_func(obj,x,y,w,h);
	}

	/** 
	 * Tsl replay:prepareObject 
	 */
	public Retval prepareObject_replayMethod(Object obj,int x,int y,int w,int h)
	{
		// prepareObject forwards the x, y, w and h ints unchanged to prepare_object.
		this.inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj,x,y,w,h);
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/** 
	 * Replay: win_activate 
	 */
	public final Retval win_activate_rep_func(Object obj){
		// No replay method in this class reaches win_activate, since Activate here goes to
		// list_activate_item; it passes only while another replay method holds the flag.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	} 

}
