/*
 * Wraps the superclass replay functions of a popup field so that each one runs only while a replay
 * method of this class is in progress. Every *_rep_func override is final and checks the private
 * inTSL flag; when the flag is false it returns tslCallInQTCSError(). Every *_replayMethod sets
 * the flag, calls the superclass function directly, and clears the flag in a finally block. The
 * flag is one per instance and shared by all of these methods, so the guarded overrides pass only
 * between a replay method's set and its reset.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCPopupFieldCS extends com.melsaro.ftjadin.support.klg4.cs.JCPopupFieldCS
{
	/**
	 * The guard here is shared by every *_rep_func in this class. With inTSL false, the superclass
	 * code never runs and the caller gets the Retval from tslCallInQTCSError(). Because the method
	 * is final, a subclass cannot drop the check.
	 */
	public final Retval list_get_item_num_rep_func(Object agentData,
												   String itemNumber)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_get_item_num_rep_func(agentData, itemNumber);
	}

	/**
	 * Calls super rather than the guarded override above, so the superclass runs without the
	 * check. The flag is still set so that any call the superclass makes back into a guarded
	 * method of this class dispatches to the override and passes. The finally resets the flag even
	 * when the superclass throws, so a later outside call is rejected again.
	 */
	public Retval GetItemIndex_replayMethod(Object obj, String item)
	{
		inTSL = true;
		try
		{
			return super.list_get_item_num_rep_func(obj, item);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_get_item_rep_func(Object agentData,
											   String itemIndex)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_get_item_rep_func(agentData, itemIndex);
	}

	public Retval GetItem_replayMethod(Object obj, String index)
	{
		inTSL = true;
		try
		{
			return super.list_get_item_rep_func(obj, index);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Has no matching replay method here, so it passes its check only when reached while another
	 * replay method of this instance has inTSL set.
	 */
	public final Retval list_get_selected_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_get_selected_rep_func(agentData);
	}

	public final Retval list_select_item_rep_func(Object agentData,
												  String itemString)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_select_item_rep_func(agentData, itemString);
	}

	/**
	 * Selection goes through list_select_item_rep_func with the item string unchanged. Between the
	 * set and the reset, any guarded method of this instance, such as list_get_selected_rep_func,
	 * passes its check.
	 */
	public Retval Select_replayMethod(Object obj, String item)
	{
		inTSL = true;
		try
		{
			return super.list_select_item_rep_func(obj, item);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_mic_tree_rep_func(Object agentData, String fileName)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.print_mic_tree_rep_func(agentData, fileName);
	}

	public Retval PrintMicTree_replayMethod(Object obj, String fileName)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(obj, fileName);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object agentData, String fileName)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.print_tree_rep_func(agentData, fileName);
	}

	public Retval PrintTree_replayMethod(Object obj, String fileName)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(obj, fileName);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The int offsets are passed on unchanged; the replay method below forwards its x and y into
	 * relX and relY in the same order.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object agentData,
														int relX, int relY)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.make_obj_visible_coord_rep_func(agentData, relX, relY);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String keys)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_key_type_rep_func(obj, keys);
	}

	public Retval Type_replayMethod(Object obj, String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(obj, keys);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj, String x,
												 String y, String button)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_click_rep_func(obj, x, y, button);
	}

	public Retval Click_replayMethod(Object obj, String x, String y, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x,
													 String y, String button)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
	}

	public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String startX,
												String startY, String endX,
												String endY, String button)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_drag_rep_func(obj, startX, startY, endX,
											 endY, button);
	}

	public Retval MouseDrag_replayMethod(Object obj, String startX, String startY,
				   				 		 String endX, String endY, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(obj, startX, startY, endX,
												endY, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Like list_get_selected_rep_func, mouse move has no replay method in this class, and neither
	 * do the two text click functions below.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_move_rep_func(obj, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_set_focus_rep_func(agentData);
	}

	public Retval SetFocus_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_text_click_rep_func(Object obj, String text,
												String index_str)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_text_click_rep_func(obj, text, index_str);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String text,
													String index_str)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_text_dbl_click_rep_func(obj, text, index_str);
	}

	public final Retval make_obj_visible_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.make_obj_visible_rep_func(agentData);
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

	/**
	 * Forwards the rectangle as x, y, width, height in that order; the replay method below does
	 * the same while holding the flag.
	 */
	public final Retval prepare_object_rep_func(Object obj, int x, int y,
												int width, int height)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.prepare_object_rep_func(obj, x, y, width, height);
	}

	public Retval prepareObject_replayMethod(Object obj, int x, int y,
											 int width, int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.win_activate_rep_func(agentData);
	}

	/**
	 * Like the other replay methods, returns whatever Retval the superclass activation gives and
	 * adds no result of its own.
	 */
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

	/**
	 * A single flag for the whole object, not one per method: while any replay method holds it
	 * true, every guarded *_rep_func of this instance passes its check.
	 */
	private boolean inTSL = false;
}
