package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * SWT widget replay functions that may only be called through the replay methods
 * */
public class WidgetCS extends com.melsaro.ftjadin.support.swt.cs.WidgetCS {

	/**
	 * Shared by the three gates below and set only inside the replay methods. A direct call to any
	 * gate gets the error result.
	 */
	private boolean inTSL = false;
	
	/**********************************************************************************************
	Replay make visible method:
		input: object
		output: result:none
	**********************************************************************************************/
	public final Retval make_obj_visible_rep_func(Object src)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.make_obj_visible_rep_func(src);
	}
	/**
	 * Opens the gates for the base call and for any gated method the base code reaches on this
	 * object. Closed again once it returns.
	 */
	public Retval makeObjVisible_replayMethod(Object src) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay prepare object method:
		input: object, x, y, width, height
		output: object, x, y, width, height
	**********************************************************************************************/
	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.prepare_object_rep_func(obj, x, y, width, height);

	}
	public Retval prepareObject_replayMethod(Object obj, int x, int y,
			int width, int height) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, x, y, width, height);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay activate window method:
		input: window
		output: object
	**********************************************************************************************/
	public final Retval win_activate_rep_func(Object src)
	{
		// Final, so no subclass can drop this check.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.win_activate_rep_func(src);

	}
	public Retval Activate_replayMethod(Object src) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	
}
