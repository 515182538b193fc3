/*
 * Restricts the label's client-side actions to replay execution. The final *_rep_func overrides
 * each test inTSL and return tslCallInQTCSError() while it is false, forwarding to the superclass
 * only while it is true. The *_replayMethod entry points raise the flag, run the superclass action
 * without going through those overrides, and lower the flag in finally. Because the flag lives on
 * the instance, all gates of one label share it, and it is true only for the span of one replay
 * call.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 *	The LWLabel ClientSide. 
 *	This class is entrusted for specifing the Level1 methods as valid RTE calls.
 *	 
 */
public class LWLabelCS extends com.melsaro.ftjadin.support.ewt.cs.LWLabelCS {


	/**
	 * Indiocate the RTE execution mode.
	 */
	private boolean inTSL = false;
	

	// Overrides of all the markup methods
	public final Retval print_mic_tree_rep_func( Object objToPrint , String printText ) {
		// Returning early here means a plain call never reaches the superclass method; only code
		// running under a replay method sees true.
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.print_mic_tree_rep_func( objToPrint , printText );
	}
	
	/**
	 * For example, PrintMicTree_replayMethod(obj, "t") sets inTSL, lets the superclass print, then
	 * resets it; a print_mic_tree_rep_func call the superclass makes back into this object
	 * meanwhile would pass its gate.
	 */
	public Retval PrintMicTree_replayMethod(Object objToPrint , String printText) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func( objToPrint , printText );
		} finally {
			// The reset happens even if the superclass throws, which keeps later direct calls
			// blocked.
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
	 * Marked final, like every gate here, so a subclass cannot override the check away.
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
	
	/**
	 * The typed text goes to the superclass as given, including null or empty values.
	 */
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
	 * Drag points and modifiers are all strings, forwarded in the same order they arrive.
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
	 * No replay method in this class targets mouse move, so this gate opens only while another
	 * replay method's superclass call is in progress.
	 */
	public final Retval obj_mouse_move_rep_func( Object mo , String x , String y ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_mouse_move_rep_func(mo , x , y );
	}
	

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
	 * Text click and text double click likewise have no replay method here and depend on another
	 * replay call being active.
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
	 * Rectangle values go through untouched; nothing here checks width or height for zero or
	 * negative values.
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
	 * Follows the same set, forward and reset order as the other replay methods; the result of the
	 * superclass call is returned as is.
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
