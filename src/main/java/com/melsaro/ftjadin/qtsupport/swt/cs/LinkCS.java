/*
 * Restricts the link and text-edit replay operations inherited from the parent LinkCS so that they
 * do their work only inside one of the *_replayMethod entry points. Every public final *_rep_func
 * override reads the private inTSL flag and, when it is false, returns the Retval from the
 * inherited tslCallInQTCSError instead of calling the parent. Each replay method sets the flag,
 * calls the parent implementation through super (which skips the guard), and clears the flag in a
 * finally block. Guarded methods reached on this object during that call therefore pass the check.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class LinkCS extends com.melsaro.ftjadin.support.swt.cs.LinkCS  {
	// Set only while a *_replayMethod runs; the guarded *_rep_func methods report an error otherwise.
	private boolean inTSL = false;
	

	/**
	 * Declared final so a subclass cannot drop the check; outside a replay call the parent never
	 * moves the caret, and the caller gets the error Retval instead.
	 */
	public final Retval edit_set_insert_pos_rep_func (Object _oIn, String _pos, String _flags)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_insert_pos_rep_func(_oIn, _pos, _flags);
	}
	
	/**
	 * The replay form passes _progressMonitor into the slot the guarded form calls _flags; the
	 * object and position go through unchanged.
	 */
	public Retval SetCaretPos_replayMethod (Object _oIn, String _pos, String _progressMonitor) {

		inTSL = true;
		try {
			return super.edit_set_insert_pos_rep_func(_oIn, _pos,_progressMonitor);
		} finally {
			inTSL = false;
		}
	}
	

	/**
	 * The same guard stands in front of the parent's block deletion; begin, end, content and the
	 * sleep value reach the parent in order.
	 */
	public final Retval edit_delete_block_rep_func (Object _oIn, String _begin, String _end, String _content, String _sleepTimeMS)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_delete_block_rep_func(_oIn, _begin, _end, _content,_sleepTimeMS);
	}
	
	/**
	 * Here _progressMonitor fills the parent's _sleepTimeMS position.
	 */
	public Retval Delete_replayMethod (Object _oIn, String _begin, String _end, String _content, String _progressMonitor) {

		inTSL = true;
		try {
			return super.edit_delete_block_rep_func(_oIn, _begin, _end, _content, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}
	

	public final Retval edit_insert_block_rep_func (Object _oIn, String _pos, String _values, String _noTyping)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_insert_block_rep_func(_oIn, _pos, _values, _noTyping);
	}
	
	/**
	 * Insert maps onto edit_insert_block_rep_func, with _progressMonitor taking the _noTyping
	 * position.
	 */
	public Retval Insert_replayMethod (Object _oIn, String _pos, String _values, String _progressMonitor) {

		inTSL = true;
		try {
			return super.edit_insert_block_rep_func(_oIn, _pos, _values, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}
	

	public final Retval edit_set_rep_func (Object _oIn, String _text)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_rep_func(_oIn, _text);
	}
	
	public Retval Set_replayMethod (Object _oIn, String _text) {
		
		inTSL = true;
		try {
			return super.edit_set_rep_func(_oIn, _text);
		} finally {
			inTSL = false;
		}
	}
	
	
	public final Retval edit_set_selection_rep_func (Object _oIn, String _begin, String _length, String _end, String _flags)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_selection_rep_func(_oIn, _begin, _length, _end, _flags);
	}
	
	/**
	 * The five arguments map one to one, with _progressMonitor in the parent's _flags position.
	 */
	public Retval SetSelection_replayMethod (Object _oIn, String _begin, String _length, String _end, String _progressMonitor) {
		
		inTSL = true;
		try {
			return super.edit_set_selection_rep_func(_oIn, _begin, _length, _end, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}

	
	public final Retval edit_activate_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_activate_rep_func(_oIn);
	}
	
	public Retval Activate_replayMethod (Object _oIn) {
		
		inTSL = true;
		try {
			return super.edit_activate_rep_func(_oIn);
		} finally {
			inTSL = false;
		}
	}
	
	
	public final Retval password_edit_set_rep_func (Object _oIn, String _text)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.password_edit_set_rep_func(_oIn, _text);
	}
	
	/**
	 * SetSecure is the replay name for the parent's password_edit_set_rep_func.
	 */
	public Retval SetSecure_replayMethod (Object _oIn, String _text) {
		
		inTSL = true;
		try {
			return super.password_edit_set_rep_func(_oIn, _text);
		} finally {
			inTSL = false;
		}
	}
	
	
	/**
	 * No replay method in this class reaches the parent's edit_set_focus_rep_func, so this call
	 * succeeds only when made while another replay method of this object holds inTSL true.
	 */
	public final Retval edit_set_focus_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_focus_rep_func(_oIn);
	}
	

	public final Retval java_link_click_rep_func (Object _objReference, String _progressMonitor)		{
		if (!inTSL) return tslCallInQTCSError();
		return super.java_link_click_rep_func(_objReference, _progressMonitor);
	}
	
	/**
	 * ClickLink passes its _oIn as the parent's _objReference.
	 */
	public Retval ClickLink_replayMethod (Object _oIn, String _progressMonitor) {

		inTSL = true;
		try {
			return super.java_link_click_rep_func(_oIn, _progressMonitor);
		} finally {
			inTSL = false;
		}
	}

	
	public final Retval obj_key_type_rep_func (Object _objReference, String _keys)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(_objReference, _keys);
	}
	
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
	 * Drag forwards all six arguments in order, so _relativeTo and _location keep their positions.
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
	 * The int coordinates, search offset and _procrastinate value are forwarded as given, with no
	 * range check here.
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
	 * Like edit_set_focus_rep_func, this has no replay method in this class and returns the error
	 * unless it is reached during one.
	 */
	public final Retval win_activate_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(_oIn);
	}


}
