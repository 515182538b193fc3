/*
 * Puts five inherited checkbox-menu-item replay operations behind a per-instance flag. Each public
 * final *_rep_func override returns tslCallInQTCSError() unless inTSL is true, and otherwise hands
 * its arguments to the superclass. Its paired *_replayMethod sets the flag, calls the superclass
 * method directly and clears the flag in a finally block. Outside callers therefore reach the
 * inherited behaviour only through the *_replayMethod entry points, and a direct rep_func call
 * gets the error result.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.MenuItem;

public class CheckboxMenuItemCS  extends com.melsaro.ftjadin.support.awt.cs.CheckboxMenuItemCS
{

	/**
	 * All five pairs share this flag. It is false at construction and true only while a
	 * replayMethod's super call runs, so a guarded method that the superclass calls on this object
	 * during that window passes the check.
	 */
	private boolean inTSL = false;

	public final Retval menu_select_item_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.menu_select_item_rep_func(obj);
	}

	/**
	 * Calls super.menu_select_item_rep_func rather than the override above, so this path never
	 * hits the guard itself. Because the flag is set before the try and cleared in finally, it is
	 * false again even if super throws.
	 */
	public Retval Select_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.menu_select_item_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval menu_drop_rep_func(MenuItem obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.menu_drop_rep_func(obj);
	}

	public Retval menuDrop_replayMethod(MenuItem obj)
	{
		inTSL = true;
		try
		{
			return super.menu_drop_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}

	public Retval makeObjVisible_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object obj, int i, int j, int k, int l)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(obj, i, j, k, l);
	}

	public Retval prepareObject_replayMethod(Object obj, int i, int j, int k, int l)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj, i, j, k, l);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}

	public Retval Activate_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}
}
