/*
 * Puts a gate in front of the list replay operations of the base PListCS so that they run only
 * through the *_replayMethod entry points. Each entry point sets the private inTSL flag, calls the
 * matching base method directly through super, and clears the flag in a finally block. The final
 * *_rep_func wrappers read the flag. While it is set they forward their arguments to the
 * same-named base method, and otherwise they return the inherited tslCallInQTCSError result
 * without doing any work. A wrapper therefore succeeds only when it is reached while some entry
 * point's base call is still in progress.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * This class implements replay functions for EWT list objects - prototype (pseudo) mode.
 */
public class PListCS extends com.melsaro.ftjadin.support.ewt.cs.PListCS
{
    // True only while a replay method forwards to the base implementation; other calls get an error
    private boolean inTSL = false;

    /**
     * Final, so a subclass cannot replace the gate; with inTSL false the base query is never run
     * and the caller gets the error Retval instead.
     */
    public final Retval list_get_item_num_rep_func(Object test_obj, String property)
    {
        if(inTSL)
        {
            return super.list_get_item_num_rep_func(test_obj, property);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Entry point, under a different name, for the item number query: test_obj and property go
     * unchanged to the base list_get_item_num_rep_func, not to the gated wrapper above, so its own
     * call never reaches the error branch.
     */
    public Retval GetItemIndex_replayMethod(Object test_obj, String property)
    {
        inTSL = true;
        // The finally clears the flag even when the base call throws, so a failed replay cannot
        // leave the wrappers open to later direct calls.
        try
        {
            return super.list_get_item_num_rep_func(test_obj, property);
        }
        finally
        {
            // The flag is set back to false rather than to its earlier value, so an entry point
            // entered during another one's base call closes the gate for the rest of the outer
            // call.
            inTSL = false;
        }
    }

    public final Retval list_get_item_rep_func(Object test_obj, String index)
    {
        if(inTSL)
        {
            return super.list_get_item_rep_func(test_obj, index);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval GetItem_replayMethod(Object test_obj, String index)
    {
        inTSL = true;
        try
        {
            return super.list_get_item_rep_func(test_obj, index);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * No entry point in this class calls the base list_get_selected_rep_func, so this wrapper
     * returns the error unless it is reached during another entry point's base call.
     */
    public final Retval list_get_selected_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.list_get_selected_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval list_select_item_rep_func(Object test_obj, String selection)
    {
        if(inTSL)
        {
            return super.list_select_item_rep_func(test_obj, selection);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * selection is passed unchanged to the base method; list_select_multi_items_rep_func below has
     * no entry point of its own.
     */
    public Retval Select_replayMethod(Object test_obj, String selection)
    {
        inTSL = true;
        try
        {
            return super.list_select_item_rep_func(test_obj, selection);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval list_activate_item_rep_func(Object test_obj, String index)
    {
        if(inTSL)
        {
            return super.list_activate_item_rep_func(test_obj, index);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval Activate_replayMethod(Object test_obj, String index)
    {
        inTSL = true;
        try
        {
            return super.list_activate_item_rep_func(test_obj, index);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval list_deselect_range_rep_func(Object test_obj, String first, String last)
    {
        if(inTSL)
        {
            return super.list_deselect_range_rep_func(test_obj, first, last);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * No parsing or range check of first and last happens here; both strings reach the base method
     * unchanged and in the same order.
     */
    public Retval DeselectRange_replayMethod(Object test_obj, String first, String last)
    {
        inTSL = true;
        try
        {
            return super.list_deselect_range_rep_func(test_obj, first, last);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval list_extend_item_rep_func(Object test_obj, String index)
    {
        if(inTSL)
        {
            return super.list_extend_item_rep_func(test_obj, index);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval ExtendSelect_replayMethod(Object test_obj, String index)
    {
        inTSL = true;
        try
        {
            return super.list_extend_item_rep_func(test_obj, index);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Like list_get_selected_rep_func, this wrapper has no entry point here and works only during
     * another entry point's base call.
     */
    public final Retval list_select_multi_items_rep_func(Object test_obj, String selections)
    {
        if(inTSL)
        {
            return super.list_select_multi_items_rep_func(test_obj, selections);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval list_select_range_rep_func(Object test_obj, String first, String last)
    {
        if(inTSL)
        {
            return super.list_select_range_rep_func(test_obj, first, last);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval SelectRange_replayMethod(Object test_obj, String first, String last)
    {
        inTSL = true;
        try
        {
            return super.list_select_range_rep_func(test_obj, first, last);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval make_obj_visible_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.make_obj_visible_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval makeObjVisible_replayMethod(Object test_obj)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(test_obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The four ints go to the base method in the order given; nothing here checks their values.
     */
    public final Retval prepare_object_rep_func(Object test_obj, int i, int j, int k, int l)
    {
        if(inTSL)
        {
            return super.prepare_object_rep_func(test_obj, i, j, k, l);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval prepareObject_replayMethod(Object test_obj, int i, int j, int k, int l)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(test_obj, i, j, k, l);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * This class defines no Activate_replayMethod, so outside another entry point's base call this
     * wrapper always yields the error Retval.
     */
    public final Retval win_activate_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.win_activate_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }
}
