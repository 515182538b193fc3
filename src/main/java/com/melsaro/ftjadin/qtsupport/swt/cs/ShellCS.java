/*
 * Applies the inTSL gate to seventeen inherited shell operations: window close, maximize,
 * minimize, move, resize, restore and activate, both tree prints, set_window, and the generic key,
 * mouse, visibility and prepare actions. Each override is final and returns tslCallInQTCSError()
 * while the flag is false. Fifteen of them have a public *_replayMethod that raises the flag,
 * calls the parent version through super and lowers it in finally. set_window_rep_func and
 * Activate_rep_func have no such partner, so they pass only when entered while another replay
 * method of the same instance is running.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Guards the inherited rep functions so they only run from within the matching
 * replay methods; a direct call returns the TSL-call error instead.
 */

public class ShellCS extends com.melsaro.ftjadin.support.swt.cs.ShellCS {

    /**
     * One flag for the whole instance, so a single replay call opens all seventeen overrides until
     * its finally block runs.
     */
    private boolean inTSL = false;

    @Override
    public final Retval set_window_rep_func(Object obj) {
        if (!inTSL) {
            // The early return means no parent code runs for a rejected call, and the caller gets
            // the error Retval in place of a result.
            return tslCallInQTCSError();
        }
        return super.set_window_rep_func(obj);
    }

    @Override
    public final Retval win_close_rep_func(Object hwnd) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_close_rep_func(hwnd);
    }

    public Retval Close_replayMethod(Object hwnd) {
        // Set first so that any call the parent close code makes back into this object reaches a
        // guarded override with the gate open.
        inTSL = true;
        try {
            return super.win_close_rep_func(hwnd);
        } finally {
            // The flag always ends false here, even when this method was itself reached during
            // another replay call that had already set it.
            inTSL = false;
        }
    }

    @Override
    public final Retval win_max_rep_func(Object hwnd) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_max_rep_func(hwnd);
    }

    public Retval Maximize_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.win_max_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval win_min_rep_func(Object hwnd) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_min_rep_func(hwnd);
    }

    public Retval Minimize_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.win_min_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval win_move_rep_func(Object hwnd, String x, String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_move_rep_func(hwnd, x, y);
    }

    /**
     * Coordinates pass through as the strings received, with no parsing or range check in this
     * class. For example, Move_replayMethod(h, "100", "50") forwards "100" and "50" unchanged.
     */
    public Retval Move_replayMethod(Object hwnd, String x, String y) {
        inTSL = true;
        try {
            return super.win_move_rep_func(hwnd, x, y);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval win_resize_rep_func(Object hwnd, String w, String h) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_resize_rep_func(hwnd, w, h);
    }

    /**
     * Width and height follow the same rule as the move coordinates: both are given unchanged to
     * the parent resize.
     */
    public Retval Resize_replayMethod(Object hwnd, String w, String h) {
        inTSL = true;
        try {
            return super.win_resize_rep_func(hwnd, w, h);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval win_restore_rep_func(Object hwnd) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_restore_rep_func(hwnd);
    }

    public Retval Restore_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.win_restore_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval Activate_rep_func(Object hwnd) {
        // Guarded like the rest, but no replay method in this class calls it.
        // Activate_replayMethod below calls win_activate_rep_func instead.
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.Activate_rep_func(hwnd);
    }

    
    @Override
    public final Retval print_mic_tree_rep_func(Object obj_key, String fmt) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_mic_tree_rep_func(obj_key, fmt);
    }

    /**
     * The target and fmt are both forwarded untouched. Any interpretation of the format string
     * happens in the parent print code.
     */
    public Retval PrintMicTree_replayMethod(Object obj_key, String fmt) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(obj_key, fmt);
        } finally {
            inTSL = false;
        }
    }
    
    @Override
    public final Retval print_tree_rep_func(Object obj_key, String fmt) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_tree_rep_func(obj_key, fmt);
    }

    public Retval PrintTree_replayMethod(Object obj_key, String fmt) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(obj_key, fmt);
        } finally {
            inTSL = false;
        }
    }
    
    @Override
    public final Retval obj_key_type_rep_func(Object l_obj, String l_params) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(l_obj, l_params);
    }

    /**
     * The replay method's parameter names differ from the override's (parentObj and text against
     * l_obj and l_params), but the values go to the same parent method in the same order.
     */
    public Retval Type_replayMethod(Object parentObj, String text) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(parentObj, text);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_click_rep_func(Object l_obj, String button, String x, String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(l_obj, button, x, y);
    }

    public Retval Click_replayMethod(Object parentObj, String button, String x, String y) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(parentObj, button, x, y);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_dbl_click_rep_func(Object l_obj, String button, String x, String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func(l_obj, button, x, y);
    }

    /**
     * Same shape as Click_replayMethod; only the parent method called differs.
     */
    public Retval DblClick_replayMethod(Object parentObj, String button, String x, String y) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(parentObj, button, x, y);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_drag_rep_func(Object l_obj, String selector, String x_coord, String y_coord, String x_drag, String y_drag) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(l_obj, selector, x_coord, y_coord, x_drag, y_drag);
    }

    /**
     * All six arguments are forwarded positionally. The selector and the two coordinate pairs are
     * not inspected here.
     */
    public Retval MouseDrag_replayMethod(Object parentObj, String selector, String x_coord, String y_coord, String x_drag, String y_drag) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(parentObj, selector, x_coord, y_coord, x_drag, y_drag);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval make_obj_visible_rep_func(Object l_obj) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(l_obj);
    }

    public Retval makeObjVisible_replayMethod(Object parentObj) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(parentObj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The override names the size arguments width and height, while the replay method names them w
     * and h. Both pass x, y and the two sizes to the parent in that order.
     */
    @Override
    public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(obj, x, y, width, height);
    }

    public Retval prepareObject_replayMethod(Object obj, int x, int y, int w, int h) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, x, y, w, h);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval win_activate_rep_func(Object hwnd) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(hwnd);
    }

    /**
     * Calls win_activate_rep_func, not Activate_rep_func. The latter therefore passes its guard
     * only when reached while some replay call holds the flag.
     */
    public Retval Activate_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }
}
