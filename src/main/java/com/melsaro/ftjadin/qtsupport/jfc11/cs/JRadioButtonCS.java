/*
 * Applies the same gate to a further set of inherited operations. Every *_rep_func override here
 * delegates to the superclass only while the private inTSL flag is true; otherwise it returns the
 * Retval from tslCallInQTCSError(). Only the *_replayMethod methods raise the flag: each sets it,
 * calls one superclass *_rep_func directly, and lowers it in finally. A caller outside a replay
 * therefore gets the error from every guarded method, and a caller inside one gets the superclass
 * result.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JRadioButtonCS extends com.melsaro.ftjadin.support.jfc11.cs.JRadioButtonCS
{
    /**
     * Each instance has its own flag, false until a replay method sets it. Replay methods assign
     * false on exit rather than restoring the earlier value. So a replay started inside another
     * replay on this instance ends the outer one's permission early.
     */
    private boolean inTSL = false;

    /**
     * No replay method in this class raises the flag for this read. It returns the superclass
     * value only when invoked while some other replay method of this instance is running, for
     * example from inside the superclass code.
     */
    public final Retval button_get_value_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.button_get_value_rep_func(Prm1);
        }
    }

    /**
     * Final like every guarded override here, so subclasses cannot skip the check. Pairs with
     * Set_replayMethod below.
     */
    public final Retval button_set_rep_func(Object Prm1, String param)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.button_set_rep_func(Prm1, param);
        }
    }

    /**
     * Trace: with inTSL false, a direct button_set_rep_func returns the error. Set_replayMethod
     * sets the flag true, runs super.button_set_rep_func and returns its Retval, then the finally
     * sets the flag false. The next direct call returns the error again.
     */
    public Retval Set_replayMethod(Object Prm1, String param)
    {
        inTSL = true;
        try
        {
            return super.button_set_rep_func(Prm1, param);
        }
        finally
        {
            // Reset after super returns, so later calls from outside are rejected again.
            inTSL = false;
        }
    }

    public final Retval button_press_rep_func(Object Prm1, String param)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.button_press_rep_func(Prm1, param);
        }
    }

    /**
     * Click here takes two arguments and forwards to button_press_rep_func, not to
     * obj_mouse_click_rep_func. Match replay methods to rep_funcs by their bodies, since the names
     * differ.
     */
    public Retval Click_replayMethod(Object Prm1, String param)
    {
        inTSL = true;
        try
        {
            return super.button_press_rep_func(Prm1, param);
        }
        finally
        {
            inTSL = false;
        }
    }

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
     * Calls super directly rather than the guarded override, so the flag is not needed for this
     * call itself. It matters for guarded methods of this instance reached while super is running.
     */
    public Retval PrintMicTree_replayMethod(Object Prm1, String param)
    {
        inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(Prm1, param);
        }
        finally
        {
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

    /**
     * Because Click_replayMethod is bound to button_press_rep_func, nothing in this class raises
     * the flag for the four-argument mouse click. It passes only during another replay on this
     * instance.
     */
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
     * Mouse move, text click and text double click likewise have no replay method of their own
     * here.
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

    /**
     * The four int arguments pass to the superclass in the same order. This class reads none of
     * them.
     */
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
     * The flag returns to false whether win_activate_rep_func returns or throws. So an exception
     * escaping here still leaves later outside calls refused.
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
