/*
 * Limits the inherited list-component actions to replay calls. A final guard returns
 * tslCallInQTCSError() while the private inTSL flag is false and forwards to the parent otherwise.
 * Each *_replayMethod raises the flag, calls the parent directly and lowers it in finally. The
 * guards do nothing else, so arguments reach the parent exactly as the caller gave them.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCListComponentCS extends com.melsaro.ftjadin.support.klg.cs.JCListComponentCS
{
  /**
   * One flag per object, false at construction, so all guards start closed.
   */
  private boolean inTSL = false;


  /**
   * With inTSL false, a call with x 3 and y 4 returns the error Retval and nothing is forwarded.
   */
  public final Retval make_obj_visible_coord_rep_func(java.lang.Object objectType, int x, int y)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.make_obj_visible_coord_rep_func(objectType, x, y);
  }

  /**
   * The parent runs with the flag true, so any guard it invokes on this object during the call
   * passes.
   */
  public Retval makeObjVisibleCoord_replayMethod(java.lang.Object objectType, int x, int y)
  {
    inTSL = true;
    try
    {
      return super.make_obj_visible_coord_rep_func(objectType, x, y);
    }
    finally
    {
      // Cleared even if the parent throws, which returns the object to its rejecting state.
      inTSL = false;
    }
  }

  public final Retval obj_key_type_rep_func(java.lang.Object objectType, java.lang.String button)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_key_type_rep_func(objectType, button);
  }

  public Retval Type_replayMethod(java.lang.Object objectType, java.lang.String button)
  {
    inTSL = true;
    try
    {
      return super.obj_key_type_rep_func(objectType, button);
    }
    finally
    {
      inTSL = false;
    }
  }

  public final Retval obj_mouse_click_rep_func(java.lang.Object objectType, java.lang.String button, java.lang.String x, java.lang.String y)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_click_rep_func(objectType, button, x, y);
  }

  public Retval Click_replayMethod(java.lang.Object objectType, java.lang.String button, java.lang.String x, java.lang.String y)
  {
    inTSL = true;
    try
    {
      return super.obj_mouse_click_rep_func(objectType, button, x, y);
    }
    finally
    {
      inTSL = false;
    }
  }

  public final Retval obj_mouse_dbl_click_rep_func(java.lang.Object objectType, java.lang.String button, java.lang.String x, java.lang.String y)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_dbl_click_rep_func(objectType, button, x, y);
  }

  public Retval DblClick_replayMethod(java.lang.Object objectType, java.lang.String button, java.lang.String x, java.lang.String y)
  {
    inTSL = true;
    try
    {
      return super.obj_mouse_dbl_click_rep_func(objectType, button, x, y);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * The start and end points are four Strings forwarded in order without parsing.
   */
  public final Retval obj_mouse_drag_rep_func(java.lang.Object objectType, java.lang.String button, java.lang.String x1, java.lang.String y1, java.lang.String x2, java.lang.String y2)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_drag_rep_func(objectType, button, x1, y1, x2, y2);
  }

  public Retval MouseDrag_replayMethod(java.lang.Object objectType, java.lang.String button, java.lang.String x1, java.lang.String y1, java.lang.String x2, java.lang.String y2)
  {
    inTSL = true;
    try
    {
      return super.obj_mouse_drag_rep_func(objectType, button, x1, y1, x2, y2);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * Reachable only from within a running replay of this object, since no replay method here calls
   * it and the flag is private.
   */
  public final Retval obj_mouse_move_rep_func(java.lang.Object objectType, java.lang.String x, java.lang.String y)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_move_rep_func(objectType, x, y);
  }

  public final Retval obj_set_focus_rep_func(java.lang.Object objectType)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_set_focus_rep_func(objectType);
  }

  public Retval SetFocus_replayMethod(java.lang.Object objectType)
  {
    inTSL = true;
    try
    {
      return super.obj_set_focus_rep_func(objectType);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * The text click guards forward text before button, matching the parent signature they call.
   */
  public final Retval obj_text_click_rep_func(java.lang.Object objectType, java.lang.String text, java.lang.String button)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_text_click_rep_func(objectType, text, button);
  }

  public final Retval obj_text_dbl_click_rep_func(java.lang.Object objectType, java.lang.String text, java.lang.String button)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_text_dbl_click_rep_func(objectType, text, button);
  }

  public final Retval make_obj_visible_rep_func(java.lang.Object objectType)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.make_obj_visible_rep_func(objectType);
  }

  public Retval makeObjVisible_replayMethod(java.lang.Object objectType)
  {
    inTSL = true;
    try
    {
      return super.make_obj_visible_rep_func(objectType);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * No check on how x1 relates to x2, or y1 to y2, is made before forwarding.
   */
  public final Retval prepare_object_rep_func(java.lang.Object objectType, int x1, int y1, int x2, int y2)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.prepare_object_rep_func(objectType, x1, y1, x2, y2);
  }

  public Retval prepareObject_replayMethod(java.lang.Object objectType, int x1, int y1, int x2, int y2)
  {
    inTSL = true;
    try
    {
      return super.prepare_object_rep_func(objectType, x1, y1, x2, y2);
    }
    finally
    {
      inTSL = false;
    }
  }

  public final Retval win_activate_rep_func(java.lang.Object objectType)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.win_activate_rep_func(objectType);
  }

  /**
   * An inner replay started from the parent during this call resets the flag when it returns,
   * because the flag holds no count of active replays.
   */
  public Retval Activate_replayMethod(java.lang.Object objectType)
  {
    inTSL = true;
    try
    {
      return super.win_activate_rep_func(objectType);
    }
    finally
    {
      // After this reset, a direct call to any guard on this object returns the error again until
      // another replay starts.
      inTSL = false;
    }
  }


}
