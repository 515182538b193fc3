/*
 * Gates the inherited header actions behind the private inTSL flag. Each final *_rep_func override
 * returns tslCallInQTCSError() while the flag is false, and otherwise forwards its arguments
 * unchanged to the parent. The flag is raised only by the paired *_replayMethod entry points,
 * which set it, call the parent method directly and lower it in a finally block. Because the
 * guards are final, a subclass cannot override them to skip the check.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCHeaderCS extends com.melsaro.ftjadin.support.klg.cs.JCHeaderCS
{
  /**
   * Per-object state that every guard reads and only the replay methods write. It is a plain
   * boolean rather than a depth count, so a replay started inside another replay sets it false
   * when the inner one returns, before the outer one finishes.
   */
  private boolean inTSL = false;


  /**
   * The check runs before anything else. For example, a direct call with fileName "out.txt"
   * returns the error Retval, while the same call made during a replay reaches the parent.
   */
  public final Retval print_mic_tree_rep_func(java.lang.Object objectType, java.lang.String fileName)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.print_mic_tree_rep_func(objectType, fileName);
  }

  /**
   * The flag is set before the call because, if the parent calls guarded methods on this object,
   * Java dispatch sends those calls to the overrides here. They pass only because the flag is
   * already true.
   */
  public Retval PrintMicTree_replayMethod(java.lang.Object objectType, java.lang.String fileName)
  {
    inTSL = true;
    try
    {
      return super.print_mic_tree_rep_func(objectType, fileName);
    }
    finally
    {
      // Cleared in finally so that an exception from the parent still leaves the flag false, and
      // later direct calls are rejected again.
      inTSL = false;
    }
  }

  public final Retval print_tree_rep_func(java.lang.Object objectType, java.lang.String fileName)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.print_tree_rep_func(objectType, fileName);
  }

  /**
   * Calls super directly rather than going through print_tree_rep_func, so this call skips the
   * guard itself. The flag only affects calls the parent makes back into this object.
   */
  public Retval PrintTree_replayMethod(java.lang.Object objectType, java.lang.String fileName)
  {
    inTSL = true;
    try
    {
      return super.print_tree_rep_func(objectType, fileName);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * Coordinates are ints here, while the mouse methods take them as Strings; this class neither
   * parses nor checks either kind.
   */
  public final Retval make_obj_visible_coord_rep_func(java.lang.Object objectType, int x, int y)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.make_obj_visible_coord_rep_func(objectType, x, y);
  }

  public Retval makeObjVisibleCoord_replayMethod(java.lang.Object objectType, int x, int y)
  {
    inTSL = true;
    try
    {
      return super.make_obj_visible_coord_rep_func(objectType, x, y);
    }
    finally
    {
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

  public final Retval obj_mouse_drag_rep_func(java.lang.Object objectType, java.lang.String button, java.lang.String x1, java.lang.String y1, java.lang.String x2, java.lang.String y2)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_drag_rep_func(objectType, button, x1, y1, x2, y2);
  }

  /**
   * The start point (x1, y1) and the end point (x2, y2) go to the parent in the order they were
   * received.
   */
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
   * No replay method in this class calls this guard, and the flag is private. So this call
   * succeeds only when it is made while one of this object's replay methods is running.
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
   * Like the mouse-move guard, this guard and the text double-click guard below have no replay
   * counterpart here.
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
   * Activation follows the same set, call, clear sequence, and the parent's Retval is returned
   * unchanged, including any failure it reports.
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
