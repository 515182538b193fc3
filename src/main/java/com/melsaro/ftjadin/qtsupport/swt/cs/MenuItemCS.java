/*
 * Guards the inherited menu item operations so that selecting, dropping, item lookups, visibility,
 * preparation and window activation run only while a *_replayMethod has set inTSL. Otherwise each
 * final override returns the Retval of tslCallInQTCSError. Replay methods call the parent through
 * super and clear the flag in finally.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class MenuItemCS extends com.melsaro.ftjadin.support.swt.cs.MenuItemCS  {
	
	// Set only while a *_replayMethod runs; the guarded *_rep_func methods report an error otherwise.
	private boolean inTSL = false;

	public final Retval menu_select_item_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.menu_select_item_rep_func(_oIn);
	}

	/**
	 * Select replays menu_select_item_rep_func with only the item object.
	 */
	public Retval  Select_replayMethod(Object _oIn) {

		inTSL = true;
		try {
		 	return super.menu_select_item_rep_func(_oIn);
		} finally {
		 	inTSL = false;
		}
	}
	
	



	public final Retval menu_drop_rep_func (Object _oIn)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.menu_drop_rep_func(_oIn);
	}

	/**
	 * menuDrop mirrors Select for the parent's menu_drop_rep_func.
	 */
	public Retval menuDrop_replayMethod(Object _oIn) {

		inTSL = true;
		try {
		 	return super.menu_drop_rep_func(_oIn);
		} finally {
		 	inTSL = false;
		}
	}

	/**
	 * No replay method in this class calls the parent's item-number or item lookups, so these two
	 * guards pass only when reached while another replay method of this object runs.
	 */
	public final Retval menu_get_item_num_rep_func (Object _oIn, String _item)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.menu_get_item_num_rep_func(_oIn, _item);
	}
	
	
	public final Retval menu_get_item_rep_func (Object _oIn, String _menuItem_Index)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.menu_get_item_rep_func(_oIn, _menuItem_Index);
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
	 * The coordinate, offset and _procrastinate ints are forwarded exactly as received.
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
	 * Activate replays win_activate_rep_func, the same mapping as in MenuCS.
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
