/*
 * Restricts the inherited menu-bar actions to replay calls. Each final *_rep_func override returns
 * the inherited tslCallInQTCSError result unless inTSL is set. Each *_replayMethod sets the flag,
 * calls the superclass directly and clears it in finally.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class MenuBarCS extends com.melsaro.ftjadin.support.awt.cs.MenuBarCS
{
    // True only while a *_replayMethod is running; the guarded functions reject calls made outside of it
    private boolean inTSL = false;
    
    public MenuBarCS()
    {
    }

    /**
     * Guarded like every override here, and final so a subclass cannot remove the check.
     */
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
     * Activate maps to the window-activation function, so activating the menu bar goes through
     * win_activate_rep_func with the flag set.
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
