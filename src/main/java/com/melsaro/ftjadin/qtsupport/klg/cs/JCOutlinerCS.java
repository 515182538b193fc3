/*
 * Blocks direct calls to the inherited outliner list and tree replay functions unless one of this
 * class's replay methods is running. Every guarded *_rep_func override returns the Retval from
 * tslCallInQTCSError() while the private inTSL flag is down. It forwards to the parent unchanged
 * while the flag is up. Each *_replayMethod raises the flag, calls the parent through super,
 * bypassing the guard, and lowers the flag in finally. Any override dispatched on this object
 * during that call is therefore let through.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCOutlinerCS extends com.melsaro.ftjadin.support.klg.cs.JCOutlinerCS {
    /**
     * False by default, so a guarded call made before any replay method is rejected. Only the
     * replay methods set it, and it is shared by every call on one instance.
     */
    private boolean inTSL = false;

    /**
     * Final, so subclasses cannot remove the check. The parent is called only while a replay
     * method holds the flag up.
     */
    public final Retval list_get_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_get_item_rep_func(obj, par1);
    }
    
    
    
		/**
		 * Goes to super directly rather than through the guarded override, so its own call is
		 * never rejected. The finally block restores the flag even when the parent throws.
		 */
		public Retval GetItem_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_get_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
    /**
     * No replay method here raises the flag for this query. It succeeds only when reached during
     * another replay method's parent call.
     */
    public final Retval list_get_selected_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_get_selected_rep_func(obj);
    }
    
    

    public final Retval list_select_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_select_item_rep_func(obj, par1);
    }
    
    
    
		public Retval Select_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_select_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
    public final Retval list_activate_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_activate_item_rep_func(obj, par1);
    }
    
    
    
		/**
		 * This Activate_replayMethod takes an item string and wraps list activation, not
		 * win_activate_rep_func. Window activation below has no replay partner in this class.
		 */
		public Retval Activate_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_activate_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
    public final Retval list_deselect_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_deselect_item_rep_func(obj, par1);
    }
    
    
    
		public Retval Deselect_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_deselect_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
    public final Retval list_extend_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_extend_item_rep_func(obj, par1);
    }
    
    
    
		public Retval ExtendSelect_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_extend_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
    /**
     * The two range strings are forwarded in the given order with no validation at this level.
     */
    public final Retval list_select_range_rep_func(Object obj, String par1, String par2) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_select_range_rep_func(obj, par1, par2);
    }
    
    
    
		public Retval SelectRange_replayMethod(Object obj, String par1, String par2) {
			inTSL = true;
			try {
				return super.list_select_range_rep_func(obj, par1, par2);
			} finally {
				inTSL = false;
			}
		}
    public final Retval list_collapse_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_collapse_item_rep_func(obj, par1);
    }
    
    
    
		public Retval Collapse_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_collapse_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
    public final Retval list_expand_item_rep_func(Object obj, String par1) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.list_expand_item_rep_func(obj, par1);
    }
    
    
    
		public Retval Expand_replayMethod(Object obj, String par1) {
			inTSL = true;
			try {
				return super.list_expand_item_rep_func(obj, par1);
			} finally {
				inTSL = false;
			}
		}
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
    /**
     * The node string is passed through as is. How it selects a node is up to the parent.
     */
    public final Retval print_tree_rep_func(Object obj, String nodeAsStr) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.print_tree_rep_func(obj, nodeAsStr);
    }
    
    
    
		public Retval PrintTree_replayMethod(Object obj, String nodeAsStr) {
			inTSL = true;
			try {
				return super.print_tree_rep_func(obj, nodeAsStr);
			} finally {
				inTSL = false;
			}
		}
    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.make_obj_visible_coord_rep_func(obj, x, y);
    }
    
    
    
		public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
			inTSL = true;
			try {
				return super.make_obj_visible_coord_rep_func(obj, x, y);
			} finally {
				inTSL = false;
			}
		}
    /**
     * The key string reaches the parent only with the flag up. Otherwise it is never read.
     */
    public final Retval obj_key_type_rep_func(Object obj, String keyString) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_key_type_rep_func(obj, keyString);
    }
    
    
    
		public Retval Type_replayMethod(Object obj, String keyString) {
			inTSL = true;
			try {
				return super.obj_key_type_rep_func(obj, keyString);
			} finally {
				inTSL = false;
			}
		}
    public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String mouseButton) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_click_rep_func(obj, x, y, mouseButton);
    }
    
    
    
		public Retval Click_replayMethod(Object obj, String x, String y, String mouseButton) {
			inTSL = true;
			try {
				return super.obj_mouse_click_rep_func(obj, x, y, mouseButton);
			} finally {
				inTSL = false;
			}
		}
    public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String mouseButton) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_dbl_click_rep_func(obj, x, y, mouseButton);
    }
    
    
    
		public Retval DblClick_replayMethod(Object obj, String x, String y, String mouseButton) {
			inTSL = true;
			try {
				return super.obj_mouse_dbl_click_rep_func(obj, x, y, mouseButton);
			} finally {
				inTSL = false;
			}
		}
    /**
     * Positions arrive as strings and are forwarded in from-to order, followed by the button.
     */
    public final Retval obj_mouse_drag_rep_func(Object obj, String fromX, String fromY, String toX, String toY, String mouseButton) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_mouse_drag_rep_func(obj, fromX, fromY, toX, toY, mouseButton);
    }
    
    
    
		public Retval MouseDrag_replayMethod(Object obj, String fromX, String fromY, String toX, String toY, String mouseButton) {
			inTSL = true;
			try {
				return super.obj_mouse_drag_rep_func(obj, fromX, fromY, toX, toY, mouseButton);
			} finally {
				inTSL = false;
			}
		}
    /**
     * Mouse move has no replay partner, so it passes only when nested inside another replay call.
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
     * Text click and text double click take a text and a button rather than coordinates. Neither
     * has a replay method here, so direct calls outside a replay window are rejected.
     */
    public final Retval obj_text_click_rep_func(Object obj, String text, String mouseButton) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_text_click_rep_func(obj, text, mouseButton);
    }
    
    
    
    public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String mouseButton) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_text_dbl_click_rep_func(obj, text, mouseButton);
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
     * The ints are forwarded in x, y, act_val, average order. The multi-column list class uses row
     * and column in these positions instead.
     */
    public final Retval prepare_object_rep_func(Object obj, int x, int y, int act_val, int average) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.prepare_object_rep_func(obj, x, y, act_val, average);
    }
    
    
    
		public Retval prepareObject_replayMethod(Object obj, int x, int y, int act_val, int average) {
			inTSL = true;
			try {
				return super.prepare_object_rep_func(obj, x, y, act_val, average);
			} finally {
				inTSL = false;
			}
		}
    /**
     * Without a replay method that reaches this override, a call outside another replay window
     * returns the error Retval.
     */
    public final Retval win_activate_rep_func(Object obj) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.win_activate_rep_func(obj);
    }
    
    

}
