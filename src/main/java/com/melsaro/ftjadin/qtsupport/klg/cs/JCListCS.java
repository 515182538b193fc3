/*
 * Applies the replay-only rule to list actions as well as the generic object actions. Every final
 * guard returns tslCallInQTCSError() unless the private inTSL flag is true, and every
 * *_replayMethod sets the flag, calls the parent method directly and clears it in finally. List
 * queries such as item lookup are gated the same way as input actions, so even reading an item
 * index outside a replay yields the error Retval. The guards are final and cannot drop the check
 * in a subclass, while the replay methods are not final and may be overridden.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCListCS extends com.melsaro.ftjadin.support.klg.cs.JCListCS
{
  /**
   * Private and initially false. Only the replay methods in this class change it, so outside code
   * cannot open the guards except through them.
   */
  private boolean inTSL = false;


  /**
   * itemStr is forwarded untouched, and the parent decides how it is matched to an index. A
   * rejected call returns before that happens.
   */
  public final Retval list_get_item_num_rep_func(java.lang.Object objectType, java.lang.String itemStr)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_get_item_num_rep_func(objectType, itemStr);
  }

  /**
   * Raising the flag first means a call back from the parent into any guard on this object passes;
   * without it, that inner call would get the error Retval.
   */
  public Retval GetItemIndex_replayMethod(java.lang.Object objectType, java.lang.String itemStr)
  {
    inTSL = true;
    try
    {
      return super.list_get_item_num_rep_func(objectType, itemStr);
    }
    finally
    {
      // finally runs both on return and on an exception, so the flag cannot stay true after the
      // lookup ends.
      inTSL = false;
    }
  }

  public final Retval list_get_item_rep_func(java.lang.Object objectType, java.lang.String item)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_get_item_rep_func(objectType, item);
  }

  public Retval GetItem_replayMethod(java.lang.Object objectType, java.lang.String item)
  {
    inTSL = true;
    try
    {
      return super.list_get_item_rep_func(objectType, item);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * No replay method in this class reaches list_get_selected_rep_func, so it succeeds only when it
   * is called during another replay of this object.
   */
  public final Retval list_get_selected_rep_func(java.lang.Object objectType)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_get_selected_rep_func(objectType);
  }

  /**
   * For example, list_select_item_rep_func(o, "a") called directly returns the error.
   * Select_replayMethod(o, "a") passes "a" to the parent and leaves the flag false afterward.
   */
  public final Retval list_select_item_rep_func(java.lang.Object objectType, java.lang.String item)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_select_item_rep_func(objectType, item);
  }

  public Retval Select_replayMethod(java.lang.Object objectType, java.lang.String item)
  {
    inTSL = true;
    try
    {
      return super.list_select_item_rep_func(objectType, item);
    }
    finally
    {
      inTSL = false;
    }
  }

  public final Retval list_activate_item_rep_func(java.lang.Object objectType, java.lang.String item)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_activate_item_rep_func(objectType, item);
  }

  /**
   * This Activate_replayMethod takes an item and goes to list_activate_item_rep_func; no replay
   * method here leads to win_activate_rep_func.
   */
  public Retval Activate_replayMethod(java.lang.Object objectType, java.lang.String item)
  {
    inTSL = true;
    try
    {
      return super.list_activate_item_rep_func(objectType, item);
    }
    finally
    {
      inTSL = false;
    }
  }

  public final Retval list_deselect_item_rep_func(java.lang.Object objectType, java.lang.String item)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_deselect_item_rep_func(objectType, item);
  }

  public Retval Deselect_replayMethod(java.lang.Object objectType, java.lang.String item)
  {
    inTSL = true;
    try
    {
      return super.list_deselect_item_rep_func(objectType, item);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * Extending a selection uses the same single-item argument as select and deselect, and each is
   * forwarded as given.
   */
  public final Retval list_extend_item_rep_func(java.lang.Object objectType, java.lang.String item)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_extend_item_rep_func(objectType, item);
  }

  public Retval ExtendSelect_replayMethod(java.lang.Object objectType, java.lang.String item)
  {
    inTSL = true;
    try
    {
      return super.list_extend_item_rep_func(objectType, item);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * from and to are Strings passed in that order; whether from may come after to is left to the
   * parent.
   */
  public final Retval list_select_range_rep_func(java.lang.Object objectType, java.lang.String from, java.lang.String to)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.list_select_range_rep_func(objectType, from, to);
  }

  public Retval SelectRange_replayMethod(java.lang.Object objectType, java.lang.String from, java.lang.String to)
  {
    inTSL = true;
    try
    {
      return super.list_select_range_rep_func(objectType, from, to);
    }
    finally
    {
      inTSL = false;
    }
  }

  /**
   * Tree printing is gated here as well, and fileName is passed on without any check in this
   * class.
   */
  public final Retval print_mic_tree_rep_func(java.lang.Object objectType, java.lang.String fileName)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.print_mic_tree_rep_func(objectType, fileName);
  }

  public Retval PrintMicTree_replayMethod(java.lang.Object objectType, java.lang.String fileName)
  {
    inTSL = true;
    try
    {
      return super.print_mic_tree_rep_func(objectType, fileName);
    }
    finally
    {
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
   * Follows the same pattern as PrintMicTree_replayMethod, but forwards to the parent's
   * print_tree_rep_func.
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
   * The int x and y stay ints, unlike the String coordinates taken by the click, drag and move
   * guards.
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

  /**
   * Click coordinates arrive as Strings and are not parsed here, so an empty or non-numeric value
   * reaches the parent as it is.
   */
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
   * Because the flag is a single boolean, a replay started inside this one resets it to false on
   * return. Guards reached later in the same outer replay then reject.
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
   * Like the selected-items query, the move, text click and text double-click guards have no
   * replay counterpart in this class.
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

  /**
   * The bounding ints are forwarded in the order x1, y1, x2, y2, with no reordering.
   */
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

  /**
   * The last guard in the class. Since no replay method here calls it, a call made outside a
   * running replay of this object gets the error Retval.
   */
  public final Retval win_activate_rep_func(java.lang.Object objectType)
  {
    if (!inTSL) {
      return tslCallInQTCSError();
    }
    return super.win_activate_rep_func(objectType);
  }


}
