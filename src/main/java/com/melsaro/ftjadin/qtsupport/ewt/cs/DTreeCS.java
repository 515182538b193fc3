package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * 
 * This class is the JADE replay API side implementation (SENDER).
 * The DTree represents EWT Tree.
 *
 */

public class DTreeCS extends com.melsaro.ftjadin.support.ewt.cs.DTreeCS
{

	/**
	 * This flag is indicating TSL has registered the method using obBehavior().
	 * To override here again means the method is not TSL registered.
	 */
	private boolean inTSL = false;

	/**
	 * Every *_rep_func override in this class is final and uses the same gate. While inTSL is
	 * false it returns tslCallInQTCSError() and never reaches the superclass. Making it final
	 * stops a subclass from dropping the check.
	 */
	public final Retval list_get_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		// Reached only while inTSL is true. In this class that happens only inside one of the
		// *_replayMethod wrappers of this same instance.
		return super.list_get_item_rep_func(qtobj, qtobjname);
	}

	/**
	 * Entry point paired with list_get_item_rep_func. It calls super directly, so it never passes
	 * through the gate above. The flag matters for gated methods the superclass calls back on this
	 * object.
	 */
	public Retval GetItem_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			// If the superclass implementation calls another overridden *_rep_func on this, dynamic
			// dispatch lands on the final overrides here. Those pass only because the flag was set
			// before this call.
			return super.list_get_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			// Cleared after super returns and before returning, so direct calls are rejected
			// again afterwards. The flag is a plain boolean, not a count, so a nested wrapper call
			// clears it when the inner call returns.
			inTSL = false;
		}
	}

	//Select Item 
	public final Retval list_get_selected_rep_func(Object qtobj)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		// No wrapper in this class calls list_get_selected_rep_func. It succeeds only when the
		// superclass reaches it while another wrapper is running.
		return super.list_get_selected_rep_func(qtobj);
	}

	public final Retval list_select_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.list_select_item_rep_func(qtobj, qtobjname);
	}

	/**
	 * Same set, call, clear order as GetItem_replayMethod. The flag must already be true for the
	 * whole super call, so setting it cannot move after the call.
	 */
	public Retval Select_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_select_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_activate_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_activate_item_rep_func(qtobj, qtobjname);
	}

	/**
	 * Activate here forwards to list_activate_item_rep_func with an item name. It does not go to
	 * win_activate_rep_func.
	 */
	public Retval Activate_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_activate_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_deselect_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_deselect_item_rep_func(qtobj, qtobjname);
	}

	public Retval Deselect_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_deselect_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_extend_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_extend_item_rep_func(qtobj, qtobjname);
	}

	/**
	 * ExtendSelect maps to list_extend_item_rep_func, and the method name is the only link between
	 * the two.
	 */
	public Retval ExtendSelect_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_extend_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_select_range_rep_func(Object qtobj, String qtobjFrom, String qtobjTo)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();

		return super.list_select_range_rep_func(qtobj, qtobjFrom, qtobjTo);
	}

	/**
	 * qtobjFrom and qtobjTo are forwarded in the same order, so swapping them changes which end of
	 * the range the superclass receives.
	 */
	public Retval SelectRange_replayMethod(Object qtobj, String qtobjFrom, String qtobjTo)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_select_range_rep_func(qtobj, qtobjFrom, qtobjTo);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_collapse_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.list_collapse_item_rep_func(qtobj, qtobjname);
	}

	public Retval Collapse_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_collapse_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_expand_item_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.list_expand_item_rep_func(qtobj, qtobjname);
	}

	/**
	 * Expand and Collapse keep the same pattern, each forwarding the item name unchanged.
	 */
	public Retval Expand_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.list_expand_item_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Prints the MIC tree of the object passed.
	 *
	 */
	public final Retval print_mic_tree_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(qtobj, qtobjname);
	}

	public Retval PrintMicTree_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.print_mic_tree_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Prints the tree of the object passed.
	 *
	 */
	public final Retval print_tree_rep_func(Object qtobj, String qtobjname)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_tree_rep_func(qtobj, qtobjname);
	}

	public Retval PrintTree_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.print_tree_rep_func(qtobj, qtobjname);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Makes the coord visible in the object passed.
	 *
	 */
	public final Retval make_obj_visible_coord_rep_func(Object qtobj, int x, int y)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(qtobj, x, y);
	}

	/**
	 * x and y are ints here, while the click, double click and drag wrappers pass their
	 * coordinates to the superclass as strings, unchanged.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object qtobj, int x, int y)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.make_obj_visible_coord_rep_func(qtobj, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Sends the text to the object selected.
	 *
	 */
	public final Retval obj_key_type_rep_func(Object qtobj, String text)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_key_type_rep_func(qtobj, text);
	}

	public Retval Type_replayMethod(Object qtobj, String text)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.obj_key_type_rep_func(qtobj, text);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Sends the mouse click to the object selected.
	 *
	 */
	public final Retval obj_mouse_click_rep_func(Object qtobj, String button, String x, String y)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(qtobj, button, x, y);
	}

	/**
	 * button comes before x and y here, but MouseDrag_replayMethod takes button last. Keep each
	 * argument order matching its super method.
	 */
	public Retval Click_replayMethod(Object qtobj, String button, String x, String y)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.obj_mouse_click_rep_func(qtobj, button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Sends the mouse double click to the object selected.
	 *
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object qtobj, String button, String x, String y)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(qtobj, button, x, y);
	}

	public Retval DblClick_replayMethod(Object qtobj, String button, String x, String y)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.obj_mouse_dbl_click_rep_func(qtobj, button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Sends the mouse drag to the object selected.
	 *
	 */
	public final Retval obj_mouse_drag_rep_func(Object qtobj, String startX, String startY, String endX, String endY, String button)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(qtobj, startX, startY, endX, endY, button);
	}

	public Retval MouseDrag_replayMethod(Object qtobj, String startX, String startY, String endX, String endY, String button)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.obj_mouse_drag_rep_func(qtobj, startX, startY, endX, endY, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Sends the mouse move to the object selected.
	 *
	 */
	public final Retval obj_mouse_move_rep_func(Object qtobj, String x, String y)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		// No wrapper calls obj_mouse_move_rep_func in this class. A direct call made while no
		// wrapper is active returns tslCallInQTCSError().
		return super.obj_mouse_move_rep_func(qtobj, x, y);
	}

	/**
	 * Sets the focus to the object on the application.
	 *
	 */
	public final Retval obj_set_focus_rep_func(Object qtobj)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(qtobj);
	}

	public Retval SetFocus_replayMethod(Object qtobj)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.obj_set_focus_rep_func(qtobj);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Clicks on the text specified in the object passed.
	 *
	 */
	public final Retval obj_text_click_rep_func(Object qtobj, String text, String optionalIndex)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		// Like mouse move, text click has no wrapper here and passes only when reached during
		// another wrapper's call. optionalIndex is passed through exactly as given, null included.
		return super.obj_text_click_rep_func(qtobj, text, optionalIndex);
	}

	/**
	 * Double Clicks on the text specified in the object passed.
	 *
	 */
	public final Retval obj_text_dbl_click_rep_func(Object qtobj, String text, String optionalIndex)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		// Text double click follows the same rule as text click: it has no wrapper and runs only
		// while the flag is set.
		return super.obj_text_dbl_click_rep_func(qtobj, text, optionalIndex);
	}

	/**
	 * Make the object visible.
	 *
	 */
	public final Retval make_obj_visible_rep_func(Object qtobj)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(qtobj);
	}

	public Retval makeObjVisible_replayMethod(Object qtobj)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.make_obj_visible_rep_func(qtobj);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Prepares the object for the given area.
	 *
	 */
	public final Retval prepare_object_rep_func(Object qtobj, int x, int y, int width, int height)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(qtobj, x, y, width, height);
	}

	public Retval prepareObject_replayMethod(Object qtobj, int x, int y, int width, int height)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.prepare_object_rep_func(qtobj, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * win_activate_rep_func is gated but has no wrapper in this class, because
	 * Activate_replayMethod goes to list_activate_item_rep_func instead.
	 */
	public final Retval win_activate_rep_func(Object qtobj)
	{
		//in case of leak of TSL implementation, the obbehavior method of TSL
		//registers the method and sets the flag inTSL to true. Now, when 
		//the overriden method is got called, it would see the inTSL is true 
		//and will continue to the default handler.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(qtobj);
	}
}
