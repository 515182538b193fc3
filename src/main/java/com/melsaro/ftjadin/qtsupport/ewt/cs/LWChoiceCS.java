package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Support EWT lightweight Choice converter.
 */
public class LWChoiceCS extends com.melsaro.ftjadin.support.ewt.cs.LWChoiceCS {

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
        // The guarded overrides are final, so a subclass cannot replace one and skip this check.
        // When the flag is clear, the superclass is never called.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_get_item_num_rep_func(obj, itemName);
    }
    
    /**
     * The call goes straight to the superclass method, so the guard in this class's override of
     * the same function does not run here. The flag matters for the other guarded overrides that
     * the superclass body reaches through this object while the call is in progress.
     */
    public Retval GetItemIndex_replayMethod (Object obj, String itemName) {
        // Set before the call because an override of this class reached from inside the superclass
        // body must already see it. Otherwise it returns the error result instead of acting.
        inTSL = true;
        try {
            return super.list_get_item_num_rep_func(obj, itemName);
        } finally {
            // Cleared once the call returns, so a later call made directly to a guarded override is
            // refused again.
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
        // The index is forwarded as the string received. Any parsing and range handling happen in
        // the superclass, not here.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_get_item_rep_func(obj, index);
    }
    
    /**
     * Same set, call, clear order as the other replay methods; the index string is passed on
     * unchanged.
     */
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
        // No replay method in this class sets the flag around this function. The check therefore
        // passes only when the call arrives from within another replay method's superclass call.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_get_selected_rep_func(obj);
    }
    
    /** 
      * Selects an item in a list.
      *
      * @param obj item's owner list support object. 
      * @param itemName item identifier.
      ******************************************************** */
    public final Retval list_select_item_rep_func (Object obj, String itemName) {
        // Select_replayMethod below sets the flag for this function. Other replay methods can also
        // reach it through their superclass calls.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.list_select_item_rep_func(obj, itemName);
    }
    
    public Retval Select_replayMethod(Object obj, String itemName) {
        inTSL = true;
        try {
            return super.list_select_item_rep_func(obj, itemName);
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
        // The int coordinates are forwarded unchanged; this override adds only the flag check.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.make_obj_visible_coord_rep_func(obj, x, y);
    }
    
    /**
     * Sets the flag around the coordinate variant only. The plain make-visible function has its
     * own replay method further down.
     */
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
        // The keys string is passed on as given, so an empty or null value reaches the superclass
        // unchanged.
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
        // The button and both coordinates are strings here and are handed on without conversion.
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
        // All six arguments are forwarded in declaration order, start pair before end pair.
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
        // Like the selected-item query, this has no replay method of its own here. It runs only
        // while another replay method holds the flag.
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
        // No replay method here wraps this or the double-click variant below. Both depend on the
        // flag set by some other replay method.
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
        // All four int settings reach the superclass unchanged; no default or range is applied
        // here.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.prepare_object_rep_func(obj, attributesRetrievalTimeout, checksNumberAfter, checksTimeout, checksType);
    }
    /**
     * Replay entry for the prepare function, passing all five arguments through in the same order.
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
        if (!inTSL) return this.tslCallInQTCSError();
        return super.win_activate_rep_func(obj);
    }
    
    /**
     * In this class the Activate replay method wraps window activation, with the same set, call,
     * clear order as the other replay methods.
     */
    public Retval Activate_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }
}
