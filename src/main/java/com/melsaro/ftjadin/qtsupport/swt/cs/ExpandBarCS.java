/*
 * Restricts the expand bar support actions to calls made inside a replay. These actions are
 * getting, expanding and collapsing items by expression, printing trees, typing, mouse input,
 * making visible, preparing and activating. Each action pairs a public final *_rep_func guard with
 * a *_replayMethod entry point. The guard reads the private inTSL flag and returns
 * tslCallInQTCSError() while it is false. The entry point sets the flag to true, calls the
 * superclass implementation directly and sets it back to false in a finally block, so the flag is
 * true only while a superclass call started by an entry point is running.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ExpandBarCS extends com.melsaro.ftjadin.support.swt.cs.ExpandBarCS {

    /**
     * Set to false twice, once by the field default and again in the constructor; every finally
     * block returns it to that value.
     */
    private boolean inTSL;

    public ExpandBarCS()
    {
        inTSL=false;
    }

    public final Retval tab_get_item_rep_func(Object handle, String expression)
    {
        // The expression string is not parsed or checked here; on the refused path it is ignored
        // entirely.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.tab_get_item_rep_func(handle, expression);
    }

    public Retval GetItem_replayMethod(Object handle, String expression)
    {
        // Raised before the lookup so that guarded overrides reached during the superclass item
        // lookup succeed instead of returning the error.
        inTSL=true;
        try
        {
            return super.tab_get_item_rep_func(handle, expression);
        }
        finally
        {
            inTSL=false;
        }
    }

    public final Retval tab_expand_rep_func(Object handle, String expression)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        // With inTSL true, the expression is forwarded unchanged and the superclass result is
        // returned as is.
        return super.tab_expand_rep_func(handle, expression);
    }

    public Retval Expand_replayMethod(Object handle, String expression)
    {
        inTSL=true;
        try
        {
            return super.tab_expand_rep_func(handle, expression);
        }
        finally
        {
            // Cleared even when the expand throws, so a failed expand cannot leave direct calls
            // unguarded.
            inTSL=false;
        }
    }

    public final Retval tab_collapse_rep_func(Object handle, String expression)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        // Collapse follows the same rule as expand: outside a replay, the error Retval comes back
        // and this method does not touch the bar.
        return super.tab_collapse_rep_func(handle, expression);
    }

    public Retval Collapse_replayMethod(Object handle, String expression)
    {
        inTSL=true;
        try
        {
            return super.tab_collapse_rep_func(handle, expression);
        }
        finally
        {
            inTSL=false;
        }
    }

    public final Retval print_mic_tree_rep_func(Object handle, String filePath)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.print_mic_tree_rep_func(handle, filePath);
    }

    public Retval PrintMicTree_replayMethod(Object handle, String filePath)
    {
        inTSL=true;
        try
        {
            return super.print_mic_tree_rep_func(handle, filePath);
        }
        finally
        {
            inTSL=false;
        }
    }

    public final Retval print_tree_rep_func(Object handle, String filePath)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        // For example, PrintTree_replayMethod(h, p) sets the flag, runs
        // super.print_tree_rep_func(h, p) and returns its Retval; afterwards,
        // print_tree_rep_func(h, p) called directly returns the error Retval again.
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
            // Goes straight to the superclass, bypassing this class's override for the click
            // itself.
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
        if (!inTSL)
            return tslCallInQTCSError();
        // The guarded drag forwards the start and end coordinate strings in the order received,
        // without parsing them.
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
        if (!inTSL)
            return tslCallInQTCSError();
        // On the allowed path, all four ints pass to the superclass unchanged.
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
            // This is activation through the replay entry point; the same super call made through
            // win_activate_rep_func would need inTSL to be true already.
            return super.win_activate_rep_func(handle);
        }
        finally
        {
            inTSL=false;
        }
    }
}
