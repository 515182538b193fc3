/*
 * Restricts the scrollbar replay operations inherited from the support base class so they run only
 * when entered through one of this class's TSL replay methods. Each *_replayMethod sets the
 * private inTSL flag, calls the base rep_func directly through super, and clears the flag in a
 * finally block. Each overridden rep_func checks the flag. While it is set, the call goes through
 * to the base class. Otherwise the method returns the result of tslCallInQTCSError(). The replay
 * methods bypass this class's own overrides, so the guard only affects calls that reach a rep_func
 * some other way, such as dynamic dispatch from inside a base implementation.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * This is the Scrollbar class *
 */
public class ScrollbarCS extends com.melsaro.ftjadin.support.awt.cs.ScrollbarCS {

    // Set only while a *_replayMethod delegates to the support base class.
    private boolean inTSL = false;

    /**
     * Replay entry point of the support base class. It only runs the base
     * implementation when reached through the matching TSL replay method;
     * any other call is reported as an error.
     */
    public final Retval scroll_drag_from_min_rep_func(Object obj, String arg0, String arg1) {
        // The flag is true only between the assignment and the finally block of a replay method on
        // this instance. A direct call made while no replay method is running gets the error
        // result, and the base scroll is not run.
        if (inTSL) {
            return super.scroll_drag_from_min_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Replay method visible from TSL. It marks the call as coming from TSL
     * while delegating to the base implementation.
     */
    public Retval DragFromStart_replayMethod(Object obj, String arg0, String arg1) {
        // The flag is set before the base call so that any overridden rep_func the base
        // implementation reaches on this object passes its guard.
        inTSL = true;
        try {
            return super.scroll_drag_from_min_rep_func(obj, arg0, arg1);
        } finally {
            // The flag is cleared in finally so that an exception from the base call cannot leave
            // the guard open for later direct calls.
            inTSL = false;
        }
    }

    /**
     * This method is final, like every guarded rep_func in this class, so a subclass cannot
     * override it to skip the inTSL check.
     */
    public final Retval scroll_drag_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.scroll_drag_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * This calls super.scroll_drag_rep_func rather than this.scroll_drag_rep_func, so the call
     * never goes through its own guarded override.
     */
    public Retval Drag_replayMethod(Object obj, String arg0, String arg1) {
        inTSL = true;
        try {
            return super.scroll_drag_rep_func(obj, arg0, arg1);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method in this class targets scroll_get_max_rep_func. It returns the base value
     * only when reached while another replay method on this instance has inTSL set. A lone call
     * returns tslCallInQTCSError().
     */
    public final Retval scroll_get_max_rep_func(Object obj) {
        if (inTSL) {
            return super.scroll_get_max_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The same rule as scroll_get_max_rep_func applies: with no matching replay method, it
     * succeeds only during another replay method's base call.
     */
    public final Retval scroll_get_min_rep_func(Object obj) {
        if (inTSL) {
            return super.scroll_get_min_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * This method also has no replay method of its own, so reading the value directly yields the
     * error result.
     */
    public final Retval scroll_get_value_rep_func(Object obj) {
        if (inTSL) {
            return super.scroll_get_value_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval scroll_line_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.scroll_line_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name DragLine maps to the base line-scroll operation. Both string arguments are
     * passed through unchanged, with no parsing or checks here.
     */
    public Retval DragLine_replayMethod(Object obj, String arg0, String arg1) {
        inTSL = true;
        try {
            return super.scroll_line_rep_func(obj, arg0, arg1);
        } finally {
            inTSL = false;
        }
    }

    public final Retval scroll_page_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.scroll_page_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name DragPage maps to the base page-scroll operation and uses the same flag handling
     * as DragLine_replayMethod.
     */
    public Retval DragPage_replayMethod(Object obj, String arg0, String arg1) {
        inTSL = true;
        try {
            return super.scroll_page_rep_func(obj, arg0, arg1);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The x and y coordinates are forwarded as given; no range check is made at this level.
     */
    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_key_type_rep_func(Object obj, String arg0) {
        if (inTSL) {
            return super.obj_key_type_rep_func(obj, arg0);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Type maps to obj_key_type_rep_func and forwards its one string argument.
     */
    public Retval Type_replayMethod(Object obj, String arg0) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, arg0);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_click_rep_func(Object obj, String arg0, String arg1, String arg2) {
        if (inTSL) {
            return super.obj_mouse_click_rep_func(obj, arg0, arg1, arg2);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval Click_replayMethod(Object obj, String arg0, String arg1, String arg2) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(obj, arg0, arg1, arg2);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_dbl_click_rep_func(Object obj, String arg0, String arg1, String arg2) {
        if (inTSL) {
            return super.obj_mouse_dbl_click_rep_func(obj, arg0, arg1, arg2);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval DblClick_replayMethod(Object obj, String arg0, String arg1, String arg2) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(obj, arg0, arg1, arg2);
        } finally {
            inTSL = false;
        }
    }

    /**
     * All five string arguments are forwarded in order without inspection.
     */
    public final Retval obj_mouse_drag_rep_func(Object obj, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (inTSL) {
            return super.obj_mouse_drag_rep_func(obj, arg0, arg1, arg2, arg3, arg4);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval MouseDrag_replayMethod(Object obj, String arg0, String arg1, String arg2, String arg3, String arg4) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(obj, arg0, arg1, arg2, arg3, arg4);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Like obj_text_click_rep_func and obj_text_dbl_click_rep_func, this method has no replay
     * method here. It passes its guard only while another replay method is running on this
     * instance.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.obj_mouse_move_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_set_focus_rep_func(Object obj) {
        if (inTSL) {
            return super.obj_set_focus_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name SetFocus maps to obj_set_focus_rep_func, which takes only the target object.
     */
    public Retval SetFocus_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_text_click_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.obj_text_click_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_text_dbl_click_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.obj_text_dbl_click_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval make_obj_visible_rep_func(Object obj) {
        if (inTSL) {
            return super.make_obj_visible_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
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
     * The four int arguments are forwarded in the same order; this class gives them no meaning of
     * its own.
     */
    public final Retval prepare_object_rep_func(Object obj, int arg0, int arg1, int arg2, int arg3) {
        if (inTSL) {
            return super.prepare_object_rep_func(obj, arg0, arg1, arg2, arg3);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval prepareObject_replayMethod(Object obj, int arg0, int arg1, int arg2, int arg3) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, arg0, arg1, arg2, arg3);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object obj) {
        if (inTSL) {
            return super.win_activate_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Activate maps to win_activate_rep_func. The flag is back to false before the
     * result reaches the caller.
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
