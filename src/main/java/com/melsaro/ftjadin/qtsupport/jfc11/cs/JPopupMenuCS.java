/*
 * Gates the inherited *_rep_func operations so they reach the superclass only while a
 * *_replayMethod call on the same instance is in progress. Each guarded override reads the private
 * inTSL flag. When the flag is false, it returns the Retval from tslCallInQTCSError() instead of
 * delegating. Each replay method sets the flag, calls one superclass *_rep_func directly, and
 * clears the flag again in a finally block. The flag is the only state the two kinds of method
 * share, and each instance has its own.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JPopupMenuCS extends com.melsaro.ftjadin.support.jfc11.cs.JPopupMenuCS
{
    /**
     * Starts false, so a newly built instance refuses every guarded call until a replay method
     * runs. It is a plain boolean, not a counter. If one replay method is entered while another is
     * still running on this instance, the inner finally sets it to false before the outer call
     * finishes.
     */
    private boolean inTSL = false;

    /**
     * Final, so a subclass cannot override it and drop the check. With inTSL false, the superclass
     * is never reached and the caller gets the error Retval. With inTSL true, the arguments pass
     * through unchanged.
     */
    public final Retval print_mic_tree_rep_func(Object Prm1, String param)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.print_mic_tree_rep_func(Prm1, param);
        }
    }

    /**
     * Calls super directly rather than the guarded override above, so the check is not what lets
     * this call through. Setting the flag matters for any guarded method of this instance reached
     * while super runs, including calls the superclass makes through dynamic dispatch.
     */
    public Retval PrintMicTree_replayMethod(Object Prm1, String param)
    {
        // Trace: a direct call to print_mic_tree_rep_func returns the error. Calling
        // PrintMicTree_replayMethod sets the flag true here, then super runs, then finally sets it
        // false. A second direct call returns the error again.
        inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(Prm1, param);
        }
        finally
        {
            // Cleared after super returns so calls from outside a replay are rejected again.
            inTSL = false;
        }
    }

    public final Retval print_tree_rep_func(Object Prm1, String param)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.print_tree_rep_func(Prm1, param);
        }
    }

    public Retval PrintTree_replayMethod(Object Prm1, String param)
    {
        inTSL = true;
        try
        {
            return super.print_tree_rep_func(Prm1, param);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval make_obj_visible_coord_rep_func(Object Prm1, int param, int param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.make_obj_visible_coord_rep_func(Prm1, param, param1);
        }
    }

    public Retval makeObjVisibleCoord_replayMethod(Object Prm1, int param, int param1)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(Prm1, param, param1);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_key_type_rep_func(Object Prm1, String param)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_key_type_rep_func(Prm1, param);
        }
    }

    /**
     * Named Type but forwards to obj_key_type_rep_func. Match replay methods to the rep_funcs they
     * serve by their bodies, since the names do not line up.
     */
    public Retval Type_replayMethod(Object Prm1, String param)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(Prm1, param);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_click_rep_func(Object Prm1, String param, String param1, String param2)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_mouse_click_rep_func(Prm1, param, param1, param2);
        }
    }

    public Retval Click_replayMethod(Object Prm1, String param, String param1, String param2)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(Prm1, param, param1, param2);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_dbl_click_rep_func(Object Prm1, String param, String param1, String param2)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_mouse_dbl_click_rep_func(Prm1, param, param1, param2);
        }
    }

    public Retval DblClick_replayMethod(Object Prm1, String param, String param1, String param2)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(Prm1, param, param1, param2);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_drag_rep_func(Object Prm1, String param, String param1, String param2, String param3, String param4)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_mouse_drag_rep_func(Prm1, param, param1, param2, param3, param4);
        }
    }

    public Retval MouseDrag_replayMethod(Object Prm1, String param, String param1, String param2, String param3, String param4)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(Prm1, param, param1, param2, param3, param4);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * No replay method in this class sets the flag for mouse move. This call reaches super only
     * when it happens during some other replay method of this instance.
     */
    public final Retval obj_mouse_move_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_mouse_move_rep_func(Prm1, param, param1);
        }
    }

    public final Retval obj_set_focus_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_set_focus_rep_func(Prm1);
        }
    }

    public Retval SetFocus_replayMethod(Object Prm1)
    {
        inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(Prm1);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Like obj_mouse_move_rep_func, the text click and text double click overrides have no replay
     * method here.
     */
    public final Retval obj_text_click_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_text_click_rep_func(Prm1, param, param1);
        }
    }

    public final Retval obj_text_dbl_click_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.obj_text_dbl_click_rep_func(Prm1, param, param1);
        }
    }

    public final Retval make_obj_visible_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.make_obj_visible_rep_func(Prm1);
        }
    }

    public Retval makeObjVisible_replayMethod(Object Prm1)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(Prm1);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval prepare_object_rep_func(Object Prm1, int param, int param1, int param2, int param3)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.prepare_object_rep_func(Prm1, param, param1, param2, param3);
        }
    }

    public Retval prepareObject_replayMethod(Object Prm1, int param, int param1, int param2, int param3)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(Prm1, param, param1, param2, param3);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.win_activate_rep_func(Prm1);
        }
    }

    /**
     * Activate maps to win_activate_rep_func. The finally restores false whether super returns or
     * throws, so an exception escaping here still leaves later direct calls refused.
     */
    public Retval Activate_replayMethod(Object Prm1)
    {
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(Prm1);
        }
        finally
        {
            inTSL = false;
        }
    }
}
