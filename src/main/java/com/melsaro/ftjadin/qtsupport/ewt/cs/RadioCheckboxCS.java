/*
 * Gates the radio button and checkbox replay operations of the base RadioCheckboxCS behind
 * *_replayMethod entry points. Each entry point sets inTSL, calls the base method through super
 * with its arguments unchanged and clears the flag in finally. The final *_rep_func wrappers
 * forward to the base only while the flag is true, so they are open just for the span of that
 * call. Outside it they return the inherited tslCallInQTCSError result. The wrappers for the value
 * query, mouse move, text click and text double click have no entry point here, so they succeed
 * only when reached during another entry point's base call.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * This class implements replay functions for EWT radio buttons and checkboxs objects - prototype (pseudo) mode.
 */
public class RadioCheckboxCS extends com.melsaro.ftjadin.support.ewt.cs.RadioCheckboxCS
{
    // True only while a replay method forwards to the base implementation; other calls get an error
    private boolean inTSL = false;

    /**
     * Reading the value is gated too; called directly, it yields the error Retval instead of the
     * base result.
     */
    public final Retval button_get_value_rep_func(Object obj)
    {
        if(inTSL)
        {
            return super.button_get_value_rep_func(obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * is_selected stays a string; nothing here converts or checks it before the base call.
     */
    public final Retval button_set_rep_func(Object test_obj, String is_selected)
    {
        if(inTSL)
        {
            return super.button_set_rep_func(test_obj, is_selected);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval Set_replayMethod(Object test_obj, String is_selected)
    {
        inTSL = true;
        // The try starts right after the flag is set, so any exception from the base call still
        // runs the reset below.
        try
        {
            return super.button_set_rep_func(test_obj, is_selected);
        }
        finally
        {
            // The flag is a plain boolean, not a counter, so an entry point entered during
            // another's base call leaves it false when it returns.
            inTSL = false;
        }
    }

    public final Retval print_mic_tree_rep_func(Object test_obj, String fileName)
    {
        if(inTSL)
        {
            return super.print_mic_tree_rep_func(test_obj, fileName);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * fileName goes to the base method unchanged.
     */
    public Retval PrintMicTree_replayMethod(Object test_obj, String fileName)
    {
        inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(test_obj, fileName);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval print_tree_rep_func(Object test_obj, String fileName)
    {
        if(inTSL)
        {
            return super.print_tree_rep_func(test_obj, fileName);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval PrintTree_replayMethod(Object test_obj, String fileName)
    {
        inTSL = true;
        try
        {
            return super.print_tree_rep_func(test_obj, fileName);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval make_obj_visible_coord_rep_func(Object test_obj, int i, int j)
    {
        if(inTSL)
        {
            return super.make_obj_visible_coord_rep_func(test_obj, i, j);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * xpos and ypos are passed as the base i and j.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object test_obj, int xpos, int ypos)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(test_obj, xpos, ypos);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * keys is forwarded as given, with no checks here.
     */
    public final Retval obj_key_type_rep_func(Object test_obj, String keys)
    {
        if(inTSL)
        {
            return super.obj_key_type_rep_func(test_obj, keys);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval Type_replayMethod(Object test_obj, String keys)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(test_obj, keys);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_click_rep_func(Object test_obj, String i, String j, String k)
    {
        if(inTSL)
        {
            return super.obj_mouse_click_rep_func(test_obj, i, j, k);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Unlike the push button class, Click here drives obj_mouse_click_rep_func, passing button,
     * ctrlKeys and shiftKeys as i, j and k.
     */
    public Retval Click_replayMethod(Object test_obj, String button, String ctrlKeys, String shiftKeys)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(test_obj, button, ctrlKeys, shiftKeys);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_dbl_click_rep_func(Object test_obj, String i, String j, String k)
    {
        if(inTSL)
        {
            return super.obj_mouse_dbl_click_rep_func(test_obj, i, j, k);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * The last parameter is named index but lands in the base k slot after buttons and ctrlKeys.
     */
    public Retval DblClick_replayMethod(Object test_obj, String buttons, String ctrlKeys, String index)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(test_obj, buttons, ctrlKeys, index);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_drag_rep_func(Object test_obj, String arg3, String arg4, String arg5, String arg6, String arg7)
    {
        if(inTSL)
        {
            return super.obj_mouse_drag_rep_func(test_obj, arg3, arg4, arg5, arg6, arg7);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * All five drag strings reach the base method in order, without parsing here.
     */
    public Retval MouseDrag_replayMethod(Object test_obj, String arg3, String arg4, String arg5, String arg6, String arg7)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(test_obj, arg3, arg4, arg5, arg6, arg7);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * No entry point calls this mouse move wrapper, so outside another entry point's base call it
     * always returns the error.
     */
    public final Retval obj_mouse_move_rep_func(Object test_obj, String arg3, String arg4)
    {
        if(inTSL)
        {
            return super.obj_mouse_move_rep_func(test_obj, arg3, arg4);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_set_focus_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.obj_set_focus_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Focus setting has an entry point, unlike mouse move above.
     */
    public Retval SetFocus_replayMethod(Object test_obj)
    {
        inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(test_obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Text click and text double click likewise lack entry points and work only during another
     * entry point's base call.
     */
    public final Retval obj_text_click_rep_func(Object test_obj, String arg3, String arg4)
    {
        if(inTSL)
        {
            return super.obj_text_click_rep_func(test_obj, arg3, arg4);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_text_dbl_click_rep_func(Object test_obj, String arg3, String arg4)
    {
        if(inTSL)
        {
            return super.obj_text_dbl_click_rep_func(test_obj, arg3, arg4);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval make_obj_visible_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.make_obj_visible_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * The same gate as the coordinate variant, just without i and j.
     */
    public Retval makeObjVisible_replayMethod(Object test_obj)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(test_obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The four ints pass through in the order i, j, k, l with no checks.
     */
    public final Retval prepare_object_rep_func(Object test_obj, int i, int j, int k, int l)
    {
        if(inTSL)
        {
            return super.prepare_object_rep_func(test_obj, i, j, k, l);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval prepareObject_replayMethod(Object test_obj, int i, int j, int k, int l)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(test_obj, i, j, k, l);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.win_activate_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Entry point for win_activate_rep_func; like the others, it opens the gate only for its own
     * base call.
     */
    public Retval Activate_replayMethod(Object test_obj)
    {
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(test_obj);
        }
        finally
        {
            inTSL = false;
        }
    }

}
