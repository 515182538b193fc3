/*
 * Makes each inherited list, mouse, key and window action run only inside a replay call. Every
 * *_rep_func override is final and checks inTSL first. When the flag is false it returns the
 * inherited tslCallInQTCSError result; otherwise it forwards the same arguments to the superclass.
 * Each *_replayMethod sets inTSL, calls the superclass implementation directly rather than its own
 * guarded override, and clears the flag in a finally block. Because the flag lives on the
 * instance, any guarded method that the superclass work reaches through this object during that
 * window passes the check.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Subclasses the support-package ListCS of the same name. Callers that hold an instance as the
 * superclass type still reach the final overrides below, so upcasting does not skip the guard.
 */
public class ListCS extends com.melsaro.ftjadin.support.awt.cs.ListCS
{

    // True only while a *_replayMethod is running; the guarded functions reject calls made outside of it
    private boolean inTSL = false;

    /**
     * Nothing to set up: inTSL starts false, so every guarded method refuses until a replay method
     * runs.
     */
    public ListCS()
    {
    }

    /**
     * Looks up an item's number, but only while the flag is set. Otherwise it returns the error
     * Retval without calling the superclass lookup.
     */
    public final Retval list_get_item_num_rep_func(Object listObject, String serializedItem)
    {
        // The check comes before any argument is used, so a null listObject or item string is
        // never handed on while the flag is clear.
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_get_item_num_rep_func(listObject, serializedItem);
    }

    /**
     * Replay entry for the item-number lookup; s is forwarded unchanged as the serialized item.
     */
    public Retval GetItemIndex_replayMethod(Object obj, String s)
    {
        // Set before the superclass call so that guarded overrides reached from inside that call
        // see true.
        inTSL = true;
        try
        {
            // Goes straight to super, so this call does not pass through the guarded override
            // above; the superclass Retval is returned as is.
            return super.list_get_item_num_rep_func(obj, s);
        }
        finally
        {
            // Runs on normal return and on an exception alike. It writes false rather than the
            // earlier value, so when replay methods nest on one instance the inner one ends the
            // window for the outer one too.
            inTSL = false;
        }
    }

