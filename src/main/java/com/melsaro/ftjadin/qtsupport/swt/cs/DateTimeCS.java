/*
 * Adds the same replay-only gate to the date-time control support: setting the date and time,
 * printing the two trees to a file path, typing, clicking, double-clicking, dragging, making
 * visible, preparing and activating. Each final *_rep_func returns tslCallInQTCSError() while the
 * private inTSL flag is false, and otherwise forwards its arguments unchanged to the superclass.
 * The paired *_replayMethod sets the flag, calls the superclass version directly and clears it in
 * finally. As a result, the guarded names run the superclass action only while a replay call is in
 * progress.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class DateTimeCS extends com.melsaro.ftjadin.support.swt.cs.DateTimeCS {

    /**
     * Besides the constructor, only the replay methods write this field, and they hold it true
     * only for the duration of their superclass call.
     */
    private boolean inTSL;

    public DateTimeCS()
    {
        inTSL=false;
    }

    public final Retval calendar_set_date_rep_func(Object handle, String theDate)
    {
        // With inTSL false, the date string is never examined; the error Retval comes back at
        // once.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.calendar_set_date_rep_func(handle, theDate);
    }

    public Retval SetDate_replayMethod(Object handle, String theDate)
    {
        // Setting the flag first means that any guarded override reached while the superclass sets
        // the date, for example through dynamic dispatch from superclass code, goes through
        // instead of failing.
        inTSL=true;
        try {
            return super.calendar_set_date_rep_func(handle, theDate);
        } finally {
            // Clearing the flag in finally keeps the guard closed after the call, even when the
            // superclass throws; the exception still propagates to the caller.
            inTSL=false;
        }
    }

    public final Retval calendar_set_time_rep_func(Object handle, String theTime)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.calendar_set_time_rep_func(handle, theTime);
    }

    public Retval SetTime_replayMethod(Object handle, String theTime)
    {
        inTSL=true;
        try {
            return super.calendar_set_time_rep_func(handle, theTime);
        } finally {
            inTSL=false;
        }
    }

    /**
     * The filePath is handed to the superclass untouched; this class neither checks nor opens it.
     */
    public final Retval print_mic_tree_rep_func(Object handle, String filePath)
    {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.print_mic_tree_rep_func(handle, filePath);
    }

    public Retval PrintMicTree_replayMethod(Object handle, String filePath)
    {
        inTSL=true;
        try {
            return super.print_mic_tree_rep_func(handle, filePath);
        } finally {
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
        // Follows the same raise, delegate and clear sequence as the other replay methods; the
        // return value is whatever Retval the superclass produced.
        inTSL=true;
        try {
            return super.print_tree_rep_func(handle, filePath);
        } finally {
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
        // The guard comes before any use of name or the coordinate strings, so their values are
        // never looked at on the refused path.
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
            // The drag passes all four coordinate strings in start-then-end order, exactly as
            // received.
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
        // Activation is refused, like every other action here, when no replay method is active.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.win_activate_rep_func(handle);
    }

    public Retval Activate_replayMethod(Object handle)
    {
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
