/*
 * Wraps the OLE embedded-frame replay operations inherited from the support-layer class so that
 * they run only inside this class's own replay entry points. Each *_rep_func override is final and
 * checks the private inTSL flag. When the flag is false it returns tslCallInQTCSError() without
 * calling super, and when it is true it delegates unchanged. Each *_replayMethod sets inTSL, calls
 * the matching super implementation directly, and clears the flag in a finally block. Several
 * overrides, such as set_window_rep_func and the obj_* mouse and text methods, have no replay
 * method here, so they succeed only when invoked while some replay method is running.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class OleEmbeddedFrameCS extends com.melsaro.ftjadin.support.awt.cs.OleEmbeddedFrameCS
{
  /**
   * Per-instance gate shared by every override and replay method in this class. It is true only
   * between the assignment at the start of a *_replayMethod and that method's finally block, and
   * false at all other times, including after construction.
   */
  private boolean inTSL = false;

  /**
   * Neither overload of set_window_rep_func has a replay method in this class, so outside a
   * running replay method both return the error result. Because the method is final, a subclass
   * cannot override it to drop the check.
   */
  public final Retval set_window_rep_func(Object windowObject)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.set_window_rep_func(windowObject);
  }

  /**
   * Same gate as the one-argument overload; statDescType is forwarded to super as given.
   */
  public final Retval set_window_rep_func(Object windowObject, short statDescType)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.set_window_rep_func(windowObject, statDescType);
  }

  public final Retval win_close_rep_func(Object windowObject)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_close_rep_func(windowObject);
  }
  
  public Retval Close_replayMethod(java.lang.Object obj) 
  { 
    // Raising the flag before the call lets any override in this class that is reached during the
    // super call, for instance by virtual dispatch from the inherited implementation, pass its
    // inTSL check instead of returning the error result.
    inTSL = true;
    try
    {
        // Calls super directly, skipping this class's own guarded win_close_rep_func, so the
        // result is exactly what the inherited implementation returns.
        return super.win_close_rep_func(obj);
    }
    finally
    {
        // Runs on both a normal return and an exception, so a failed replay never leaves the gate
        // open. The flag is set to false rather than restored, so if one replay method is called
        // from inside another, the outer one continues with the flag already false.
        inTSL = false;
    }
  }

  public final Retval win_max_rep_func(Object windowObject)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_max_rep_func(windowObject);
  }

  public Retval Maximize_replayMethod(java.lang.Object obj) 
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
  
  public final Retval win_min_rep_func(Object windowObject)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_min_rep_func(windowObject);
  }

  public Retval Minimize_replayMethod(java.lang.Object obj) 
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
   * Window-level click. The matching Click_replayMethod below passes its four arguments through to
   * the inherited version, with the offsets still as strings.
   */
  public final Retval win_mouse_click_rep_func(Object windowObject, String buttonName, String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_mouse_click_rep_func(windowObject, buttonName, offsetX, offsetY);
  }

  public Retval Click_replayMethod(java.lang.Object obj, java.lang.String buttonName, java.lang.String offsetX, java.lang.String offsetY) 
  { 
    inTSL = true;
    try
    {
        return super.win_mouse_click_rep_func(obj, buttonName, offsetX, offsetY);
    }
    finally
    {
        inTSL = false;
    }
  }
  
  public final Retval win_mouse_dbl_click_rep_func(Object windowObject, String buttonName, String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_mouse_dbl_click_rep_func(windowObject, buttonName, offsetX, offsetY);
  }

  public Retval DblClick_replayMethod(java.lang.Object obj, java.lang.String buttonName, java.lang.String offsetX, java.lang.String offsetY) 
  { 
    inTSL = true;
    try
    {
        return super.win_mouse_dbl_click_rep_func(obj, buttonName, offsetX, offsetY);
    }
    finally
    {
        inTSL = false;
    }
  }

  /**
   * Takes a start offset pair and an end offset pair, both as strings, and forwards all six
   * arguments in the same order.
   */
  public final Retval win_mouse_drag_rep_func(Object windowObject, String buttonName, String startOffsetX, String startOffsetY, String endOffsetX, String endOffsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_mouse_drag_rep_func(windowObject, buttonName, startOffsetX, startOffsetY, endOffsetX, endOffsetY);
  }

  public Retval MouseDrag_replayMethod(java.lang.Object obj, java.lang.String buttonName, java.lang.String startOffsetX, java.lang.String startOffsetY, java.lang.String endOffsetX, java.lang.String endOffsetY) 
  { 
    inTSL = true;
    try
    {
        return super.win_mouse_drag_rep_func(obj, buttonName, startOffsetX, startOffsetY, endOffsetX, endOffsetY);
    }
    finally
    {
        inTSL = false;
    }
  }

  public final Retval win_move_rep_func(Object windowObject, String xCoordinate, String yCoordinate)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_move_rep_func(windowObject, xCoordinate, yCoordinate);
  }

  public Retval Move_replayMethod(java.lang.Object obj, java.lang.String xCoordinate, java.lang.String yCoordinate) 
  { 
    inTSL = true;
    try
    {
        return super.win_move_rep_func(obj, xCoordinate, yCoordinate);
    }
    finally
    {
        inTSL = false;
    }
  }

  public final Retval win_resize_rep_func(Object windowObject, String width, String height)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_resize_rep_func(windowObject, width, height);
  }

  public Retval Resize_replayMethod(java.lang.Object obj, java.lang.String width, java.lang.String height) 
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

  public final Retval win_restore_rep_func(Object windowObject)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_restore_rep_func(windowObject);
  }

  public Retval Restore_replayMethod(java.lang.Object obj) 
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
  
  public final Retval print_mic_tree_rep_func(Object windowObject, String fileName)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.print_mic_tree_rep_func(windowObject, fileName);
  }

  public Retval PrintMicTree_replayMethod(java.lang.Object object, java.lang.String fileName) 
  { 
    inTSL = true;
    try
    {
        return super.print_mic_tree_rep_func(object, fileName);
    }
    finally
    {
        inTSL = false;
    }
  }

  public final Retval print_tree_rep_func(Object windowObject, String fileName)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.print_tree_rep_func(windowObject, fileName);
  }

  public Retval PrintTree_replayMethod(java.lang.Object object, java.lang.String fileName) 
  { 
    inTSL = true;
    try
    {
        return super.print_tree_rep_func(object, fileName);
    }
    finally
    {
        inTSL = false;
    }
  }
  
  /**
   * Unlike the mouse methods, this one takes its coordinates as ints and forwards them unchanged.
   */
  public final Retval make_obj_visible_coord_rep_func(Object object, int coordX, int coordY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.make_obj_visible_coord_rep_func(object, coordX, coordY);
  }

  public Retval makeObjVisibleCoord_replayMethod(java.lang.Object object, int coordX, int coordY)
  {
    inTSL = true;
    try
    {
        return super.make_obj_visible_coord_rep_func(object, coordX, coordY);
    }
    finally
    {
        inTSL = false;
    }
  }

  public final Retval obj_key_type_rep_func(Object object, String inputDescription)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_key_type_rep_func(object, inputDescription);
  }

  public Retval Type_replayMethod(java.lang.Object object, java.lang.String inputDescription) 
  { 
    inTSL = true;
    try
    {
        return super.obj_key_type_rep_func(object, inputDescription);
    }
    finally
    {
        inTSL = false;
    }
  }
  
  /**
   * The obj_* mouse click, double click, drag and move overrides have no replay method in this
   * class; Click_replayMethod and DblClick_replayMethod go to the win_* versions instead. These
   * overrides pass their guard only when reached while a replay method has the flag set.
   */
  public final Retval obj_mouse_click_rep_func(Object object, String buttonName, String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_click_rep_func(object, buttonName, offsetX, offsetY);
  }

  public final Retval obj_mouse_dbl_click_rep_func(Object object, String buttonName,String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_dbl_click_rep_func(object, buttonName, offsetX, offsetY);
  }

  public final Retval obj_mouse_drag_rep_func(Object object, String buttonName, String startOffsetX, String startOffsetY, String endOffsetX, String endOffsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_drag_rep_func(object, buttonName, startOffsetX, startOffsetY, endOffsetX, endOffsetY);
  }

  public final Retval obj_mouse_move_rep_func(Object object, String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_move_rep_func(object, offsetX, offsetY);
  }

  public final Retval obj_set_focus_rep_func(Object object)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_set_focus_rep_func(object);
  }

  public Retval SetFocus_replayMethod(java.lang.Object object) 
  { 
    inTSL = true;
    try
    {
        return super.obj_set_focus_rep_func(object);
    }
    finally
    {
        inTSL = false;
    }
  }

  /**
   * obj_text_click_rep_func and obj_text_dbl_click_rep_func also have no replay method here, so
   * outside a replay call they return the error result.
   */
  public final Retval obj_text_click_rep_func(Object object, String text, String uiCode)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_text_click_rep_func(object, text, uiCode);
  }

  public final Retval obj_text_dbl_click_rep_func(Object object, String text, String uiCode)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_text_dbl_click_rep_func(object, text, uiCode);
  }
  
  public final Retval make_obj_visible_rep_func(Object windowObject)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.make_obj_visible_rep_func(windowObject);
  }

  public Retval makeObjVisible_replayMethod(java.lang.Object object) 
  { 
    inTSL = true;
    try
    {
        return super.make_obj_visible_rep_func(object);
    }
    finally
    {
        inTSL = false;
    }
  }
  
  /**
   * The hold position and the target position are separate int pairs, passed to super in the order
   * holdXPos, holdYPos, posX, posY.
   */
  public final Retval prepare_object_rep_func(Object object,int holdXPos, int holdYPos, int posX, int posY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.prepare_object_rep_func(object, holdXPos, holdYPos, posX, posY);
  }

  public Retval prepareObject_replayMethod(java.lang.Object object, int holdXPos, int holdYPos, int posX, int posY)
  {
    inTSL = true;
    try
    {
        return super.prepare_object_rep_func(object, holdXPos, holdYPos, posX, posY);
    }
    finally
    {
        inTSL = false;
    }
  }
  
  public final Retval win_activate_rep_func(Object object)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.win_activate_rep_func(object);
  }

  /**
   * Like every replay method here, Activate_replayMethod is not final, so a subclass can override
   * it. The guarded win_activate_rep_func cannot be overridden.
   */
  public Retval Activate_replayMethod(java.lang.Object obj) 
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
