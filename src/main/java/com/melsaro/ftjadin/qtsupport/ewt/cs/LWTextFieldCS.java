/*
 * Restricts inherited text-field operations, including caret placement, range replace and password
 * entry, so they execute only while a named replay entry point is running on this instance. Every
 * guarded override is final and returns the inherited tslCallInQTCSError() result whenever the
 * private inTSL flag is false. Each *_replayMethod raises that flag, calls the superclass version
 * directly, and lowers the flag in finally, so the flag is true only for the length of one
 * superclass call. Operations with no replay method of their own, such as edit_replace_rep_func
 * and the getters, get past the guard only when something calls them during such a call.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * This extends the support-package class of the same simple name. Its inTSL flag belongs to this
 * class alone and is unrelated to the flag in LWTextComponentCS.
 */
public class LWTextFieldCS extends com.melsaro.ftjadin.support.ewt.cs.LWTextFieldCS
{
    /**
     * Attribute indicating if the replay code is being executed.
     */
    private boolean inTSL = false;

    //============================TEXT SPECIFIC=========================================

    public final Retval edit_set_insert_pos_rep_func(Object node,
            String rowStr, String posStr)
    {
        // Outside replay, the caret request is refused before rowStr or posStr reach the
        // superclass.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_set_insert_pos_rep_func(node, rowStr, posStr);
    }

    /**
     * Hard-coded SetCaretPos method name in description file
     */
    public Retval  SetCaretPos_replayMethod(Object node, String rowArg,
            String posArg)
    {
        // The flag is raised first, so any callback from the inherited caret code into these final
        // overrides is let through.
        this.inTSL = true;
        try
        {
            return super.edit_set_insert_pos_rep_func(node, rowArg, posArg);
        }
        finally
        {
            // The flag is cleared whether the superclass returns or throws, so a later direct call
            // is rejected again.
            this.inTSL = false;
        }
    }

    public final Retval edit_replace_rep_func(Object node, String startPosStr,
            String endPosStr, String textStr)
    {
        // This class defines no replay method for replace. This path opens only when it is called
        // during another replay method; otherwise startPosStr, endPosStr and textStr are dropped
        // and the error Retval is returned.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.
                   edit_replace_rep_func(node, startPosStr, endPosStr, textStr);
    }

