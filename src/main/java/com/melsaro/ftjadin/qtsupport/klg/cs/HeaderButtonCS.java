/*
 * Guards the inherited header-button support operations with the instance flag inTSL: each final
 * rep_func override reaches the superclass only while the flag is true, and otherwise returns
 * tslCallInQTCSError(). Replay methods raise the flag, call the superclass rep_func directly, and
 * lower it in finally, so it is open only for the length of one replay call. In this class
 * Click_replayMethod maps to button_press_rep_func, so obj_mouse_click_rep_func, mouse move, text
 * click and text double-click have no replay method of their own.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * HeaderButtonCS is the HeaderButton Activity Support class for Qt support.
 * Each rep_func method runs only when called from its matching replay
 * method; otherwise it returns the TSL call error.
 */
public class HeaderButtonCS extends com.melsaro.ftjadin.support.klg.cs.HeaderButtonCS
{
    /**
     * Per-instance and unsynchronized, shared by every guarded override below.
     */
    private boolean inTSL = false;

    /**
     * Final, so subclasses cannot skip the check; a closed gate returns the error Retval without
     * pressing the button.
     */
    public final Retval button_press_rep_func(Object tc_object)
    {

        return inTSL ? super.button_press_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    /**
     * Takes only the object, with no coordinates or button, and maps to button_press_rep_func
     * rather than obj_mouse_click_rep_func.
     */
    public Retval Click_replayMethod(Object tc_object)
    {
        inTSL = true;
        try
        {
            // Goes straight to the superclass press, bypassing the guarded override above.
            return super.button_press_rep_func(tc_object);
        }
        finally
        {
            // Reset so later direct calls are refused again.
            inTSL = false;
        }
    }

    public final Retval make_obj_visible_coord_rep_func(
        Object tc_object,
        int x,
        int y)
    {
        return inTSL ? super.make_obj_visible_coord_rep_func(tc_object, x, y)
            : tslCallInQTCSError();
    }

    /**
     * x and y are ints and are passed on without a bounds check.
     */
    public Retval makeObjVisibleCoord_replayMethod(
        Object tc_object,
        int x,
        int y)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(tc_object, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval obj_key_type_rep_func(
        Object tc_object,
        String initmod)
    {
        return inTSL ? super.obj_key_type_rep_func(tc_object, initmod)
            : tslCallInQTCSError();
    }

    /**
     * keys becomes the superclass argument named initmod.
     */
    public Retval Type_replayMethod(
        Object tc_object,
        String keys)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(tc_object, keys);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Click_replayMethod does not map here, so this override passes only while another replay call
     * holds the flag open.
     */
    public final Retval obj_mouse_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_click_rep_func(tc_object, tc_x, tc_y, tc_button)
            : tslCallInQTCSError();
    }
    public final Retval obj_mouse_dbl_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_dbl_click_rep_func(tc_object, tc_x, tc_y, tc_button)
            : tslCallInQTCSError();
    }

    /**
     * Maps to obj_mouse_dbl_click_rep_func with x, y and button in the override's order.
     */
    public Retval DblClick_replayMethod(
        Object tc_object,
        String x,
        String y,
        String button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(tc_object, x, y, button);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval obj_mouse_drag_rep_func(
        Object tc_object,
        String tc_start_x,
        String tc_start_y,
        String tc_end_x,
        String tc_end_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_drag_rep_func(tc_object, tc_start_x, tc_start_y, tc_end_x, tc_end_y, tc_button)
            : tslCallInQTCSError();
    }

    /**
     * Arguments keep start-then-end order, with the button last.
     */
    public Retval MouseDrag_replayMethod(
        Object tc_object,
        String tc_start_x,
        String tc_start_y,
        String tc_end_x,
        String tc_end_y,
        String tc_button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(tc_object, tc_start_x, tc_start_y, tc_end_x, tc_end_y, tc_button);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Mouse move has no replay method, so it can run only nested in another replay call.
     */
    public final Retval obj_mouse_move_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_mouse_move_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }
    public final Retval obj_set_focus_rep_func(
        Object tc_object)
    {
        return inTSL ? super.obj_set_focus_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    public Retval SetFocus_replayMethod(
        Object tc_object)
    {
        inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(tc_object);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Text click and the text double-click below have no replay method in this class.
     */
    public final Retval obj_text_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_text_click_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }
    public final Retval obj_text_dbl_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_text_dbl_click_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }
    public final Retval make_obj_visible_rep_func(
        Object tc_object)
    {
        return inTSL ? super.make_obj_visible_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    public Retval makeObjVisible_replayMethod(
        Object tc_object)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(tc_object);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The four int arguments are forwarded without validation, including negative index values.
     */
    public final Retval prepare_object_rep_func(
        Object tc_object,
        int type,
        int testObject,
        int index,
        int extra_index)
    {
        return inTSL ? super.prepare_object_rep_func(tc_object, type, testObject, index, extra_index)
            : tslCallInQTCSError();
    }

    public Retval prepareObject_replayMethod(
        Object tc_object,
        int type,
        int testObject,
        int index,
        int extra_index)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(tc_object, type, testObject, index, extra_index);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval win_activate_rep_func(
        Object tc_object)
    {
        return inTSL ? super.win_activate_rep_func(tc_object)
            : tslCallInQTCSError();
    }
  /**
   * Maps to win_activate_rep_func, the window-level activation in this class.
   */
  public Retval Activate_replayMethod(
        Object tc_object)
  {
    inTSL = true;
    try
    {
        return super.win_activate_rep_func(tc_object);
    }
    finally
    {
        // Assigned false rather than restored, so if this was nested inside another replay call,
        // that call continues with the gate closed.
        inTSL = false;
    }
  }
}
