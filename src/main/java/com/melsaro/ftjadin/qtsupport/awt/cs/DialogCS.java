/*
 * Lets the inherited dialog replay functions run only while one of this class's own replay entry
 * points is running. Every *_rep_func here is a final override that forwards to the superclass
 * when the inTSL flag is true and otherwise returns the result of the inherited
 * tslCallInQTCSError. Every *_replayMethod raises the flag, calls the superclass function directly
 * and lowers the flag in a finally block. The flag matters for superclass code that calls back
 * into guarded overrides through this object during that call, and any guarded call made from
 * outside is refused.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Has the same simple name as its superclass, so the parent is written fully qualified; inside
 * this package the short name DialogCS means this guarded subclass.
 */
public class DialogCS extends com.melsaro.ftjadin.support.awt.cs.DialogCS {
    // Set while a *_replayMethod runs; the rep_func overrides refuse calls otherwise.
    private boolean inTSL = false;

    /**
     * Final, like every guarded override here, so a subclass cannot replace it and skip the check.
     * Neither set_window_rep_func overload has a replay entry, so both pass through only if
     * reached while another replay method holds the flag, for example if super.win_close_rep_func
     * calls back into this object.
     */
    public final Retval set_window_rep_func(Object obj) {
        return inTSL ? super.set_window_rep_func(obj) :
            tslCallInQTCSError();
    }
    /**
     * Same guard for the overload with a short type, which is forwarded unchanged.
     */
    public final Retval set_window_rep_func(Object obj, short type) {
        return inTSL ? super.set_window_rep_func(obj, type) :
            tslCallInQTCSError();
    }

