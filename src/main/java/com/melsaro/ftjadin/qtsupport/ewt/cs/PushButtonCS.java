/*
 * Wraps the push button replay operations of the base PushButtonCS so that each runs only through
 * a *_replayMethod entry point. An entry point sets inTSL, calls the base method through super and
 * clears the flag in finally. The final *_rep_func wrappers forward to the base only while the
 * flag is true and otherwise return the inherited tslCallInQTCSError result. Entry point names do
 * not always match the wrapped method: Click_replayMethod drives button_press_rep_func.
 * obj_mouse_click_rep_func and several other wrappers have no entry point and work only during
 * another entry point's base call.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * This class implements replay functions for EWT push button objects - prototype (pseudo) mode.
 */
public class PushButtonCS extends com.melsaro.ftjadin.support.ewt.cs.PushButtonCS
{
    // True only while a replay method forwards to the base implementation; other calls get an error
    private boolean inTSL = false;

    /**
     * With inTSL false the base button press is never performed; the caller gets the error Retval
     * instead.
     */
    public final Retval button_press_rep_func(Object test_obj, String button)
    {
        if(inTSL)
        {
            return super.button_press_rep_func(test_obj, button);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Click maps to the base button press, not to obj_mouse_click_rep_func; arg2 is passed as the
     * button argument.
     */
    public Retval Click_replayMethod(Object test_obj, String arg2)
    {
        inTSL = true;
        try
        {
            return super.button_press_rep_func(test_obj, arg2);
        }
        finally
        {
            // Reset in finally so that a throwing base call still closes the gate; being a plain
            // boolean, the flag is false again as soon as any entry point returns.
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
     * fileName is passed unchanged; nothing here checks or opens the file.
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
     * xpos and ypos become the base method's i and j, in that order.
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

    /**
     * No entry point calls this mouse click wrapper, so outside another entry point's base call it
     * always returns the error.
     */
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
     * buttons, ctrlKeys and index are passed as the base i, j and k; the strings are not parsed
     * here.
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
     * The five drag strings reach the base method unchanged and in order.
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
     * The mouse move, text click and text double click wrappers have no entry points and only
     * succeed during another entry point's base call.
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

    public Retval SetFocus_replayMethod(Object test_obj)
    {
        // Set only around the base call; the wrappers above are open for exactly that span.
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

    /**
     * The same gate as the coordinate variant, just without i and j.
     */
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

    /**
     * The four ints go through in the order i, j, k, l without checks.
     */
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
     * Entry point for win_activate_rep_func, so, unlike in the list class, this wrapper can be
     * reached through a replay.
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
