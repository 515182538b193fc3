package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * An extension of the FTJAdin LWPopupMenuCS class in which replay methods can only be accessed from TSL.
 */
public class LWPopupMenuCS extends com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS
{
   /**
    * Set true only by the *_replayMethod methods below, around one parent call. It is private, so
    * subclasses cannot change it. Unlike the menu classes, this one gates no select, drop or close
    * methods.
    */
   private boolean inTSL = false;
         
   
   // These methods return an error if the replay method was called from MIC instead of TSL.
   // They simply call methods in the parent class which actually do the work.
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.print_mic_tree_rep_func
    */
   public final Retval print_mic_tree_rep_func(Object obj, String path) {
      // The flag is true only while a replay method of this object is running. Any other caller
      // gets the error Retval from tslCallInQTCSError(), and the parent is not reached.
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
      // Set first, so that gated methods the parent calls back on this object pass the check,
      // since they dispatch to the final overrides here.
      inTSL = true;
      try {
         // Calls super directly, so this outer call never meets the gate.
         return super.print_mic_tree_rep_func(args1, args2);
      } finally {
         // Reset once the parent returns, so later direct calls are rejected again.
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.print_tree_rep_func
    */
   public final Retval print_tree_rep_func(Object obj, String fileName) {
      // Final, like every gated method here, so a subclass cannot drop the check.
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
      inTSL = true;
      try {
         return super.print_tree_rep_func(args1, args2);
      } finally {
         inTSL = false;
      }
   }

   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.make_obj_visible_coord_rep_func
    */
   public final Retval make_obj_visible_coord_rep_func(Object obj, int xCoord, int yCoord) {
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
      // The flag is a single boolean, not a nesting count; it is true only between these two
      // assignments.
      inTSL = true;
      try {
         return super.make_obj_visible_coord_rep_func(args, xCoord, yCoord);
      } finally {
         inTSL = false;
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_key_type_rep_func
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_mouse_click_rep_func
    */
   public final Retval obj_mouse_click_rep_func(Object obj, String button, String xCoord, String yCoord) {
      // Button and coordinates are passed as strings; any parsing is left to the parent.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_mouse_dbl_click_rep_func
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_mouse_drag_rep_func
    */
   public final Retval obj_mouse_drag_rep_func(Object obj, String button, String xStart, String yStart, String xEnd, String yEnd) {
      // Drag endpoints arrive in start x, start y, end x, end y order and are forwarded in the
      // same order.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_mouse_move_rep_func
    */
   public final Retval obj_mouse_move_rep_func(Object obj, String xCoord, String yCoord) {
      // No mouse-move replay method exists, so this succeeds only when called during another
      // replay method.
      if (! inTSL) {
         return tslCallInQTCSError();
         
      } else {
         return super.obj_mouse_move_rep_func(obj, xCoord, yCoord);
      }
   }
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_set_focus_rep_func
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_text_click_rep_func
    */
   public final Retval obj_text_click_rep_func(Object obj, String text, String index) {
      // Text click and text double-click have no replay methods; both pass only as nested calls.
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_text_click_rep_func(obj, text, index);
      }
   }
   
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.obj_text_dbl_click_rep_func
    */
   public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index) {
      if (! inTSL) {
         return tslCallInQTCSError();
      } else {
         return super.obj_text_dbl_click_rep_func(obj, text, index);
      }
   }
   
   
   /* (non-Javadoc)
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.make_obj_visible_rep_func
    */
   public final Retval make_obj_visible_rep_func(Object obj) {
      // makeObjVisible_replayMethod below calls the parent version directly.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.prepare_object_rep_func
    */
   public final Retval prepare_object_rep_func(Object obj, int frame_x, int frame_y, int width, int height) {
      // Frame and size integers reach the parent unchanged; no range is checked here.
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
    * @see com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS.win_activate_rep_func
    */
   public final Retval win_activate_rep_func(Object obj) {
      // Activate_replayMethod below is the route that calls the parent version directly.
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
      // The parent's Retval is returned unchanged, so success and error codes come from the
      // parent.
      inTSL = true;
      try {
         return super.win_activate_rep_func(args);
      } finally {
         inTSL = false;
      }
   }
}
