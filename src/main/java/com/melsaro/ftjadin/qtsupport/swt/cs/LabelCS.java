/*
 * Applies the replay-only gate to the label support actions: typing, single and double clicks,
 * dragging, making visible, preparing and activating. A direct call to any guarded *_rep_func
 * returns tslCallInQTCSError() while inTSL is false. Its matching *_replayMethod sets inTSL,
 * invokes the superclass version directly and resets the flag in finally. Guarded calls made
 * during that superclass work are therefore allowed.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class LabelCS extends com.melsaro.ftjadin.support.swt.cs.LabelCS {

    /**
     * Shared by all seven guarded actions of this instance; it is false at construction and after
     * every replay method returns or throws.
     */
    private boolean inTSL;

    public LabelCS()
    {
        inTSL=false;
    }

    // Type
    public final Retval obj_key_type_rep_func(Object handle, String chars) {
        // Refused typing returns at once, so the chars string is never forwarded.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_key_type_rep_func(handle, chars);
    }

    public Retval Type_replayMethod(Object handle, String chars) {
        // The flag goes up before delegation, so guarded calls on this object made during typing
        // are accepted.
        inTSL=true;
        try
        {
            return super.obj_key_type_rep_func(handle, chars);
        }
        finally
        {
            inTSL=false;
        }
    }

    // Click
    public final Retval obj_mouse_click_rep_func(
            Object handle,
            String name,
            String xPos,
            String yPos)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_mouse_click_rep_func(handle, name, xPos, yPos);
    }

    public Retval Click_replayMethod(
            Object handle,
            String name,
            String x,
            String y)
    {
        inTSL=true;
        try
        {
            // For example, Click_replayMethod(h, "n", "5", "7") forwards to
            // super.obj_mouse_click_rep_func(h, "n", "5", "7") with the flag true and returns its
            // Retval.
            return super.obj_mouse_click_rep_func(handle, name, x, y);
        }
        finally
        {
            inTSL=false;
        }
    }

    // Double click
    public final Retval obj_mouse_dbl_click_rep_func(
            Object handle,
            String name,
            String xPos,
            String yPos)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        // Uses the same guard as the single click; the coordinate strings are not parsed here.
        return super.obj_mouse_dbl_click_rep_func(handle, name, xPos, yPos);
    }

    public Retval DblClick_replayMethod(
            Object handle,
            String name,
            String x,
            String y)
    {
        inTSL=true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(handle, name, x, y);
        }
        finally
        {
            inTSL=false;
        }
    }

    // Mouse Drag
    public final Retval obj_mouse_drag_rep_func(
            Object handle,
            String name,
            String startX,
            String startY,
            String endX,
            String endY)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_mouse_drag_rep_func(handle, name, startX, startY, endX, endY);
    }

    public Retval MouseDrag_replayMethod(
            Object handle,
            String name,
            String startX,
            String startY,
            String endX,
            String endY)
    {
        inTSL=true;
        try
        {
            return super.obj_mouse_drag_rep_func(handle, name, startX, startY, endX, endY);
        }
        finally
        {
            // Reset after the drag on every exit path, which closes the guard again.
            inTSL=false;
        }
    }

    // Make obj Visible.
    public final Retval make_obj_visible_rep_func(Object handle)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.make_obj_visible_rep_func(handle);
    }

    public Retval makeObjVisible_replayMethod(Object handle)
    {
        inTSL=true;
        try
        {
            return super.make_obj_visible_rep_func(handle);
        }
        finally
        {
            inTSL=false;
        }
    }

    // Prepare object
    public final Retval prepare_object_rep_func(Object handle, int sleepDepth, int sleepTime, int horizontalShiftAvailable, int verticalShiftAvailable)
    {
        // The four int arguments are passed on unchanged; no check is made on them here.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.prepare_object_rep_func(handle, sleepDepth, sleepTime, horizontalShiftAvailable, verticalShiftAvailable);
    }

    public Retval prepareObject_replayMethod(Object handle, int sleepDepth, int sleepTime, int horizontalShiftAvailable, int verticalShiftAvailable)
    {
        inTSL=true;
        try
        {
            return super.prepare_object_rep_func(handle, sleepDepth, sleepTime, horizontalShiftAvailable, verticalShiftAvailable);
        }
        finally
        {
            inTSL=false;
        }
    }

    // Win activate
    public final Retval win_activate_rep_func(Object handle)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.win_activate_rep_func(handle);
    }

    public Retval Activate_replayMethod(Object handle)
    {
        inTSL=true;
        try
        {
            // Returns the superclass Retval for activation; the finally block clears the flag
            // afterwards.
            return super.win_activate_rep_func(handle);
        }
        finally
        {
            inTSL=false;
        }
    }
}
