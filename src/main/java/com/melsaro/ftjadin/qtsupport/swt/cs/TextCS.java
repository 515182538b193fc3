/*
 * Applies the same replay gate to the text-field operations inherited from the support-layer
 * TextCS. Each final rep_func override returns tslCallInQTCSError() unless the private inTSL flag
 * is true. Each replayMethod sets the flag, calls the parent's rep_func directly, and clears it in
 * a finally block. Three overrides, edit_replace_rep_func, edit_set_focus_rep_func and
 * win_activate_rep_func, have no wrapper here, so they pass only while some other wrapper of this
 * instance has the flag set.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TextCS extends com.melsaro.ftjadin.support.swt.cs.TextCS {
    /**
     * Private to this class, so only the wrappers below can set it. It has the same meaning as the
     * table class's flag but is a separate field.
     */
    private boolean inTSL = false;

    /**
     * Six string arguments are forwarded in order; selected and caretPos ride along unchanged, and
     * this layer only decides whether the parent runs.
     */
    public final Retval edit_replace_block_rep_func(java.lang.Object wrapped,
                                                    java.lang.String start_pos,
                                                    java.lang.String end_pos,
                                                    java.lang.String str,
                                                    java.lang.String selected,
                                                    java.lang.String caretPos)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_replace_block_rep_func(wrapped, start_pos, end_pos, str, selected, caretPos);
    }

    /**
     * Despite its name, this wrapper calls edit_replace_block_rep_func, not edit_replace_rep_func;
     * the latter has no wrapper in this class.
     */
    public Retval Replace_replayMethod(java.lang.Object wrapped,
                                                    java.lang.String start_pos,
                                                    java.lang.String end_pos,
                                                    java.lang.String str,
                                                    java.lang.String selected,
                                                    java.lang.String caretPos)
    {
        // Set before the parent call so that any gated override reached from inside it also
        // proceeds.
        inTSL = true;
        try
        {
            return super.edit_replace_block_rep_func(wrapped, start_pos, end_pos, str, selected, caretPos);
        }
        finally
        {
            // The flag is reset after the parent returns and before the return.
            inTSL = false;
        }
    }

    /**
     * pos and selected are strings passed through as given, with no position parsing here.
     */
    public final Retval edit_set_insert_pos_rep_func(java.lang.Object wrapped,
                                                     java.lang.String pos,
                                                     java.lang.String selected)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_insert_pos_rep_func(wrapped, pos, selected);
    }

    /**
     * Wrapper named SetCaretPos for edit_set_insert_pos_rep_func.
     */
    public Retval SetCaretPos_replayMethod(java.lang.Object wrapped,
                                                     java.lang.String pos,
                                                     java.lang.String selected)
    {
        inTSL = true;
        try
        {
            return super.edit_set_insert_pos_rep_func(wrapped, pos, selected);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The start and end bounds are not compared at this layer; all four strings go to the parent
     * in order.
     */
    public final Retval edit_delete_block_rep_func(java.lang.Object wrapped,
                                                   java.lang.String start,
                                                   java.lang.String end,
                                                   java.lang.String selected,
                                                   java.lang.String caretPos)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_delete_block_rep_func(wrapped, start, end, selected, caretPos);
    }

    /**
     * Wrapper named Delete for the block deletion.
     */
    public Retval Delete_replayMethod(java.lang.Object wrapped,
                                                   java.lang.String start,
                                                   java.lang.String end,
                                                   java.lang.String selected,
                                                   java.lang.String caretPos)
    {
        inTSL = true;
        try
        {
            return super.edit_delete_block_rep_func(wrapped, start, end, selected, caretPos);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Inserts str at pos via the parent; a rejected call hands neither string on.
     */
    public final Retval edit_insert_block_rep_func(java.lang.Object wrapped,
                                                   java.lang.String pos,
                                                   java.lang.String str,
                                                   java.lang.String selected)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_insert_block_rep_func(wrapped, pos, str, selected);
    }

    /**
     * Wrapper named Insert; the flag is cleared even if the parent throws.
     */
    public Retval Insert_replayMethod(java.lang.Object wrapped,
                                                   java.lang.String pos,
                                                   java.lang.String str,
                                                   java.lang.String selected)
    {
        inTSL = true;
        try
        {
            return super.edit_insert_block_rep_func(wrapped, pos, str, selected);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Replaces the whole buffer through the parent, but only while inTSL is true.
     */
    public final Retval edit_set_rep_func(java.lang.Object wrapped,
                                          java.lang.String buf)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_rep_func(wrapped, buf);
    }

    /**
     * Wrapper named Set for edit_set_rep_func.
     */
    public Retval Set_replayMethod(java.lang.Object wrapped,
                                          java.lang.String buf)
    {
        inTSL = true;
        try
        {
            return super.edit_set_rep_func(wrapped, buf);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * start, end, selectedText and buf go to the parent in this order; none of them is checked
     * against the others here.
     */
    public final Retval edit_set_selection_rep_func(java.lang.Object wrapped,
                                                    java.lang.String start,
                                                    java.lang.String end,
                                                    java.lang.String selectedText,
                                                    java.lang.String buf)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_selection_rep_func(wrapped, start, end, selectedText, buf);
    }

    /**
     * Wrapper named SetSelection.
     */
    public Retval SetSelection_replayMethod(java.lang.Object wrapped,
                                                    java.lang.String start,
                                                    java.lang.String end,
                                                    java.lang.String selectedText,
                                                    java.lang.String buf)
    {
        inTSL = true;
        try
        {
            return super.edit_set_selection_rep_func(wrapped, start, end, selectedText, buf);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Text-field activation, distinct from win_activate_rep_func further down, which has no
     * wrapper.
     */
    public final Retval edit_activate_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_activate_rep_func(wrapped);
    }

    /**
     * Wrapper for edit_activate_rep_func, not for win_activate_rep_func.
     */
    public Retval Activate_replayMethod(java.lang.Object wrapped)
    {
        inTSL = true;
        try
        {
            return super.edit_activate_rep_func(wrapped);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * No method here sets inTSL around this call, so it reaches the parent only while another
     * wrapper of this instance is running, for instance when that wrapper's parent code dispatches
     * here. Otherwise it returns tslCallInQTCSError().
     */
    public final Retval edit_replace_rep_func(java.lang.Object wrapped,
                                              java.lang.String str,
                                              java.lang.String x,
                                              java.lang.String y)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_replace_rep_func(wrapped, str, x, y);
    }

    /**
     * str is handed to the parent as given once the gate is open.
     */
    public final Retval password_edit_set_rep_func(java.lang.Object wrapped,
                                                   java.lang.String str)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.password_edit_set_rep_func(wrapped, str);
    }

    /**
     * Wrapper named SetSecure for password_edit_set_rep_func.
     */
    public Retval SetSecure_replayMethod(java.lang.Object wrapped,
                                                   java.lang.String str)
    {
        inTSL = true;
        try
        {
            return super.password_edit_set_rep_func(wrapped, str);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Like edit_replace_rep_func, this has no wrapper here, so it passes only while another
     * wrapper of this instance holds inTSL true.
     */
    public final Retval edit_set_focus_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_focus_rep_func(wrapped);
    }

    /**
     * Link click on the wrapped object, gated the same way as the edit operations.
     */
    public final Retval java_link_click_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.java_link_click_rep_func(wrapped);
    }

    /**
     * Wrapper named ClickLink.
     */
    public Retval ClickLink_replayMethod(java.lang.Object wrapped)
    {
        inTSL = true;
        try
        {
            return super.java_link_click_rep_func(wrapped);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Generic object operations repeat here for text fields, with their own gate on this class's
     * flag.
     */
    public final Retval obj_key_type_rep_func(java.lang.Object wrapped,
                                              java.lang.String keys)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(wrapped, keys);
    }

    /**
     * Wrapper for Type; keys is passed to the parent unchanged.
     */
    public Retval Type_replayMethod(java.lang.Object wrapped,
                                              java.lang.String keys)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(wrapped, keys);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * x, y and buttons stay strings and go straight to the parent.
     */
    public final Retval obj_mouse_click_rep_func(java.lang.Object wrapped,
                                                 java.lang.String x,
                                                 java.lang.String y,
                                                 java.lang.String buttons)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(wrapped, x, y, buttons);
    }

    /**
     * Wrapper for a single mouse click.
     */
    public Retval Click_replayMethod(java.lang.Object wrapped,
                                                 java.lang.String x,
                                                 java.lang.String y,
                                                 java.lang.String buttons)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(wrapped, x, y, buttons);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Double-click counterpart of obj_mouse_click_rep_func.
     */
    public final Retval obj_mouse_dbl_click_rep_func(java.lang.Object wrapped,
                                                     java.lang.String x,
                                                     java.lang.String y,
                                                     java.lang.String buttons)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func(wrapped, x, y, buttons);
    }

    /**
     * Wrapper for DblClick.
     */
    public Retval DblClick_replayMethod(java.lang.Object wrapped,
                                                     java.lang.String x,
                                                     java.lang.String y,
                                                     java.lang.String buttons)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(wrapped, x, y, buttons);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The start and end coordinates go to the parent in startX, startY, endX, endY order.
     */
    public final Retval obj_mouse_drag_rep_func(java.lang.Object wrapped,
                                                java.lang.String startX,
                                                java.lang.String startY,
                                                java.lang.String endX,
                                                java.lang.String endY,
                                                java.lang.String buttons)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(wrapped, startX, startY, endX, endY, buttons);
    }

    /**
     * Wrapper for MouseDrag.
     */
    public Retval MouseDrag_replayMethod(java.lang.Object wrapped,
                                                java.lang.String startX,
                                                java.lang.String startY,
                                                java.lang.String endX,
                                                java.lang.String endY,
                                                java.lang.String buttons)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(wrapped, startX, startY, endX, endY, buttons);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Only the wrapped object reaches the parent.
     */
    public final Retval make_obj_visible_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(wrapped);
    }

    /**
     * Wrapper for makeObjVisible.
     */
    public Retval makeObjVisible_replayMethod(java.lang.Object wrapped)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(wrapped);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The int coordinates, click count and flags are forwarded unchanged; no range check is made
     * here.
     */
    public final Retval prepare_object_rep_func(java.lang.Object wrapped,
                                                int x,
                                                int y,
                                                int click_clicks,
                                                int flags)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(wrapped, x, y, click_clicks, flags);
    }

    /**
     * Wrapper passing the four ints straight through.
     */
    public Retval prepareObject_replayMethod(java.lang.Object wrapped,
                                                int x,
                                                int y,
                                                int click_clicks,
                                                int flags)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(wrapped, x, y, click_clicks, flags);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * No wrapper in this class sets inTSL for this call; a direct call outside any running wrapper
     * returns tslCallInQTCSError().
     */
    public final Retval win_activate_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(wrapped);
    }

}
