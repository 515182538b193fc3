/*
 * Applies the same flag gate to an inherited calendar-container support class. Each overridden
 * *_rep_func is final and returns tslCallInQTCSError() unless inTSL is true. Each *_replayMethod
 * raises inTSL, calls the superclass method directly, and lowers the flag in a finally block.
 * Compared with BaseCellEditorCS there are no edit_* operations, and Activate_replayMethod is
 * bound to win_activate_rep_func. The flag is up only for the span of one wrapper call, during
 * which overrides the superclass calls back into are accepted.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The overrides are final, so a subclass of this class cannot reopen a gated operation by
 * overriding it.
 */
public class CalendarContainerCS extends com.melsaro.ftjadin.support.klg4.cs.CalendarContainerCS {

    /**
     * Per-instance and separate from the flag in the other support classes; each object starts
     * with it false and rejects guarded calls until one of its own wrappers runs.
     */
    private boolean inTSL = false;

    /**
     * Example: with no wrapper active, print_mic_tree_rep_func(obj, f) returns
     * tslCallInQTCSError(); while any wrapper of this instance is running, it forwards to super.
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
     * Calls super directly, so it bypasses its own guard; raising the flag affects only overrides
     * the superclass reaches during the call.
     */
    public Retval PrintMicTree_replayMethod (Object guiObject, String f) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(guiObject, f);
        } finally {
            // Set to false, not to the value it had before, so a wrapper nested in another also
            // ends the outer one's open window.
            inTSL = false;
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
     * x and y stay ints here and go to the superclass unconverted.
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
     * keysStr is forwarded unchanged to obj_key_type_rep_func.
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
     * Coordinates and button arrive as strings and are not parsed in this class.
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

    public Retval MouseDrag_replayMethod (Object guiObject, String x1, String y1, String x2, String y2, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(guiObject, x1, y1, x2, y2, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * obj_mouse_move_rep_func has no wrapper, so outside another wrapper's call it returns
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

    /**
     * Only the object is passed on; focus handling is done by the superclass method.
     */
    public Retval SetFocus_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Neither text-click override has a wrapper; both pass only while some wrapper of this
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

    @Override
    public final Retval prepare_object_rep_func(Object guiObject, int x, int y, int width, int height) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.prepare_object_rep_func(guiObject, x, y, width, height);
        }
    }

    /**
     * prepare_object_rep_func receives x, y, width and height as given; no range check happens
     * here.
     */
    public Retval prepareObject_replayMethod (Object guiObject, int x, int y, int width, int height) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(guiObject, x, y, width, height);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guard for window activation; with the flag down, the superclass's win_activate_rep_func is
     * never entered.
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
     * Unlike BaseCellEditorCS, Activate here wraps win_activate_rep_func. The flag goes up before
     * the super call and comes down after it.
     */
    public Retval Activate_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            // An exception from win_activate_rep_func propagates only after the finally has
            // lowered the flag.
            return super.win_activate_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }
}
