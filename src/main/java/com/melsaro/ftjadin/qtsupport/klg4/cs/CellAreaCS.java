/*
 * Puts the same flag gate around the replay operations of an inherited cell-area support class.
 * Each final *_rep_func override returns tslCallInQTCSError() while inTSL is false and forwards to
 * the superclass while it is true. Each *_replayMethod sets inTSL, calls the matching superclass
 * method directly, and clears the flag in a finally block, so the gate is open only for the length
 * of one wrapper call. Its set of operations and wrappers matches CalendarContainerCS, with
 * Activate_replayMethod bound to win_activate_rep_func.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * All overrides are final, so subclasses cannot swap a guard for an ungated method.
 */
public class CellAreaCS extends com.melsaro.ftjadin.support.klg4.cs.CellAreaCS {

    /**
     * One flag per instance, shared by every guard and wrapper here; it begins false, so nothing
     * guarded runs until a wrapper is entered.
     */
    private boolean inTSL = false;

    /**
     * Example: print_mic_tree_rep_func(obj, f) called with no wrapper running returns
     * tslCallInQTCSError() without entering the superclass; called while a wrapper of this
     * instance runs, it returns super's result.
     */
    @Override
    public final Retval print_mic_tree_rep_func(Object guiObject, String f) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.print_mic_tree_rep_func(guiObject, f);
        }
    }

    /**
     * Skips its own guard by calling super directly; the raised flag lets through any overrides
     * the superclass calls during the operation.
     */
    public Retval PrintMicTree_replayMethod (Object guiObject, String f) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(guiObject, f);
        } finally {
            // The flag is cleared rather than restored, so a wrapper nested inside another closes
            // the gate for the rest of the outer call too.
            inTSL = false;
            // Resetting before the return restores rejection of direct calls.
        }
    }

    @Override
    public final Retval print_tree_rep_func(Object guiObject, String f) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.print_tree_rep_func(guiObject, f);
        }
    }

    public Retval PrintTree_replayMethod (Object guiObject, String f) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(guiObject, f);
        } finally {
            inTSL = false;
        }
    }

    /**
     * x and y are ints here, unlike the string coordinates of the mouse overrides below.
     */
    @Override
    public final Retval make_obj_visible_coord_rep_func(Object guiObject, int x, int y) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.make_obj_visible_coord_rep_func(guiObject, x, y);
        }
    }

    public Retval makeObjVisibleCoord_replayMethod (Object guiObject, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(guiObject, x, y);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_key_type_rep_func(Object guiObject, String keysStr) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_key_type_rep_func(guiObject, keysStr);
        }
    }

    /**
     * keysStr passes through to obj_key_type_rep_func unchanged.
     */
    public Retval Type_replayMethod (Object guiObject, String keysStr) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(guiObject, keysStr);
        } finally {
            inTSL = false;
        }
    }

    /**
     * x, y and button are strings, passed on without parsing.
     */
    @Override
    public final Retval obj_mouse_click_rep_func(Object guiObject, String x, String y, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_click_rep_func(guiObject, x, y, button);
        }
    }

    public Retval Click_replayMethod (Object guiObject, String x, String y, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(guiObject, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_dbl_click_rep_func(Object guiObject, String x, String y, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_dbl_click_rep_func(guiObject, x, y, button);
        }
    }

    public Retval DblClick_replayMethod (Object guiObject, String x, String y, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(guiObject, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_drag_rep_func(Object guiObject, String x1, String y1, String x2, String y2, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_drag_rep_func(guiObject, x1, y1, x2, y2, button);
        }
    }

    /**
     * Both points and the button are forwarded in the order x1, y1, x2, y2, button, as received.
     */
    public Retval MouseDrag_replayMethod (Object guiObject, String x1, String y1, String x2, String y2, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(guiObject, x1, y1, x2, y2, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * obj_mouse_move_rep_func has no wrapper; outside another wrapper's call it returns
     * tslCallInQTCSError().
     */
    @Override
    public final Retval obj_mouse_move_rep_func(Object guiObject, String x, String y) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_move_rep_func(guiObject, x, y);
        }
    }

    @Override
    public final Retval obj_set_focus_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_set_focus_rep_func(guiObject);
        }
    }

    public Retval SetFocus_replayMethod (Object guiObject) {
        // Forwards only the object; focus itself is set by the superclass method.
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The two text-click overrides have no wrappers and pass only while another wrapper of this
     * instance is running.
     */
    @Override
    public final Retval obj_text_click_rep_func(Object guiObject, String text, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_text_click_rep_func(guiObject, text, button);
        }
    }

    @Override
    public final Retval obj_text_dbl_click_rep_func(Object guiObject, String text, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_text_dbl_click_rep_func(guiObject, text, button);
        }
    }

    @Override
    public final Retval make_obj_visible_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.make_obj_visible_rep_func(guiObject);
        }
    }

    public Retval makeObjVisible_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Position and size reach prepare_object_rep_func as given, with no range check here.
     */
    @Override
    public final Retval prepare_object_rep_func(Object guiObject, int x, int y, int width, int height) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.prepare_object_rep_func(guiObject, x, y, width, height);
        }
    }

    public Retval prepareObject_replayMethod (Object guiObject, int x, int y, int width, int height) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(guiObject, x, y, width, height);
        } finally {
            inTSL = false;
        }
    }

    /**
     * With the flag down, a window-activation request is refused before the superclass is reached.
     */
    @Override
    public final Retval win_activate_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.win_activate_rep_func(guiObject);
        }
    }

    /**
     * Here Activate wraps win_activate_rep_func, as in CalendarContainerCS. It raises the flag for
     * one super call and lowers it before returning.
     */
    public Retval Activate_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            // If win_activate_rep_func throws, the finally still clears the flag before the
            // exception leaves.
            return super.win_activate_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }
}