    /**
     * Fetches an item by its serialized index under the same guard as the lookup above.
     */
    public final Retval list_get_item_rep_func(Object listObject, String serializedIndex)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_get_item_rep_func(listObject, serializedIndex);
    }

    /**
     * Replay form of the item fetch; s is the serialized index.
     */
    public Retval GetItem_replayMethod(Object obj, String s)
    {
        inTSL = true;
        try
        {
            return super.list_get_item_rep_func(obj, s);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Has no matching replay method in this class, so it yields a real result only when reached
     * while another replay method holds the flag.
     */
    public final Retval list_get_selected_rep_func(Object listObject)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_get_selected_rep_func(listObject);
    }

    /**
     * An unguarded call does not reach the superclass selection, so the list is left as the error
     * Retval path leaves it.
     */
    public final Retval list_select_item_rep_func(Object listObject, String serializedItem)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_select_item_rep_func(listObject, serializedItem);
    }

    /**
     * Replay form of single selection; s is the serialized item, not an index.
     */
    public Retval Select_replayMethod(Object obj, String s)
    {
        inTSL = true;
        try
        {
            return super.list_select_item_rep_func(obj, s);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Activation by index; guarded like the other item actions.
     */
    public final Retval list_activate_item_rep_func(Object listObject, String serializedIndex)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_activate_item_rep_func(listObject, serializedIndex);
    }

    /**
     * Replay form of item activation, with the same set, call and clear order.
     */
    public Retval Activate_replayMethod(Object obj, String s)
    {
        inTSL = true;
        try
        {
            return super.list_activate_item_rep_func(obj, s);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Deselects one item by its serialized index.
     */
    public final Retval list_deselect_item_rep_func(Object listObject, String serializedIndex)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_deselect_item_rep_func(listObject, serializedIndex);
    }

    /**
     * Replay form of single deselection.
     */
    public Retval Deselect_replayMethod(Object obj, String s)
    {
        inTSL = true;
        try
        {
            return super.list_deselect_item_rep_func(obj, s);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Both indexes pass through as strings with no parsing or order check here, so any range rule
     * lives in the superclass.
     */
    public final Retval list_deselect_range_rep_func(Object listObject, String serializedIndex1, String serializedIndex2)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_deselect_range_rep_func(listObject, serializedIndex1, serializedIndex2);
    }

    /**
     * Replay form of range deselection; s and s1 keep their order as the first and second index.
     */
    public Retval DeselectRange_replayMethod(Object obj, String s, String s1)
    {
        inTSL = true;
        try
        {
            return super.list_deselect_range_rep_func(obj, s, s1);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Extends the selection by one item given as a serialized index.
     */
    public final Retval list_extend_item_rep_func(Object listObject, String serializedIndex)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_extend_item_rep_func(listObject, serializedIndex);
    }

    /**
     * ExtendSelect maps to the single-item extend function.
     */
    public Retval ExtendSelect_replayMethod(Object obj, String s)
    {
        inTSL = true;
        try
        {
            return super.list_extend_item_rep_func(obj, s);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Takes a sequence string of items and has no replay method in this class, so it works only
     * when reached during another replay call.
     */
    public final Retval list_extend_multi_items_rep_func(Object listObject, String itemsSeq)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_extend_multi_items_rep_func(listObject, itemsSeq);
    }

    /**
     * Extends the selection over a range given as two serialized indexes.
     */
    public final Retval list_extend_range_rep_func(Object listObject, String serializedIndex1, String serializedIndex2)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_extend_range_rep_func(listObject, serializedIndex1, serializedIndex2);
    }

    /**
     * AddRange maps to the extend-range function, not to the select-range one, so it adds to the
     * current selection.
     */
    public Retval AddRange_replayMethod(Object obj, String s, String s1)
    {
        inTSL = true;
        try
        {
            return super.list_extend_range_rep_func(obj, s, s1);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Multi-item selection has no replay method here either; it depends on the flag being set by
     * another replay call.
     */
    public final Retval list_select_multi_items_rep_func(Object listObject, String itemsSeq)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_select_multi_items_rep_func(listObject, itemsSeq);
    }

    /**
     * Range selection, guarded like range deselection.
     */
    public final Retval list_select_range_rep_func(Object listObject, String serializedIndex1, String serializedIndex2)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.list_select_range_rep_func(listObject, serializedIndex1, serializedIndex2);
    }

    /**
     * Replay form of range selection; s and s1 are the two serialized indexes, in order.
     */
    public Retval SelectRange_replayMethod(Object obj, String s, String s1)
    {
        inTSL = true;
        try
        {
            return super.list_select_range_rep_func(obj, s, s1);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Coordinates are ints here, unlike the String coordinates the mouse functions below take.
     */
    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.make_obj_visible_coord_rep_func(obj, x, y);
    }

    /**
     * Replay form of coordinate-based visibility; x and y are forwarded unchanged.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Sends typed text to the object while the flag is set.
     */
    public final Retval obj_key_type_rep_func(Object _obj, String text)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_key_type_rep_func(_obj, text);
    }

    /**
     * Type maps to the key-typing function; s is the text.
     */
    public Retval Type_replayMethod(Object obj, String s)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(obj, s);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Button name and both coordinates arrive as strings and are forwarded without conversion.
     */
    public final Retval obj_mouse_click_rep_func(Object obj, String buttonName, String x, String y)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_click_rep_func(obj, buttonName, x, y);
    }

    /**
     * Replay form of a click; s is the button name and s1, s2 are x and y.
     */
    public Retval Click_replayMethod(Object obj, String s, String s1, String s2)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(obj, s, s1, s2);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Double-click takes the same arguments as a single click.
     */
    public final Retval obj_mouse_dbl_click_rep_func(Object obj, String buttonName, String x, String y)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_dbl_click_rep_func(obj, buttonName, x, y);
    }

    /**
     * Replay form of a double-click, with the same argument order as Click_replayMethod.
     */
    public Retval DblClick_replayMethod(Object obj, String s, String s1, String s2)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(obj, s, s1, s2);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The argument order is start point, end point, then button name.
     */
    public final Retval obj_mouse_drag_rep_func(Object obj, String x1, String y1, String x2, String y2, String buttonName)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_drag_rep_func(obj, x1, y1, x2, y2, buttonName);
    }

    /**
     * MouseDrag keeps the start-end-button order, so s4 is the button name, not a coordinate.
     */
    public Retval MouseDrag_replayMethod(Object obj, String s, String s1, String s2, String s3, String s4)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(obj, s, s1, s2, s3, s4);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Mouse move has no replay method in this class and succeeds only during another replay call.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_move_rep_func(obj, x, y);
    }

    /**
     * Gives the object focus under the guard.
     */
    public final Retval obj_set_focus_rep_func(Object _obj)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_set_focus_rep_func(_obj);
    }

    /**
     * Replay form of the focus call; it takes only the target object.
     */
    public Retval SetFocus_replayMethod(Object obj)
    {
        inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Clicks on text located by text and index strings; there is no replay method for it here.
     */
    public final Retval obj_text_click_rep_func(Object obj, String text, String index)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_text_click_rep_func(obj, text, index);
    }

    /**
     * Double-click on text, likewise with no replay method in this class.
     */
    public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_text_dbl_click_rep_func(obj, text, index);
    }

    /**
     * Makes the object visible without coordinates, unlike the int-coordinate variant above.
     */
    public final Retval make_obj_visible_rep_func(Object obj)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.make_obj_visible_rep_func(obj);
    }

    /**
     * Replay form of the plain visibility call.
     */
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

    /**
     * x, y, width and height are forwarded untouched; no bounds check happens in this class.
     */
    public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.prepare_object_rep_func(obj, x, y, width, height);
    }

    /**
     * Replay form of object preparation, passing all four ints in the same order.
     */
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
     * Unlike in the menu classes, window activation has no replay method here, so it succeeds only
     * when reached during another replay call.
     */
    public final Retval win_activate_rep_func(Object window)
    {
        if(!inTSL)
            return tslCallInQTCSError();
        else
            return super.win_activate_rep_func(window);
    }
}
