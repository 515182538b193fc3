/*
 * Gates the table replay operations of the base PTableCS behind *_replayMethod entry points,
 * following the same pattern as the list class. An entry point sets inTSL, calls the base method
 * through super with its arguments unchanged, and clears the flag in finally, so the flag is true
 * only for the length of that base call. The final *_rep_func wrappers forward to the same-named
 * base method while the flag is true and otherwise return the inherited tslCallInQTCSError result.
 * Wrappers and entry points take Object, BaseTable or PTable as test_obj, each wrapper and its
 * entry point using the same type.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.support.abstr.BaseTable;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Retval;

/**
 * Implements replay functions for EWT table objects - prototype (pseudo) mode.
 */
public class PTableCS extends com.melsaro.ftjadin.support.ewt.cs.PTableCS
{
    // True only while a replay method forwards to the base implementation; other calls get an error
    private boolean inTSL = false;

    /**
     * Key typing on the table goes through the same gate; keys is forwarded as given, with no
     * checks here.
     */
    public final Retval obj_key_type_rep_func(Object test_obj, String keys)
    {
        if(inTSL)
        {
            return super.obj_key_type_rep_func(test_obj, keys);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval Type_replayMethod(Object test_obj, String keys)
    {
        // Set before the call so that wrappers reached during the base call see an open gate.
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(test_obj, keys);
        }
        finally
        {
            // Cleared in finally so an exception from the base method still closes the gate.
            inTSL = false;
        }
    }

    /**
     * tbl_synchronize_rep_func has no entry point in this class, so it returns the error unless it
     * is reached while another entry point's base call runs.
     */
    public final Retval tbl_synchronize_rep_func(BaseTable test_obj)
    {
        if(inTSL)
        {
            return super.tbl_synchronize_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Takes a PTable rather than Object, so only that table type can be passed; row and col stay
     * strings and are not parsed here.
     */
    public final Retval tbl_activate_cell_rep_func(PTable test_obj, String row, String col)
    {
        if(inTSL)
        {
            return super.tbl_activate_cell_rep_func(test_obj, row, col);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval ActivateCell_replayMethod(PTable test_obj, String row, String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_activate_cell_rep_func(test_obj, row, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Reads are gated like actions: when no entry point is running, the cell data query returns
     * the error Retval rather than a value.
     */
    public final Retval tbl_get_cell_data_rep_func(PTable test_obj, String row, String col)
    {
        if(inTSL)
        {
            return super.tbl_get_cell_data_rep_func(test_obj, row, col);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval GetCellData_replayMethod(PTable test_obj, String row, String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_get_cell_data_rep_func(test_obj, row, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval tbl_click_cell_rep_func(Object test_obj, String row, String col, String buttons, String shift_state)
    {
        if(inTSL)
        {
            return super.tbl_click_cell_rep_func(test_obj, row, col, buttons, shift_state);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * All five strings, including buttons and shift_state, pass through unchanged; interpreting
     * them is left to the base method.
     */
    public Retval ClickCell_replayMethod(Object test_obj, String row, String col, String buttons, String shift_state)
    {
        inTSL = true;
        try
        {
            return super.tbl_click_cell_rep_func(test_obj, row, col, buttons, shift_state);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * No entry point exists for the selected cell query, so this wrapper only works during another
     * entry point's base call.
     */
    public final Retval tbl_get_selected_cell_rep_func(PTable test_obj)
    {
        if(inTSL)
        {
            return super.tbl_get_selected_cell_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval tbl_set_cell_data_rep_func(PTable test_obj, String row, String col, String text)
    {
        if(inTSL)
        {
            return super.tbl_set_cell_data_rep_func(test_obj, row, col, text);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * The entry point names its last parameter data but passes it as the base method's text
     * argument.
     */
    public Retval SetCellData_replayMethod(PTable test_obj, String row, String col, String data)
    {
        inTSL = true;
        try
        {
            return super.tbl_set_cell_data_rep_func(test_obj, row, col, data);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval tbl_set_selected_cell_rep_func(PTable test_obj, String row, String col)
    {
        if(inTSL)
        {
            return super.tbl_set_selected_cell_rep_func(test_obj, row, col);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * SelectCell is the entry point for tbl_set_selected_cell_rep_func despite the differing name.
     */
    public Retval SelectCell_replayMethod(PTable test_obj, String row, String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_set_selected_cell_rep_func(test_obj, row, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * filename is handed to the base method as is; nothing here checks it.
     */
    public final Retval dump_content_rep_func(BaseTable test_obj, String filename)
    {
        if(inTSL)
        {
            return super.dump_content_rep_func(test_obj, filename);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval dumpContent_replayMethod(BaseTable test_obj, String filename)
    {
        inTSL = true;
        try
        {
            return super.dump_content_rep_func(test_obj, filename);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The cell coordinate, column count and row count wrappers below have no entry points, so
     * outside another entry point's base call each returns the error.
     */
    public final Retval tbl_get_cell_coords_rep_func(BaseTable test_obj, String row, String col)
    {
        if(inTSL)
        {
            return super.tbl_get_cell_coords_rep_func(test_obj, row, col);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval tbl_get_cols_count_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.tbl_get_cols_count_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval tbl_get_rows_count_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.tbl_get_rows_count_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public final Retval make_obj_visible_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.make_obj_visible_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    public Retval makeObjVisible_replayMethod(Object test_obj)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(test_obj);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval prepare_object_rep_func(Object test_obj, int i, int j, int k, int l)
    {
        if(inTSL)
        {
            return super.prepare_object_rep_func(test_obj, i, j, k, l);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * The four ints pass through in the order i, j, k, l with no range check.
     */
    public Retval prepareObject_replayMethod(Object test_obj, int i, int j, int k, int l)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(test_obj, i, j, k, l);
        }
        finally
        {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object test_obj)
    {
        if(inTSL)
        {
            return super.win_activate_rep_func(test_obj);
        }
        else
        {
            return tslCallInQTCSError();
        }
    }

    /**
     * Entry point for win_activate_rep_func; the list class has the wrapper but no such entry
     * point.
     */
    public Retval Activate_replayMethod(Object test_obj)
    {
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(test_obj);
        }
        finally
        {
            inTSL = false;
        }
    }

}
