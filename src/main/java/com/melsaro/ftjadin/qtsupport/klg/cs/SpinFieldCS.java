/*
 * Makes each inherited replay operation of the superclass SpinFieldCS run only while one of this
 * class's _replayMethod entry points is active. Each guarded *_rep_func override forwards its
 * arguments unchanged to the superclass when the private inTSL flag is true, and otherwise returns
 * the Retval from tslCallInQTCSError() without calling the superclass. Each _replayMethod sets the
 * flag, calls the superclass implementation directly, and clears the flag in a finally block.
 * Superclass code that calls an overridable rep_func during that call dispatches to these
 * overrides, so it sees the flag set and passes the guard.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class SpinFieldCS extends com.melsaro.ftjadin.support.klg.cs.SpinFieldCS {
    /**
     * Starts false, so a rep_func called directly on a new instance takes the error path. Because
     * the field is private, only the entry points below ever change it, and each sets it back to
     * false when it leaves.
     */
    private boolean inTSL = false;

    //--------------------------------------------------------------------------------------
    // Common Objects
    //--------------------------------------------------------------------------------------

    public final Retval print_mic_tree_rep_func(final Object microObject, final String filePath) {
        // All guarded overrides are final, so a subclass cannot replace this check. The error
        // branch never calls the superclass, so microObject and filePath are not used there.
        if (inTSL) {
            return super.print_mic_tree_rep_func(microObject, filePath);
        }
        return tslCallInQTCSError();
    }

    /**
     * Entry point for print_mic_tree_rep_func. Calling super directly skips this class's guard,
     * and the flag is set before the call so that any override the superclass reaches in the
     * meantime also forwards.
     */
    public Retval PrintMicTree_replayMethod(final Object microObject, final String filePath) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(microObject, filePath);
        } finally {
            // Runs on normal return and on an exception, so a failing superclass call cannot leave
            // the guard open for later direct calls.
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
     * The coordinates reach the superclass exactly as given, because no range check happens at
     * this level.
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
     * Paired with obj_key_type_rep_func; kgmlString is passed through untouched, so any parsing of
     * it happens in the superclass.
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
     * The button and coordinates arrive as strings and are forwarded without conversion, in the
     * same order the guarded override uses.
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
     * The four coordinate strings keep their from-then-to order when passed on. Swapping them here
     * would reverse the drag direction in the superclass call.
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
     * No entry point in this class sets the flag for mouse moves. This override forwards only when
     * it is reached during another _replayMethod's superclass call, and any other call returns the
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
     * Paired with obj_set_focus_rep_func. Like every entry point here, it is not final, while the
     * guarded method is final.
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
        // Like the mouse-move override, it has no matching entry point here, so it forwards only
        // during an active replay call.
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
     * The x, y, width and height ints are forwarded as given. Zero or negative values are not
     * rejected at this level.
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
     * Entry point for win_activate_rep_func, which takes a window object in place of a micro
     * object but uses the same set-call-clear sequence.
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
