/*
 * Guards the inherited scale operations: dragging, line and page steps, reading minimum, maximum
 * and value, jumping to either end, and key and mouse input. Each final *_rep_func override does
 * its work only while the private inTSL flag is set and otherwise returns the Retval of
 * tslCallInQTCSError. The *_replayMethod entry points set the flag, call the parent through super
 * (which skips the guard), and clear the flag in finally. Several guarded methods have no replay
 * counterpart here and succeed only when reached during another replay call.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ScaleCS extends com.melsaro.ftjadin.support.swt.cs.ScaleCS {
	
	// Set only while a *_replayMethod runs; the guarded *_rep_func methods report an error otherwise.
	private boolean inTSL = false;
	
	/**
	 * Forwards the target value and sleep time to the parent only inside a replay call.
	 */
	public final Retval scroll_drag_from_min_rep_func (Object _oIn, String _value, String _sleepTimeMS)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_drag_from_min_rep_func(_oIn, _value,_sleepTimeMS);
	}
	
	/**
	 * DragFromStart passes _progressMonitor in the parent's _sleepTimeMS position; the value
	 * string is not parsed here.
	 */
	public Retval DragFromStart_replayMethod (Object _oIn, String _value, String _progressMonitor) {

		inTSL = true;
		try {
			return super.scroll_drag_from_min_rep_func(_oIn, _value,_progressMonitor);
		} finally {
			inTSL = false;
		}
	}
	
	public final Retval scroll_drag_rep_func (Object _oIn, String _value, String _sleepTimeMS)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_drag_rep_func(_oIn, _value,_sleepTimeMS);
	}
	
	/**
	 * Drag uses the same argument mapping as DragFromStart but replays scroll_drag_rep_func.
	 */
	public Retval Drag_replayMethod (Object _oIn, String _value, String _progressMonitor) {
		
		inTSL = true;
		try {
			return super.scroll_drag_rep_func(_oIn, _value,_progressMonitor);
		} finally {
			inTSL = false;
		}
	}
	

	/**
	 * The max, min and value reads have no replay method in this class, so they succeed only while
	 * another replay method of this object holds inTSL true.
	 */
	public final Retval scroll_get_max_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_get_max_rep_func(_oIn);
	}
	

	public final Retval scroll_get_min_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_get_min_rep_func(_oIn);
	}


	public final Retval scroll_get_value_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_get_value_rep_func(_oIn);
	}
	

	/**
	 * The line step value and sleep time go to the parent unchanged when allowed.
	 */
	public final Retval scroll_line_rep_func (Object _oIn, String _lineValue, String _sleepTimeMS)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_line_rep_func(_oIn, _lineValue,_sleepTimeMS);
	}
	
	public Retval DragLine_replayMethod (Object _oIn, String _lineValue, String _progressMonitor) {
		
		inTSL = true;
		try {
			return super.scroll_line_rep_func(_oIn, _lineValue,_progressMonitor);
		} finally {
			inTSL = false;
		}
	}
	

	/**
	 * Page stepping through the parent is refused outside a replay call.
	 */
	public final Retval scroll_page_rep_func (Object _oIn, String _lineValue, String _sleepTimeMS)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_page_rep_func(_oIn, _lineValue, _sleepTimeMS);
	}
	
	/**
	 * DragPage keeps the _lineValue parameter name for the page amount and, like DragLine, passes
	 * _progressMonitor as the sleep time.
	 */
	public Retval DragPage_replayMethod (Object _oIn, String _lineValue, String _progressMonitor) {
		
		inTSL = true;
		try {
			return super.scroll_page_rep_func(_oIn, _lineValue,_progressMonitor);
		} finally {
			inTSL = false;
		}
	}


	/**
	 * scroll_max_rep_func and scroll_min_rep_func, which take only the object, also lack replay
	 * methods here.
	 */
	public final Retval scroll_max_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_max_rep_func(_oIn);
	}


	public final Retval scroll_min_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.scroll_min_rep_func(_oIn);
	}
	
	
	public final Retval obj_key_type_rep_func (Object _objReference, String _keys)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(_objReference, _keys);
	}
	
	/**
	 * The key and mouse replays follow the same set, call and clear pattern as the drag replays.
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


	public final Retval obj_mouse_drag_rep_func (Object _objReference, String _where, String _relativeTo, String _button, String _location, String _progressMonitor)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(_objReference, _where, _relativeTo, _button, _location, _progressMonitor);
	}
	
	/**
	 * Forwards all six drag arguments in order.
	 */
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
	 * The int coordinates, offset and _procrastinate value reach the parent without any validation
	 * here.
	 */
	public Retval prepareObject_replayMethod (Object _objReference, int _xCoordinate, int _yCoordinate, int _offsetToSearch, int _procrastinate) {
		
		inTSL = true;
		try {
			return super.prepare_object_rep_func(_objReference, _xCoordinate, _yCoordinate, _offsetToSearch,_procrastinate);
		} finally {
			inTSL = false;
		}
	}


	public final Retval win_activate_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(_oIn);
	}	
	
	/**
	 * Activate replays win_activate_rep_func; the flag is cleared in finally even if activation
	 * throws.
	 */
	public Retval  Activate_replayMethod(Object _oIn) {

		inTSL = true;
		try {
		 	return super.win_activate_rep_func(_oIn);
		} finally {
		 	inTSL = false;
		}
	}
}
