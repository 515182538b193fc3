package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * An extension of the FTJAdin LWMenuItemCS class in which replay methods can only be accessed from TSL.
 */
public class LWMenuItemCS extends com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS
{
   /**
    * Set to true only by the *_replayMethod methods below, for the length of one parent call. It
    * is private, so subclasses cannot set it.
    */
   private boolean inTSL = false;
         
   
   // These methods return an error if the replay method was called from MIC instead of TSL.
   // They simply call methods in the parent class which actually do the work.
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.menu_select_item_rep_func
    */
   public final Retval menu_select_item_rep_func(Object obj) 
   {
	   // Unless a replay method of this object is mid-call, the override returns the error from
	   // tslCallInQTCSError() instead of reaching the parent.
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
   public Retval Select_replayMethod(Object args) {
      // Raised before the parent call. Any gated method the parent invokes on this object lands in
      // the final overrides here and passes the check.
      inTSL = true;
      try {
         // Goes to super directly, so this outer call skips the gate; only nested calls depend on the
         // flag.
         return super.menu_select_item_rep_func(args);
      } finally {
         // Lowered after the parent returns or throws, so direct calls made afterwards get the error again.
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.menu_drop_rep_func
    */
   public final Retval menu_drop_rep_func(Object obj) {
      // Unlocked by menuDrop_replayMethod, which sets the flag and calls the parent version
      // directly.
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
      inTSL = true;
      try {
         return super.menu_drop_rep_func(args);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.menu_close_rep_func
    */
   public final Retval menu_close_rep_func(Object obj) {
      // No close replay method exists in this class, so this succeeds only as a call nested inside
      // another replay method.
      if (!inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.menu_close_rep_func(obj);
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.print_mic_tree_rep_func
    */
   public final Retval print_mic_tree_rep_func(Object obj, String path) {
      // Final, as are all the gated methods, so a subclass cannot replace the check.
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
      // args1 is passed as the object and args2 as the path, both unchanged.
      inTSL = true;
      try {
         return super.print_mic_tree_rep_func(args1, args2);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.print_tree_rep_func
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
      // The flag is one boolean rather than a depth count; it is true only between these two
      // assignments.
      inTSL = true;
      try {
         return super.print_tree_rep_func(args1, args2);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.make_obj_visible_coord_rep_func
    */
   public final Retval make_obj_visible_coord_rep_func(Object obj, int xCoord, int yCoord) {
      // The int coordinates pass through unchanged; no range is checked here.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_key_type_rep_func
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
      // The keys string is passed unchanged, and how it is read is left to the parent.
      inTSL = true;
      try {
         return super.obj_key_type_rep_func(args, keys);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_mouse_click_rep_func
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
      // Button and coordinates stay strings here; any parsing happens in the parent.
      inTSL = true;
      try {
         return super.obj_mouse_click_rep_func(args, button, xCoord, yCoord);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_mouse_dbl_click_rep_func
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_mouse_drag_rep_func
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
      // The drag endpoints go to the parent in start x, start y, end x, end y order.
      inTSL = true;
      try {
         return super.obj_mouse_drag_rep_func(args, button, xStart, yStart, xEnd, yEnd);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_mouse_move_rep_func
    */
   public final Retval obj_mouse_move_rep_func(Object obj, String xCoord, String yCoord) {
      // Without a mouse-move replay method, this passes only while another replay method holds the
      // flag.
      if (! inTSL) {
         return tslCallInQTCSError();
         
      } else {
         return super.obj_mouse_move_rep_func(obj, xCoord, yCoord);
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_set_focus_rep_func
    */
   public final Retval obj_set_focus_rep_func(Object obj) {
      // SetFocus_replayMethod is the route that calls the parent version directly.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_text_click_rep_func
    */
   public final Retval obj_text_click_rep_func(Object obj, String text, String index) {
      // Text click and text double-click have no replay methods here either, so both pass only as
      // nested calls.
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_text_click_rep_func(obj, text, index);
      }
   }
   
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.obj_text_dbl_click_rep_func
    */
   public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index) {
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_text_dbl_click_rep_func(obj, text, index);
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.make_obj_visible_rep_func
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.prepare_object_rep_func
    */
   public final Retval prepare_object_rep_func(Object obj, int frame_x, int frame_y, int width, int height) {
      // All five int arguments reach the parent unchanged once the flag is set.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS.win_activate_rep_func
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
      // The parent's Retval is returned as is, so success and error codes come from the parent,
      // not this wrapper.
      inTSL = true;
      try {
         return super.win_activate_rep_func(args);
      } finally {
         inTSL = false;
      }
   }
}
