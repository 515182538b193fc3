package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * 
 * This class is the JADE replay API side implementation (SENDER).
 * The DesktopContainer represents EWT Desktop Container.
 *
 */

public class DesktopContainerCS extends com.melsaro.ftjadin.support.ewt.cs.DesktopContainerCS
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
		// Gate shared by every final *_rep_func in this class. Superclass code runs only while
		// inTSL is true. Otherwise the result is tslCallInQTCSError() and nothing is forwarded.
		return super.print_mic_tree_rep_func(qtobj, qtobjname);
	}

	/**
	 * Each *_replayMethod sets inTSL, calls the superclass method directly, then clears the flag.
	 * Calling super skips this class's gate. The flag lets any gated override that the superclass
	 * calls back on this object go through.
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
			// Cleared only after super returns and before returning. Because the flag is a plain
			// boolean, a nested wrapper call also clears it for the outer call.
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
	 * Coordinates arrive as strings and are forwarded untouched. button is first here but last for
	 * MouseDrag_replayMethod.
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
	 * Order is start X, start Y, end X, end Y, then button, matching the super drag method
	 * argument for argument.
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
		// obj_mouse_move_rep_func, obj_text_click_rep_func and obj_text_dbl_click_rep_func have no
		// wrapper here. They pass only when reached while another wrapper holds inTSL true.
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
	 * x, y, width and height are forwarded exactly as given. Nothing in this class checks them for
	 * zero or negative sizes.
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
	 * Activate here forwards to win_activate_rep_func and takes only the object, with no item
	 * name.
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
