/*
 * Wraps the decorations support class so that its tree printing, input, visibility, preparation
 * and activation actions act only during a replay call. The private inTSL flag links the two
 * methods of each pair. The public final *_rep_func checks the flag and either returns
 * tslCallInQTCSError() or forwards to the superclass. The *_replayMethod sets the flag, calls the
 * superclass implementation directly and resets it in a finally block.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class DecorationsCS extends com.melsaro.ftjadin.support.swt.cs.DecorationsCS {

    /**
     * A plain instance field, one per object, shared by all guarded methods of this class; being
     * private, it is separate from the same-named flags in the other classes of this package.
     */
    private boolean inTSL;

    public DecorationsCS()
    {
        inTSL=false;
    }

    public final Retval print_mic_tree_rep_func(Object handle, String filePath)
    {
        // Returning here without calling super means this method writes nothing to filePath when
        // no replay is running.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.print_mic_tree_rep_func(handle, filePath);
    }

    public Retval PrintMicTree_replayMethod(Object handle, String filePath)
    {
        // Order matters: if the flag were set after the super call, any guarded override reached
        // during the print would be refused.
        inTSL=true;
        try
        {
            return super.print_mic_tree_rep_func(handle, filePath);
        }
        finally
        {
            // Restores the refusing state whether the print succeeds, returns an error Retval or
            // throws.
            inTSL=false;
        }
    }

    public final Retval print_tree_rep_func(Object handle, String filePath)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.print_tree_rep_func(handle, filePath);
    }

    public Retval PrintTree_replayMethod(Object handle, String filePath)
    {
        inTSL=true;
        try
        {
            return super.print_tree_rep_func(handle, filePath);
        }
        finally
        {
            inTSL=false;
        }
    }

    // Type
    public final Retval obj_key_type_rep_func(Object handle, String chars) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_key_type_rep_func(handle, chars);
    }

    public Retval Type_replayMethod(Object handle, String chars) {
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
            // Calls super directly, so this override's own guard is not consulted for the click
            // itself; only guarded calls made during it see the flag.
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
        // For example, a direct obj_mouse_drag_rep_func(h, "n", "0", "0", "50", "50") outside a
        // replay returns the error Retval, while the same arguments passed through
        // MouseDrag_replayMethod reach the superclass drag.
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
        // The four ints go through unchanged; no range check is done here.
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
        // Returns the superclass Retval as is; the flag reset in finally happens after that value
        // has been computed.
        inTSL=true;
        try
        {
            return super.win_activate_rep_func(handle);
        }
        finally
        {
            inTSL=false;
        }
    }
}
