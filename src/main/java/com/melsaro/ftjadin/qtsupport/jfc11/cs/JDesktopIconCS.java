/*
 * Applies the same guarding to the desktop icon replay operations, with a private boolean that
 * marks whether one of this instance's *_replayMethod calls is in progress. The final *_rep_func
 * overrides check it and, when it is clear, return tslCallInQTCSError's result without touching
 * the superclass. The replay methods set it, call the superclass version directly and clear it in
 * finally. Callers that go through a replay method get the superclass behavior, while direct
 * callers of a guarded method outside one get the error result.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JDesktopIconCS extends com.melsaro.ftjadin.support.jfc11.cs.JDesktopIconCS
{
  /**
   * The default of false means a newly created instance rejects every guarded call until a replay
   * method runs.
   */
  private boolean inTSL = false;

  final public Retval print_mic_tree_rep_func(Object obj, String path)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.print_mic_tree_rep_func(obj, path);
  }

  public Retval PrintMicTree_replayMethod(Object obj, String path)
  {
    this.inTSL = true;
    try
    {
        return super.print_mic_tree_rep_func(obj, path);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  /**
   * Final override; when the flag allows it, obj and path go straight to the superclass.
   */
  final public Retval print_tree_rep_func(Object obj, String path)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.print_tree_rep_func(obj, path);
  }

  /**
   * The flag stays raised for the whole superclass call, including any guarded method on this
   * instance that the call may reach.
   */
  public Retval PrintTree_replayMethod(Object obj, String path)
  {
    this.inTSL = true;
    try
    {
        return super.print_tree_rep_func(obj, path);
    }
    finally
    {
        // Placed in finally so an exception does not leave the guards open.
        this.inTSL = false;
    }
  }

  final public Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.make_obj_visible_coord_rep_func(obj, x, y);
  }

  public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
  {
    this.inTSL = true;
    try
    {
        return super.make_obj_visible_coord_rep_func(obj, x, y);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  final public Retval obj_key_type_rep_func(Object obj, String keys)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_key_type_rep_func(obj, keys);
  }

  public Retval Type_replayMethod(Object obj, String keys)
  {
    this.inTSL = true;
    try
    {
        return super.obj_key_type_rep_func(obj, keys);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  /**
   * Example: obj_mouse_click_rep_func(icon, x, y, button) outside a replay call returns the error
   * Retval; Click_replayMethod with the same arguments passes them to the superclass while the
   * flag is set.
   */
  final public Retval obj_mouse_click_rep_func(Object obj, String x, String y, String button)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_click_rep_func(obj, x, y, button);
  }

  public Retval Click_replayMethod(Object obj, String x, String y, String button)
  {
    this.inTSL = true;
    try
    {
        return super.obj_mouse_click_rep_func(obj, x, y, button);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  final public Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String button)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
  }

  public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
  {
    this.inTSL = true;
    try
    {
        return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  final public Retval obj_mouse_drag_rep_func(Object obj, String startX, String startY, String endX, String endY, String button)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
  }

  public Retval MouseDrag_replayMethod(Object obj, String startX, String startY, String endX, String endY, String button)
  {
    this.inTSL = true;
    try
    {
        return super.obj_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  /**
   * Mouse move has no replay counterpart in this class, so it reaches super only while another
   * replay method holds the flag.
   */
  final public Retval obj_mouse_move_rep_func(Object obj, String x, String y)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_move_rep_func(obj, x, y);
  }

  final public Retval obj_set_focus_rep_func(Object obj)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_set_focus_rep_func(obj);
  }

  public Retval SetFocus_replayMethod(Object obj)
  {
    this.inTSL = true;
    try
    {
        return super.obj_set_focus_rep_func(obj);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  /**
   * The two text click guards likewise have no replay counterpart here and pass through only
   * during another replay call.
   */
  final public Retval obj_text_click_rep_func(Object obj, String text, String options)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_text_click_rep_func(obj, text, options);
  }

  final public Retval obj_text_dbl_click_rep_func(Object obj, String text, String options)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_text_dbl_click_rep_func(obj, text, options);
  }

  final public Retval make_obj_visible_rep_func(Object obj)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.make_obj_visible_rep_func(obj);
  }

  public Retval makeObjVisible_replayMethod(Object obj)
  {
    this.inTSL = true;
    try
    {
        return super.make_obj_visible_rep_func(obj);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  /**
   * The four ints are forwarded unchanged; this class checks only the flag, not the bounds.
   */
  final public Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.prepare_object_rep_func(obj, x, y, width, height);
  }

  public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
  {
    this.inTSL = true;
    try
    {
        return super.prepare_object_rep_func(obj, x, y, width, height);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  final public Retval win_activate_rep_func(Object target)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.win_activate_rep_func(target);
  }

  /**
   * Once this returns or throws, the flag is false again and direct guarded calls are rejected.
   */
  public Retval Activate_replayMethod(Object target)
  {
    this.inTSL = true;
    try
    {
        return super.win_activate_rep_func(target);
    }
    finally
    {
        this.inTSL = false;
    }
  }
}
