/*
 * Gates the replay functions of a general text-component control the same way JTextAreaCS gates
 * its text-area ones. Each *_rep_func override forwards to the same-named parent method only while
 * the private inTSL flag is true; otherwise it returns the inherited tslCallInQTCSError() result.
 * Only the *_replayMethod wrappers raise the flag; they call the parent implementation directly
 * and lower the flag in finally. So callers reach the parent's behaviour through a replay method,
 * and a direct guarded call made while no replay is running on the instance is refused.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JTextComponentCS extends com.melsaro.ftjadin.support.jfc11.cs.JTextComponentCS
{
  /**
   * Per-instance gate, false until a wrapper sets it. Because it is a plain boolean and each
   * wrapper's finally writes false, a replay nested inside another ends the outer one's permission
   * early; two threads using one instance also see each other's setting.
   */
  private boolean inTSL = false;

  /**
   * final keeps subclasses from bypassing the check. When the flag is down, the error comes from
   * the inherited tslCallInQTCSError() and the parent method is not called.
   */
  public final Retval dump_content_rep_func(Object handle, String content)
  {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.dump_content_rep_func(handle, content);
  }

  /**
   * Sets the flag before delegating so that guarded overrides the parent may call back into are
   * allowed. The parent is reached through super, so this call itself never hits the check above.
   */
  public Retval dumpContent_replayMethod(Object handle, String content) {
    this.inTSL = true;
    try {
      return super.dump_content_rep_func(handle, content);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * No argument is inspected here; start_pos, end_pos, mask and set_selection go to the parent
   * unchanged.
   */
  public final Retval edit_replace_block_rep_func(Object handle, String start_pos, String end_pos, String desired_content, String mask, String set_selection) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_replace_block_rep_func(handle, start_pos, end_pos, desired_content, mask, set_selection);
  }

  /**
   * The try/finally ensures the flag drops even if the parent replace throws, so the next direct
   * call is refused again.
   */
  public Retval Replace_replayMethod(Object handle, String start_pos, String end_pos, String desired_content, String mask, String set_selection) {
    this.inTSL = true;
    try {
      return super.edit_replace_block_rep_func(handle, start_pos, end_pos, desired_content, mask, set_selection);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * The parameters are declared column then row, the reverse of the text-area version, and are
   * forwarded positionally in the order received.
   */
  public final Retval edit_set_insert_pos_rep_func(Object handle, String column, String row) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_set_insert_pos_rep_func(handle, column, row);
  }

  /**
   * Passes column and row through in the same order as the guarded method above, returning the
   * parent's Retval.
   */
  public Retval SetCaretPos_replayMethod(Object handle, String column, String row) {
    this.inTSL = true;
    try {
      return super.edit_set_insert_pos_rep_func(handle, column, row);
    } finally {
      this.inTSL = false;
    }
  }

  public final Retval edit_delete_block_rep_func(Object handle, String start_pos, String end_pos, String set_caret, String mask) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_delete_block_rep_func(handle, start_pos, end_pos, set_caret, mask);
  }

  public Retval Delete_replayMethod(Object handle, String start_pos, String end_pos, String set_caret, String mask) {
    this.inTSL = true;
    try {
      return super.edit_delete_block_rep_func(handle, start_pos, end_pos, set_caret, mask);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * These getters, through edit_get_text, have no replay wrapper in this class. They return real
   * results only when called during a running replay method on the same instance; otherwise they
   * return the error value.
   */
  public final Retval edit_get_block_rep_func(Object handle, String start_pos, String end_pos, String length, String replace_tab) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_get_block_rep_func(handle, start_pos, end_pos, length, replace_tab);
  }

  public final Retval edit_get_row_length_rep_func(Object handle, String row) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_get_row_length_rep_func(handle, row);
  }

  public final Retval edit_get_rows_count_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_get_rows_count_rep_func(handle);
  }

  public final Retval edit_get_selection_pos_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_get_selection_pos_rep_func(handle);
  }

  public final Retval edit_get_selection_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_get_selection_rep_func(handle);
  }

  public final Retval edit_get_text_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_get_text_rep_func(handle);
  }

  /**
   * Guarded insert by start position; desired_content and mask are not examined here.
   */
  public final Retval edit_insert_block_rep_func(Object handle, String start_pos, String desired_content, String mask) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_insert_block_rep_func(handle, start_pos, desired_content, mask);
  }

  /**
   * Replay entry for block insert: flag up, parent insert, flag down in finally.
   */
  public Retval Insert_replayMethod(Object handle, String start_pos, String desired_content, String mask) {
    this.inTSL = true;
    try {
      return super.edit_insert_block_rep_func(handle, start_pos, desired_content, mask);
    } finally {
      this.inTSL = false;
    }
  }

  public final Retval edit_set_rep_func(Object handle, String desired_content) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_set_rep_func(handle, desired_content);
  }

  /**
   * Replay entry for setting the whole content; desired_content is forwarded as is.
   */
  public Retval Set_replayMethod(Object handle, String desired_content) {
    this.inTSL = true;
    try {
      return super.edit_set_rep_func(handle, desired_content);
    } finally {
      this.inTSL = false;
    }
  }

  public final Retval edit_set_selection_rep_func(Object handle, String start_row, String start_col, String selected_rows, String selected_cols) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_set_selection_rep_func(handle, start_row, start_col, selected_rows, selected_cols);
  }

  public Retval SetSelection_replayMethod(Object handle, String start_row, String start_col, String selected_rows, String selected_cols) {
    this.inTSL = true;
    try {
      return super.edit_set_selection_rep_func(handle, start_row, start_col, selected_rows, selected_cols);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * Replace, delete and insert by length have no replay wrappers in this class, so they pass only
   * while another wrapper has the flag raised.
   */
  public final Retval edit_replace_rep_func(Object handle, String start_pos, String length, String str) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_replace_rep_func(handle, start_pos, length, str);
  }

  public final Retval edit_delete_rep_func(Object handle, String start_pos, String length) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_delete_rep_func(handle, start_pos, length);
  }

  public final Retval edit_insert_rep_func(Object handle, String start_pos, String str) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.edit_insert_rep_func(handle, start_pos, str);
  }

  /**
   * Both tree printers take depth as a string and pass it through without conversion.
   */
  public final Retval print_mic_tree_rep_func(Object handle, String depth) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.print_mic_tree_rep_func(handle, depth);
  }

  public Retval PrintMicTree_replayMethod(Object handle, String depth) {
    this.inTSL = true;
    try {
      return super.print_mic_tree_rep_func(handle, depth);
    } finally {
      this.inTSL = false;
    }
  }

  public final Retval print_tree_rep_func(Object handle, String depth) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.print_tree_rep_func(handle, depth);
  }

  public Retval PrintTree_replayMethod(Object handle, String depth) {
    this.inTSL = true;
    try {
      return super.print_tree_rep_func(handle, depth);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * The x and y coordinates are ints and go to the parent without conversion.
   */
  public final Retval make_obj_visible_coord_rep_func(Object handle, int x, int y) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.make_obj_visible_coord_rep_func(handle, x, y);
  }

  public Retval makeObjVisibleCoord_replayMethod(Object handle, int x, int y) {
    this.inTSL = true;
    try {
      return super.make_obj_visible_coord_rep_func(handle, x, y);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * Key typing is gated like every other operation; keys reaches the parent unchanged.
   */
  public final Retval obj_key_type_rep_func(Object handle, String keys) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_key_type_rep_func(handle, keys);
  }

  public Retval Type_replayMethod(Object handle, String keys) {
    this.inTSL = true;
    try {
      return super.obj_key_type_rep_func(handle, keys);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * x, y and button are strings here and are forwarded without conversion.
   */
  public final Retval obj_mouse_click_rep_func(Object handle, String x, String y, String button) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_click_rep_func(handle, x, y, button);
  }

  /**
   * Replay entry for a single click; it returns whatever Retval the parent click produces.
   */
  public Retval Click_replayMethod(Object handle, String x, String y, String button) {
    this.inTSL = true;
    try {
      return super.obj_mouse_click_rep_func(handle, x, y, button);
    } finally {
      this.inTSL = false;
    }
  }

  public final Retval obj_mouse_dbl_click_rep_func(Object handle, String x, String y, String button) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_dbl_click_rep_func(handle, x, y, button);
  }

  public Retval DblClick_replayMethod(Object handle, String x, String y, String button) {
    this.inTSL = true;
    try {
      return super.obj_mouse_dbl_click_rep_func(handle, x, y, button);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * Argument order is button first, then the two point pairs, matching the parent call.
   */
  public final Retval obj_mouse_drag_rep_func(Object handle, String button, String x1, String y1, String x2, String y2) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_drag_rep_func(handle, button, x1, y1, x2, y2);
  }

  public Retval MouseDrag_replayMethod(Object handle, String button, String x1, String y1, String x2, String y2) {
    this.inTSL = true;
    try {
      return super.obj_mouse_drag_rep_func(handle, button, x1, y1, x2, y2);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * No replay wrapper exists for mouse move in this class, so it works only during another replay
   * call on this instance.
   */
  public final Retval obj_mouse_move_rep_func(Object handle, String x, String y) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_mouse_move_rep_func(handle, x, y);
  }

  public final Retval obj_set_focus_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_set_focus_rep_func(handle);
  }

  public Retval SetFocus_replayMethod(Object handle) {
    this.inTSL = true;
    try {
      return super.obj_set_focus_rep_func(handle);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * Both text-click variants also lack replay wrappers here; text and occurrence are forwarded as
   * strings.
   */
  public final Retval obj_text_click_rep_func(Object handle, String text, String occurrence) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_text_click_rep_func(handle, text, occurrence);
  }

  public final Retval obj_text_dbl_click_rep_func(Object handle, String text, String occurrence) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.obj_text_dbl_click_rep_func(handle, text, occurrence);
  }

  public final Retval make_obj_visible_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.make_obj_visible_rep_func(handle);
  }

  public Retval makeObjVisible_replayMethod(Object handle) {
    this.inTSL = true;
    try {
      return super.make_obj_visible_rep_func(handle);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * The first parameter is named handler rather than handle but is passed to the parent in the
   * same first position.
   */
  public final Retval prepare_object_rep_func(Object handler, int x, int y, int width, int height) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.prepare_object_rep_func(handler, x, y, width, height);
  }

  public Retval prepareObject_replayMethod(Object handler, int x, int y, int width, int height) {
    this.inTSL = true;
    try {
      return super.prepare_object_rep_func(handler, x, y, width, height);
    } finally {
      this.inTSL = false;
    }
  }

  /**
   * Window activation follows the same gate. Its wrapper below is the last in the class; after it
   * returns, the flag is false again.
   */
  public final Retval win_activate_rep_func(Object handle) {
    if (!this.inTSL) {
      return tslCallInQTCSError();
    }
    return super.win_activate_rep_func(handle);
  }

  public Retval Activate_replayMethod(Object handle) {
    this.inTSL = true;
    try {
      return super.win_activate_rep_func(handle);
    } finally {
      this.inTSL = false;
    }
  }
}
