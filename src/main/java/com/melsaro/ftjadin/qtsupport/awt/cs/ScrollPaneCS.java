/*
 * Applies to scroll panes the same gating used for panels: inherited replay operations run only
 * when entered through one of the *_replayMethod methods below. Each final *_rep_func override
 * checks the private inTSL flag. It returns tslCallInQTCSError() when the flag is false, and
 * otherwise forwards to super unchanged. A replay method sets the flag, calls the super
 * implementation directly rather than its guarded override, and clears the flag in finally.
 * Clicks, drags, typing, focus, visibility, tree printing, object preparation and activation each
 * have a replay method; obj_mouse_move and the two text-click operations do not.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ScrollPaneCS extends com.melsaro.ftjadin.support.awt.cs.ScrollPaneCS
{
  /**
   * Instance field, not shared between scroll panes. It is false after construction and outside
   * any replay method.
   */
  private boolean inTSL = false;

  /**
   * Returns the error result without calling super unless a replay method on this same instance is
   * in progress.
   */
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
        // Calling super directly skips the guard in this class's own print_mic_tree_rep_func. That
        // guard would still pass, since the flag is set.
        return super.print_mic_tree_rep_func(object, fileName);
    }
    finally
    {
        // Executes on return and on exception alike, so the flag cannot stay true after a failed
        // replay. It is not restored to an earlier value, so nested replay calls end with it
        // false.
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
  
  public final Retval make_obj_visible_coord_rep_func(Object object, int coordX, int coordY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.make_obj_visible_coord_rep_func(object, coordX, coordY);
  }

  /**
   * Coordinates arrive as ints, unlike the string offsets of the mouse methods, and are passed
   * through unchanged.
   */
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
  
  public final Retval obj_mouse_click_rep_func(Object object, String buttonName, String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_click_rep_func(object, buttonName, offsetX, offsetY);
  }

  public Retval Click_replayMethod(java.lang.Object obj, java.lang.String buttonName, java.lang.String offsetX, java.lang.String offsetY) 
  { 
    inTSL = true;
    try
    {
        return super.obj_mouse_click_rep_func(obj, buttonName, offsetX, offsetY);
    }
    finally
    {
        inTSL = false;
    }
  }

  public final Retval obj_mouse_dbl_click_rep_func(Object object, String buttonName,String offsetX, String offsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_dbl_click_rep_func(object, buttonName, offsetX, offsetY);
  }

  public Retval DblClick_replayMethod(java.lang.Object obj, java.lang.String buttonName, java.lang.String offsetX, java.lang.String offsetY) 
  { 
    inTSL = true;
    try
    {
        return super.obj_mouse_dbl_click_rep_func(obj, buttonName, offsetX, offsetY);
    }
    finally
    {
        inTSL = false;
    }
  }

  public final Retval obj_mouse_drag_rep_func(Object object, String buttonName, String startOffsetX, String startOffsetY, String endOffsetX, String endOffsetY)
  {
    if(!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_drag_rep_func(object, buttonName, startOffsetX, startOffsetY, endOffsetX, endOffsetY);
  }

  /**
   * Forwards the start and end offset pairs in the same order the parameters are declared.
   */
  public Retval MouseDrag_replayMethod(java.lang.Object obj, java.lang.String buttonName, java.lang.String startOffsetX, java.lang.String startOffsetY, java.lang.String endOffsetX, java.lang.String endOffsetY) 
  { 
    inTSL = true;
    try
    {
        return super.obj_mouse_drag_rep_func(obj, buttonName, startOffsetX, startOffsetY, endOffsetX, endOffsetY);
    }
    finally
    {
        inTSL = false;
    }
  }

  /**
   * obj_mouse_move_rep_func, obj_text_click_rep_func and obj_text_dbl_click_rep_func have no
   * replay method here. They return the error result except when reached during another replay
   * call on this instance.
   */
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
   * Takes a hold position and a target position as int pairs; all four values go to super in
   * declaration order.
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
   * The last replay method follows the same sequence as the others: set the flag, call super,
   * clear the flag.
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