    /**
     * A direct call outside a replay returns the tslCallInQTCSError result, and
     * super.win_close_rep_func does not run at all.
     */
    public final Retval win_close_rep_func(Object obj) {
        return inTSL ? super.win_close_rep_func(obj) :
            tslCallInQTCSError();
    }
    /**
     * Calls super.win_close_rep_func itself rather than the guarded override above, so this first
     * call does not depend on the flag; the flag covers guarded overrides reached through this
     * object while that call is in progress.
     */
    public Retval Close_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_close_rep_func(obj);
        } finally {
            // Cleared in finally so that an exception from super still leaves the flag false; if
            // it stayed true, later outside calls to every guarded override would be let through.
            inTSL = false;
        }
    }

    public final Retval win_max_rep_func(Object obj) {
        return inTSL ? super.win_max_rep_func(obj) :
            tslCallInQTCSError();
    }
    /**
     * Every replay method below keeps the same order: set the flag, call super, clear it, return
     * super's result. A new replay entry must follow this order, or guarded overrides reached
     * during its call are refused.
     */
    public Retval Maximize_replayMethod(Object obj) {
        inTSL = true;
        try {
            // Super's Retval is computed first, then the finally clears the flag, and then that
            // same value reaches the caller.
            return super.win_max_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_min_rep_func(Object obj) {
        return inTSL ? super.win_min_rep_func(obj) :
            tslCallInQTCSError();
    }
    /**
     * Replay methods are not final, unlike the guarded overrides, so a subclass may override one;
     * an override that does not set the flag before calling super gets its guarded callbacks
     * refused.
     */
    public Retval Minimize_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_min_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Button, x and y are strings passed to super as given; no parsing or range check happens at
     * this level.
     */
    public final Retval win_mouse_click_rep_func(Object obj, String button,
        String x, String y) {
        return inTSL ?
            super.win_mouse_click_rep_func(obj, button, x, y) :
            tslCallInQTCSError();
    }
    public Retval Click_replayMethod(Object obj, String button,
        String x, String y) {
        inTSL = true;
        try {
            return super.win_mouse_click_rep_func(obj, button, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_mouse_dbl_click_rep_func(Object obj,
        String button, String x, String y) {
        return inTSL ?
            super.win_mouse_dbl_click_rep_func(obj, button, x, y) :
            tslCallInQTCSError();
    }
    public Retval DblClick_replayMethod(Object obj, String button,
        String x, String y) {
        inTSL = true;
        try {
            return super.win_mouse_dbl_click_rep_func(obj, button, x, y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Argument order is kept as object, button, start point fromX/fromY, then end point toX/toY.
     */
    public final Retval win_mouse_drag_rep_func(Object obj, String button,
        String fromX, String fromY, String toX, String toY) {
        return inTSL ?
            super.win_mouse_drag_rep_func(obj, button, fromX, fromY, toX, toY) :
            tslCallInQTCSError();
    }
    public Retval MouseDrag_replayMethod(Object obj, String button,
        String fromX, String fromY, String toX, String toY) {
        inTSL = true;
        try {
            return super.win_mouse_drag_rep_func(obj, button, fromX, fromY, toX, toY);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_move_rep_func(Object obj, String x, String y) {
        return inTSL ? super.win_move_rep_func(obj, x, y) :
            tslCallInQTCSError();
    }
    public Retval Move_replayMethod(Object obj, String x, String y) {
        inTSL = true;
        try {
            return super.win_move_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Width and height stay strings here, while prepare_object_rep_func takes its sizes as ints.
     */
    public final Retval win_resize_rep_func(Object obj, String width,
        String height) {
        return inTSL ? super.win_resize_rep_func(obj, width, height) :
            tslCallInQTCSError();
    }
    public Retval Resize_replayMethod(Object obj, String width, String height) {
        inTSL = true;
        try {
            return super.win_resize_rep_func(obj, width, height);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_restore_rep_func(Object obj) {
        return inTSL ? super.win_restore_rep_func(obj) :
            tslCallInQTCSError();
    }
    public Retval Restore_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_restore_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    public final Retval print_mic_tree_rep_func(Object obj, String filename) {
        return inTSL ? super.print_mic_tree_rep_func(obj, filename) :
            tslCallInQTCSError();
    }
    /**
     * The filename is passed on untouched alongside the object.
     */
    public Retval PrintMicTree_replayMethod(Object obj, String filename) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(obj, filename);
        } finally {
            inTSL = false;
        }
    }

    public final Retval print_tree_rep_func(Object obj, String filename) {
        return inTSL ? super.print_tree_rep_func(obj, filename) :
            tslCallInQTCSError();
    }
    public Retval PrintTree_replayMethod(Object obj, String filename) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(obj, filename);
        } finally {
            inTSL = false;
        }
    }

    public final Retval make_obj_visible_coord_rep_func(Object obj, int x,
        int y) {
        return inTSL ? super.make_obj_visible_coord_rep_func(obj, x, y) :
            tslCallInQTCSError();
    }
    /**
     * X and y are ints in this entry, while the click, move and drag entries take coordinates as
     * strings.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_key_type_rep_func(Object obj, String keylist) {
        return inTSL ? super.obj_key_type_rep_func(obj, keylist) :
            tslCallInQTCSError();
    }
    public Retval Type_replayMethod(Object obj, String keylist) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, keylist);
        } finally {
            inTSL = false;
        }
    }

    /**
     * This class has no replay entry for this override, nor for the other obj_mouse_* and
     * obj_text_* overrides below. A direct call therefore always gets the error result, and the
     * call is forwarded only when reached during another replay method.
     */
    public final Retval obj_mouse_click_rep_func(Object obj, String button,
        String x, String y) {
        return inTSL ?
            super.obj_mouse_click_rep_func(obj, button, x, y) :
            tslCallInQTCSError();
    }

    public final Retval obj_mouse_dbl_click_rep_func(Object obj, String button,
        String x, String y) {
        return inTSL ? super.obj_mouse_dbl_click_rep_func(obj, button, x, y) :
            tslCallInQTCSError();
    }

    public final Retval obj_mouse_drag_rep_func(Object obj, String button,
        String fromX, String fromY, String toX, String toY) {
        return inTSL ?
            super.obj_mouse_drag_rep_func(obj, button, fromX, fromY, toX, toY) :
            tslCallInQTCSError();
    }

    public final Retval obj_mouse_move_rep_func(Object obj, String x, String y) {
        return inTSL ? super.obj_mouse_move_rep_func(obj, x, y) :
            tslCallInQTCSError();
    }

    public final Retval obj_set_focus_rep_func(Object obj) {
        return inTSL ? super.obj_set_focus_rep_func(obj) :
            tslCallInQTCSError();
    }
    public Retval SetFocus_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }


    public final Retval obj_text_click_rep_func(Object obj, String text,
        String indexValue) {
        return inTSL ? super.obj_text_click_rep_func(obj, text, indexValue)
            : tslCallInQTCSError();
    }

    public final Retval obj_text_dbl_click_rep_func(Object obj, String text,
        String indexValue) {
        return inTSL ?
            super.obj_text_dbl_click_rep_func(obj, text, indexValue) :
            tslCallInQTCSError();
    }

    public final Retval make_obj_visible_rep_func(Object obj) {
        return inTSL ? super.make_obj_visible_rep_func(obj) :
            tslCallInQTCSError();
    }
    public Retval makeObjVisible_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The four ints are forwarded without checks, so zero or negative sizes and times reach super
     * as they are.
     */
    public final Retval prepare_object_rep_func(Object obj, int width,
        int height, int depth, int time) {
        return inTSL ? super.prepare_object_rep_func(obj, width, height, depth,
            time) : tslCallInQTCSError();
    }
    public Retval prepareObject_replayMethod(Object obj, int width, int height,
        int depth, int time) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, width, height,
                depth, time);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guard for activation; when the flag is true, super's Retval is returned unchanged.
     */
    public final Retval win_activate_rep_func(Object obj) {
        return inTSL ? super.win_activate_rep_func(obj) :
            tslCallInQTCSError();
    }
    public Retval Activate_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

}
