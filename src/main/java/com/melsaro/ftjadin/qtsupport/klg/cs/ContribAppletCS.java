/*
 * Wraps the inherited applet support operations so that each guarded rep_func reaches the
 * superclass only while the instance flag inTSL is true, and otherwise returns
 * tslCallInQTCSError(). The paired replay methods set the flag, call the superclass rep_func
 * directly, and clear the flag in finally. Any overridden rep_func that the superclass calls back
 * into during that time therefore passes the check. Mouse move, text click and text double-click
 * have no replay method and open only during another replay call.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * ContribAppletCS is the ContribApplet Activity Support class for Qt support.
 * Each rep_func method runs only when called from its matching replay
 * method; otherwise it returns the TSL call error.
 */
public class ContribAppletCS extends
com.melsaro.ftjadin.support.klg.cs.ContribAppletCS
{
    /**
     * One flag per instance, shared by all the rep_func overrides below; it is false whenever no
     * replay method of this object is on the call stack.
     */
    private boolean inTSL = false;

    /**
     * Final, so a subclass cannot widen the gate; a closed gate returns the error Retval without
     * calling the superclass.
     */
    public final Retval print_mic_tree_rep_func(
        Object tc_object,
        String tc_flag)
    {
        return inTSL ? super.print_mic_tree_rep_func(tc_object, tc_flag)
            : tslCallInQTCSError();
    }

    /**
     * full_print_flag is handed on unchanged as tc_flag.
     */
    public Retval PrintMicTree_replayMethod(
        Object tc_object,
        String full_print_flag)
    {
        // The flag is raised before the try so that the finally clause always lowers it, even if
        // print_mic_tree_rep_func throws.
        inTSL = true;
        try
        {
            // Goes to super directly, so this call does not pass through the guarded override
            // above.
            return super.print_mic_tree_rep_func(tc_object, full_print_flag);
        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval print_tree_rep_func(
        Object tc_object,
        String tc_flag)
    {
        return inTSL ? super.print_tree_rep_func(tc_object, tc_flag)
            : tslCallInQTCSError();
    }

    public Retval PrintTree_replayMethod(
        Object tc_object,
        String full_print_flag)
    {
        inTSL = true;
        try
        {
            return super.print_tree_rep_func(tc_object, full_print_flag);
        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * x and y are plain ints with no bounds check on either side of the gate.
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
     * keys arrives at the superclass as the initmod argument.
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
     * x, y and button stay Strings and keep the override's argument order.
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


    /**
     * Start coordinates precede end coordinates, with the button last, in both the override and
     * MouseDrag_replayMethod.
     */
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
     * No replay method maps to mouse move, so this override succeeds only inside another replay
     * call.
     */
    public final Retval obj_mouse_move_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_mouse_move_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }



    /**
     * Single-argument gate; SetFocus_replayMethod is its only opener here.
     */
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
     * Text click has no replay method in this class.
     */
    public final Retval obj_text_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {

        return inTSL ? super.obj_text_click_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }


    /**
     * Text double-click likewise has no replay method of its own.
     */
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
     * The four int arguments are forwarded without validation in both this override and
     * prepareObject_replayMethod.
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


    /**
     * The Activate_replayMethod below is the only replay method that opens this gate directly.
     */
    public final Retval win_activate_rep_func(
        Object tc_object)
    {

        return inTSL ? super.win_activate_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    /**
     * Activate maps to win_activate_rep_func. The flag is reset before the method returns.
     */
    public Retval Activate_replayMethod(
        Object tc_object)
    {
        // Assigned true rather than incremented, so nested replay calls share one on/off state,
        // and the innermost finally closes it for everyone.
        inTSL = true;
        try
        {
            // Calls the superclass directly, so this override's check is not involved in the call.
            return super.win_activate_rep_func(tc_object);
        }
        finally
        {
            inTSL = false;
        }
    }
}
