package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * An extension of the FTJAdin LWMenuCS class in which replay methods can only be accessed from TSL.
 */
public class LWMenuCS extends com.melsaro.ftjadin.support.ewt.cs.LWMenuCS 
{
	/**
	 * Boolean to indicate whether replay method was called in correct place.
	 */
   private boolean inTSL = false;
   
   
   // These methods return an error if the replay method was called from MIC instead of TSL.
   // They simply call methods in the parent class which actually do the work.
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.menu_get_item_num_rep_func
    */
   public final Retval menu_get_item_num_rep_func(Object obj, String indexPath) 
   {
	   // The flag is true only while a *_replayMethod of this same object is running. A direct
	   // call from anywhere else returns the error Retval from tslCallInQTCSError() and never
	   // reaches the parent. No replay method here sets the flag for this call, so it succeeds
	   // only when made during another replay method's parent call.
	   if (! inTSL) 
	   {
		   return tslCallInQTCSError();
	   
	   } 
	   else 
	   {
		   return super.menu_get_item_num_rep_func(obj, indexPath);
	   }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.menu_get_item_rep_func
    */
   public final Retval menu_get_item_rep_func(Object obj, String indexPath) 
   {
	   // Like menu_get_item_num_rep_func, this has no replay method of its own. It passes only
	   // when invoked while another replay method holds the flag.
	   if (! inTSL) 
	   {
		   return tslCallInQTCSError();
	   
	   } 
	   else 
	   {
		   return super.menu_get_item_rep_func(obj, indexPath);
	   }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.menu_select_item_rep_func
    */
   public final Retval menu_select_item_rep_func(Object obj) 
   {
	   // Select_replayMethod is the route to this action, and it skips this check by calling the
	   // parent directly.
	   if (! inTSL) 
	   {
		   return tslCallInQTCSError();
	   
	   } 
	   else 
	   {
		   return super.menu_select_item_rep_func(obj);
	   }
   }
   
   /**
    * O\TD Select replay method. Selects menu item and returns error if called from MIC code.
    * 
    * @param args  Object name, array of object identification strings.
    * 
    * @return  Retval of 0 if successful
    */
   public Retval Select_replayMethod(Object args) 
   {
	   // Set before calling the parent. If the parent's code calls any gated method on this
	   // object, Java dispatch lands in the final overrides here, and the check lets it through.
	   inTSL = true;
	   try
	   {
		   // Calls the parent implementation directly, not this class's override, so the outer call
		   // never hits the gate itself.
		   return super.menu_select_item_rep_func(args);
	   }
	   finally
	   {
		   // Cleared once the parent returns or throws, so calls made after the replay finishes are
		   // rejected again.
		   inTSL = false;
	   }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.menu_drop_rep_func
    */
   public final Retval menu_drop_rep_func(Object obj) {
      // menuDrop_replayMethod calls the parent version directly. A call here succeeds only while
      // some replay method holds the flag.
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.menu_drop_rep_func(obj);
      }
   }

   /**
    * MenuDrop replay method. Drops the menu named in 'obj' and returns error if called from MIC code.
    * 
    * @param args  Object name, array of object identification strings.
    * 
    * @return  Retval of 0 if successful
    */
   public Retval menuDrop_replayMethod(Object args) {
      // Same set, call, clear order as Select_replayMethod. The flag covers only the span of the
      // parent call.
      inTSL = true;
      try {
         return super.menu_drop_rep_func(args);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.menu_close_rep_func
    */
   public final Retval menu_close_rep_func(Object obj) {
      // There is no close replay method, so this passes only as a nested call during another
      // replay method.
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.menu_close_rep_func(obj);
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.print_mic_tree_rep_func
    */
   public final Retval print_mic_tree_rep_func(Object obj, String path) {
      // Declared final, like every gated method here, so a subclass cannot override it and skip
      // the check.
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.print_mic_tree_rep_func(obj, path);
      }
   }

   /**
    * Replay method that dumps the tree to a file in MIC format. Returns error if called from MIC code.
    * 
    * @param args  Object name, file name
    * 
    * @return  Retval of 0 if successful
    */
   public Retval PrintMicTree_replayMethod(Object args1,
         String args2) {
      // args1 and args2 go to the parent unchanged, in the same order as print_mic_tree_rep_func's
      // obj and path.
      inTSL = true;
      try {
         return super.print_mic_tree_rep_func(args1, args2);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.print_tree_rep_func
    */
   public final Retval print_tree_rep_func(Object obj, String fileName) {
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.print_tree_rep_func(obj, fileName);
      }
   }

   /**
    * Replay method that dumps the tree as a QuickTest tree. Returns error if called from MIC code.
    * 
    * @param args  Object name, file name
    * 
    * @return  Retval of 0 if successful
    */
   public Retval PrintTree_replayMethod(Object args1, String args2) {
      // The flag is a single boolean, not a count, so it is true for this object only between
      // these two assignments.
      inTSL = true;
      try {
         return super.print_tree_rep_func(args1, args2);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.make_obj_visible_coord_rep_func
    */
   public final Retval make_obj_visible_coord_rep_func(Object obj, int xCoord, int yCoord) {
      // Coordinates pass through unchanged; the gate adds no range check.
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.make_obj_visible_coord_rep_func(obj, xCoord, yCoord);
      }
   }


   /**
    * Replay method to make an object visible at a given coordinate. Returns error if called from MIC code.
    * 
    * @param args  Object name, x and y coordinates
    * 
    * @return  Retval of 0 if successful
    */
   public Retval makeObjVisibleCoord_replayMethod(Object args,  int xCoord, int yCoord) {
      inTSL = true;
      try {
         return super.make_obj_visible_coord_rep_func(args, xCoord, yCoord);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_key_type_rep_func
    */
   public final Retval obj_key_type_rep_func(Object obj, String keys) {
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_key_type_rep_func(obj, keys);
      }
   }

   /**
    * Type replay method which simulates key events. Returns error if called from MIC code.
    * 
    * @param args  Object name, keys
    * 
    * @return  Retval of 0 if successful
    */
   public Retval Type_replayMethod(Object args, String keys) {
      inTSL = true;
      try {
         return super.obj_key_type_rep_func(args, keys);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_mouse_click_rep_func
    */
   public final Retval obj_mouse_click_rep_func(Object obj, String button, String xCoord, String yCoord) {
      if (! inTSL) {
         return tslCallInQTCSError();
      
      } else {
         return super.obj_mouse_click_rep_func(obj, button, xCoord, yCoord);
      }
   }

   /**
    * Click replay method that simulates a mouse click. Returns error if called from MIC code.
    * 
    * @param args  Object name, x and y coordinates
    * 
    * @return  Retval of 0 if successful
    */
   public Retval Click_replayMethod(Object args, String button, String xCoord, String yCoord) {
      inTSL = true;
      try {
         return super.obj_mouse_click_rep_func(args, button, xCoord, yCoord);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_mouse_dbl_click_rep_func
    */
   public final Retval obj_mouse_dbl_click_rep_func(Object obj, String button, String xCoord, String yCoord) {
      if (! inTSL) {
         return tslCallInQTCSError();
      
      } else {
         return super.obj_mouse_dbl_click_rep_func(obj, button, xCoord, yCoord);
      }
   }

   /**
    * DblClick replay method that simulates a mouse double-click. Returns error if called from MIC code.
    * 
    * @param args  Object name, x and y coordinates
    * 
    * @return  Retval of 0 on success
    */
   public Retval DblClick_replayMethod(Object args, String button, String xCoord, String yCoord) {
      inTSL = true;
      try {
         return super.obj_mouse_dbl_click_rep_func(args, button, xCoord, yCoord);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_mouse_drag_rep_func
    */
   public final Retval obj_mouse_drag_rep_func(Object obj, String button, String xStart, String yStart, String xEnd, String yEnd) {
      if (! inTSL) {
         return tslCallInQTCSError();
      
      } else {
         return super.obj_mouse_drag_rep_func(obj, button, xStart, yStart, xEnd, yEnd);
      }
   }

   /**
    * MouseDrag replay method that simulates a mouse drag. Returns error if called from MIC code.
    * 
    * @param args  Object name, x and y coordinates of start and stop points
    * 
    * @return  Retval of 0 on success
    */
   public Retval MouseDrag_replayMethod(Object args, String button, String xStart, String yStart, String xEnd, String yEnd) {
      inTSL = true;
      try {
         return super.obj_mouse_drag_rep_func(args, button, xStart, yStart, xEnd, yEnd);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_mouse_move_rep_func
    */
   public final Retval obj_mouse_move_rep_func(Object obj, String xCoord, String yCoord) {
      // No mouse-move replay method exists, so this succeeds only as a nested call inside another
      // replay method.
      if (! inTSL) {
         return tslCallInQTCSError();
         
      } else {
         return super.obj_mouse_move_rep_func(obj, xCoord, yCoord);
      }
   }

   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_set_focus_rep_func
    */
   public final Retval obj_set_focus_rep_func(Object obj) {
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_set_focus_rep_func(obj);
      }
   }

   /**
    * SetFocus replay method that gives an object focus. Returns error if called from MIC code.
    * 
    * @param args  Object name
    * 
    * @return  Retval of 0 on success
    */
   public Retval SetFocus_replayMethod(Object args) {
      inTSL = true;
      try {
         return super.obj_set_focus_rep_func(args);
      } finally {
         inTSL = false;
      }
   }
   
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_text_click_rep_func
    */
   public final Retval obj_text_click_rep_func(Object obj, String text, String index) {
      // Text click and text double-click below have no replay methods. Both pass only while
      // another replay method holds the flag.
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_text_click_rep_func(obj, text, index);
      }
   }
   
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.obj_text_dbl_click_rep_func
    */
   public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index) {
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_text_dbl_click_rep_func(obj, text, index);
      }
   }
   
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.make_obj_visible_rep_func
    */
   public final Retval make_obj_visible_rep_func(Object obj) {
      if (! inTSL) {
         return tslCallInQTCSError();
      
      } else {
         return super.make_obj_visible_rep_func(obj);
      }
   }

   /**
    * MakeObjVisible replay method that makes an object visible. Returns error if called from MIC code.
    * 
    * @param args  Object name
    * 
    * @return  Retval of 0 on success
    */
   public Retval makeObjVisible_replayMethod(Object args) {
      inTSL = true;
      try {
         return super.make_obj_visible_rep_func(args);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.prepare_object_rep_func
    */
   public final Retval prepare_object_rep_func(Object obj, int frame_x, int frame_y, int width, int height) {
      if (! inTSL) {
         return tslCallInQTCSError();
      
      } else {
         return super.prepare_object_rep_func(obj, frame_x, frame_y, width, height);
      }
   }

   /**
    * PrepareObject replay method that prepares statistics for calculation of smart ID. Returns error if called from MIC code.
    * 
    * @param args  Object name, frame dimensions, window dimensions
    * 
    * @return  Retval of 0 on success
    */
   public Retval prepareObject_replayMethod(Object args, int frame_x, int frame_y, int width, int height) {
      inTSL = true;
      try {
         return super.prepare_object_rep_func(args, frame_x, frame_y, width, height);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuCS.win_activate_rep_func
    */
   public final Retval win_activate_rep_func(Object obj) {
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.win_activate_rep_func(obj);
      }
   }

   /**
    * Activate replay method that makes a window active. Returns error if called from MIC code.
    * 
    * @param args  Object name
    * 
    * @return  Retval of 0 on success
    */
   public Retval Activate_replayMethod(Object args) {
      // Every replay method returns the parent's Retval as is, so success and failure codes come
      // from the parent.
      inTSL = true;
      try {
         return super.win_activate_rep_func(args);
      } finally {
         inTSL = false;
      }
   }
}
