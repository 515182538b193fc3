/*
 * Restricts the inherited label actions to replay use. Each final guard returns
 * tslCallInQTCSError() while the private inTSL flag is false and otherwise forwards to the parent.
 * Each *_replayMethod sets the flag, calls the parent method directly and clears it in finally. A
 * direct call from outside a replay is therefore rejected before any parent code runs.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCLabelCS extends com.melsaro.ftjadin.support.klg.cs.JCLabelCS
{
  /**
   * An instance field, so two label objects never share the flag. It starts false, which makes
   * every guard reject until a replay method runs.
   */
  private boolean inTSL = false;


  /**
   * A rejected call returns at once. With inTSL false, make_obj_visible_coord_rep_func(o, 5, 7)
   * yields the error result and the parent never sees 5 and 7.
   */
  public final Retval make_obj_visible_coord_rep_func(java.lang.Object objectType, int x, int y)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.make_obj_visible_coord_rep_func(objectType, x, y);
  }

  /**
   * The flag is raised before super is invoked, so any guarded method the parent calls back on
   * this object passes the check.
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
      // Resetting in finally covers both a normal return and an exception from the parent.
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
   * The drag coordinates stay Strings and are neither parsed nor compared here.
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
   * No replay method in this class reaches this guard. Because inTSL is private, the guard passes
   * only while a replay method of this object is running.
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
   * The text click and text double-click guards also lack replay counterparts, so the same
   * restriction applies to both.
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
   * The bounds are plain ints handed to the parent unchanged; no check that x1 is below x2 is made
   * here.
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
   * A nested replay call clears the shared flag when it returns, since the flag records only on or
   * off, not how many replays are active.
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
      inTSL = false;
    }
  }


}
