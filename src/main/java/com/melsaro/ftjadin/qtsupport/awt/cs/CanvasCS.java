/*
 * Puts the base canvas support class behind the same guard. Every *_rep_func override is final and
 * answers with tslCallInQTCSError() unless inTSL is set. Each *_replayMethod raises inTSL, calls
 * the base *_rep_func it names directly through super, and clears the flag in a finally block, so
 * the flag is true only during that call. Click and DblClick here both map to the coordinate-based
 * obj_mouse_* methods, with x and y before the button.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class CanvasCS extends com.melsaro.ftjadin.support.awt.cs.CanvasCS {
    // true only while a *_replayMethod forwards to the base implementation
    private  boolean inTSL = false;

/**
 * The ints x and y go to the base as received. A direct call returns the error Retval without
 * scrolling or moving anything.
 */
public  final   Retval make_obj_visible_coord_rep_func(final Object connTo,final int x,final int y)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.make_obj_visible_coord_rep_func(connTo, x, y));
    }
    public  Retval makeObjVisibleCoord_replayMethod(final Object connTo,final int x,final int y)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(connTo, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval obj_key_type_rep_func(final Object connTo,final String text)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_key_type_rep_func(connTo, text));
    }
    /**
     * Typed text is forwarded whole. An empty or long string gets no special handling in this
     * class.
     */
    public  Retval Type_replayMethod(final Object connTo,final String text)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(connTo, text);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The argument order is x, y, then button, so a replay of Click_replayMethod(conn, "12", "34",
     * b) clicks at x "12", y "34" with button b.
     */
    public  final   Retval obj_mouse_click_rep_func(final Object connTo,final String x,final String y,final String button)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_click_rep_func(connTo, x, y, button));
    }
    public  Retval Click_replayMethod(final Object connTo,final String x,final String y,final String button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(connTo, x, y, button);
        }
        finally
        {
            // Reset right after the call, so that outside calls are refused again.
            inTSL = false;
        }
    }
    public  final   Retval obj_mouse_dbl_click_rep_func(final Object connTo,final String x,final String y,final String button)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_dbl_click_rep_func(connTo, x, y, button));
    }
    /**
     * DblClick mirrors Click in argument order and flag handling, and maps to
     * obj_mouse_dbl_click_rep_func.
     */
    public  Retval DblClick_replayMethod(final Object connTo,final String x,final String y,final String button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(connTo, x, y, button);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval obj_mouse_drag_rep_func(final Object connTo,final String startX,final String startY,final String button,final String endX,final String endY)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_drag_rep_func(connTo, startX, startY, button, endX, endY));
    }
    /**
     * All six drag arguments pass through in the same positions. No coordinate parsing or range
     * check happens here.
     */
    public  Retval MouseDrag_replayMethod(final Object connTo,final String startX,final String startY,final String button,final String endX,final String endY)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(connTo, startX, startY, button, endX, endY);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * obj_mouse_move_rep_func has no replay method in this class, so it succeeds only while
     * another replay's base call has the flag raised.
     */
    public  final   Retval obj_mouse_move_rep_func(final Object connTo,final String x,final String y)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_move_rep_func(connTo, x, y));
    }
    public  final   Retval obj_set_focus_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_set_focus_rep_func(connTo));
    }
    public  Retval SetFocus_replayMethod(final Object connTo)
    {
        inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(connTo);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The text-click and text-double-click overrides likewise lack replay methods and are refused
     * whenever inTSL is false.
     */
    public  final   Retval obj_text_click_rep_func(final Object connTo,final String text,final String button)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_text_click_rep_func(connTo, text, button));
    }
    public  final   Retval obj_text_dbl_click_rep_func(final Object connTo,final String text,final String button)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_text_dbl_click_rep_func(connTo, text, button));
    }
    public  final   Retval make_obj_visible_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.make_obj_visible_rep_func(connTo));
    }
    /**
     * The flag is a single boolean. A replay method entered again from inside this base call
     * lowers it in its own finally before this one returns.
     */
    public  Retval makeObjVisible_replayMethod(final Object connTo)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(connTo);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval prepare_object_rep_func(final Object connTo,final int action_type,final int first_param,final int second_param,final int orig_X)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.prepare_object_rep_func(connTo, action_type, first_param, second_param, orig_X));
    }
    /**
     * The five int arguments are forwarded in order, and the base Retval is returned unchanged
     * after the flag is reset.
     */
    public  Retval prepareObject_replayMethod(final Object connTo,final int action_type,final int first_param,final int second_param,final int orig_X)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(connTo, action_type, first_param, second_param, orig_X);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval win_activate_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_activate_rep_func(connTo));
    }
    /**
     * Activate goes to the window-level win_activate_rep_func. As with every replay here, an
     * exception from the base still passes through the finally first.
     */
    public  Retval Activate_replayMethod(final Object connTo)
    {
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(connTo);
        }
        finally
        {
            inTSL = false;
        }
    }
}
