package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Support lightweight component converter.
 */
public class LWComponentCS extends com.melsaro.ftjadin.support.ewt.cs.LWComponentCS {

    /** ********************************************************
     * Set while a *_replayMethod runs; the *_rep_func overrides
     * report an error when they are called outside of one.
     ******************************************************** */
    private boolean inTSL = false;    
     
    /**
     * Guarded overrides are final so that a subclass cannot drop the check. With the flag clear,
     * the superclass function is not reached at all.
     */
    public final Retval print_mic_tree_rep_func (Object obj, String fileName) {
        if (!inTSL) return this.tslCallInQTCSError();
        return super.print_mic_tree_rep_func(obj, fileName);
    }
    
    /**
     * Goes to the superclass directly, so the check above is not applied to this call itself. The
     * flag is for guarded overrides that the superclass body calls back through this object.
     */
    public Retval PrintMicTree_replayMethod (Object obj, String fileName) {
        // Must be set before the superclass call, since overrides reached from within it test the
        // flag at once.
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(obj, fileName);
        } finally {
            // Reset after the call so that direct calls to the guarded overrides are refused again
            // until the next replay method runs.
            inTSL = false;
        }
    }
    
    /**
     * Mirrors the mic tree pair above; both print functions are refused unless a replay method
     * holds the flag.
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
        // The x and y values are ints and are passed through unchanged, unlike the string
        // coordinates of the mouse functions.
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
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_key_type_rep_func(obj, keys);
    }
    
    /**
     * The keys string goes to the superclass as given, including an empty or null value.
     */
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
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_mouse_click_rep_func(obj, button, xCoordinate, yCoordinate);
    }
    
    /**
     * The three string arguments are handed on without parsing; conversion is left to the
     * superclass.
     */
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
        if (!inTSL) return this.tslCallInQTCSError();
        return super.obj_mouse_drag_rep_func(obj, button, 
                startXCoordinate, startYCoordinate, endXCoordinate, endYCoordinate);
    }
    
    /**
     * Arguments keep their order when forwarded, start pair before end pair.
     */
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
        // There is no replay method for mouse move in this class. This passes only while another
        // replay method's superclass call is in progress.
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
    
    /**
     * Focus replay; the flag is held only for the duration of the superclass call.
     */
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
        // Neither this nor the double-click text function below has a replay method here. Both
        // rely on the flag being set by another one.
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
     * Sets the flag for the plain make-visible function; the coordinate variant has its own replay
     * method above.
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
        // The four int settings are not checked or defaulted here.
        if (!inTSL) return this.tslCallInQTCSError();
        return super.prepare_object_rep_func(obj, attributesRetrievalTimeout, checksNumberAfter, checksTimeout, checksType);
    }
    /**
     * Same set, call, clear order as every other replay method in this class.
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
     * Activate here wraps window activation. LWDataSourceListCS uses the same replay name for list
     * item activation instead.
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
