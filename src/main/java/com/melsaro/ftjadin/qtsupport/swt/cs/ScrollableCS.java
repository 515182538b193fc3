/*
 * Routes seven inherited scrollable-control actions through pairs of methods: key typing, click,
 * double click, drag, make-visible, prepare-object and window activation. In each pair, a final
 * override refuses to run while the instance flag inTSL is false. A public *_replayMethod sets
 * that flag, calls the parent implementation through super, and clears the flag in a finally
 * block. Because one flag serves every guarded override, a running replay call lets through any of
 * them that the parent code reaches on this object.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Guards the inherited rep functions so they only run from within the matching
 * replay methods; a direct call returns the TSL-call error instead.
 */
public class ScrollableCS extends com.melsaro.ftjadin.support.swt.cs.ScrollableCS {
    
    /**
     * Gate read by all seven guarded overrides. It is true only between the assignment at the
     * start of a replay method and that method's finally block, and it is reset to false rather
     * than to any earlier value.
     */
    private boolean inTSL = false;

    /**
     * Declared final so a subclass cannot override this method and drop the check. When the flag
     * is false, the parent method is never entered.
     */
    @Override
    public final Retval obj_key_type_rep_func(Object l_obj, String l_params) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_key_type_rep_func(l_obj, l_params);
    }

    public Retval Type_replayMethod(Object parentObj, String text) {
        // Raised before the super call because the parent code may call methods on this object.
        // Dynamic dispatch sends those calls to the guarded overrides here, which pass only while
        // the flag is true.
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(parentObj, text);
        } finally {
            // Runs on both return and exception, so a failing parent call still leaves later
            // direct calls rejected.
            inTSL = false;
        }
    }
    
    @Override
    public final Retval obj_mouse_click_rep_func(Object l_obj, String button, String x, String y) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.obj_mouse_click_rep_func(l_obj, button, x, y);
    }

    /**
     * Example: obj_mouse_click_rep_func(w, b, "10", "20") called from outside returns the error
     * Retval. Click_replayMethod(w, b, "10", "20") hands the same four values unchanged to the
     * parent click.
     */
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
    public final Retval prepare_object_rep_func(Object l_obj, int x, int y, int w, int h) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.prepare_object_rep_func(l_obj, x, y, w, h);
    }

    public Retval prepareObject_replayMethod(Object parentObj, int x, int y, int w, int h) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(parentObj, x, y, w, h);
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

    public Retval Activate_replayMethod(Object hwnd) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(hwnd);
        } finally {
            inTSL = false;
        }
    }
}
