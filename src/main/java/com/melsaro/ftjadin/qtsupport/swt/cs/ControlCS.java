/*
 * Gates the inherited control replay actions so that they run only inside a replay entry point.
 * Each action has a final override that returns tslCallInQTCSError() unless the inTSL flag is set.
 * It also has a matching *_replayMethod that raises the flag, calls the superclass action directly
 * and clears the flag in a finally block. The flag is per-instance state shared by every pair, so
 * while any replay method is running, all guarded overrides on the same object let calls through.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ControlCS extends com.melsaro.ftjadin.support.swt.cs.ControlCS {

    /**
     * True only while a replay method's superclass call is running; the constructor and each
     * finally block set it back to false, so outside a replay every guarded action is refused.
     */
    private boolean inTSL;

    public ControlCS()
    {
        inTSL=false;
    }

    // Type
    public final Retval obj_key_type_rep_func(Object handle, String chars) {
        // On the refused path, a direct call such as obj_key_type_rep_func(h, "abc") made with
        // inTSL false returns the error Retval and never reaches the superclass, so nothing is
        // typed by this method.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_key_type_rep_func(handle, chars);
    }

    public Retval Type_replayMethod(Object handle, String chars) {
        // The flag must be raised before delegating. Any call that reaches the guarded overrides
        // of this object during the replay, including one made from superclass code through
        // dynamic dispatch, then passes the guard.
        inTSL=true;
        try {
            return super.obj_key_type_rep_func(handle, chars);
        } finally {
            // Runs whether the superclass returns or throws, so a failed replay cannot leave the
            // guard open for later direct calls.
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
        try {
            // Calling super directly rather than this.obj_mouse_click_rep_func skips this class's
            // guard for the outermost call; x and y are passed through unchanged.
            return super.obj_mouse_click_rep_func(handle, name, x, y);
        } finally {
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
        return super.obj_mouse_dbl_click_rep_func(handle, name, xPos, yPos);
    }

    public Retval DblClick_replayMethod(
            Object handle,
            String name,
            String x,
            String y)
    {
        inTSL=true;
        try {
            return super.obj_mouse_dbl_click_rep_func(handle, name, x, y);
        } finally {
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
        try {
            return super.obj_mouse_drag_rep_func(handle, name, startX, startY, endX, endY);
        } finally {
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
        try {
            return super.make_obj_visible_rep_func(handle);
        } finally {
            inTSL=false;
        }
    }

    // Prepare object
    public final Retval prepare_object_rep_func(Object handle, int sleepDepth, int sleepTime, int horizontalShiftAvailable, int verticalShiftAvailable)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.prepare_object_rep_func(handle, sleepDepth, sleepTime, horizontalShiftAvailable, verticalShiftAvailable);
    }

    public Retval prepareObject_replayMethod(Object handle, int sleepDepth, int sleepTime, int horizontalShiftAvailable, int verticalShiftAvailable)
    {
        inTSL=true;
        try {
            return super.prepare_object_rep_func(handle, sleepDepth, sleepTime, horizontalShiftAvailable, verticalShiftAvailable);
        } finally {
            inTSL=false;
        }
    }

    /**
     * Declared final, like the other guarded actions, so a subclass cannot remove the check; the
     * paired replay method is not final.
     */
    public final Retval win_activate_rep_func(Object handle)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.win_activate_rep_func(handle);
    }

    public Retval Activate_replayMethod(Object handle)
    {
        inTSL=true;
        try {
            return super.win_activate_rep_func(handle);
        } finally {
            inTSL=false;
        }
    }
}
