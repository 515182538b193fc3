package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Support EWT lightweight List converter.
 */
public class LWDataSourceListCS extends com.melsaro.ftjadin.support.ewt.cs.LWDataSourceListCS {

    /** ********************************************************
     * Set while a *_replayMethod runs; the *_rep_func overrides
     * report an error when they are called outside of one.
     ******************************************************** */
    private boolean inTSL = false;    
    
    /** ********************************************************
     * Returns list's item index (1-based) specified by SpeedTest identifier.
     *
     *  @param obj item's owner list support object. 
     *  @param itemName item identifier.
     *  @return list's item index
     ******************************************************** */
    public final Retval list_get_item_num_rep_func (Object obj, String itemName) {
        // All guarded overrides here are final, so a subclass cannot bypass the flag check. When
        // the check fails, the superclass is not called.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_get_item_num_rep_func(obj, itemName);
    }
    
    /**
     * The superclass is called directly, skipping this class's own check for this function. The
     * flag lets through other guarded overrides that the superclass body calls back through this
     * object.
     */
    public Retval GetItemIndex_replayMethod (Object obj, String itemName) {
        // Set first, because overrides reached from within the superclass call read it at once.
        inTSL = true;
        try {
            return super.list_get_item_num_rep_func(obj, itemName);
        } finally {
            // Cleared afterwards so that direct calls to guarded overrides are refused again.
            inTSL = false;
        }
    }

    /** ********************************************************
     * Returns a SpeedTest identifier of the item marked by index in a list.
     *
     *  @param obj item's owner list support object. 
     *  @param index the index of the item (Should be 1-based!).
     *  @return A SpeedTest identifier of the item with the given index.
     ******************************************************** */
    public final Retval list_get_item_rep_func (Object obj, String index) {
        // The index arrives as a string and is forwarded unchanged. Parsing and range handling are
        // left to the superclass.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_get_item_rep_func(obj, index);
    }
    
    public Retval GetItem_replayMethod (Object obj, String index) {
        inTSL = true;
        try {
            return super.list_get_item_rep_func(obj, index);
        } finally {
            inTSL = false;
        }
    }
    /** ********************************************************
     * Returns text of selected item in a list.
     *
     *  @param obj item's owner list support object. 
     *  @return The selected item as a String.
     ******************************************************** */
    public final Retval list_get_selected_rep_func (Object obj) {
        // No replay method here wraps the selected-item query, so it passes only inside another
        // replay method's superclass call.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_get_selected_rep_func(obj);
    }
    
