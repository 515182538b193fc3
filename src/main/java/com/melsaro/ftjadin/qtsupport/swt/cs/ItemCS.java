/*
 * Limits the item support's visibility, preparation and activation actions to replay calls, using
 * the same flag-guarded pairs as the control classes. Each final *_rep_func returns
 * tslCallInQTCSError() unless inTSL is set. Each *_replayMethod sets inTSL, calls the superclass
 * action and clears the flag in finally.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ItemCS extends com.melsaro.ftjadin.support.swt.cs.ItemCS {

    private boolean inTSL;

    public ItemCS()
    {
        inTSL=false;
    }

    // Make obj Visible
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

    // Prepare Object
    public final Retval prepare_object_rep_func(Object handle, int rectX, int rectY, int rectWidth, int rectHeight)
    {
        // Unlike the control classes, preparation here takes a rectangle as x, y, width and
        // height, which is passed on unchanged when allowed.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.prepare_object_rep_func(handle, rectX, rectY, rectWidth, rectHeight);
    }

    public Retval prepareObject_replayMethod(Object handle, int rectX, int rectY, int rectWidth, int rectHeight)
    {
        inTSL=true;
        try
        {
            return super.prepare_object_rep_func(handle, rectX, rectY, rectWidth, rectHeight);
        }
        finally
        {
            // Cleared on every exit path, including an exception from the superclass.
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
            return super.win_activate_rep_func(handle);
        }
        finally
        {
            inTSL=false;
        }
    }
}
