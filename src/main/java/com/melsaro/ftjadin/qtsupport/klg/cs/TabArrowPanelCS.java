/*
 * Makes each replay operation inherited from the superclass TabArrowPanelCS run only while one of
 * this class's _replayMethod entry points is active. A guarded *_rep_func override checks the
 * private inTSL flag and either forwards its arguments unchanged to the superclass or returns the
 * Retval from tslCallInQTCSError(). A _replayMethod sets the flag, calls the superclass
 * implementation directly, and resets the flag in finally. Overridable rep_func calls made by
 * superclass code during that window dispatch to these overrides and pass the guard.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TabArrowPanelCS extends com.melsaro.ftjadin.support.klg.cs.TabArrowPanelCS {
    /**
     * False on construction, so direct calls are refused until an entry point runs. It is private
     * and reset by every entry point on exit, so no outside code can leave it set.
     */
    private boolean inTSL = false;

    //--------------------------------------------------------------------------------------
    // Common Objects
    //--------------------------------------------------------------------------------------

    public final Retval print_mic_tree_rep_func(final Object microObject, final String filePath) {
        // Declared final, like the other guarded overrides, so the check cannot be replaced in a
        // subclass. When the flag is clear, the superclass is never called and the arguments are
        // not used.
        if (inTSL) {
            return super.print_mic_tree_rep_func(microObject, filePath);
        }
        return tslCallInQTCSError();
    }

    /**
     * Calling super directly, rather than the guarded override, avoids a second flag check. The
     * flag is still needed for anything the superclass calls back into this class.
     */
    public Retval PrintMicTree_replayMethod(final Object microObject, final String filePath) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(microObject, filePath);
        } finally {
            // Clearing in finally covers exceptions too. Without it, a throw from the superclass
            // would let every later direct rep_func call through.
            inTSL = false;
        }
    }

    public final Retval print_tree_rep_func(final Object microObject, final String filePath) {
        if (inTSL) {
            return super.print_tree_rep_func(microObject, filePath);
        }
        return tslCallInQTCSError();
    }

    public Retval PrintTree_replayMethod(final Object microObject, final String filePath) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(microObject, filePath);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The int coordinates are forwarded exactly as given, with no clamping or range check here.
     */
    public final Retval make_obj_visible_coord_rep_func(final Object microObject, final int x, final int y) {
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(microObject, x, y);
        }
        return tslCallInQTCSError();
    }

    public Retval makeObjVisibleCoord_replayMethod(final Object microObject, final int x, final int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(microObject, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_key_type_rep_func(final Object microObject, final String kgmlString) {
        if (inTSL) {
            return super.obj_key_type_rep_func(microObject, kgmlString);
        }
        return tslCallInQTCSError();
    }

    /**
     * Paired with obj_key_type_rep_func; kgmlString is handed on untouched for the superclass to
     * interpret.
     */
    public Retval Type_replayMethod(final Object microObject, final String kgmlString) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(microObject, kgmlString);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_click_rep_func(final Object microObject, final String button, final String x, final String y) {
        if (inTSL) {
            return super.obj_mouse_click_rep_func(microObject, button, x, y);
        }
        return tslCallInQTCSError();
    }

    /**
     * The button and x and y strings are not parsed here, so malformed values reach the superclass
     * as they are.
     */
    public Retval Click_replayMethod(final Object microObject, final String button, final String x, final String y) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(microObject, button, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_dbl_click_rep_func(final Object microObject, final String button, final String x, final String y) {
        if (inTSL) {
            return super.obj_mouse_dbl_click_rep_func(microObject, button, x, y);
        }
        return tslCallInQTCSError();
    }

    public Retval DblClick_replayMethod(final Object microObject, final String button, final String x, final String y) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(microObject, button, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_drag_rep_func(final Object microObject, final String button,
                                                final String fromX, final String fromY, final String toX, final String toY) {
        if (inTSL) {
            return super.obj_mouse_drag_rep_func(microObject, button, fromX, fromY, toX, toY);
        }
        return tslCallInQTCSError();
    }

    /**
     * Keeps fromX, fromY, toX and toY in the same order as the guarded override, so the drag runs
     * in the requested direction.
     */
    public Retval MouseDrag_replayMethod(final Object microObject, final String button,
                                         final String fromX, final String fromY, final String toX, final String toY) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(microObject, button, fromX, fromY, toX, toY);
        } finally {
            inTSL = false;
        }
    }

    /**
     * This class has no entry point that sets the flag for mouse moves. A call succeeds only if it
     * arrives while another entry point's superclass call is running, and any other call gets the
     * error.
     */
    public final Retval obj_mouse_move_rep_func(final Object microObject, final String x, final String y) {
        if (inTSL) {
            return super.obj_mouse_move_rep_func(microObject, x, y);
        }
        return tslCallInQTCSError();
    }

    public final Retval obj_set_focus_rep_func(final Object microObject) {
        if (inTSL) {
            return super.obj_set_focus_rep_func(microObject);
        }
        return tslCallInQTCSError();
    }

    /**
     * Entry point for obj_set_focus_rep_func, which takes only the object and uses the same set,
     * call and clear order.
     */
    public Retval SetFocus_replayMethod(final Object microObject) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(microObject);
        } finally {
            inTSL = false;
        }
    }

    //--------------------------------------------------------------------------------------
    // Common Web Objects
    //--------------------------------------------------------------------------------------

    public final Retval obj_text_click_rep_func(final Object microObject, final String href, final String index) {
        // Like mouse move, text clicks have no entry point of their own, so they forward only
        // while some other replay call is active.
        if (inTSL) {
            return super.obj_text_click_rep_func(microObject, href, index);
        }
        return tslCallInQTCSError();
    }

    public final Retval obj_text_dbl_click_rep_func(final Object microObject, final String href, final String index) {
        if (inTSL) {
            return super.obj_text_dbl_click_rep_func(microObject, href, index);
        }
        return tslCallInQTCSError();
    }

    //--------------------------------------------------------------------------------------
    // Common KLG Methods
    //--------------------------------------------------------------------------------------

    public final Retval make_obj_visible_rep_func(final Object cmpnt) {
        if (inTSL) {
            return super.make_obj_visible_rep_func(cmpnt);
        }
        return tslCallInQTCSError();
    }

    public Retval makeObjVisible_replayMethod(final Object cmpnt) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(cmpnt);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Width and height are passed as given. Zero or negative sizes are not filtered at this level.
     */
    public final Retval prepare_object_rep_func(final Object cmpnt, final int x, final int y, final int width, final int height) {
        if (inTSL) {
            return super.prepare_object_rep_func(cmpnt, x, y, width, height);
        }
        return tslCallInQTCSError();
    }

    public Retval prepareObject_replayMethod(final Object cmpnt, final int x, final int y, final int width, final int height) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(cmpnt, x, y, width, height);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(final Object window) {
        if (inTSL) {
            return super.win_activate_rep_func(window);
        }
        return tslCallInQTCSError();
    }

    /**
     * Activation takes a window object but otherwise follows the same sequence as every other
     * entry point here.
     */
    public Retval Activate_replayMethod(final Object window) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(window);
        } finally {
            inTSL = false;
        }
    }
}
