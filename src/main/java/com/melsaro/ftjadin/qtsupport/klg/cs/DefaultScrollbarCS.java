/*
 * Guards the inherited scrollbar support operations with one per-instance flag, inTSL: each final
 * rep_func override calls the superclass only while the flag is true, and returns
 * tslCallInQTCSError() otherwise. Each replay method sets the flag, calls its superclass rep_func
 * directly, and clears the flag in finally. Because of that order, the gate is open only for the
 * length of one replay call, including any overridden methods that call reaches. Mouse move, text
 * click and text double-click have no replay method here.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * DefaultScrollbarCS is the DefaultScrollbar Activity Support class for Qt support.
 * Each rep_func method runs only when called from its matching replay
 * method; otherwise it returns the TSL call error.
 */
public class DefaultScrollbarCS extends
com.melsaro.ftjadin.support.klg.cs.DefaultScrollbarCS
{
    /**
     * Starts false, so every guarded override refuses calls until a replay method runs.
     */
    private boolean inTSL = false;

    /**
     * A closed gate returns the error Retval and never reaches the superclass; an open one returns
     * the superclass result as is.
     */
    public final Retval make_obj_visible_coord_rep_func(
        Object tc_object,
        int x,
        int y)
    {
        return inTSL ? super.make_obj_visible_coord_rep_func(tc_object, x, y)
            : tslCallInQTCSError();
    }

    public Retval makeObjVisibleCoord_replayMethod(
        Object tc_object,
        int x,
        int y)
    {
        // Raised before the try, so the finally lowers it on both normal return and exception.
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
     * keys is handed to the superclass as its initmod argument.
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
    public final Retval obj_mouse_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_click_rep_func(tc_object, tc_x, tc_y, tc_button)
            : tslCallInQTCSError();
    }

    /**
     * Maps to obj_mouse_click_rep_func; x, y and button keep their order.
     */
    public Retval Click_replayMethod(
        Object tc_object,
        String x,
        String y,
        String button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(tc_object, x, y, button);
        }
        finally
        {
            inTSL = false;
        }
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
     * Maps to obj_mouse_dbl_click_rep_func with the same argument order as Click.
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
     * The six arguments go through in start x, start y, end x, end y, button order.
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
     * No replay method maps to mouse move, so this passes only while another replay call holds the
     * flag.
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

    /**
     * SetFocus_replayMethod is the only method here that opens the gate for obj_set_focus_rep_func
     * directly.
     */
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
     * type, testObject, index and extra_index are forwarded unchanged, with no check on their
     * range.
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
     * Maps to the window-level win_activate_rep_func.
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
            // Lowered in finally, so an exception from the superclass cannot leave the gate open
            // for later direct calls.
            inTSL = false;
        }
    }
}
