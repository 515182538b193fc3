/*
 * Confines twelve inherited spinner operations to replay calls: set, next, previous, the two tree
 * prints, and the generic key, mouse, visibility, prepare and activate actions. Every guarded
 * override is final and answers tslCallInQTCSError() while the instance flag inTSL is false. Each
 * has a *_replayMethod partner that raises the flag, invokes the parent version through super, and
 * lowers it again in a finally block. The flag is shared, so during any replay call all twelve
 * guards are open, including for calls the parent code makes back into this object.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Guards the inherited rep functions so they only run from within the matching
 * replay methods; a direct call returns the TSL-call error instead.
 */
public class SpinnerCS extends com.melsaro.ftjadin.support.swt.cs.SpinnerCS {

    /**
     * False between calls; only the replay methods below set and clear it.
     */
    private boolean inTSL = false;

    @Override
    public final Retval spin_set_rep_func(Object hwnd, String text) {
        // Rejected before the parent sees the text, so a direct call leaves no effect from this
        // class.
        if (!inTSL)
            return tslCallInQTCSError();
        return super.spin_set_rep_func(hwnd, text);
    }

    /**
     * The second parameter becomes the text argument of the parent method without change. For
     * example, Set_replayMethod(h, "7") ends up as super.spin_set_rep_func(h, "7").
     */
    public Retval Set_replayMethod(Object hwnd, String optimize) {
        inTSL = true;
        try {
            return super.spin_set_rep_func(hwnd, optimize);
        } finally {
            // Restores the closed state whether the parent returns a Retval or throws.
            inTSL = false;
        }
    }

    @Override
    public final Retval spin_next_rep_func(Object hwnd) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.spin_next_rep_func(hwnd);
    }

    /**
     * Next and previous take only the target, and otherwise follow the same steps as
     * Set_replayMethod.
     */
    public Retval Next_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.spin_next_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval spin_prev_rep_func(Object hwnd) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.spin_prev_rep_func(hwnd);
    }

    public Retval Prev_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.spin_prev_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval print_mic_tree_rep_func(Object obj_key, String fmt) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.print_mic_tree_rep_func(obj_key, fmt);
    }

    /**
     * The fmt string is forwarded as received; this class applies no format handling of its own.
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
        if (!inTSL)
            return tslCallInQTCSError();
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
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_key_type_rep_func(l_obj, l_params);
    }

    public Retval Type_replayMethod(Object parentObj, String text) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(parentObj, text);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The early return means none of the parent mouse code runs on a rejected direct call.
     */
    @Override
    public final Retval obj_mouse_click_rep_func(Object l_obj, String button, String x, String y) {
        if (!inTSL)
            return tslCallInQTCSError();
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
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_mouse_dbl_click_rep_func(l_obj, button, x, y);
    }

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
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_mouse_drag_rep_func(l_obj, selector, x_coord, y_coord, x_drag, y_drag);
    }

    /**
     * All six drag arguments pass through positionally, uninspected.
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
        if (!inTSL)
            return tslCallInQTCSError();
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

    @Override
    public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.prepare_object_rep_func(obj, x, y, width, height);
    }

    /**
     * The ints are forwarded in the order x, y, w, h, matching width and height in the override
     * above.
     */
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
        if (!inTSL)
            return tslCallInQTCSError();
        return super.win_activate_rep_func(hwnd);
    }

    /**
     * Activation routes to win_activate_rep_func. The flag raised here also lets through any
     * guarded spinner method the parent calls during activation.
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
