/*
 * Limits the inherited menu-item actions to replay calls. Final *_rep_func overrides return the
 * inherited tslCallInQTCSError result unless inTSL is set. Each *_replayMethod sets inTSL, calls
 * the superclass implementation directly and clears the flag in finally, so guarded methods
 * reached through this object during that call pass the check.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.MenuItem;

public class MenuItemCS extends com.melsaro.ftjadin.support.awt.cs.MenuItemCS
{

    // True only while a *_replayMethod is running; the guarded functions reject calls made outside of it
    private boolean inTSL = false;
    
    public MenuItemCS()
    {
    }

    /**
     * Selection takes only the item object; outside a replay call it does not reach the superclass
     * selection.
     */
    public final Retval menu_select_item_rep_func(Object menuItem)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.menu_select_item_rep_func(menuItem);
    }

    public Retval Select_replayMethod(Object obj)
    {
        inTSL = true;
        try
        {
            return super.menu_select_item_rep_func(obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval menu_drop_rep_func(MenuItem submenu)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.menu_drop_rep_func(submenu);
    }

    /**
     * Replay form of the drop action; the MenuItem is passed on unchanged as the submenu.
     */
    public Retval menuDrop_replayMethod(MenuItem menuItem)
    {
        inTSL = true;
        try
        {
            return super.menu_drop_rep_func(menuItem);
        }
        finally
        {
            inTSL = false;
        }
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

    /**
     * Window activation is guarded like the item actions, and Activate_replayMethod below is its
     * only entry while the flag is clear.
     */
    public final Retval win_activate_rep_func(Object window)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.win_activate_rep_func(window);
    }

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