    /**
     * The node is typed LWTextField rather than Object, so callers need that type at compile time;
     * it is passed to the superclass unchanged.
     */
    public final Retval password_edit_set_rep_func(LWTextField node, String textStr)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.password_edit_set_rep_func(node, textStr);
    }

    /**
     * Hard-coded SetSecure method name in description file
     */
    public Retval SetSecure_replayMethod(LWTextField node, String textArg)
    {
        this.inTSL = true;
        try
        {
            // Example: SetSecure_replayMethod(field, "pw") makes exactly one superclass call,
            // password_edit_set_rep_func(field, "pw"), with the flag true, and returns that call's
            // Retval.
            return super.password_edit_set_rep_func(node, textArg);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    //===========================TEXT SPECIFIC======================

    public final Retval edit_delete_block_rep_func(Object node,
                                                   String startLineStr, String startPosStr,
                                                   String endLineStr, String endPosStr)
    {
        // This is refused when called directly; Delete_replayMethod below is the route that
        // reaches the inherited delete.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.
                   edit_delete_block_rep_func(node, startLineStr, startPosStr,
                                              endLineStr, endPosStr);
    }

    /**
     * Hard-coded Delete method name in description file
     */
    public Retval Delete_replayMethod(Object node, String startLineArg,
                                      String startPosArg, String endLineArg,
                                      String endPosArg)
    {
        this.inTSL = true;
        try
        {
            // This calls super and not the final override above, so the top-level call does not
            // pass through the guard at all.
            return super.edit_delete_block_rep_func(node, startLineArg,
                                                             startPosArg,
                                                             endLineArg,
                                                             endPosArg);
        }
        finally
        {
            // The flag is reset even when the superclass throws.
            this.inTSL = false;
        }
    }


    public final Retval edit_get_block_rep_func(Object node,
            String startLineStr, String startPosStr, String endLineStr,
            String endPosStr)
    {
        // Block reads have no replay entry point, so a direct edit_get_block_rep_func(node, "0",
        // "0", "0", "5") returns the error Retval.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.
                   edit_get_block_rep_func(node, startLineStr, startPosStr,
                                           endLineStr, endPosStr);
    }

    public final Retval edit_get_row_length_rep_func(Object node, String rowStr)
    {
        // Row length is gated the same way and answers only during a running replay method.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_row_length_rep_func(node, rowStr);
    }

    public final Retval edit_get_rows_count_rep_func(Object node)
    {
        // The row count comes from the superclass only while inTSL is true; outside that window
        // the caller gets tslCallInQTCSError().
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_rows_count_rep_func(node);
    }

    public final Retval edit_get_selection_pos_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_selection_pos_rep_func(node);
    }

    public final Retval edit_get_selection_rep_func(Object node)
    {
        // Selection text is readable only from within a replay call on this instance.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_selection_rep_func(node);
    }

    public final Retval edit_get_text_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_text_rep_func(node);
    }

    public final Retval edit_insert_block_rep_func(Object node,
            String insStr, String lineStr, String posStr)
    {
        // Insert_replayMethod does not pass through here, because it calls super directly.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_insert_block_rep_func(node, insStr, lineStr,
                                                    posStr);
    }

    /**
     * Hard-coded Insert method name in description file
     */
    public Retval Insert_replayMethod(Object node, String insArg,
                                      String lineArg,
                                      String posArg)
    {
        // Example: Insert_replayMethod(node, "xy", "0", "2") holds the flag true only while the
        // superclass insert runs with those same three strings.
        this.inTSL = true;
        try
        {
            return super.edit_insert_block_rep_func(node, insArg, lineArg,
                    posArg);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    public final Retval edit_set_rep_func(Object node, String textStr)
    {
        // A whole-text set is refused outside replay. Set_replayMethod reaches it for plain text,
        // while SetSecure_replayMethod goes to password_edit_set_rep_func instead.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_set_rep_func(node, textStr);
    }

    /**
     * Hard-coded Set method name in description file
     */
    public Retval Set_replayMethod(Object node, String textArg)
    {
        this.inTSL = true;
        try
        {
            return super.edit_set_rep_func(node, textArg);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    public final Retval edit_set_selection_rep_func(Object node,
            String startLine, String startPos, String endLine, String endPos)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_set_selection_rep_func(node, startLine, startPos,
                    endLine, endPos);
    }

    /**
     * Hard-coded SetSelection method name in description file
     */
    public Retval SetSelection_replayMethod(Object node, String startLine,
                                            String startPos, String endLine,
                                            String endPos)
    {
        // The start and end strings are forwarded without parsing, so malformed values are left
        // for the superclass to handle.
        this.inTSL = true;
        try
        {
            return super.edit_set_selection_rep_func(node, startLine,
                    startPos, endLine, endPos);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    //=====================COMMON ========================

    public final Retval edit_activate_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_activate_rep_func(node);
    }

    /**
     * Hard-coded Activate method name in description file
     */
    public Retval  Activate_replayMethod(Object node)
    {
        // This is the only entry point in this class that opens edit_activate_rep_func.
        this.inTSL = true;
        try
        {
            return super.edit_activate_rep_func(node);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    public final Retval edit_set_focus_rep_func(Object node)
    {
        // SetFocus_replayMethod uses obj_set_focus_rep_func and not this method, so a direct
        // edit_set_focus_rep_func call here is refused.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_set_focus_rep_func(node);
    }

    public final Retval print_mic_tree_rep_func(Object node, String filename)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.print_mic_tree_rep_func(node, filename);
    }

    /**
     * Hard-coded PrintMicTree method name in description file
     */
    public Retval PrintMicTree_replayMethod(Object node, String filename)
    {
        // The filename goes to the superclass exactly as received.
        this.inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(node, filename);
        }
        finally
        {
            this.inTSL = false;
        }
    }


    public final Retval print_tree_rep_func(Object node, String filename)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.print_tree_rep_func(node, filename);
    }

    /**
    * Hard-coded PrintTree method name in description file
    */
    public Retval PrintTree_replayMethod(Object node, String filename)
    {
        this.inTSL = true;
        try
        {
            return super.print_tree_rep_func(node, filename);
        }
        finally
        {
            this.inTSL = false;
        }
    }



    public final Retval make_obj_visible_coord_rep_func(Object node, int x,
            int y)
    {
        // The int coordinates pass through unconverted, unlike the string coordinates used by the
        // click and drag methods.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.make_obj_visible_coord_rep_func(node, x, y);
    }

    /**
     * Hard-coded makeObjVisibleCoord method name in description file
     */
    public Retval makeObjVisibleCoord_replayMethod(Object node, int x, int y)
    {
        this.inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(node, x, y);
        }
        finally
        {
            this.inTSL = false;
        }
    }


    public final Retval obj_key_type_rep_func(Object node, String keydata)
    {
        // The key data string is forwarded intact, and its interpretation belongs to the
        // superclass.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_key_type_rep_func(node, keydata);
    }

    /**
     * Hard-coded Type method name in description file
     */
    public Retval Type_replayMethod(Object node, String keydata)
    {
        this.inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(node, keydata);
        }
        finally
        {
            this.inTSL = false;
        }
    }


    public final Retval obj_mouse_click_rep_func(
            Object node, String x, String  y, String buttonNumber)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_click_rep_func(node, x, y, buttonNumber);
    }

    /**
     * Hard-coded Click method name in description file
     */
    public Retval Click_replayMethod(
            Object node, String x, String  y, String buttonNumber)
    {
        // Coordinates and button number remain strings here; this class does not validate them.
        this.inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(node, x, y, buttonNumber);
        }
        finally
        {
            this.inTSL = false;
        }
    }


    public final Retval obj_mouse_dbl_click_rep_func(
            Object node, String x, String  y, String buttonNumber)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_dbl_click_rep_func(node, x, y, buttonNumber);
    }

    /**
     * Hard-coded DblClick method name in description file
     */
    public Retval DblClick_replayMethod(
            Object node, String x, String  y, String buttonNumber)
    {
        this.inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(node, x, y, buttonNumber);
        }
        finally
        {
            this.inTSL = false;
        }
    }


    public final Retval obj_mouse_drag_rep_func(
            Object node, String fromX, String fromY, String toX, String toY,
            String buttonNumber)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_drag_rep_func(node, fromX, fromY, toX, toY,
                                                 buttonNumber);
    }

    /**
     * Hard-coded MouseDrag method name in description file
     */
    public Retval MouseDrag_replayMethod(
            Object node, String fromX, String fromY, String toX, String toY,
            String buttonNumber)
    {
        // Example: MouseDrag_replayMethod(node, "0", "0", "20", "0", "1") forwards the from-point,
        // the to-point and the button in the same order within one flagged superclass call.
        this.inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(node, fromX, fromY, toX, toY,
                                                     buttonNumber);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    public final Retval obj_mouse_move_rep_func(Object node, String x,
            String y)
    {
        // With no replay method for mouse move, this passes only when it is reached during another
        // replay call.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_mouse_move_rep_func(node, x, y);
    }

    public final Retval obj_set_focus_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_set_focus_rep_func(node);
    }

    /**
     * Hard-coded SetFocus method name in description file
     */
    public Retval SetFocus_replayMethod(Object node)
    {
        // This is the one route here that reaches obj_set_focus_rep_func with the flag raised.
        this.inTSL = true;
        try
        {
            return super.obj_set_focus_rep_func(node);
        }
        finally
        {
            this.inTSL = false;
        }
    }


    public final Retval obj_text_click_rep_func(Object node, String x,
            String y)
    {
        // Click_replayMethod targets obj_mouse_click_rep_func, so this text click stays closed
        // unless some other replay call is running.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_text_click_rep_func(node, x, y);
    }

    public final Retval obj_text_dbl_click_rep_func(Object node, String x,
            String y)
    {
        // DblClick_replayMethod does not use this text double click either.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_text_dbl_click_rep_func(node, x, y);
    }

    public final Retval make_obj_visible_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.make_obj_visible_rep_func(node);
    }

    /**
     * Hard-coded makeObjVisible method name in description file
     */
    public Retval makeObjVisible_replayMethod(Object node)
    {
        this.inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(node);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    public final Retval prepare_object_rep_func(Object node, int xArg,
            int yArg, int wArg, int hArg)
    {
        // x, y, w and h are forwarded in order with no bounds check.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.prepare_object_rep_func(node, xArg, yArg, wArg, hArg);
    }

    /**
     * Hard-coded prepareObject method name in description file
     */
    public Retval prepareObject_replayMethod(Object node, int xArg, int yArg,
            int wArg, int hArg)
    {
        this.inTSL = true;
        try
        {
            return super.prepare_object_rep_func(node, xArg, yArg, wArg,
                    hArg);
        }
        finally
        {
            this.inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object node)
    {
        // Activate_replayMethod opens edit_activate_rep_func and not this one, so this window
        // variant is refused outside any replay call.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.win_activate_rep_func(node);
    }
}
