/*
 * Limits the menu bar label's client-side actions, including its two menu item queries, to replay
 * execution. Final *_rep_func overrides test inTSL and return tslCallInQTCSError() when it is
 * false; otherwise they delegate to the superclass. The *_replayMethod methods set the flag, call
 * the superclass action directly and reset the flag in finally, so it is true only for the
 * duration of one replay call on this instance. The two menu item queries have no replay method of
 * their own.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * ClientSide for LW Menu Bar Label. Derives from the common LWMenuBarLabelCS.
 */

public class LWMenuBarLabelCS extends com.melsaro.ftjadin.support.ewt.cs.LWMenuBarLabelCS
{

	/**
	 * Indiocate the RTE execution mode.
	 */
	private boolean inTSL = false;

	/**
	 * The menu path string is forwarded as is; with no replay method for this query, it passes
	 * only while another replay method's superclass call runs on this object.
	 */
	public final Retval menu_get_item_num_rep_func( Object mo , String path )
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.menu_get_item_num_rep_func( mo , path );		
	}

	/**
	 * The index arrives as a string and is handed to the superclass unparsed; the same gate
	 * applies.
	 */
	public final Retval menu_get_item_rep_func( Object mo , String index )
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.menu_get_item_rep_func( mo , index );		

	}
	
	// Overrides of all the markup methods
	public final Retval print_mic_tree_rep_func( Object objToPrint , String printText ) {
		// A plain call, such as print_mic_tree_rep_func(label, "t") from outside a replay, returns
		// the error result without printing.
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.print_mic_tree_rep_func( objToPrint , printText );
	}
	
	/**
	 * Goes straight to super, so this call skips the gate; setting the flag only affects overrides
	 * reached while the superclass prints.
	 */
	public Retval PrintMicTree_replayMethod(Object objToPrint , String printText) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func( objToPrint , printText );
		} finally {
			// Cleared in finally so that an exception cannot leave the gates open.
			inTSL = false;
		}
	}	
	
	public final Retval print_tree_rep_func( Object objToPrint , String printText ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.print_tree_rep_func( objToPrint , printText );
	}
	
	public Retval PrintTree_replayMethod(Object objToPrint , String printText) {
		inTSL = true;
		try {
			return super.print_tree_rep_func( objToPrint , printText );
		} finally {
			inTSL = false;
		}
	}	
	
	/**
	 * Coordinates pass through unchanged; no bounds check happens here.
	 */
	public final Retval make_obj_visible_coord_rep_func( Object mo , int x , int y ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.make_obj_visible_coord_rep_func(mo , x , y );
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object mo , int x , int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func( mo , x , y );
		} finally {
			inTSL = false;
		}
	}	

	public final Retval obj_key_type_rep_func( Object mo , String text ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_key_type_rep_func(mo , text );
	}
	
	public Retval Type_replayMethod(Object mo , String text) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func( mo , text );
		} finally {
			inTSL = false;
		}
	}	

	public final Retval obj_mouse_click_rep_func( Object mo , String modifiers , String x , String y ) 
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_mouse_click_rep_func(mo , modifiers , x , y );
	}
	
	public Retval Click_replayMethod(Object mo , String modifiers , String x , String y) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func( mo , modifiers , x , y );
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Double click uses the same string arguments as click and the same gate.
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object mo , String modifiers , String x , String y )
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else
			return super.obj_mouse_dbl_click_rep_func(mo , modifiers , x , y );
	}

	public Retval DblClick_replayMethod(Object mo , String modifiers , String x , String y) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func( mo , modifiers , x , y );
		} finally {
			inTSL = false;
		}
	}	

	/**
	 * Start point, end point and modifiers are forwarded in that order.
	 */
	public final Retval obj_mouse_drag_rep_func( Object mo , String fromX , String fromY , String toX , String toY , String modifiers ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_mouse_drag_rep_func(mo , fromX , fromY , toX , toY , modifiers );
	}
	
	public Retval MouseDrag_replayMethod(Object mo , String fromX , String fromY , String toX , String toY , String modifiers) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func( mo , fromX , fromY , toX , toY , modifiers );
		} finally {
			inTSL = false;
		}
	}	

	/**
	 * No replay method here calls mouse move, so the check succeeds only during another replay
	 * call on this object.
	 */
	public final Retval obj_mouse_move_rep_func( Object mo , String x , String y ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_mouse_move_rep_func(mo , x , y );
	}
	

	/**
	 * Focus requests are gated like the others.
	 */
	public final Retval obj_set_focus_rep_func( Object mo ) 
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_set_focus_rep_func(mo );
	}
	
	public Retval SetFocus_replayMethod(Object mo ) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func( mo );
		} finally {
			inTSL = false;
		}
	}	
	
	/**
	 * Text click and text double click are in the same position as mouse move with respect to
	 * replay.
	 */
	public final Retval obj_text_click_rep_func( Object mo , String text , String modifiers ) 
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_text_click_rep_func(mo , text , modifiers );
	}
	
	public final Retval obj_text_dbl_click_rep_func( Object mo , String text , String modifiers )
	{
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_text_dbl_click_rep_func(mo , text , modifiers );
	}

	public final Retval make_obj_visible_rep_func( Object mo ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.make_obj_visible_rep_func(mo );
	}
	
	public Retval makeObjVisible_replayMethod(Object mo ) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func( mo );
		} finally {
			inTSL = false;
		}
	}	

	/**
	 * Width and height are not checked for zero or negative values here.
	 */
	public final Retval prepare_object_rep_func( Object mo , int x , int y , int width , int height ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.prepare_object_rep_func(mo, x , y, width , height );
	}
	
	public Retval prepareObject_replayMethod(Object mo, int x , int y , int width , int height ) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func( mo, x , y , width , height );
		} finally {
			inTSL = false;
		}
	}
	
	public final Retval win_activate_rep_func(Object mo) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.win_activate_rep_func(mo);
	}
	
	/**
	 * Returns the superclass result unchanged; the flag is reset before the caller sees it.
	 */
	public Retval Activate_replayMethod(Object mo ) {
		inTSL = true;
		try {
			return super.win_activate_rep_func( mo );
		} finally {
			inTSL = false;
		}
	}	
	
}
