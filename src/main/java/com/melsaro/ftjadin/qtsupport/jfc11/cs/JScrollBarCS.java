/*
 * Applies the inTSL gate to another set of inherited operations. Each *_rep_func override here
 * returns the Retval from tslCallInQTCSError() unless a *_replayMethod of the same instance is
 * running. Replay methods raise the flag, call one superclass *_rep_func directly and lower it
 * again in finally; they are the only code in this class that sets it true. Several getter
 * overrides have no replay method of their own, so they pass only when reached while another
 * replay is in progress.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JScrollBarCS extends com.melsaro.ftjadin.support.jfc11.cs.JScrollBarCS
{
    /**
     * Belongs to each instance and starts false. Every replay method writes false on exit instead
     * of restoring the value it found. A replay entered from inside another replay on this
     * instance therefore clears the flag before the outer one ends. Guarded calls made after that
     * point by the outer superclass code return the error.
     */
    private boolean inTSL = false;

    /**
     * Final, as are all guarded overrides here, so subclasses keep the check.
     * DragFromStart_replayMethod is the replay method that forwards here.
     */
    public final Retval scroll_drag_from_min_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_drag_from_min_rep_func(Prm1, param, param1);
        }
    }

    /**
     * Behaves like the other replay methods, which return from inside try. Storing the result
     * first does not change when the flag is cleared, because finally runs before either form of
     * return completes.
     */
    public Retval DragFromStart_replayMethod(Object Prm1, String param, String param1)
    {
        inTSL = true;
        // Definitely assigned on the only path that reaches the return below. If super throws, the
        // exception propagates after finally and the return is skipped.
        Retval rv;
        try
        {
            rv = super.scroll_drag_from_min_rep_func(Prm1, param, param1);
        }
        finally
        {
            // Cleared once super returns or throws so outside calls are refused again. rv is held
            // first so it can still be returned.
            inTSL = false;
        }
        return rv;
    }

    /**
     * Differs from scroll_drag_from_min_rep_func above only in which superclass method it forwards
     * to; the gate is identical.
     */
    public final Retval scroll_drag_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_drag_rep_func(Prm1, param, param1);
        }
    }

    public Retval Drag_replayMethod(Object Prm1, String param, String param1)
    {
        inTSL = true;
        try
        {
            return super.scroll_drag_rep_func(Prm1, param, param1);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * A query with no replay method in this class. Outside a replay it yields the error Retval
     * rather than the superclass result.
     */
    public final Retval scroll_get_max_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_get_max_rep_func(Prm1);
        }
    }

    public final Retval scroll_get_min_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_get_min_rep_func(Prm1);
        }
    }

    public final Retval scroll_get_value_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_get_value_rep_func(Prm1);
        }
    }

    public final Retval scroll_line_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_line_rep_func(Prm1, param, param1);
        }
    }

    /**
     * DragLine is the replay entry for scroll_line_rep_func, and DragPage below is the entry for
     * scroll_page_rep_func. Match them by body, not by name.
     */
    public Retval DragLine_replayMethod(Object Prm1, String param, String param1)
    {
        inTSL = true;
        try
        {
            return super.scroll_line_rep_func(Prm1, param, param1);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval scroll_page_rep_func(Object Prm1, String param, String param1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_page_rep_func(Prm1, param, param1);
        }
    }

    public Retval DragPage_replayMethod(Object Prm1, String param, String param1)
    {
        inTSL = true;
        try
        {
            return super.scroll_page_rep_func(Prm1, param, param1);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * scroll_get_selected, scroll_max and scroll_min below are in the same position: no replay
     * method in this class raises the flag for them.
     */
    public final Retval scroll_get_selected_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_get_selected_rep_func(Prm1);
        }
    }

    public final Retval scroll_max_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_max_rep_func(Prm1);
        }
    }

    public final Retval scroll_min_rep_func(Object Prm1)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }
        else
        {
            return super.scroll_min_rep_func(Prm1);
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
     * Calls super directly, bypassing the guarded override above. The flag is set for guarded
     * methods of this instance reached while super runs, including calls the superclass makes
     * through dynamic dispatch.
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

    /**
     * Type forwards to obj_key_type_rep_func. Each replay method targets exactly one rep_func and
     * does not check inTSL itself, so it runs whatever value the flag held before.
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

    /**
     * The three strings pass through unchanged. Nothing in this class inspects or validates them,
     * so any handling of null or empty values belongs to the superclass.
     */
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
     * Mouse move, text click and text double click have no replay method here. They pass only
     * during another replay of this instance.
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

    /**
     * Forwards the single object argument; the flag is the only state this method touches.
     */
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
            // The four ints go to the superclass unchanged and in order; nothing here checks their
            // range.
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
     * Trace: with inTSL false, a direct win_activate_rep_func returns the error.
     * Activate_replayMethod sets the flag true, super.win_activate_rep_func runs, and finally sets
     * the flag false even if super throws. The next direct call returns the error again.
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
