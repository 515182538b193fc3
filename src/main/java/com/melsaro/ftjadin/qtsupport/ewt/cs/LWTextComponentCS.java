/*
 * Gates a set of inherited text-component operations behind a per-instance flag, so they run only
 * while one of the named replay entry points is active. Each guarded override is final, and while
 * the flag is false it returns the inherited tslCallInQTCSError() result instead of delegating to
 * the superclass. Each *_replayMethod sets the flag, calls the superclass implementation directly,
 * and clears the flag in a finally block. Overrides without a matching replay method, such as the
 * text getters, reach the superclass only when they are invoked on the same instance while some
 * replay method is still running.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The superclass has the same simple name, LWTextComponentCS, so it is written fully qualified.
 * Every super call in this class resolves to that class's implementation.
 */
public class LWTextComponentCS extends com.melsaro.ftjadin.support.ewt.cs.LWTextComponentCS
{
    /**
     * Attribute indicating if the replay code is being executed.
     */
    private boolean inTSL = false;

    //===========================TEXT SPECIFIC======================

    public final Retval edit_delete_block_rep_func(Object node,
                                                   String startLineStr, String startPosStr,
                                                   String endLineStr, String endPosStr)
    {
        // With the flag false this returns at once, so none of the four position strings is handed
        // to the superclass and this call leaves the node alone.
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
        // The flag is raised before delegating. If the inherited delete calls back into any final
        // override here through ordinary virtual dispatch, that nested call sees true and passes.
        this.inTSL = true;
        try
        {
            // This goes straight to super rather than through the guarded override of this class,
            // so the top-level call never meets the guard.
            return super.edit_delete_block_rep_func(node, startLineArg,
                                                             startPosArg,
                                                             endLineArg,
                                                             endPosArg);
        }
        finally
        {
            // The finally block runs on a normal return and also when the superclass throws, so
            // the flag is false whenever this method exits.
            this.inTSL = false;
        }
    }


    public final Retval edit_get_block_rep_func(Object node,
            String startLineStr, String startPosStr, String endLineStr,
            String endPosStr)
    {
        // No replay entry point targets this read. With the flag false, a call such as
        // edit_get_block_rep_func(node, "0", "0", "1", "4") returns the error Retval without
        // reading anything.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.
                   edit_get_block_rep_func(node, startLineStr, startPosStr,
                                           endLineStr, endPosStr);
    }

    public final Retval edit_get_row_length_rep_func(Object node, String rowStr)
    {
        // This is reached only from inside a running replay method, since nothing else in this
        // class sets the flag.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_row_length_rep_func(node, rowStr);
    }

    public final Retval edit_get_rows_count_rep_func(Object node)
    {
        // This uses the same gate as the other getters: a direct call outside replay yields
        // tslCallInQTCSError() and never a row count.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_rows_count_rep_func(node);
    }

    public final Retval edit_get_selection_pos_rep_func(Object node)
    {
        // This class defines no replay entry point of its own that sets the flag for the selection
        // position.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_selection_pos_rep_func(node);
    }

    public final Retval edit_get_selection_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_selection_rep_func(node);
    }

    public final Retval edit_get_text_rep_func(Object node)
    {
        // The whole-text read is gated the same way, and its Retval comes from the superclass only
        // while inTSL is true.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_get_text_rep_func(node);
    }

    public final Retval edit_insert_block_rep_func(Object node,
            String insStr, String lineStr, String posStr)
    {
        // This guards the insert for callers other than Insert_replayMethod, which bypasses this
        // override by calling super directly.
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
        // Example: Insert_replayMethod(node, "abc", "0", "3") sets the flag, hands the three
        // strings unchanged to the superclass insert, clears the flag on the way out, and returns
        // the superclass's Retval as it is.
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
        // Direct calls that set the whole text fail here; Set_replayMethod is the path that
        // reaches the superclass.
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
        // The flag is true only for the duration of the single superclass call below.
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
        // The four selection bounds stay as strings, and this class leaves any parsing or range
        // check to the superclass.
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
        // Activate_replayMethod is the matching entry point that gets past this guard.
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

    /**
     * No replay method here calls this. SetFocus_replayMethod goes to obj_set_focus_rep_func
     * instead, so this override passes only when it is reached from inside another replay call.
     */
    public final Retval edit_set_focus_rep_func(Object node)
    {
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.edit_set_focus_rep_func(node);
    }

    public final Retval print_mic_tree_rep_func(Object node, String filename)
    {
        // The filename is passed through as given, and this class neither checks nor opens it.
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



    /**
     * The coordinates here are ints, unlike the String coordinates of the mouse methods, and they
     * are passed on unconverted.
     */
    public final Retval make_obj_visible_coord_rep_func(Object node, int x,
            int y)
    {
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
        // keydata is forwarded as one string, and its format is left to the superclass.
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
        // The button number and the coordinates are still strings at this point; any conversion
        // happens in the superclass.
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
        // Example: MouseDrag_replayMethod(node, "10", "5", "40", "5", "1") forwards all five
        // strings in the same order, from-point before to-point, with the flag raised for the
        // duration.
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
        // Mouse move has no replay entry point in this class, so it passes only while another
        // replay method is running.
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
        // Click_replayMethod routes to obj_mouse_click_rep_func and not to this text click, so
        // this guard opens only during some other replay call.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.obj_text_click_rep_func(node, x, y);
    }

    public final Retval obj_text_dbl_click_rep_func(Object node, String x,
            String y)
    {
        // The same holds for the text double click, which DblClick_replayMethod does not use.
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
        // The four ints are forwarded unchanged in x, y, w, h order, with no bounds check here.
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
        // Activate_replayMethod calls edit_activate_rep_func and not this window variant, so a
        // direct win_activate_rep_func call outside replay returns the error Retval.
        if (!this.inTSL)
            return tslCallInQTCSError();
        else
            return super.win_activate_rep_func(node);
    }
}
