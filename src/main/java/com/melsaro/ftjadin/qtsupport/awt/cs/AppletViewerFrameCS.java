package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The replay stubs for java applet viewer frame events.
 *
 * There are two kinds of replay stubs. One kind is responsible of replaying
 * an operation if it was called from the start side, and the other is there
 * to return an error if one of the operations is called from inside the QTCS
 * (such calls are created from the TSL API layer).
 *
 * This class is in charge of all the code that the latter stubs contain.
 *
 */
public class AppletViewerFrameCS extends com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS {

    /**
     * This is a separate flag for this class, set only by its *_replayMethod wrappers. For the
     * same reason as in AppletCS, this class cannot inherit the final guards of the qtsupport
     * ObjectCS.
     */
    private boolean inTSL = false;

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#set_window_rep_func(java.lang.Object)
     */
    public final Retval set_window_rep_func(Object target) {

        // Neither overload of set_window_rep_func has a wrapper. It reaches the parent only while
        // another wrapper of this object has the flag up, and otherwise always returns the error.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.set_window_rep_func(target);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#set_window_rep_func(java.lang.Object, short)
     */
    public final Retval set_window_rep_func(Object target, short windowState) {

        // The short windowState overload follows the same rule, and the state is passed on
        // unchanged.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.set_window_rep_func(target, windowState);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_close_rep_func(java.lang.Object)
     */
    public final Retval win_close_rep_func(Object target) {

        // A direct call returns the error and the window is left open.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_close_rep_func(target);

    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_close_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Close_replayMethod(Object target) {

        // The flag must be up before the parent closes the window, so guarded calls made along the
        // way are accepted.
        this.inTSL = true;
        try {
            return super.win_close_rep_func(target);
        } finally {
            // Lowered again so that a later direct win_close_rep_func is refused.
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_max_rep_func(java.lang.Object)
     */
    public final Retval win_max_rep_func(Object target) {

        // Refused unless Maximize_replayMethod or another active wrapper on this object has set
        // the flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_max_rep_func(target);

    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_max_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Maximize_replayMethod(Object target) {

        // This uses the same raise, call, lower order as every wrapper here.
        this.inTSL = true;
        try {
            return super.win_max_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_min_rep_func(java.lang.Object)
     */
    public final Retval win_min_rep_func(Object target) {

        // Refused unless Minimize_replayMethod or another active wrapper on this object has set
        // the flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_min_rep_func(target);

    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_min_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Minimize_replayMethod(Object target) {

        // The result is returned only after the flag is cleared.
        this.inTSL = true;
        try {
            return super.win_min_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_mouse_click_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval win_mouse_click_rep_func(Object target, String button, String x, String y) {

        // This is the window-level click. The object-level click further down has its own guard.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_mouse_click_rep_func(target, button, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_mouse_click_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param button the button to click.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Click_replayMethod(Object target, String button, String x, String y) {

        // Click_replayMethod in this class wraps win_mouse_click_rep_func, not
        // obj_mouse_click_rep_func, which has no wrapper here.
        this.inTSL = true;
        try {
            return super.win_mouse_click_rep_func(target, button, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_mouse_dbl_click_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval win_mouse_dbl_click_rep_func(Object target, String button, String x, String y) {

        // The button and coordinates are passed on as strings without parsing.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_mouse_dbl_click_rep_func(target, button, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_mouse_dbl_click_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param button the button to click.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval DblClick_replayMethod(Object target, String button, String x, String y) {

        // DblClick_replayMethod likewise maps to the window-level double click.
        this.inTSL = true;
        try {
            return super.win_mouse_dbl_click_rep_func(target, button, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_mouse_drag_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval win_mouse_drag_rep_func(Object target, String button, String x, String y, String x2, String y2) {

        // The start point (x, y) and end point (x2, y2) stay strings and go to the parent
        // unchanged.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_mouse_drag_rep_func(target, button, x, y, x2, y2);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_mouse_drag_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param button the button to drag.
     * @param x start x coordinate.
     * @param y start y coordinate.
     * @param x2 end x coordinate.
     * @param y2 end y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval MouseDrag_replayMethod(Object target, String button, String x, String y, String x2, String y2) {

        // MouseDrag_replayMethod targets win_mouse_drag_rep_func, leaving obj_mouse_drag_rep_func
        // without a wrapper in this class.
        this.inTSL = true;
        try {
            return super.win_mouse_drag_rep_func(target, button, x, y, x2, y2);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_move_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval win_move_rep_func(Object target, String x, String y) {

        // Refused unless Move_replayMethod or another active wrapper has raised the flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_move_rep_func(target, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_move_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Move_replayMethod(Object target, String x, String y) {

        // The coordinates are strings and are not checked for null or empty here.
        this.inTSL = true;
        try {
            return super.win_move_rep_func(target, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_resize_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval win_resize_rep_func(Object target, String width, String height) {

        // The width and height are strings and are not parsed at this level.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_resize_rep_func(target, width, height);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_resize_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param width the width.
     * @param height the height.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Resize_replayMethod(Object target, String width, String height) {

        // The flag is cleared before the resize result is returned.
        this.inTSL = true;
        try {
            return super.win_resize_rep_func(target, width, height);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_restore_rep_func(java.lang.Object)
     */
    public final Retval win_restore_rep_func(Object target) {

        // A direct call returns the error and the window state is left unchanged.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_restore_rep_func(target);

    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_restore_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Restore_replayMethod(Object target) {

        // Restore_replayMethod is the only wrapper that leads to the parent's
        // win_restore_rep_func.
        this.inTSL = true;
        try {
            return super.win_restore_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#print_mic_tree_rep_func(java.lang.Object, java.lang.String)
     */
    public final Retval print_mic_tree_rep_func(Object target, String path) {

        // The tree is written only if a wrapper on this object holds the flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.print_mic_tree_rep_func(target, path);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to print_mic_tree_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param path the path of the file that we store the tree in.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval PrintMicTree_replayMethod(Object target, String path) {

        // The path is handed on unchanged, and null or empty is left to the parent.
        this.inTSL = true;
        try {
            return super.print_mic_tree_rep_func(target, path);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#print_tree_rep_func(java.lang.Object, java.lang.String)
     */
    public final Retval print_tree_rep_func(Object target, String path) {

        // This follows the same rule as print_mic_tree_rep_func.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.print_tree_rep_func(target, path);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to print_tree_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param path the path of the file that we store the tree in.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval PrintTree_replayMethod(Object target, String path) {

        // The flag is raised only around the parent call.
        this.inTSL = true;
        try {
            return super.print_tree_rep_func(target, path);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#make_obj_visible_coord_rep_func(java.lang.Object, int, int)
     */
    public final Retval make_obj_visible_coord_rep_func(Object target, int x, int y) {

        // The int coordinates are passed on as given.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_coord_rep_func(target, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to make_obj_visible_coord_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object target, int x, int y) {

        // The flag is reset after the parent returns.
        this.inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(target, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_key_type_rep_func(java.lang.Object, java.lang.String)
     */
    public final Retval obj_key_type_rep_func(Object target, String keys) {

        // This is guarded like the window operations, with the same flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_key_type_rep_func(target, keys);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_key_type_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param keys the keys to type.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Type_replayMethod(Object target, String keys) {

        // The keys go to the parent as given; this method does not check them.
        this.inTSL = true;
        try {
            return super.obj_key_type_rep_func(target, keys);
        } finally {
            this.inTSL = false;
        }

    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_mouse_click_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_click_rep_func(Object target, String button, String x, String y) {

        // obj_mouse_click_rep_func has no wrapper in this class, so a direct call always returns
        // the error.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_click_rep_func(target, button, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_mouse_dbl_click_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_dbl_click_rep_func(Object target, String button, String x, String y) {

        // This is unwrapped as well, and passes only from inside another wrapper's parent call.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_dbl_click_rep_func(target, button, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_mouse_drag_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_drag_rep_func(Object target, String button, String x, String y, String x2, String y2) {

        // Also unwrapped, because MouseDrag_replayMethod here goes to win_mouse_drag_rep_func.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_drag_rep_func(target, button, x, y, x2, y2);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_mouse_move_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_move_rep_func(Object target, String x, String y) {

        // This has no wrapper, so it passes only while another wrapper has the flag up.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_move_rep_func(target, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_set_focus_rep_func(java.lang.Object)
     */
    public final Retval obj_set_focus_rep_func(Object target) {

        // Refused unless SetFocus_replayMethod or another active wrapper has raised the flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_set_focus_rep_func(target);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_set_focus_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval SetFocus_replayMethod(Object target) {

        // The flag is raised before the parent sets focus and cleared after it returns.
        this.inTSL = true;
        try {
            return super.obj_set_focus_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_text_click_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval obj_text_click_rep_func(Object target, String x, String y) {

        // This has no wrapper in this class, so a direct call always returns the error.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_text_click_rep_func(target, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#obj_text_dbl_click_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval obj_text_dbl_click_rep_func(Object target, String x, String y) {

        // This is the same as obj_text_click_rep_func.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_text_dbl_click_rep_func(target, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#make_obj_visible_rep_func(java.lang.Object)
     */
    public final Retval make_obj_visible_rep_func(Object target) {

        // This repeats the guard of the qtsupport ObjectCS with this class's own flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_rep_func(target);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to make_obj_visible_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval makeObjVisible_replayMethod(Object target) {

        this.inTSL = true;
        try {
            return super.make_obj_visible_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#prepare_object_rep_func(java.lang.Object, int, int, int, int)
     */
    public final Retval prepare_object_rep_func(Object target, int x, int y, int width, int height) {

        // The rectangle values pass unchanged, and zero sizes are left to the parent.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.prepare_object_rep_func(target, x, y, width, height);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to prepare_object_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param x x coordinate.
     * @param y y coordinate.
     * @param width the width.
     * @param height the height.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval prepareObject_replayMethod(Object target, int x, int y, int width, int height) {

        // This uses the same raise, call, lower order as the other wrappers.
        this.inTSL = true;
        try {
            return super.prepare_object_rep_func(target, x, y, width, height);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS#win_activate_rep_func(java.lang.Object)
     */
    public final Retval win_activate_rep_func(Object target) {

        // Refused unless a wrapper on this object is active.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_activate_rep_func(target);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_activate_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Activate_replayMethod(Object target) {

        // The flag is cleared before the activation result is returned.
        this.inTSL = true;
        try {
            return super.win_activate_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

}
