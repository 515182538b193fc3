/*
 * Restricts the base button support class's replay actions to its *_replayMethod entry points.
 * Each final *_rep_func override returns tslCallInQTCSError() unless the private inTSL flag is
 * set, and otherwise forwards its arguments to super. Each *_replayMethod raises that flag, calls
 * the matching base method through super, and lowers it in a finally block. Click here maps to
 * button_press_rep_func, which takes a button name, rather than to a coordinate click.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The overrides are final and the replay methods are not, so a subclass cannot reopen direct calls
 * to the guarded base actions.
 */
public class ButtonCS extends com.melsaro.ftjadin.support.awt.cs.ButtonCS {
    // true only while a *_replayMethod forwards to the base implementation
    private  boolean inTSL = false;

 /**
  * buttonName is passed through untouched. A direct call returns the error Retval without pressing
  * anything.
  */
 public  final   Retval button_press_rep_func(final Object connTo,final String buttonName)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.button_press_rep_func(connTo, buttonName));
    }
    /**
     * Click is routed to button_press_rep_func by name, so replaying a click needs no coordinates.
     * obj_mouse_click_rep_func has no replay method in this class.
     */
    public  Retval Click_replayMethod(final Object connTo,final String buttonName)
    {
        inTSL = true;
        try
        {
            return super.button_press_rep_func(connTo, buttonName);
        }
        finally
        {
            inTSL = false;
        }
    }
    public  final   Retval make_obj_visible_coord_rep_func(final Object connTo,final int x,final int y)
    {
        if (!inTSL)
        {
           return tslCallInQTCSError();
        }
        return (super.make_obj_visible_coord_rep_func(connTo, x, y));
    }
    /**
     * The int coordinates reach the base unchanged. Because the call goes through super, the final
     * guard above is not on this path.
     */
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
     * The flag is raised before the try, so the matching finally always has a raise to undo, even
     * if the base throws at once.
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
     * No replay method in this class calls this override. It returns the base result only while
     * another replay's base call holds inTSL true.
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
    /**
     * Unlike Click, the double-click replay goes to the coordinate-based
     * obj_mouse_dbl_click_rep_func, taking x, y, then button.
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
     * The start point, button and end point are forwarded in the order received, for example
     * "5","5",b,"40","5" for a horizontal drag.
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
     * Mouse moves have no replay method here, so a move reaches the base only from within another
     * replay's base call.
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
     * The text-click overrides take a text string and a button and forward both as given. Neither
     * has a replay method in this class.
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
     * The finally lowers the flag even when the base prepare throws, so a failed prepare does not
     * leave later direct calls admitted.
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
     * Activate maps to the window-level win_activate_rep_func even on a button, and returns its
     * Retval once the flag is down again.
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
