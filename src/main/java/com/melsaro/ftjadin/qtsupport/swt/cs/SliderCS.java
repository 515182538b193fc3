/*
 * Places sixteen inherited slider operations behind the inTSL flag. They are the drag-from-min,
 * drag, line and page scroll functions, the max, min and value getters, scroll_max_rep_func,
 * scroll_min_rep_func, and the generic key, mouse, visibility, prepare and activate actions.
 * Eleven of them have a public *_replayMethod that sets the flag, invokes the parent
 * implementation through super and clears it in finally. The three getters, scroll_max_rep_func
 * and scroll_min_rep_func have no partner. A direct call to any of these five returns
 * tslCallInQTCSError(), and they run only when reached while a replay method of the same instance
 * holds the flag.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Guards the inherited rep functions so they only run from within the matching
 * replay methods; a direct call returns the TSL-call error instead.
 */
public class SliderCS extends com.melsaro.ftjadin.support.swt.cs.SliderCS {

    /**
     * Shared by all sixteen guards. While DragLine_replayMethod runs, for instance, the getters
     * are also let through for any call the parent line-scroll code makes on this object.
     */
    private boolean inTSL = false;

    @Override
    public final Retval scroll_drag_from_min_rep_func(Object l_scroll, String l_x, String l_y) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_drag_from_min_rep_func(l_scroll, l_x, l_y);
    }

    /**
     * The parameters are renamed but keep their order. For example, DragFromStart_replayMethod(k,
     * "5", "0") reaches the parent as scroll_drag_from_min_rep_func(k, "5", "0").
     */
    public Retval DragFromStart_replayMethod(Object objKey, String xIncrement, String yIncrement) {
        inTSL = true;
        try {
            return super.scroll_drag_from_min_rep_func(objKey, xIncrement, yIncrement);
        } finally {
            // Cleared even when the parent throws, so a failed drag cannot leave the getters and
            // other guards open for later direct calls.
            inTSL = false;
        }
    }

    @Override
    public final Retval scroll_drag_rep_func(Object l_scroll, String l_x, String l_y) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_drag_rep_func(l_scroll, l_x, l_y);
    }

    public Retval Drag_replayMethod(Object objKey, String xIncrement, String yIncrement) {
        inTSL = true;
        try {
            return super.scroll_drag_rep_func(objKey, xIncrement, yIncrement);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method in this class wraps the max, min or value getters. Called from outside a
     * replay, scroll_get_max_rep_func(bar) returns the error Retval, not a value read from the
     * slider.
     */
    @Override
    public final Retval scroll_get_max_rep_func(Object hScrollbar) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_get_max_rep_func(hScrollbar);
    }

    @Override
    public final Retval scroll_get_min_rep_func(Object hScrollbar) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_get_min_rep_func(hScrollbar);
    }

    @Override
    public final Retval scroll_get_value_rep_func(Object hScrollbar) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_get_value_rep_func(hScrollbar);
    }

    @Override
    public final Retval scroll_line_rep_func(Object l_scroll, String l_x, String l_y) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_line_rep_func(l_scroll, l_x, l_y);
    }

    /**
     * Line and page stepping reuse the drag argument shape: a target plus two increments passed as
     * strings.
     */
    public Retval DragLine_replayMethod(Object objKey, String xIncrement, String yIncrement) {
        inTSL = true;
        try {
            return super.scroll_line_rep_func(objKey, xIncrement, yIncrement);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval scroll_page_rep_func(Object l_scroll, String l_x, String l_y) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_page_rep_func(l_scroll, l_x, l_y);
    }

    public Retval DragPage_replayMethod(Object objKey, String xIncrement, String yIncrement) {
        inTSL = true;
        try {
            return super.scroll_page_rep_func(objKey, xIncrement, yIncrement);
        } finally {
            inTSL = false;
        }
    }

    /**
     * scroll_max_rep_func and scroll_min_rep_func are guarded in the same way but also lack a
     * replay partner.
     */
    @Override
    public final Retval scroll_max_rep_func(Object objKey) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_max_rep_func(objKey);
    }

    @Override
    public final Retval scroll_min_rep_func(Object objKey) {
        if (!inTSL)
            return tslCallInQTCSError();
        return super.scroll_min_rep_func(objKey);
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
     * The generic mouse and key overrides below repeat the pattern used in the other control
     * classes, with one flag check before each parent call.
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
     * The four ints reach the parent in the order x, y, w, h. Here w and h correspond to width and
     * height in the override above.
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
     * Activation goes through win_activate_rep_func. The flag set here also covers any guarded
     * slider method the parent reaches while activating.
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
