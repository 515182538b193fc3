/*
 * Applies the same flag guard to the SWT button support class. Each rep_func override returns
 * tslCallInQTCSError() unless inTSL is set, and each _replayMethod sets that flag around a direct
 * superclass call and clears it in finally. Click_replayMethod drives button_press_rep_func rather
 * than obj_mouse_click_rep_func. button_get_value_rep_func and obj_mouse_click_rep_func have no
 * replay method, so they succeed only when reached during another replay call.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

public class ButtonCS extends com.melsaro.ftjadin.support.swt.cs.ButtonCS {

    /**
     * Each class keeps its own flag of this name, so setting it here has no effect on guarded
     * methods of other classes. It starts false.
     */
    private boolean inTSL = false;

    /**
     * Final, so a subclass cannot drop the check. The string b reaches the superclass unparsed.
     */
    public final com.melsaro.ftjadin.utils.Retval button_press_rep_func(java.lang.Object pWindowHandle, java.lang.String b) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.button_press_rep_func(pWindowHandle, b);
    }

    /**
     * Click maps to the button press, not to the generic mouse click.
     */
    public com.melsaro.ftjadin.utils.Retval Click_replayMethod(java.lang.Object pWindowHandle, java.lang.String b) {
        inTSL = true;
        try {
            return super.button_press_rep_func(pWindowHandle, b);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Has no replay method; a direct read of the button value always returns the error.
     */
    public final com.melsaro.ftjadin.utils.Retval button_get_value_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.button_get_value_rep_func(pWindowHandle);
    }

    /**
     * The status string is forwarded as is; which values the superclass accepts is not checked
     * here.
     */
    public final com.melsaro.ftjadin.utils.Retval button_set_rep_func(java.lang.Object pWindowHandle, java.lang.String status) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.button_set_rep_func(pWindowHandle, status);
    }

    /**
     * Set wraps button_set_rep_func and returns its result unchanged.
     */
    public com.melsaro.ftjadin.utils.Retval Set_replayMethod(java.lang.Object pWindowHandle, java.lang.String status) {
        inTSL = true;
        try {
            return super.button_set_rep_func(pWindowHandle, status);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval obj_key_type_rep_func(java.lang.Object pWindowHandle, java.lang.String keys) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(pWindowHandle, keys);
    }

    /**
     * Type wraps obj_key_type_rep_func; keys is passed through as one string.
     */
    public com.melsaro.ftjadin.utils.Retval Type_replayMethod(java.lang.Object pWindowHandle, java.lang.String keys) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(pWindowHandle, keys);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guarded, but no replay method here calls it, because Click_replayMethod goes to
     * button_press_rep_func.
     */
    public final com.melsaro.ftjadin.utils.Retval obj_mouse_click_rep_func(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(pWindowHandle, modifiers, x, y);
    }

    public final com.melsaro.ftjadin.utils.Retval obj_mouse_dbl_click_rep_func(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func(pWindowHandle, modifiers, x, y);
    }

    /**
     * DblClick wraps the double-click form with the same modifiers, x and y order.
     */
    public com.melsaro.ftjadin.utils.Retval DblClick_replayMethod(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(pWindowHandle, modifiers, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval obj_mouse_drag_rep_func(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y, java.lang.String sensitivity, java.lang.String time_between_moves, java.lang.String modifiers) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(pWindowHandle, x, y, sensitivity, time_between_moves, modifiers);
    }

    /**
     * The drag arguments keep their order, with modifiers last.
     */
    public com.melsaro.ftjadin.utils.Retval MouseDrag_replayMethod(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y, java.lang.String sensitivity, java.lang.String time_between_moves, java.lang.String modifiers) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(pWindowHandle, x, y, sensitivity, time_between_moves, modifiers);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval make_obj_visible_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(pWindowHandle);
    }

    public com.melsaro.ftjadin.utils.Retval makeObjVisible_replayMethod(java.lang.Object pWindowHandle) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(pWindowHandle);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Takes two target coordinates and two scroll positions as ints, forwarded unchanged.
     */
    public final com.melsaro.ftjadin.utils.Retval prepare_object_rep_func(java.lang.Object pWindowHandle, int Object_want_x, int Object_want_y, int scroll_pos_x, int scroll_pos_y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(pWindowHandle, Object_want_x, Object_want_y, scroll_pos_x, scroll_pos_y);
    }

    public com.melsaro.ftjadin.utils.Retval prepareObject_replayMethod(java.lang.Object pWindowHandle, int Object_want_x, int Object_want_y, int scroll_pos_x, int scroll_pos_y) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(pWindowHandle, Object_want_x, Object_want_y, scroll_pos_x, scroll_pos_y);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval win_activate_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(pWindowHandle);
    }

    /**
     * Here Activate maps to win_activate_rep_func, whereas the text-field editor maps it to
     * edit_activate_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval Activate_replayMethod(java.lang.Object pWindowHandle) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(pWindowHandle);
        } finally {
            inTSL = false;
        }
    }
}
