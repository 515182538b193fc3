package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * 
 * This class is the JADE replay API side implementation (SENDER).
 * The DrawnPanel represents User Defined Widgets.
 *
 */

public class DrawnPanelCS extends com.melsaro.ftjadin.support.ewt.cs.DrawnPanelCS
{

	/**
	 * This flag is indicating TSL has registered the method using obBehavior().
	 * To override here again means the method is not TSL registered.
	 */
	private boolean inTSL = false;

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
		// Same gate as the rest of this class. The superclass method runs only while a
		// *_replayMethod of this instance has inTSL set, and any other call returns
		// tslCallInQTCSError().
		return super.print_mic_tree_rep_func(qtobj, qtobjname);
	}

	/**
	 * The wrapper calls super directly rather than the gated override. Setting inTSL first lets
	 * any overridden *_rep_func that the superclass calls on this object pass the gate during this
	 * call.
	 */
	public Retval PrintMicTree_replayMethod(Object qtobj, String qtobjname)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.print_mic_tree_rep_func(qtobj, qtobjname);
		}
		finally
		{
			// Reset after the super call returns and before returning. A later direct call to
			// a gated method is then refused again.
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
	 * button, x and y are strings passed along unchanged. Click and double click share this order,
	 * while drag puts button last.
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

	/**
	 * Arguments go in as start X, start Y, end X, end Y, then button, the same order the
	 * superclass drag method takes.
	 */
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
		// Mouse move has no wrapper in this class, and neither do the text click and text double
		// click methods. Each works only if reached while another wrapper is running.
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

	/**
	 * The area values are forwarded as given, with no bounds or sign checks in this class.
	 */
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

	/**
	 * Activate maps to win_activate_rep_func and needs only the object.
	 */
	public Retval Activate_replayMethod(Object qtobj)
	{
		inTSL = true; //this tells the class to base the operations on TSL.
		try
		{
			return super.win_activate_rep_func(qtobj);
		}
		finally
		{
			inTSL = false;
		}
	}
}
