/*
 * Gates the client-side actions of the data source list content so that they run only inside a
 * replay call. Every *_rep_func override is final and checks the inTSL flag: when it is false it
 * returns tslCallInQTCSError() and skips the action, and when it is true it forwards to the
 * superclass method. Every *_replayMethod sets the flag, calls the superclass action directly and
 * clears the flag in a finally block. The flag is the only state, and all methods of one instance
 * share it.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * ClientSide for LW data source list content. Derives from the common
 * LWDataSourceListContentCS.
 */
public class LWDataSourceListContentCS extends
		com.melsaro.ftjadin.support.ewt.cs.LWDataSourceListContentCS {

	/**
	 * Set while a replay method runs; the rep_func overrides reject calls made outside it.
	 */
	private boolean inTSL = false;

	// Overrides of all the markup methods
	public final Retval print_mic_tree_rep_func( Object objToPrint , String printText ) {
		// A direct call such as print_mic_tree_rep_func(obj, "t") made outside a replay finds
		// inTSL false and gets the error result, so the superclass action never runs.
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.print_mic_tree_rep_func( objToPrint , printText );
	}
	
	/**
	 * Goes to super directly, so the gate above is not consulted for this call; the set flag lets
	 * any override this object receives during the superclass call pass its check.
	 */
	public Retval PrintMicTree_replayMethod(Object objToPrint , String printText) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func( objToPrint , printText );
		} finally {
			// Runs whether the action returns or throws, so the flag cannot stay true and let
			// later direct calls through.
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
	 * The coordinates are forwarded unchanged; no range check is made here.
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

	/**
	 * Modifiers and coordinates arrive as strings and are passed on as given; any parsing happens
	 * in the superclass.
	 */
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
	 * Argument order is kept: start point, end point, then modifiers.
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
	 * No replay method in this class calls this action, so it passes the check only when reached
	 * during another replay method's superclass call.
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
	 * Like the mouse move action, this has no paired replay method here and passes only during
	 * another replay call.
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
	 * Position and size are passed through unchanged; zero or negative values are not checked at
	 * this level.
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
	
	/**
	 * Same gate as every other action: a false flag returns the error result instead of
	 * activating.
	 */
	public final Retval win_activate_rep_func(Object mo) {
		if( inTSL == false ) {
			return tslCallInQTCSError();
		}
		else 
			return super.win_activate_rep_func(mo);
	}
	
	public Retval Activate_replayMethod(Object mo ) {
		inTSL = true;
		try {
			return super.win_activate_rep_func( mo );
		} finally {
			inTSL = false;
		}
	}		

	
}
