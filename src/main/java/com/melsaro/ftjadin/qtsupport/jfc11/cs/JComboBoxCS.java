/*
 * Guards the inherited combo box replay operations, which cover list item lookup and selection
 * plus the common component actions, behind a private per-instance flag. Each final *_rep_func
 * returns the result of tslCallInQTCSError unless the flag is set. Each *_replayMethod sets the
 * flag, calls the superclass version directly and clears the flag in finally. As a result, direct
 * calls to a guarded method are rejected, while guarded calls made on this instance during a
 * running replay method go through to the superclass.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JComboBoxCS extends com.melsaro.ftjadin.support.jfc11.cs.JComboBoxCS
{
  /**
   * Starts false and is set only for the duration of a replay method call in this class.
   */
  private boolean inTSL = false;

  /**
   * Final, so subclasses cannot drop the check; when allowed, the item string goes to the
   * superclass unchanged.
   */
  final public Retval list_get_item_num_rep_func(Object obj, String item)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.list_get_item_num_rep_func(obj, item);
  }

  /**
   * Goes straight to super, so this class's guard on list_get_item_num_rep_func is not consulted
   * here; the flag instead governs guarded methods reached on this instance while super runs.
   */
  public Retval GetItemIndex_replayMethod(Object obj, String item)
  {
    this.inTSL = true;
    try
    {
        return super.list_get_item_num_rep_func(obj, item);
    }
    finally
    {
        // Placed in finally so that an exception from the superclass still clears the flag.
        this.inTSL = false;
    }
  }

  final public Retval list_get_item_rep_func(Object obj, String item)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.list_get_item_rep_func(obj, item);
  }

  public Retval GetItem_replayMethod(Object obj, String item)
  {
    this.inTSL = true;
    try
    {
        return super.list_get_item_rep_func(obj, item);
    }
    finally
    {
        this.inTSL = false;
    }
  }

  /**
   * No replay method in this class calls this one, so it passes through only when called while
   * another replay method on this instance holds the flag.
   */
  final public Retval list_get_selected_rep_func(Object obj)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.list_get_selected_rep_func(obj);
  }

  final public Retval list_select_item_rep_func(Object obj, String item)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.list_select_item_rep_func(obj, item);
  }

  /**
   * Example: list_select_item_rep_func(box, "Red") called directly returns the error Retval;
   * Select_replayMethod(box, "Red") sets the flag, hands "Red" to the superclass and returns its
   * Retval.
   */
  public Retval Select_replayMethod(Object obj, String item)
  {
    this.inTSL = true;
    try
    {
        return super.list_select_item_rep_func(obj, item);
    }
    finally
    {
        this.inTSL = false;
    }
  }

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

  final public Retval print_tree_rep_func(Object obj, String path)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.print_tree_rep_func(obj, path);
  }

  public Retval PrintTree_replayMethod(Object obj, String path)
  {
    this.inTSL = true;
    try
    {
        return super.print_tree_rep_func(obj, path);
    }
    finally
    {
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

  final public Retval obj_mouse_click_rep_func(Object obj, String x, String y, String button)
  {
    if (!inTSL)
      return tslCallInQTCSError();
    return super.obj_mouse_click_rep_func(obj, x, y, button);
  }

  /**
   * Takes x, y and button strings and maps to obj_mouse_click_rep_func, so the mouse click guard
   * has a replay counterpart in this class.
   */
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
   * Mouse move, text click and text double click have no replay counterpart here; each returns the
   * error Retval unless another replay call on this instance is in progress.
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
   * The integer bounds are forwarded as given; this class checks only the flag, not the values.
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
   * The target object is passed through, and the flag is false again once this returns or throws.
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
