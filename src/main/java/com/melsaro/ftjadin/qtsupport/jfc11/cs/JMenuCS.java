/*
 * Runs the support-layer menu replay functions only from inside a TSL replay call on the same
 * object, using the same guard pattern as the list class. Each final *_rep_func returns the error
 * from tslCallInQTCSError() while the private inTSL flag is false. Each *_replayMethod sets that
 * flag, calls the superclass function directly and clears the flag in a finally block. The flag is
 * a field of this object alone, so replay methods of other objects never open these guards. Unlike
 * the list class, Activate is bound to win_activate and Click to button_press.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Extends JMenuCS to use the special real player functionality.
 */
public class JMenuCS extends com.melsaro.ftjadin.support.jfc11.cs.JMenuCS
{
	/** 
	 * Set at every TSL function call. When replay-functions called from QT, flag should be true,
	 * otherwise an error message is reported.
	 */
	private boolean inTSL = false;

	/** 
	 * Replay: menu_drop 
	 */
	public final Retval menu_drop_rep_func(Object obj)
	{
		// Outside a replay method the flag is false, so the error Retval is returned and the
		// superclass function is not reached.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.menu_drop_rep_func(obj);
	}

	/** 
	 * Tsl Replay: menuDrop 
	 */
	public Retval menuDrop_replayMethod(Object obj)
	{
		// The flag is set before delegating so that guarded methods of this object reached during
		// the superclass call pass their check.
		this.inTSL = true;
		try
		{
			// Calls super directly, so this call itself bypasses this class's guard.
			return super.menu_drop_rep_func(obj);
		}
		finally
		{
			// Cleared in finally so an exception from the superclass cannot leave the flag set; a
			// nested replay method on this object also clears it on return.
			this.inTSL = false;
		}
	}

	/**
	 * Replay: menu_get_item_num
	 */
	public final Retval menu_get_item_num_rep_func(Object argObj,String str)
	{
		// menu_get_item_num has no replay method here, so it passes only while another replay
		// method holds the flag.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.menu_get_item_num_rep_func(argObj,str);
	}

	/** 
	 * Replay: menu_get_item 
	 */
	public final Retval menu_get_item_rep_func(Object argObj,String strIndex)
	{
		// The same holds for menu_get_item, which no replay method here reaches.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.menu_get_item_rep_func(argObj,strIndex);
	}

	/** 
	 * Replay: menu_select_item 
	 */
	public final Retval menu_select_item_rep_func(Object o)
	{
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.menu_select_item_rep_func(o);
	}

	/** 
	 * Tsl Replay: Select 
	 */
	public Retval Select_replayMethod(Object o)
	{
		// Select is bound to menu_select_item, which takes only the target object and no item
		// string.
		this.inTSL = true;
		try
		{
			return super.menu_select_item_rep_func(o);
		}
		finally
		{
			this.inTSL =false;
		}
	}
	
	/*
	 * Replay: button_press
	 */
	public final Retval button_press_rep_func(Object o, String arg)
	{
		// button_press is guarded like the rest and is opened only by Click below.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.button_press_rep_func(o, arg);		
	}

	/*
	 * Tsl Replay: Click
	 */
	public Retval Click_replayMethod(Object o, String arg){
		// Click is bound to button_press, not to obj_mouse_click, so a click is replayed as a
		// button press with arg passed through.
		this.inTSL = true;
		try
		{
			return super.button_press_rep_func(o, arg);
		}
		finally
		{
			this.inTSL = false;
		}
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
		// PrintMicTree forwards the depth string unchanged to print_mic_tree.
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
		// PrintTree does the same for print_tree.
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
		// Coordinates are ints here and are forwarded without conversion.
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
		// Type is bound to obj_key_type with the string unchanged.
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
		// obj_mouse_click has no replay method in this class because Click goes to button_press,
		// so it passes only while another replay method holds the flag.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(argObj,strX,strY,strButton);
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
		// MouseDrag forwards the start, end and button strings in the order received.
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
		// obj_mouse_move has no replay method here and passes only when nested inside one.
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
		// SetFocus is bound to obj_set_focus.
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
		// obj_text_click and obj_text_dbl_click below have no replay methods in this class, so
		// both pass only while the flag is held elsewhere.
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.obj_text_click_rep_func(argObj,strText,strType);
	}      

	/** 
	 * Replay: obj_text_dbl_click 
	 */
	public final Retval obj_text_dbl_click_rep_func(Object argObj,String strVal,String strType)
	{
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
		return super.prepare_object_rep_func(obj,x,y,w, h);
	}

	/** 
	 * Tsl replay:prepareObject 
	 */
	public Retval prepareObject_replayMethod(Object obj,int x,int y,int w,int h)
	{
		// prepareObject forwards the rectangle ints unchanged.
		this.inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj,x,y,w, h);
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
		if(!this.inTSL) return this.tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	} 

	/** 
	 * Tsl replay:Activate 
	 */
	public Retval Activate_replayMethod(Object obj)
	{
		// Activate is bound to win_activate here, whereas the list class binds it to
		// list_activate_item.
		this.inTSL = true;
		try
		{
			return super.win_activate_rep_func(obj);
		}
		finally
		{
			this.inTSL = false;
		}
	}
	
}
