/*
 * Wraps a checkbox component handler with the same guard as the grid handler in this package: each
 * *_rep_func override is final and returns the tslCallInQTCSError result unless the private flag
 * is set. The flag is set only by the *_replayMethod methods. Each of these calls the matching
 * superclass operation directly and clears the flag in a finally block. Guarded operations without
 * a replay method here pass only when superclass code, run by some replay method, calls them on
 * this object.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Holds its own per-instance flag, so a replay running on one handler object does not open the
 * flag on another.
 */
public class LWCheckboxCS extends com.melsaro.ftjadin.support.ewt.cs.LWCheckboxCS
{
    // True only while a replay method forwards to the superclass; direct calls are rejected otherwise.
    private boolean inTSL = false;


    /**
     * Reading the checkbox value has no replay entry in this class, so a call made outside a
     * running replay method gets the tslCallInQTCSError result.
     */
    public final Retval button_get_value_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.button_get_value_rep_func(target);
    }


    /**
     * The value is forwarded as a string; how it is interpreted is left to the superclass.
     */
    public final Retval button_set_rep_func(Object target, String value)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.button_set_rep_func(target, value);
    }


    /**
     * Set is the only replay route to button_set_rep_func. The flag is cleared in finally even if
     * the superclass throws.
     */
    public Retval Set_replayMethod(Object target, String value)
    {
        inTSL = true;
        try
        {

            return super.button_set_rep_func(target, value);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval print_mic_tree_rep_func(Object target, String indent)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.print_mic_tree_rep_func(target, indent);
    }


    /**
     * The indent string is passed through unchanged to print_mic_tree_rep_func in the superclass.
     */
    public Retval PrintMicTree_replayMethod(Object target, String indent)
    {
        inTSL = true;
        try
        {

            return super.print_mic_tree_rep_func(target, indent);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval print_tree_rep_func(Object target, String indent)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.print_tree_rep_func(target, indent);
    }


    public Retval PrintTree_replayMethod(Object target, String indent)
    {
        inTSL = true;
        try
        {

            return super.print_tree_rep_func(target, indent);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval make_obj_visible_coord_rep_func(Object target, int total_width, int total_hight)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_coord_rep_func(target, total_width, total_hight);
    }


    /**
     * Width and height are passed as ints without range checks.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object target, int total_width, int total_hight)
    {
        inTSL = true;
        try
        {

            return super.make_obj_visible_coord_rep_func(target, total_width, total_hight);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_key_type_rep_func(Object target, String key)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_key_type_rep_func(target, key);
    }


    /**
     * Type maps to obj_key_type_rep_func with the key string as received.
     */
    public Retval Type_replayMethod(Object target, String key)
    {
        inTSL = true;
        try
        {

            return super.obj_key_type_rep_func(target, key);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_mouse_click_rep_func(Object target, String button, String x, String y)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_click_rep_func(target, button, x, y);
    }


    /**
     * The button and coordinates stay strings all the way to the superclass; nothing is parsed
     * here.
     */
    public Retval Click_replayMethod(Object target, String button, String x, String y)
    {
        inTSL = true;
        try
        {

            return super.obj_mouse_click_rep_func(target, button, x, y);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_mouse_dbl_click_rep_func(Object target, String button, String x, String y)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_dbl_click_rep_func(target, button, x, y);
    }


    public Retval DblClick_replayMethod(Object target, String button, String x, String y)
    {
        inTSL = true;
        try
        {

            return super.obj_mouse_dbl_click_rep_func(target, button, x, y);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_mouse_drag_rep_func(Object target, String fromX, String fromY, String toX, String toY, String button)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_drag_rep_func(target, fromX, fromY, toX, toY, button);
    }


    /**
     * Start point, end point, then button, in the same order as the guarded drag operation. All
     * are strings, so the compiler would not catch a swapped argument.
     */
    public Retval MouseDrag_replayMethod(Object target, String fromX, String fromY, String toX, String toY, String button)
    {
        inTSL = true;
        try
        {

            return super.obj_mouse_drag_rep_func(target, fromX, fromY, toX, toY, button);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Mouse move is guarded but, unlike click, double-click and drag, has no replay entry.
     */
    public final Retval obj_mouse_move_rep_func(Object target, String x, String y)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_move_rep_func(target, x, y);
    }


    public final Retval obj_set_focus_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        // SetFocus_replayMethod below is the only method here that sets the flag for this
        // operation.
        return super.obj_set_focus_rep_func(target);
    }


    public Retval SetFocus_replayMethod(Object target)
    {
        inTSL = true;
        try
        {

            return super.obj_set_focus_rep_func(target);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Neither text-click operation has a replay entry in this class.
     */
    public final Retval obj_text_click_rep_func(Object target, String str, String index)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_text_click_rep_func(target, str, index);
    }


    public final Retval obj_text_dbl_click_rep_func(Object target, String str, String index)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_text_dbl_click_rep_func(target, str, index);
    }


    public final Retval make_obj_visible_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_rep_func(target);
    }


    /**
     * makeObjVisible takes only the target, unlike the coordinate variant above.
     */
    public Retval makeObjVisible_replayMethod(Object target)
    {
        inTSL = true;
        try
        {

            return super.make_obj_visible_rep_func(target);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval prepare_object_rep_func(Object object, int x, int y, int width, int height)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.prepare_object_rep_func(object, x, y, width, height);
    }


    /**
     * The position and size ints reach the superclass preparation step unchanged.
     */
    public Retval prepareObject_replayMethod(Object object, int x, int y, int width, int height)
    {
        inTSL = true;
        try
        {

            return super.prepare_object_rep_func(object, x, y, width, height);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval win_activate_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.win_activate_rep_func(target);
    }


    /**
     * Here Activate maps to window activation, whereas the grid handler's Activate maps to
     * list-item activation. The same name leads to different operations in each class.
     */
    public Retval Activate_replayMethod(Object target)
    {
        inTSL = true;
        try
        {

            return super.win_activate_rep_func(target);

        }
        finally
        {
            inTSL = false;
        }
    }
}