    /** 
      * Selects an item in a list.
      * @param obj item's owner list support object. 
      * @param itemName item identifier.
      ******************************************************** */
    public final Retval list_select_item_rep_func (Object obj, String itemName) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_select_item_rep_func(obj, itemName);
    }
    
    /**
     * Select replay; other replay methods may also reach the selection override through their
     * superclass calls.
     */
    public Retval Select_replayMethod(Object obj, String itemName) {
        inTSL = true;
        try {
            return super.list_select_item_rep_func(obj, itemName);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Activates (double click on) an item in a list.
     * @param obj the support object that represents the item.
     * @param item identifer of item that has to be activated.
     * @return An Information value relevant of the real action.
     *  */
    public final Retval list_activate_item_rep_func(Object obj, String item) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_activate_item_rep_func(obj, item);
    }

    /**
     * This Activate replay method wraps list item activation, not window activation as in the
     * other classes of this package.
     */
    public Retval Activate_replayMethod(Object obj, String itemName) {
        inTSL = true;
        try {
            return super.list_activate_item_rep_func(obj, itemName);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Deselects an item in a list.
     * @param obj support object that represents the item.
     * @param item identifier of item that has to be deselected.
     * @return An Information value relevant of the real action.
     *  */
    public final Retval list_deselect_item_rep_func(Object obj, String item) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_deselect_item_rep_func(obj, item);
    }

    /**
     * The replay parameter is named itemName while the rep_func calls it item; the value passes
     * through unchanged.
     */
    public Retval Deselect_replayMethod(Object obj, String itemName) {
        inTSL = true;
        try {
            return super.list_deselect_item_rep_func(obj, itemName);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Removes selection from a range of items in a list
     * @param obj the support object that represents the list item.
     * @param first identifier of first item in range (should be 1-based).
     * @param last identifier of last item in range (should be 1-based).
     * @return An Information value relevant of the real action.
     *  */
    public final Retval list_deselect_range_rep_func(Object obj, String first, String last) {
        // The first and last values are forwarded as strings, in that order. No ordering or range
        // check is made here.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_deselect_range_rep_func(obj, first, last);
    }

    public Retval DeselectRange_replayMethod(Object obj, String first, String last) {
        inTSL = true;
        try {
            return super.list_deselect_range_rep_func(obj, first, last);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Adds an item to the current selection in a list.
     * @param obj support object that represents the item.
     * @param item identifier of item that has to be selected.
     * @return An Information value relevant of the real action.
     *  */
    public final Retval list_extend_item_rep_func(Object obj, String item) {
        // Forwarded unchanged; ExtendSelect_replayMethod below is its replay entry.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_extend_item_rep_func(obj, item);
    }

    public Retval ExtendSelect_replayMethod(Object obj, String item) {
        inTSL = true;
        try {
            return super.list_extend_item_rep_func(obj, item);
        } finally {
            inTSL = false;
        }
    }

    public final Retval list_select_multi_items_rep_func (Object obj, String  items) {
        // Multi-item selection likewise has no replay method in this class; the items string is
        // passed on unparsed.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_select_multi_items_rep_func(obj, items);
    }

    /**
     * Selects a range of items in a list
     * @param obj the support object that represents the list item.
     * @param first identifier of first item in range (should be 1-based).
     * @param last identifier of last item in range (should be 1-based).
     * @return An Information value relevant of the real action.
     *  */
    public final Retval list_select_range_rep_func(Object obj, String first, String last) {
        // Same argument handling as the deselect range function: both bounds go to the superclass
        // unparsed.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_select_range_rep_func(obj, first, last);
    }

    /**
     * Set, call, clear, as in every replay method; the range bounds keep their order.
     */
    public Retval SelectRange_replayMethod(Object obj, String first, String last) {
        inTSL = true;
        try {
            return super.list_select_range_rep_func(obj, first, last);
        } finally {
            inTSL = false;
        }
    }

    public final Retval print_mic_tree_rep_func (Object obj, String fileName) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.print_mic_tree_rep_func(obj, fileName);
    }
    
    public Retval PrintMicTree_replayMethod (Object obj, String fileName) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(obj, fileName);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Both print functions follow the same guard and replay pattern as the list functions.
     */
    public final Retval print_tree_rep_func (Object obj, String fileName) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.print_tree_rep_func (obj, fileName);
    }
    
    public Retval PrintTree_replayMethod (Object obj, String fileName) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(obj, fileName);
        } finally {
            inTSL = false;
        }
    }
    
    /** 
     * Moves a horizontal scroll bar in a given location if needed.
     * @param obj The support object.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return Information value relevant of the real action.
     ******************************************************** */
    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
        // The x and y values are ints passed straight through, unlike the string coordinates of
        // the mouse functions.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.make_obj_visible_coord_rep_func(obj, x, y);
    }
    
    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * Sends keys to an object.
     * @param obj The support object that represents the item that is associated with an object.
     * @param keys String represents the keys to be typed.
     *****************************************************************/
    public final Retval obj_key_type_rep_func (Object obj, String keys) {
        // The keys string reaches the superclass as given, including an empty or null value.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_key_type_rep_func(obj, keys);
    }
    
    public Retval Type_replayMethod (Object obj, String keys) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, keys);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * Clicks the given object in the given location using the given button(s).
     * @param obj The support object that represents the item that is associated with an object.
     *        returned by the get_item_for_object method so the function can find out the real item
     * @param xCoordinate X coordinate to click.
     * @param yCoordinate Y coordinate to click.
     * @return An Information value relevant of the real action.
     *****************************************************************/
    public final Retval obj_mouse_click_rep_func (Object obj, String button, String xCoordinate, String yCoordinate) {
        // The button and coordinates are strings and are handed on without conversion.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_mouse_click_rep_func(obj, button, xCoordinate, yCoordinate);
    }
    
    public Retval Click_replayMethod (Object obj, String button, String xCoordinate, String yCoordinate) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(obj, button, xCoordinate, yCoordinate);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * Double clicks the given object in the given location using the given button(s).
     * @param obj The support object that represents the item that is associated with an object.
     *        returned by the get_item_for_object method so the function can find out the real item
     * @param xCoordinate X coordinate to click.
     * @param yCoordinate Y coordinate to click.
     * @return An Information value relevant of the real action.
     *****************************************************************/
    public final Retval obj_mouse_dbl_click_rep_func (Object obj, String button, String xCoordinate, String yCoordinate) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_mouse_dbl_click_rep_func(obj, button, xCoordinate, yCoordinate);
    }
    
    public Retval DblClick_replayMethod (Object obj, String button, String xCoordinate, String yCoordinate) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(obj, button, xCoordinate, yCoordinate);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * method Gets the items and object and the X/Y coordinates and drag begin
     * the mouse using the given button(s) from one point to another.
     * @param obj The support object.
     * @param button represents the button to use (right,middle,left).
     * @param startXCoordinate from which X to start the mouse drag.
     * @param startYCoordinate from which Y to start the mouse drag.
     * @param endXCoordinate to which X to end the mouse drag.
     * @param endYCoordinate to which Y to end the mouse drag.
     * @return An Information value relevant of the real action.
     *****************************************************************/
    public final Retval obj_mouse_drag_rep_func (Object obj, 
        String button, String startXCoordinate, String startYCoordinate, 
        String endXCoordinate, String endYCoordinate) {
        // All six arguments keep their order, start pair before end pair.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_mouse_drag_rep_func(obj, button, 
                startXCoordinate, startYCoordinate, endXCoordinate, endYCoordinate);
    }
    
    public Retval MouseDrag_replayMethod (Object obj,
        String button, String startXCoordinate, String startYCoordinate, 
        String endXCoordinate, String endYCoordinate) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(obj, button,
                    startXCoordinate, startYCoordinate, endXCoordinate, endYCoordinate);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * method Gets the items and object and the X/Y coordinates and moves
     * the mouse using the given button(s) from one point to another.
     * @param obj The support object.
     * @param xCoordinate move mouse to X.
     * @param yCoordinate move mouse to Y.
     * @return An Information value relevant of the real action.
     *****************************************************************/
    public final Retval obj_mouse_move_rep_func (Object obj, String xCoordinate, String yCoordinate) {
        // Mouse move has no replay method here either and depends on another one holding the flag.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_mouse_move_rep_func(obj, xCoordinate, yCoordinate);
    }
    
    /** ********************************************************
     * Sets focus on an object.
     * Can get the item to work with in case there's a generic AWT translator
     * 
     * @param obj the Support object of item.
     * @return An Information value relevant of the real action.
     *****************************************************************/
    public final Retval obj_set_focus_rep_func (Object obj) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_set_focus_rep_func(obj);
    }
    
    public Retval SetFocus_replayMethod (Object obj) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * Returns location of a Text on the AUT screen.
     * @param item The support object of the frame.
     * @param textName the text that we want to find.
     * @param index (optional) for any of the text's occurrences.
     * @return   x - x coordinate of the text in the screen. y - y coordinate of the text in the screen.
     *****************************************************************/
    public final Retval obj_text_click_rep_func (Object item, String textName, String index) {
        // The two text functions have no replay method here; both are reached only while the flag
        // is set elsewhere.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_text_click_rep_func(item, textName, index);
    }
    
    /** ********************************************************
     * Returns location of a Text on the AUT screen.
     * @param item The support object of the frame.
     * @param textName the text that we want to find.
     * @param index (optional) for any of the text's occurrences.
     * @return   x - x coordinate of the text in the screen. y - y coordinate of the text in the screen.
     *****************************************************************/
    public final Retval obj_text_dbl_click_rep_func (Object item, String textName, String index) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_text_dbl_click_rep_func(item, textName, index);
    }
    
    /** 
     * Moves a horizontal scroll bar in a given location if needed.
     * @param obj The support object.
     * @return Information value relevant of the real action.
     ******************************************************** */
    public final Retval make_obj_visible_rep_func(Object obj) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.make_obj_visible_rep_func(obj);
    }
    
    /**
     * Wraps the plain make-visible function; the coordinate variant has its own replay method
     * above.
     */
    public Retval makeObjVisible_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /** ********************************************************
     * Prepares the main window of the application to be clicked.
     * @param obj Object of the support.
     * @return An Information value relevant of the real action. 
     ********************************************************* */
    public final Retval prepare_object_rep_func (Object obj, int attributesRetrievalTimeout, int checksNumberAfter, int checksTimeout, int checksType) {
        // The four int settings are forwarded without default or range handling.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.prepare_object_rep_func(obj, attributesRetrievalTimeout, checksNumberAfter, checksTimeout, checksType);
    }
    /**
     * Replay entry for the prepare function, passing all five arguments through in order.
     */
    public Retval prepareObject_replayMethod (Object obj, int attributesRetrievalTimeout, int checksNumberAfter, int checksTimeout, int checksType) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, attributesRetrievalTimeout, checksNumberAfter, checksTimeout, checksType);
        } finally {
            inTSL = false;
        }
    }
    
    /** ********************************************************
     * Activates a window.
     * @param obj  Item to activate.
     * @return An Information value relevant of the real action. 
     ********************************************************* */
    public final Retval win_activate_rep_func(Object obj) {
        // This class has no replay method for window activation, because Activate_replayMethod
        // here maps to item activation. This therefore passes only while another replay method's
        // superclass call runs.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.win_activate_rep_func(obj);
    }
}
