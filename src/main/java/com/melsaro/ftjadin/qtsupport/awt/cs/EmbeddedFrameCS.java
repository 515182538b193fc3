/*
 * Guards the inherited embedded-frame replay functions with the same flag scheme as the dialog
 * wrapper in this package. A final *_rep_func override passes the call to the superclass only
 * while inTSL is true and otherwise returns whatever tslCallInQTCSError gives. A *_replayMethod
 * sets inTSL, calls the superclass function directly and resets inTSL in finally, so callbacks the
 * superclass makes into guarded overrides on this object succeed only during that call. Each class
 * keeps its own private flag, so a replay on one never opens the other's guards.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Named like its superclass, which is therefore written fully qualified.
 */
public class EmbeddedFrameCS extends com.melsaro.ftjadin.support.awt.cs.EmbeddedFrameCS {
    // Set while a *_replayMethod runs; the rep_func overrides refuse calls otherwise.
    private boolean inTSL = false;

    /**
     * Final so subclasses cannot lift the guard. Both set_window_rep_func overloads lack a replay
     * entry, so they succeed only when reached during another replay method.
     */
    public final Retval set_window_rep_func(Object obj) {
        return inTSL ? super.set_window_rep_func(obj) :
            tslCallInQTCSError();
    }
    public final Retval set_window_rep_func(Object obj, short type) {
        return inTSL ? super.set_window_rep_func(obj, type) :
            tslCallInQTCSError();
    }

    public final Retval win_close_rep_func(Object obj) {
        return inTSL ? super.win_close_rep_func(obj) :
            tslCallInQTCSError();
    }
    /**
     * A replay method must set the flag before calling super and clear it in finally, in that
     * order. If the flag were set only after the call, callbacks made during the call would be
     * refused.
     */
    public Retval Close_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_close_rep_func(obj);
        } finally {
            // Without the finally, an exception from super would leave inTSL true, and every later
            // outside call to a guarded override would pass.
            inTSL = false;
        }
    }

    public final Retval win_max_rep_func(Object obj) {
        return inTSL ? super.win_max_rep_func(obj) :
            tslCallInQTCSError();
    }
    public Retval Maximize_replayMethod(Object obj) {
        inTSL = true;
        try {
            // The try returns super's Retval as it is; the result is not checked or changed here.
            return super.win_max_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_min_rep_func(Object obj) {
        return inTSL ? super.win_min_rep_func(obj) :
            tslCallInQTCSError();
    }
    public Retval Minimize_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.win_min_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Button and position strings are forwarded untouched. With the flag false the call never
     * reaches super, so super does not see those arguments at all.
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
     * Start and end coordinates are forwarded in the same order they arrive, all as strings.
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

    public final Retval win_resize_rep_func(Object obj, String width,
        String height) {
        return inTSL ? super.win_resize_rep_func(obj, width, height) :
            tslCallInQTCSError();
    }
    /**
     * Width and height are forwarded as strings, unlike the int sizes of
     * prepareObject_replayMethod.
     */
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

    /**
     * The tree-printing guards follow the same rule: a direct call outside a replay gets the error
     * result instead of running super.
     */
    public final Retval print_mic_tree_rep_func(Object obj, String filename) {
        return inTSL ? super.print_mic_tree_rep_func(obj, filename) :
            tslCallInQTCSError();
    }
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
     * Coordinates arrive as ints here and are forwarded without conversion or range checks.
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
    /**
     * Keylist is forwarded as one string; any splitting into keys is left to super.
     */
    public Retval Type_replayMethod(Object obj, String keylist) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, keylist);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay entry exists for this override or for the other obj_mouse_* overrides below, so it
     * forwards only when reached while another replay method has set inTSL.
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


    /**
     * Text and indexValue reach super only when the flag is set. Because this class has no replay
     * entry for text clicks, that happens only during another replay method's call.
     */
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

    public final Retval prepare_object_rep_func(Object obj, int width,
        int height, int depth, int time) {
        return inTSL ? super.prepare_object_rep_func(obj, width, height, depth,
            time) : tslCallInQTCSError();
    }
    /**
     * Width, height, depth and time are passed on unchecked, so zero or negative values reach
     * super as given.
     */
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

    public final Retval win_activate_rep_func(Object obj) {
        return inTSL ? super.win_activate_rep_func(obj) :
            tslCallInQTCSError();
    }
    /**
     * Activation follows the same pattern of set, call super and clear; its Retval goes back to
     * the caller unchanged.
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
