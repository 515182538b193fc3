/*
 * Blocks direct calls to the inherited multi-column list replay functions and lets them run only
 * inside a replay window opened by this class. Each guarded *_rep_func override checks the private
 * inTSL flag. If the flag is down, the override returns the Retval from tslCallInQTCSError() and
 * never calls the parent. Each *_replayMethod raises the flag, calls the parent implementation
 * through super, and lowers the flag in a finally block. So a guarded override on this object
 * passes through to the parent only while one of those parent calls is still on the stack, for
 * example when the parent's code dispatches back to this object.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCMultiColumnListCS extends com.melsaro.ftjadin.support.klg.cs.JCMultiColumnListCS {
	/**
	 * Starts false, so a guarded override called before any replay method runs is rejected. Only
	 * the replay methods change it, and every call made on one instance sees the same value.
	 */
	private boolean inTSL = false;
	
    /**
     * Final, so a subclass cannot drop the check. With the flag down the parent is not touched at
     * all. With it up, the parent's Retval is returned unchanged.
     */
    public final Retval dump_content_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.dump_content_rep_func(obj, par1);
    }
    
	/**
	 * Calls super directly instead of the guarded override above, so this call never meets the
	 * guard itself. The finally block lowers the flag even if the parent throws, which keeps later
	 * direct calls rejected.
	 */
	public Retval dumpContent_replayMethod(Object obj, String par1) {
		inTSL = true;
		try {
			return super.dump_content_rep_func(obj, par1);
		} finally {
			inTSL = false;
		}
	}

    /**
     * No replay method in this class raises the flag for this call. It succeeds only when reached
     * while another replay method's parent call is running.
     */
    public final Retval tbl_get_cols_count_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_get_cols_count_rep_func(obj);
    }
    
    
    /**
     * Like the column count, this has no replay partner here. It passes only inside another replay
     * window.
     */
    public final Retval tbl_get_rows_count_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_get_rows_count_rep_func(obj);
    }
    
    
    /**
     * Called outside a replay window, this returns the tslCallInQTCSError() Retval without
     * synchronizing anything.
     */
    public final Retval tbl_synchronize_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_synchronize_rep_func(obj);
    }
    
    
    public final Retval tbl_deselect_row_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_deselect_row_rep_func(obj, par1);
    }
    
		/**
		 * Uses the same raise, call and lower pattern as dumpContent_replayMethod. The row
		 * argument goes to the parent untouched.
		 */
		public Retval DeselectRow_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.tbl_deselect_row_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}

    public final Retval tbl_extend_row_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_extend_row_rep_func(obj, par1);
    }
    
		public Retval ExtendRow_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.tbl_extend_row_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}

    public final Retval tbl_get_cell_data_rep_func(Object obj, String par1, String par2) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_get_cell_data_rep_func(obj, par1, par2);
    }
    
		/**
		 * Both cell arguments are passed to the parent as strings, with no parsing or range check
		 * at this level.
		 */
		public Retval GetCellData_replayMethod(Object obj, String par1, String par2) {
			inTSL = true;
			try {
				return super.tbl_get_cell_data_rep_func(obj, par1, par2);
			} finally {
				inTSL = false;
			}
		}

    public final Retval tbl_select_rows_range_rep_func(Object obj, String par1, String par2) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_select_rows_range_rep_func(obj, par1, par2);
    }
    
		/**
		 * The two range ends are forwarded in the order given. This class does not validate or
		 * reorder them.
		 */
		public Retval SelectRowsRange_replayMethod(Object obj, String par1, String par2) {
			inTSL = true;
			try {
				return super.tbl_select_rows_range_rep_func(obj, par1, par2);
			} finally {
				inTSL = false;
			}
		}

    public final Retval tbl_set_selected_row_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_set_selected_row_rep_func(obj, par1);
    }
    
		public Retval SelectRow_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.tbl_set_selected_row_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}

    public final Retval tbl_activate_row_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_activate_row_rep_func(obj, par1);
    }
    
		public Retval ActivateRow_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.tbl_activate_row_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}

    public final Retval tbl_get_column_name_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_get_column_name_rep_func(obj, par1);
    }
    
		public Retval GetColumnName_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.tbl_get_column_name_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}

    /**
     * No replay partner is defined for this query, so a direct call outside a replay window is
     * rejected.
     */
    public final Retval tbl_get_selected_row_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_get_selected_row_rep_func(obj);
    }
    
    
    public final Retval tbl_select_col_header_rep_func(Object obj, String par1, String par2) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.tbl_select_col_header_rep_func(obj, par1, par2);
    }
    
		/**
		 * Name and method differ in style, but the contract is the same: the flag is up only for
		 * the duration of the parent's column-header selection.
		 */
		public Retval SelectColumnHeader_replayMethod(Object obj, String par1, String par2) {
			inTSL = true;
			try {
				return super.tbl_select_col_header_rep_func(obj, par1, par2);
			} finally {
				inTSL = false;
			}
		}

    
    /**
     * The extended argument is forwarded as a string. Any meaning it has is decided by the parent.
     */
    public final Retval print_mic_tree_rep_func(Object obj, String extended) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.print_mic_tree_rep_func(obj, extended);
    }
    
		public Retval PrintMicTree_replayMethod(Object obj, String extended) {
			inTSL = true;
			try {
				return super.print_mic_tree_rep_func(obj, extended);
			} finally {
				inTSL = false;
			}
		}

    
    public final Retval print_tree_rep_func(Object obj, String extended) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.print_tree_rep_func(obj, extended);
    }
    
		public Retval PrintTree_replayMethod(Object obj, String extended) {
			inTSL = true;
			try {
				return super.print_tree_rep_func(obj, extended);
			} finally {
				inTSL = false;
			}
		}

    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.make_obj_visible_coord_rep_func(obj, x, y);
    }
    
		/**
		 * The coordinates stay ints here, unlike the mouse methods below, whose positions are
		 * passed as strings.
		 */
		public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
			inTSL = true;
			try {
				return super.make_obj_visible_coord_rep_func(obj, x, y);
			} finally {
				inTSL = false;
			}
		}

    public final Retval obj_key_type_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_key_type_rep_func(obj, par1);
    }
    
		public Retval Type_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.obj_key_type_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}

    /**
     * Button and position strings reach the parent only while the flag is up. Otherwise none of
     * them is read.
     */
    public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String button) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_click_rep_func(obj, x, y, button);
    }
    
		public Retval Click_replayMethod(Object obj, String x, String y, String button) {
			inTSL = true;
			try {
				return super.obj_mouse_click_rep_func(obj, x, y, button);
			} finally {
				inTSL = false;
			}
		}

    public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String button) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
    }
    
		public Retval DblClick_replayMethod(Object obj, String x, String y, String button) {
			inTSL = true;
			try {
				return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
			} finally {
				inTSL = false;
			}
		}

    /**
     * Start point, end point and button are forwarded in the same order they arrive.
     */
    public final Retval obj_mouse_drag_rep_func(Object obj, String x1, String y1, String x2, String y2, String button) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_drag_rep_func(obj, x1, y1, x2, y2, button);
    }
    
		public Retval MouseDrag_replayMethod(Object obj, String x1, String y1, String x2, String y2, String button) {
			inTSL = true;
			try {
				return super.obj_mouse_drag_rep_func(obj, x1, y1, x2, y2, button);
			} finally {
				inTSL = false;
			}
		}

    /**
     * Mouse move has no replay method in this class, so it runs only nested inside another replay
     * call.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String x, String y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_move_rep_func(obj, x, y);
    }
    
    
    public final Retval obj_set_focus_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_set_focus_rep_func(obj);
    }
    
		public Retval SetFocus_replayMethod(Object obj) {
			inTSL = true;
			try {
				return super.obj_set_focus_rep_func(obj);
			} finally {
				inTSL = false;
			}
		}

    /**
     * Text click and text double click below have no replay partners either. Direct calls always
     * return the error Retval.
     */
    public final Retval obj_text_click_rep_func(Object obj, String x, String y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_text_click_rep_func(obj, x, y);
    }
    
    
    public final Retval obj_text_dbl_click_rep_func(Object obj, String x, String y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_text_dbl_click_rep_func(obj, x, y);
    }
    
    
    public final Retval make_obj_visible_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.make_obj_visible_rep_func(obj);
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
     * The parameters here are row, column, x, y. The outliner classes use a different int list for
     * the same method name.
     */
    public final Retval prepare_object_rep_func(Object obj, int row, int column, int x, int y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.prepare_object_rep_func(obj, row, column, x, y);
    }
    
		public Retval prepareObject_replayMethod(Object obj, int row, int column, int x, int y) {
			inTSL = true;
			try {
				return super.prepare_object_rep_func(obj, row, column, x, y);
			} finally {
				inTSL = false;
			}
		}

    /**
     * Window activation is guarded like the rest. Activate_replayMethod below is its only way to
     * pass the check from outside.
     */
    public final Retval win_activate_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.win_activate_rep_func(obj);
    }
    
		public Retval Activate_replayMethod(Object obj) {
			inTSL = true;
			try {
				return super.win_activate_rep_func(obj);
			} finally {
				inTSL = false;
			}
		}

	
}
