/*
 * Confines the menu bar's client-side actions to replay execution. Each final *_rep_func method
 * checks inTSL first: false yields tslCallInQTCSError() and no action, and true passes the
 * arguments to the superclass. Each *_replayMethod turns the flag on, invokes the superclass
 * action directly, and turns it off in finally. That single instance flag ties the two groups
 * together, so a gate opens only while some replay method of the same object is running.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * ClientSide for LW Menu Bar. Derives from the common LWMenuBarCS.
 *
 */

public class LWMenuBarCS extends com.melsaro.ftjadin.support.ewt.cs.LWMenuBarCS
{


	/**
	 * Set while a replay method runs; the rep_func overrides reject calls made outside it.
	 */
	private boolean inTSL = false;
	
	// Overrides of all the markup methods
	public final Retval print_mic_tree_rep_func( Object objToPrint , String printText ) {
		// Outside a replay, for example a direct print_mic_tree_rep_func(bar, "t"), this branch
		// returns the error result.
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.print_mic_tree_rep_func( objToPrint , printText );
	}
	
	/**
	 * Calling super bypasses the final override, so the action runs without a gate check; the flag
	 * exists for overrides reached during it.
	 */
	public Retval PrintMicTree_replayMethod(Object objToPrint , String printText) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func( objToPrint , printText );
		} finally {
			// The finally clause clears the flag on both normal return and exception.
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
	 * Integer coordinates are forwarded unchanged.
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
	 * Returns whatever Retval the superclass produces; no status is added or changed here.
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

	/**
	 * The double-click replay mirrors the click replay exactly, differing only in the superclass
	 * method it calls.
	 */
	public Retval DblClick_replayMethod(Object mo , String modifiers , String x , String y) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func( mo , modifiers , x , y );
		} finally {
			inTSL = false;
		}
	}	

	public final Retval obj_mouse_drag_rep_func( Object mo , String fromX , String fromY , String toX , String toY , String modifiers ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_mouse_drag_rep_func(mo , fromX , fromY , toX , toY , modifiers );
	}
	
	/**
	 * All six arguments reach the superclass in the order received.
	 */
	public Retval MouseDrag_replayMethod(Object mo , String fromX , String fromY , String toX , String toY , String modifiers) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func( mo , fromX , fromY , toX , toY , modifiers );
		} finally {
			inTSL = false;
		}
	}	

	/**
	 * With no replay method calling it here, this action passes only when invoked during another
	 * replay method's superclass call.
	 */
	public final Retval obj_mouse_move_rep_func( Object mo , String x , String y ) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.obj_mouse_move_rep_func(mo , x , y );
	}
	

	/**
	 * Focus is gated like the rest; only a replay-time call reaches the superclass.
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
	 * Text click and text double click also depend on some other replay call having set the flag.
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
	
	/**
	 * Same set, call and reset sequence; a thrown exception still leaves inTSL false.
	 */
	public Retval makeObjVisible_replayMethod(Object mo ) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func( mo );
		} finally {
			inTSL = false;
		}
	}	

	/**
	 * Bounds are handed on as given; zero sizes are not rejected at this level.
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
	 * Sets the flag before the superclass activation and clears it after, as each replay method
	 * here does.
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
