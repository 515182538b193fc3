/*
 * Allows the inherited menu-component actions only during a replay call. The final *_rep_func
 * overrides check inTSL and return the inherited tslCallInQTCSError result when it is false. The
 * *_replayMethods set inTSL, call the superclass directly and clear it in finally.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class MenuComponentCS extends com.melsaro.ftjadin.support.awt.cs.MenuComponentCS
{

    // True only while a *_replayMethod is running; the guarded functions reject calls made outside of it
    private boolean inTSL = false;
    
    public MenuComponentCS()
    {
    }

    public final Retval make_obj_visible_rep_func(Object obj)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.make_obj_visible_rep_func(obj);
    }

    public Retval makeObjVisible_replayMethod(Object obj)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.prepare_object_rep_func(obj, x, y, width, height);
    }

    public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(obj, x, y, width, height);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object window)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.win_activate_rep_func(window);
    }

    /**
     * Activate maps to window activation; the flag is cleared even if the superclass call throws.
     */
    public Retval Activate_replayMethod(Object obj)
    {
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(obj);
        }
        finally
        {
            inTSL = false;
        }
    }
}
