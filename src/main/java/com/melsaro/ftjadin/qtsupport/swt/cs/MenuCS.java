/*
 * Guards the inherited menu operations for making an object visible, preparing it at given
 * coordinates and activating its window. Each final *_rep_func override returns the error Retval
 * from tslCallInQTCSError unless inTSL is set, and each *_replayMethod sets the flag around a
 * direct super call.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class MenuCS extends com.melsaro.ftjadin.support.swt.cs.MenuCS {
	
	// Set only while a *_replayMethod runs; the guarded *_rep_func methods report an error otherwise.
	private boolean inTSL = false;
	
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


	/**
	 * Coordinates and offsets are passed to the parent as ints, unchanged.
	 */
	public final Retval prepare_object_rep_func (Object _objReference, int _xCoordinate, int _yCoordinate, int _offsetToSearch, int _procrastinate)	{
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(_objReference, _xCoordinate, _yCoordinate, _offsetToSearch, _procrastinate);
	}
	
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
	 * Activate is the replay form of win_activate_rep_func; the finally block clears the flag
	 * whether the parent returns or throws.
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
