/*
 * Gates a set of inherited combo-list operations behind one instance flag, inTSL, so that each
 * guarded rep_func override forwards to the superclass only while a replay method is running, and
 * otherwise returns the result of tslCallInQTCSError(). Each replay method opens the flag, calls
 * the superclass rep_func it maps to, and closes the flag in a finally block, so the flag is false
 * again after the call whether it returned or threw. Because the replay method calls super rather
 * than the override, the check itself only matters for overridden rep_funcs reached by dynamic
 * dispatch while that superclass call runs. Several rep_funcs have no replay method here and pass
 * the check only in that nested way.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * ComboListCS is the ComboList Activity Support class for Qt support.
 * Each rep_func method runs only when called from its matching replay
 * method; otherwise it returns the TSL call error.
 */
public class ComboListCS extends
com.melsaro.ftjadin.support.klg.cs.ComboListCS
{
    /**
     * Plain instance field with no synchronization, shared by every method of this object: while
     * one replay call runs, the gate is open for any caller of the same instance.
     */
    private boolean inTSL = false;

    /**
     * Declared final so a subclass cannot replace the check. With inTSL false, the superclass is
     * never reached and the error Retval comes back instead, for example on a direct call made
     * after GetItemIndex_replayMethod has already returned.
     */
    public final Retval list_get_item_num_rep_func(
        Object tc_object,
        String tc_property_name)
    {
        return inTSL ? super.list_get_item_num_rep_func(tc_object, tc_property_name)
            : tslCallInQTCSError();
    }

    /**
     * Entry point for the item-count query: it forwards to list_get_item_num_rep_func and passes
     * PropertyName unchanged as tc_property_name.
     */
    public Retval GetItemIndex_replayMethod(
        Object tc_object,
        String PropertyName)
    {
        // Set before the try, so the finally below always runs after it; an exception from the
        // superclass still leaves the flag false when the method exits.
        inTSL = true;
        try
        {
            // Calls the superclass directly, skipping this class's guarded override, so the open
            // flag serves calls that the superclass makes back into overridden methods of this
            // instance.
            return super.list_get_item_num_rep_func(tc_object, PropertyName);
        }
        finally
        {
            // Closing the guard makes later direct calls fail again.
            inTSL = false;
        }
    }
    /**
     * Same gate as the count query; tc_index stays a String here and is handed on without parsing
     * or range checks.
     */
    public final Retval list_get_item_rep_func(
        Object tc_object,
        String tc_index)
    {
        return inTSL ? super.list_get_item_rep_func(tc_object, tc_index)
            : tslCallInQTCSError();
    }

    /**
     * Maps to list_get_item_rep_func, passing Index through as tc_index.
     */
    public Retval GetItem_replayMethod(
        Object tc_object,
        String Index)
    {
        inTSL = true;
        try
        {
            return super.list_get_item_rep_func(tc_object, Index);
        }
        finally
        {
            // Assigned false rather than restored to its earlier value, so if this runs nested
            // inside another replay call, the outer call continues with the gate closed.
            inTSL = false;
        }
    }
    /**
     * No replay method in this class maps to this override, so it reaches the superclass only
     * while some other replay method holds inTSL open.
     */
    public final Retval list_get_selected_rep_func(
        Object tc_object)
    {

        return inTSL ? super.list_get_selected_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    /**
     * tc_rec_array is passed on as one String; any splitting into items is left to the superclass.
     */
    public final Retval list_select_item_rep_func(
        Object tc_object,
        String tc_rec_array)
    {
        return inTSL ? super.list_select_item_rep_func(tc_object, tc_rec_array)
            : tslCallInQTCSError();
    }

    /**
     * The selection replay methods (Select, Activate, Deselect, ExtendSelect) each keep the same
     * open, call, close order and differ only in which superclass rep_func they reach.
     */
    public Retval Select_replayMethod(
        Object tc_object,
        String rec_array)
    {
        inTSL = true;
        try
        {
            return super.list_select_item_rep_func(tc_object, rec_array);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval list_activate_item_rep_func(
        Object tc_object,
        String tc_rec_array)
    {
        return inTSL ? super.list_activate_item_rep_func(tc_object, tc_rec_array)
            : tslCallInQTCSError();
    }

    /**
     * Here Activate means the list-item operation list_activate_item_rep_func, not the
     * window-level win_activate_rep_func that Activate_replayMethod reaches in the other classes
     * of this package.
     */
    public Retval Activate_replayMethod(
        Object tc_object,
        String rec_array)
    {
        inTSL = true;
        try
        {
            return super.list_activate_item_rep_func(tc_object, rec_array);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval list_deselect_item_rep_func(
        Object tc_object,
        String tc_rec_array)
    {
        return inTSL ? super.list_deselect_item_rep_func(tc_object, tc_rec_array)
            : tslCallInQTCSError();
    }

    /**
     * Maps to list_deselect_item_rep_func with rec_array unchanged.
     */
    public Retval Deselect_replayMethod(
        Object tc_object,
        String rec_array)
    {
        inTSL = true;
        try
        {
            return super.list_deselect_item_rep_func(tc_object, rec_array);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval list_extend_item_rep_func(
        Object tc_object,
        String tc_rec_array)
    {
        return inTSL ? super.list_extend_item_rep_func(tc_object, tc_rec_array)
            : tslCallInQTCSError();
    }

    /**
     * Maps to list_extend_item_rep_func with rec_array unchanged.
     */
    public Retval ExtendSelect_replayMethod(
        Object tc_object,
        String rec_array)
    {
        inTSL = true;
        try
        {
            return super.list_extend_item_rep_func(tc_object, rec_array);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The first and last item arrive as two Strings, and the override and the replay method keep
     * them in the same order.
     */
    public final Retval list_select_range_rep_func(
        Object tc_object,
        String tc_first_item,
        String last_item)
    {
        return inTSL ? super.list_select_range_rep_func(tc_object, tc_first_item, last_item)
            : tslCallInQTCSError();
    }

    /**
     * tc_lastItem is passed as the third argument, which lines up with last_item in the guarded
     * override.
     */
    public Retval SelectRange_replayMethod(
        Object tc_object,
        String tc_first_item,
        String tc_lastItem)
    {
        inTSL = true;
        try
        {
            return super.list_select_range_rep_func(tc_object, tc_first_item, tc_lastItem);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval print_mic_tree_rep_func(
        Object tc_object,
        String tc_flag)
    {
        return inTSL ? super.print_mic_tree_rep_func(tc_object, tc_flag)
            : tslCallInQTCSError();
    }

    /**
     * full_print_flag goes through unchanged as the superclass's tc_flag; PrintTree_replayMethod
     * below does the same for print_tree_rep_func.
     */
    public Retval PrintMicTree_replayMethod(
        Object tc_object,
        String full_print_flag)
    {
        inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(tc_object, full_print_flag);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval print_tree_rep_func(
        Object tc_object,
        String tc_flag)
    {
        return inTSL ? super.print_tree_rep_func(tc_object, tc_flag)
            : tslCallInQTCSError();
    }

    public Retval PrintTree_replayMethod(
        Object tc_object,
        String full_print_flag)
    {
        inTSL = true;
        try
        {
            return super.print_tree_rep_func(tc_object, full_print_flag);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * The coordinates are ints here, unlike the String coordinates of the mouse methods, and reach
     * the superclass with no range check.
     */
    public final Retval make_obj_visible_coord_rep_func(
        Object tc_object,
        int x,
        int y)
    {
        return inTSL ? super.make_obj_visible_coord_rep_func(tc_object, x, y)
            : tslCallInQTCSError();
    }

    public Retval makeObjVisibleCoord_replayMethod(
        Object tc_object,
        int x,
        int y)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(tc_object, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval obj_key_type_rep_func(
        Object tc_object,
        String initmod)
    {
        return inTSL ? super.obj_key_type_rep_func(tc_object, initmod)
            : tslCallInQTCSError();
    }

    /**
     * keys is passed as the superclass argument named initmod, unchanged.
     */
    public Retval Type_replayMethod(
        Object tc_object,
        String keys)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(tc_object, keys);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval obj_mouse_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_click_rep_func(tc_object, tc_x, tc_y, tc_button)
            : tslCallInQTCSError();
    }

    /**
     * Click coordinates and button stay Strings and are passed in the same x, y, button order as
     * the guarded override.
     */
    public Retval Click_replayMethod(
        Object tc_object,
        String x,
        String y,
        String button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(tc_object, x, y, button);
        }
        finally
        {
            inTSL = false;
        }
    }
    public final Retval obj_mouse_dbl_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_dbl_click_rep_func(tc_object, tc_x, tc_y, tc_button)
            : tslCallInQTCSError();
    }

    public Retval DblClick_replayMethod(
        Object tc_object,
        String x,
        String y,
        String button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(tc_object, x, y, button);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Takes six arguments in start-then-end order; MouseDrag_replayMethod uses the same parameter
     * names, so the arguments match one to one.
     */
    public final Retval obj_mouse_drag_rep_func(
        Object tc_object,
        String tc_start_x,
        String tc_start_y,
        String tc_end_x,
        String tc_end_y,
        String tc_button)
    {
        return inTSL ? super.obj_mouse_drag_rep_func(tc_object, tc_start_x, tc_start_y, tc_end_x, tc_end_y, tc_button)
            : tslCallInQTCSError();
    }

    public Retval MouseDrag_replayMethod(
        Object tc_object,
        String tc_start_x,
        String tc_start_y,
        String tc_end_x,
        String tc_end_y,
        String tc_button)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(tc_object, tc_start_x, tc_start_y, tc_end_x, tc_end_y, tc_button);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * No replay method covers mouse move, so, like list_get_selected_rep_func, this override can
     * pass only during another replay call.
     */
    public final Retval obj_mouse_move_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_mouse_move_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }
    public final Retval obj_set_focus_rep_func(
        Object tc_object)
    {

        return inTSL ? super.obj_set_focus_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    public Retval SetFocus_replayMethod(
        Object tc_object)
    {
        inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(tc_object);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Text click and text double-click also have no replay method in this class.
     */
    public final Retval obj_text_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_text_click_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }
    public final Retval obj_text_dbl_click_rep_func(
        Object tc_object,
        String tc_x,
        String tc_y)
    {
        return inTSL ? super.obj_text_dbl_click_rep_func(tc_object, tc_x, tc_y)
            : tslCallInQTCSError();
    }
    public final Retval make_obj_visible_rep_func(
        Object tc_object)
    {

        return inTSL ? super.make_obj_visible_rep_func(tc_object)
            : tslCallInQTCSError();
    }

    public Retval makeObjVisible_replayMethod(
        Object tc_object)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(tc_object);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * All four int arguments go through unchanged; nothing here checks index or extra_index,
     * including negative values.
     */
    public final Retval prepare_object_rep_func(
        Object tc_object,
        int type,
        int testObject,
        int index,
        int extra_index)
    {
        return inTSL ? super.prepare_object_rep_func(tc_object, type, testObject, index, extra_index)
            : tslCallInQTCSError();
    }

    public Retval prepareObject_replayMethod(
        Object tc_object,
        int type,
        int testObject,
        int index,
        int extra_index)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(tc_object, type, testObject, index, extra_index);
        }
        finally
        {
            inTSL = false;
        }
    }
    /**
     * Activate_replayMethod in this class goes to list_activate_item_rep_func instead, so this
     * override succeeds only while another replay method holds the flag open.
     */
    public final Retval win_activate_rep_func(
        Object tc_object)
    {

        return inTSL ? super.win_activate_rep_func(tc_object)
            : tslCallInQTCSError();
    }

}
