/*
 * Puts the inherited list replay operations behind the same check. Each public final *_rep_func
 * override returns the Retval of tslCallInQTCSError unless the private inTSL flag is set, and
 * otherwise hands its arguments to the parent ListCS. The *_replayMethod entry points set the
 * flag, call the parent through super and clear it in finally. As a result, item queries,
 * selection changes, key typing and mouse actions take effect only while one of them runs.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ListCS extends com.melsaro.ftjadin.support.swt.cs.ListCS {
	
	// Set only while a *_replayMethod runs; the guarded *_rep_func methods report an error otherwise.
	private boolean inTSL = false;
	
	/**
	 * Looks up an item's number through the parent only inside a replay call; a direct call
	 * returns the error Retval.
	 */
	public final Retval list_get_item_num_rep_func(Object _oIn, String _item) {
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_item_num_rep_func(_oIn, _item);
	}

	/**
	 * Unlike the others, this method stores the parent's result in a local and returns it after
	 * the finally block. If the parent throws, the return is skipped and the exception propagates
	 * with the flag already cleared.
	 */
	public Retval  GetItemIndex_replayMethod(Object _oIn, String _item) {

	 	inTSL = true;
		Retval retval;
		try {
			retval = super.list_get_item_num_rep_func(_oIn, _item);
		} finally {
			inTSL = false;
		}
	 	return retval;		
	}




	public final Retval list_get_item_rep_func(Object _oIn, String _index) {
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_item_rep_func(_oIn, _index);
	}

	/**
	 * The index arrives as a String and is handed to the parent unparsed.
	 */
	public Retval GetItem_replayMethod(Object _oIn, String _index) {

		inTSL = true;
		try {
			return super.list_get_item_rep_func(_oIn, _index);
		} finally {
			inTSL = false;
		}
	}
	
	




	public final Retval list_select_item_rep_func(Object _oIn, String _item) {
		if (!inTSL) return tslCallInQTCSError();
		return super.list_select_item_rep_func(_oIn, _item);
	}
	
	/**
	 * Select, Activate and ExtendSelect each pass a single item string straight to the matching
	 * parent method.
	 */
	public Retval Select_replayMethod(Object _oIn, String _item) {

		inTSL = true;
		try {
			return super.list_select_item_rep_func(_oIn, _item);
		} finally {
			inTSL = false;
		}
	}

	
	
	
	public final Retval list_activate_item_rep_func(Object _oIn, String _item) {
		if (!inTSL) return tslCallInQTCSError();
		return super.list_activate_item_rep_func(_oIn, _item);
	}
	
	public Retval Activate_replayMethod(Object _oIn, String _item) {

		inTSL = true;
		try {
			return super.list_activate_item_rep_func(_oIn, _item);
		} finally {
			inTSL = false;
		}
	}




	/**
	 * Returns the error without touching the list when called outside a replay method.
	 */
	public final Retval list_deselect_item_rep_func(Object _oIn, String _index){
		if (!inTSL) return tslCallInQTCSError();
		return super.list_deselect_item_rep_func(_oIn, _index);
	}
	
	/**
	 * Deselect passes an index string rather than an item, matching the parameter of the parent's
	 * list_deselect_item_rep_func.
	 */
	public Retval Deselect_replayMethod(Object _oIn, String _index) {

		inTSL = true;
		try {
			return super.list_deselect_item_rep_func(_oIn, _index);
		} finally {
			inTSL = false;
		}
	}






	public final Retval list_deselect_range_rep_func(Object _oIn, String _fromIndex, String _toIndex){
		if (!inTSL) return tslCallInQTCSError();
		return super.list_deselect_range_rep_func(_oIn, _fromIndex, _toIndex);
	}
	
	/**
	 * Both range bounds are passed unparsed; their order and meaning are left to the parent.
	 */
	public Retval DeselectRange_replayMethod(Object _oIn, String _fromIndex, String _toIndex) {

		inTSL = true;
		try {
			return super.list_deselect_range_rep_func(_oIn, _fromIndex, _toIndex);
		} finally {
			inTSL = false;
		}
	}





	public final Retval list_extend_item_rep_func(Object _oIn, String _item){
		if (!inTSL) return tslCallInQTCSError();
		return super.list_extend_item_rep_func(_oIn, _item);
	}

	public Retval ExtendSelect_replayMethod(Object _oIn, String _item) {

		inTSL = true;
		try {
			return super.list_extend_item_rep_func(_oIn, _item);
		} finally {
			inTSL = false;
		}
	}




	public final Retval list_extend_range_rep_func(Object _oIn, String _fromIndex, String _toIndex){
		if (!inTSL) return tslCallInQTCSError();
		return super.list_extend_range_rep_func(_oIn, _fromIndex, _toIndex);
	}
	
	/**
	 * AddRange is the replay name for list_extend_range_rep_func, not list_select_range_rep_func;
	 * SelectRange below replays the select form.
	 */
	public Retval AddRange_replayMethod(Object _oIn, String _fromIndex, String _toIndex) {

		inTSL = true;
		try {
			return super.list_extend_range_rep_func(_oIn, _fromIndex, _toIndex);
		} finally {
			inTSL = false;
		}
	}




	/**
	 * Range selection through the parent happens only while inTSL is set.
	 */
	public final Retval list_select_range_rep_func(Object _oIn, String _fromIndex, String _toIndex){
		if (!inTSL) return tslCallInQTCSError();
		return super.list_select_range_rep_func(_oIn, _fromIndex, _toIndex);
	}

	public Retval SelectRange_replayMethod(Object _oIn, String _fromIndex, String _toIndex) {

		inTSL = true;
		try {
			return super.list_select_range_rep_func(_oIn, _fromIndex, _toIndex);
		} finally {
			inTSL = false;
		}
	}

	
	
	
	public final Retval obj_key_type_rep_func (Object _objReference, String _keys)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(_objReference, _keys);
	}
	
	/**
	 * The key, click, double-click and drag replays work as in the other control classes of this
	 * package: set the flag, call the parent, clear it in finally.
	 */
	public Retval Type_replayMethod (Object _oIn, String _keys) {
		
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(_oIn, _keys);
		} finally {
			inTSL = false;
		}
	}


	public final Retval obj_mouse_click_rep_func (Object _objReference, String _where, String _button, String _progressMonitor)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(_objReference, _where, _button, _progressMonitor);
	}
	
	public Retval Click_replayMethod (Object _oIn, String _where, String _button, String _progressMonitor) {
		
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(_oIn, _where, _button, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}

	
	public final Retval obj_mouse_dbl_click_rep_func (Object _objReference, String _where, String _button, String _progressMonitor)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(_objReference, _where, _button, _progressMonitor);
	}
	
	public Retval DblClick_replayMethod (Object _oIn, String _where, String _button, String _progressMonitor) {
		
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(_oIn, _where, _button, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}


	/**
	 * All six drag arguments, including _relativeTo and _location, are forwarded in order.
	 */
	public final Retval obj_mouse_drag_rep_func (Object _objReference, String _where, String _relativeTo, String _button, String _location, String _progressMonitor)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(_objReference, _where, _relativeTo, _button, _location, _progressMonitor);
	}
	
	public Retval MouseDrag_replayMethod (Object _oIn, String _where, String _relativeTo, String _button, String _location, String _progressMonitor) {
				
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(_oIn, _where, _relativeTo, _button, _location, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}



	public final Retval make_obj_visible_rep_func (Object _objReference)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(_objReference);
	}
	
	public Retval makeObjVisible_replayMethod (Object _objReference) {
		
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(_objReference);
		} finally {
			inTSL = false;
		}
	}


	public final Retval prepare_object_rep_func (Object _objReference, int _xCoordinate, int _yCoordinate, int _offsetToSearch, int _procrastinate)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(_objReference, _xCoordinate, _yCoordinate, _offsetToSearch, _procrastinate);
	}
	
	/**
	 * The int arguments go through untouched; any checking of coordinates or offsets is left to
	 * the parent.
	 */
	public Retval prepareObject_replayMethod (Object _objReference, int _xCoordinate, int _yCoordinate, int _offsetToSearch, int _procrastinate) {
		
		inTSL = true;
		try {
			return super.prepare_object_rep_func(_objReference, _xCoordinate, _yCoordinate, _offsetToSearch,_procrastinate);
		} finally {
			inTSL = false;
		}
	}


	/**
	 * No replay method here calls the parent's win_activate_rep_func, so this guard passes only
	 * when reached during some other replay method of this object.
	 */
	public final Retval win_activate_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(_oIn);
	}

}
