/*
 * Wraps the base browser applet frame support class so that its window and object replay actions
 * run only through the *_replayMethod entry points. Each *_rep_func override is final and first
 * checks the private inTSL flag. When the flag is false, the override returns tslCallInQTCSError()
 * and never calls the base. When it is true, the override forwards every argument unchanged to
 * super. Each *_replayMethod raises inTSL, calls the base version of its matching *_rep_func
 * directly through super, and lowers the flag in a finally block, so the flag is true only for
 * that one base call. Because super bypasses the overrides, the flag only affects guarded
 * overrides of this object reached by virtual dispatch during that call.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Every *_rep_func override here is final and every *_replayMethod is not. A subclass can
 * therefore add or change entry points but cannot replace a guarded override with an unguarded
 * one.
 */
public class BrowserAppletFrameCS extends com.melsaro.ftjadin.support.awt.cs.BrowserAppletFrameCS {
    // true only while a *_replayMethod forwards to the base implementation
    private  boolean inTSL = false;

/**
 * No replay method in this class calls either set_window_rep_func overload. They return the base
 * result only when reached while some replay method's base call holds inTSL true; otherwise they
 * return the error Retval.
 */
public  final   Retval set_window_rep_func(final Object connTo)
    {
        // Outside a replay, the base action is skipped entirely and the caller gets back whatever
        // Retval tslCallInQTCSError() builds, so a direct call leaves the window untouched.
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.set_window_rep_func(connTo));
    }
    /**
     * The short windowHandle is passed through without checks. Both overloads use the same guard,
     * so both are refused together outside a replay.
     */
    public  final   Retval set_window_rep_func(final Object connTo,final short windowHandle)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.set_window_rep_func(connTo, windowHandle));
    }
    public  final   Retval win_close_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_close_rep_func(connTo));
    }
    /**
     * This calls super.win_close_rep_func rather than this.win_close_rep_func, so the guard above
     * is not consulted on this path. The raised flag matters only for guarded overrides that the
     * base close reaches through this object.
     */
    public  Retval Close_replayMethod(final Object connTo)
    {
        // The flag is a single boolean, not a count. If any replay method is entered again from
        // inside this base call, that method's finally lowers the flag before this call has
        // returned.
        inTSL = true;
        try
        {
            return super.win_close_rep_func(connTo);
        }
        finally
        {
            // Lower the flag at once so that a later direct call from outside is refused again.
            inTSL = false;
        }
    }
    public  final   Retval win_max_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_max_rep_func(connTo));
    }
    /**
     * The base Retval is returned unchanged. If the base throws, the finally still lowers the flag
     * and the exception reaches the caller.
     */
    public  Retval Maximize_replayMethod(final Object connTo)
    {
        inTSL = true;
        try
        {
            return super.win_max_rep_func(connTo);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval win_min_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_min_rep_func(connTo));
    }
    /**
     * Minimize follows the same raise, call and lower sequence as Maximize, so inTSL is false
     * again before the result reaches the caller.
     */
    public  Retval Minimize_replayMethod(final Object connTo)
    {
        inTSL = true;
        try
        {
            return super.win_min_rep_func(connTo);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The button comes before the coordinates here (button, x, y), the reverse of
     * obj_mouse_click_rep_func, which takes x, y, button. The coordinates stay strings and are not
     * parsed in this class.
     */
    public  final   Retval win_mouse_click_rep_func(final Object connTo,final String button,final String x,final String y)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_mouse_click_rep_func(connTo, button, x, y));
    }
    /**
     * In this class Click maps to the window-level win_mouse_click_rep_func, not
     * obj_mouse_click_rep_func. For example, Click_replayMethod(conn, b, "10", "20") reaches the
     * base with button b at x "10", y "20".
     */
    public  Retval Click_replayMethod(final Object connTo,final String button,final String x,final String y)
    {
        inTSL = true;
        try
        {
            return super.win_mouse_click_rep_func(connTo, button, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval win_mouse_dbl_click_rep_func(final Object connTo,final String button,final String x,final String y)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_mouse_dbl_click_rep_func(connTo, button, x, y));
    }
    /**
     * DblClick likewise maps to the window-level double click and keeps the button-first argument
     * order.
     */
    public  Retval DblClick_replayMethod(final Object connTo,final String button,final String x,final String y)
    {
        inTSL = true;
        try
        {
            return super.win_mouse_dbl_click_rep_func(connTo, button, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The argument order is start point, then button, then end point. A replay with startX "0",
     * startY "0", endX "50" and endY "30" hands those four strings to the base in the same
     * positions.
     */
    public  final   Retval win_mouse_drag_rep_func(final Object connTo,final String startX,final String startY,final String button,final String endX,final String endY)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_mouse_drag_rep_func(connTo, startX, startY, button, endX, endY));
    }
    public  Retval MouseDrag_replayMethod(final Object connTo,final String startX,final String startY,final String button,final String endX,final String endY)
    {
        inTSL = true;
        try
        {
            return super.win_mouse_drag_rep_func(connTo, startX, startY, button, endX, endY);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval win_move_rep_func(final Object connTo,final String x,final String y)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_move_rep_func(connTo, x, y));
    }
    /**
     * The x and y strings reach the base as given. The guard is the only check this class makes
     * before the move.
     */
    public  Retval Move_replayMethod(final Object connTo,final String x,final String y)
    {
        inTSL = true;
        try
        {
            return super.win_move_rep_func(connTo, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Width and height are forwarded as the strings received, with no size or format check in this
     * class.
     */
    public  final   Retval win_resize_rep_func(final Object connTo,final String width,final String height)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_resize_rep_func(connTo, width, height));
    }
    public  Retval Resize_replayMethod(final Object connTo,final String width,final String height)
    {
        inTSL = true;
        try
        {
            return super.win_resize_rep_func(connTo, width, height);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval win_restore_rep_func(final Object connTo)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.win_restore_rep_func(connTo));
    }
    /**
     * Restore, like the other window replays, returns exactly what the base returns, including any
     * failure Retval.
     */
    public  Retval Restore_replayMethod(final Object connTo)
    {
        inTSL = true;
        try
        {
            return super.win_restore_rep_func(connTo);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * fileName goes to the base unchanged. This class does not check it for null or emptiness, so
     * that handling rests with the base.
     */
    public  final   Retval print_mic_tree_rep_func(final Object connTo,final String fileName)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.print_mic_tree_rep_func(connTo, fileName));
    }
    public  Retval PrintMicTree_replayMethod(final Object connTo,final String fileName)
    {
        inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(connTo, fileName);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval print_tree_rep_func(final Object connTo,final String fileName)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.print_tree_rep_func(connTo, fileName));
    }
    /**
     * PrintTree and PrintMicTree map to separate base methods but share the same inTSL flag.
     */
    public  Retval PrintTree_replayMethod(final Object connTo,final String fileName)
    {
        inTSL = true;
        try
        {
            return super.print_tree_rep_func(connTo, fileName);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The coordinates here are ints rather than the strings that the mouse methods take, and they
     * are passed on without range checks.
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
     * The text is forwarded whole. An empty string still reaches the base call with the flag
     * raised.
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
     * None of the obj_* click, double-click, drag, move or text-click overrides has a replay
     * method in this class. Each returns the base result only when reached while another replay
     * method's base call holds inTSL true.
     */
    public  final   Retval obj_mouse_click_rep_func(final Object connTo,final String x,final String y,final String button)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_click_rep_func(connTo, x, y, button));
    }
    public  final   Retval obj_mouse_dbl_click_rep_func(final Object connTo,final String x,final String y,final String button)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_dbl_click_rep_func(connTo, x, y, button));
    }
    public  final   Retval obj_mouse_drag_rep_func(final Object connTo,final String startX,final String startY,final String button,final String endX,final String endY)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.obj_mouse_drag_rep_func(connTo, startX, startY, button, endX, endY));
    }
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
    /**
     * SetFocus maps to the object-level obj_set_focus_rep_func, not to a window method.
     */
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
    /**
     * All five ints, including orig_X, pass to the base in the same order. None of them is
     * validated here.
     */
    public  final   Retval prepare_object_rep_func(final Object connTo,final int action_type,final int first_param,final int second_param,final int orig_X)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.prepare_object_rep_func(connTo, action_type, first_param, second_param, orig_X));
    }
    /**
     * The finally lowers the flag even when the base prepare throws, so later direct calls are
     * refused again.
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
     * Activate is the last replay entry point here. Like the others, it returns the base Retval as
     * is, after the flag has been lowered.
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
