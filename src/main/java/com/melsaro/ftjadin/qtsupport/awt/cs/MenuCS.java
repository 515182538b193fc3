/*
 * Wraps the inherited menu actions so they run only inside a replay call. Final *_rep_func
 * overrides check inTSL and return the inherited tslCallInQTCSError result when it is false. The
 * *_replayMethods set inTSL, call the superclass implementation directly and clear the flag in
 * finally, even if that call throws.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.MenuItem;

public class MenuCS extends com.melsaro.ftjadin.support.awt.cs.MenuCS
{

    // True only while a *_replayMethod is running; the guarded functions reject calls made outside of it
    private boolean inTSL = false;
    
    public MenuCS()
    {
    }

    /**
     * Item-number lookup has no replay method in this class, so it yields a real result only when
     * reached while another replay method holds the flag.
     */
    public final Retval menu_get_item_num_rep_func(Object menuObjRef, String serializedItem)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.menu_get_item_num_rep_func(menuObjRef, serializedItem);
    }

    /**
     * Item fetch by serialized index likewise has no replay method here.
     */
    public final Retval menu_get_item_rep_func(Object menuObjRef, String serializedIndex)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.menu_get_item_rep_func(menuObjRef, serializedIndex);
    }

    public final Retval menu_select_item_rep_func(Object menuObjRef)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.menu_select_item_rep_func(menuObjRef);
    }

    /**
     * Select takes only the menu object, with no item string, unlike list selection.
     */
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

    /**
     * Takes a java.awt.MenuItem rather than Object, so the matching replay method must also be
     * given a MenuItem.
     */
    public final Retval menu_drop_rep_func(MenuItem submenu)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.menu_drop_rep_func(submenu);
    }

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

    public final Retval win_activate_rep_func(Object window)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.win_activate_rep_func(window);
    }

    /**
     * Activate maps to window activation with the flag set for the duration of the call.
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
