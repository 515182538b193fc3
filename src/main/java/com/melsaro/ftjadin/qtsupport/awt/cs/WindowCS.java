/*
 * Restricts the window replay operations inherited from the AWT support WindowCS so that each one
 * runs only while a replay method of this class is active. Every final *_rep_func override checks
 * the instance flag inTSL, and when it is false it returns the Retval from tslCallInQTCSError()
 * without calling the superclass. Each *_replayMethod sets the flag, calls the matching superclass
 * implementation directly, and clears the flag in a finally block. Because the replay methods call
 * super rather than the overrides, the guard acts only on calls that reach an override some other
 * way, including calls made while a replay method is still running.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class WindowCS extends com.melsaro.ftjadin.support.awt.cs.WindowCS
{
   /**
    * True only between the assignment and the finally block of a replay method. It is a plain
    * boolean rather than a depth counter, so if one replay method is reached inside another, the
    * inner one clears it on return and the outer call's remaining work runs with the flag false.
    */
   private boolean inTSL = false;

   /**
    * Declared final so a subclass cannot drop the guard; called outside a replay method, it
    * returns the error Retval and the superclass is never reached.
    */
   public final Retval set_window_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.set_window_rep_func(obj);
   }
   
   /**
    * No replay method in this class sets the flag for either set_window_rep_func overload, so both
    * reach the superclass only when called while some other replay method is running.
    */
   public final Retval set_window_rep_func(Object obj, short timeout)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.set_window_rep_func(obj, timeout);
   }

   public final Retval win_close_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_close_rep_func(obj);
   }

   /**
    * Replay entry for closing. It sets the flag before the call so that any guarded override
    * reached during super.win_close_rep_func passes, then returns that call's Retval unchanged.
    */
   public Retval Close_replayMethod(Object obj)
   {
	 inTSL = true;
	 try
	 {
		 // Calls super directly rather than this.win_close_rep_func, so the top-level call never
		 // goes through the final override and its check.
		 return super.win_close_rep_func(obj);
	 }
	 finally
	 {
		 // Runs on both normal return and exception; without it, a throwing superclass call would
		 // leave the flag true and later outside calls would pass the guard.
		 inTSL = false;
	 }
   }

   public final Retval win_max_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_max_rep_func(obj);
   }

   public Retval Maximize_replayMethod(Object obj)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_max_rep_func(obj);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   public final Retval win_min_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_min_rep_func(obj);
   }

   public Retval Minimize_replayMethod(Object obj)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_min_rep_func(obj);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   /**
    * The window-level click is guarded here and opened by Click_replayMethod below, whereas
    * obj_mouse_click_rep_func further down has no replay method in this class.
    */
   public final Retval win_mouse_click_rep_func(Object obj, String x, String y, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_mouse_click_rep_func(obj, x, y, button);
   }

   public Retval Click_replayMethod(Object obj, String x, String y, String button)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_mouse_click_rep_func(obj, x, y, button);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   public final Retval win_mouse_dbl_click_rep_func(Object obj, String x, String y, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_mouse_dbl_click_rep_func(obj, x, y, button);
   }

   public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_mouse_dbl_click_rep_func(obj, x, y, button);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   /**
    * Start, end and button strings are passed to the superclass as received; nothing here parses
    * or checks them.
    */
   public final Retval win_mouse_drag_rep_func(Object obj, String startX, String startY, String endX, String endY, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
   }

   /**
    * Forwards all five drag arguments in the same order, so a drag from (10,20) to (30,40) reaches
    * the superclass as "10","20","30","40".
    */
   public Retval MouseDrag_replayMethod(Object obj, String startX, String startY, String endX, String endY, String button)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   public final Retval win_move_rep_func(Object obj, String x, String y)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_move_rep_func(obj, x, y);
   }

   public Retval Move_replayMethod(Object obj, String x, String y)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_move_rep_func(obj, x, y);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   public final Retval win_resize_rep_func(Object obj, String width, String height)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_resize_rep_func(obj, width, height);
   }

   public Retval Resize_replayMethod(Object obj, String width, String height)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_resize_rep_func(obj, width, height);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   public final Retval win_restore_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_restore_rep_func(obj);
   }

   public Retval Restore_replayMethod(Object obj)
   {
	 inTSL = true;
	 try
	 {
		 return super.win_restore_rep_func(obj);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   /**
    * Both tree-printing operations are guarded the same way, with the output argument passed
    * through untouched.
    */
   public final Retval print_mic_tree_rep_func(Object obj, String output)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.print_mic_tree_rep_func(obj, output);
   }

   public Retval PrintMicTree_replayMethod(Object obj, String output)
   {
	 inTSL = true;
	 try
	 {
		 return super.print_mic_tree_rep_func(obj, output);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   public final Retval print_tree_rep_func(Object obj, String output)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.print_tree_rep_func(obj, output);
   }

   public Retval PrintTree_replayMethod(Object obj, String output)
   {
	 inTSL = true;
	 try
	 {
		 return super.print_tree_rep_func(obj, output);
	 }
	 finally
	 {
		 inTSL = false;
	 }
   }

   /**
    * Unlike the mouse methods, this overload takes int coordinates, and they go to the superclass
    * unchanged.
    */
   public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.make_obj_visible_coord_rep_func(obj, x, y);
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
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_key_type_rep_func(obj, keys);
   }

   /**
    * Replay entry for typing: the keys string is handed to obj_key_type_rep_func as is, inside the
    * flag window.
    */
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

   /**
    * None of obj_mouse_click, obj_mouse_dbl_click, obj_mouse_drag and obj_mouse_move has a replay
    * method in this class, so each passes the guard only when reached while another replay method
    * has set the flag.
    */
   public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_mouse_click_rep_func(obj, x, y, button);
   }

   public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
   }

   public final Retval obj_mouse_drag_rep_func(Object obj, String startX, String startY, String endX, String endY, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
   }

   public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_mouse_move_rep_func(obj, x, y);
   }

   public final Retval obj_set_focus_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_set_focus_rep_func(obj);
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

   /**
    * The same applies to obj_text_click_rep_func and obj_text_dbl_click_rep_func: no replay method
    * here opens the flag for them.
    */
   public final Retval obj_text_click_rep_func(Object obj, String text, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_text_click_rep_func(obj, text, button);
   }

   public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String button)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.obj_text_dbl_click_rep_func(obj, text, button);
   }

   public final Retval make_obj_visible_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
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

   public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.prepare_object_rep_func(obj, x, y, width, height);
   }

   /**
    * The bounds x, y, width and height are forwarded as ints without range checks; the superclass
    * decides what a zero or negative size means.
    */
   public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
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

   public final Retval win_activate_rep_func(Object obj)
   {
   	 if (!inTSL)
   	 {
   	 	return tslCallInQTCSError();
   	 }
   	 
   	 return super.win_activate_rep_func(obj);
   }

   /**
    * The final replay entry repeats the set, call and finally-clear pattern for activation,
    * returning the superclass Retval unchanged.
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
   

}
