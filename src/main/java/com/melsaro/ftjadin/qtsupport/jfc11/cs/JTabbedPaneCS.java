package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Class for GUI support of Quicktest colaberation with the java app
 * TSL (replay) -> Java (record) tabbedpane 
 * 
 */
public class JTabbedPaneCS extends com.melsaro.ftjadin.support.jfc11.cs.JTabbedPaneCS {
	
	/** Executing TSL command */
	private boolean inTSL;
	 
	public JTabbedPaneCS() {
		super();
		// Start with the gate closed, so every gated method is refused until a replay method opens
		// it.
		inTSL = false;
	}

	/**
	 * ----------------------------------------
	 * Shared Object methods
	 * ---------------------------------------- 
	 */
	
	
	/**
	 * TabGetItemNum - replayable method, should not be called by the user
	 */
	public final Retval tab_get_item_num_rep_func(Object oComp, String item) {
		// Calls into this gate fail with the QuickTest error unless the flag is set. Only the
		// replay methods in this class set it, so this method works only while one of those is
		// running. Being final, a subclass cannot remove the check.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_get_item_num_rep_func(oComp, item);
	}
		
	/**
	 * TabGetItem - replayable method, should not be called by the user
	 */
	public final Retval tab_get_item_rep_func(Object oComp, String item) {
		// Of the tab methods only tab_select_item has a replay method (Select). The others succeed
		// only when reached while some replay method has set the flag.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_get_item_rep_func(oComp, item);
	}
	
	/**
	 * TabGetSelected - replayable method, should not be called by the user
	 */
	public final Retval tab_get_selected_rep_func(Object oComp) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_get_selected_rep_func(oComp);
	}
	
	/**
	 * TabSelectItem - replayable method, should not be called by the user
	 */
	public final Retval tab_select_item_rep_func(Object oComp, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_select_item_rep_func(oComp, item);
	}

	/**
	 * Select - called from TSL to replay
	 */
	public Retval Select_replayMethod(Object oComp, String item) {
		inTSL = true;
		try {
			return super.tab_select_item_rep_func(oComp, item);
		} finally {
			inTSL = false;
		}
	}

	
	//
	//
	//Methods
	//
	
	
	/**
	 * PrintMicTree - replayable method, should not be called by the user
	 */
	public final Retval print_mic_tree_rep_func(Object oComp, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(oComp, item);
	}
	
	/**
	 * PrintMicTree - called from TSL to replay
	 */
	public Retval PrintMicTree_replayMethod(Object oComp, String item) {
		// Open the gate for the span of the replay. Any call that dispatches back into the gated
		// overrides of this class passes their check while the flag is true.
		inTSL = true;
		try {
			// Calls the superclass directly, so this class's own gate is not consulted for this first
			// step. Only nested calls that land on the overrides here see the flag.
			return super.print_mic_tree_rep_func(oComp, item);
		} finally {
			// Close the gate again so a later direct call is refused. The flag is a single boolean, so
			// the innermost replay method to return clears it for every caller.
			inTSL = false;
		}
	}	
	
	/**
	 * PrintTree - replayable method, should not be called by the user
	 */
	public final Retval print_tree_rep_func(Object oComp, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(oComp, item);		
	}
	
	/**
	 * PrintTree - called from TSL to replay
	 */
	public Retval PrintTree_replayMethod(Object object_description, String path) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(object_description, path);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * MakeObjVisibleCoord - replayable method, should not be called by the user
	 */
	public final Retval make_obj_visible_coord_rep_func(Object oComp, int iX, int iY) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(oComp, iX, iY);
	}

	/**
	 * MakeObjVisibleCoord - called from TSL to replay
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object oComp, int x, int y) {
		// Coordinates arrive as ints and are forwarded unchanged. The other mouse methods take
		// their coordinates as strings.
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(oComp, x, y);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * Type - replayable method, should not be called by the user
	 */
	public final Retval obj_key_type_rep_func(Object oComp, String sKeys) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(oComp, sKeys);
	}
	
	/**
	 * Type - called from TSL to replay
	 */
	public Retval Type_replayMethod(Object object_description,
			String sKeys) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(object_description, sKeys);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * Click - replayable method, should not be called by the user
	 */
	public final Retval obj_mouse_click_rep_func(Object oComp, String sX, String sY, String sButton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(oComp, sX, sY, sButton);
	}
	
	/**
	 * Click - called from TSL to replay
	 */
	public Retval Click_replayMethod(Object oComp, String sX, String sY, String sButton) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(oComp, sX, sY, sButton);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * DblClick - replayable method, should not be called by the user 
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object oComp, String sX, String sY, String sButton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(oComp, sX, sY, sButton);
	}

	/**
	 * DblClick - called from TSL to replay
	 */
	public Retval DblClick_replayMethod(Object oComp, String sX, String sY, String sButton) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(oComp, sX, sY, sButton);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * MouseDrag - replayable method, should not be called by the user 
	 */
	public final Retval obj_mouse_drag_rep_func(Object oComp, String fromX, String fromY, 
			String toX, String toY, String sButton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(oComp, fromX, fromY, toX, toY, sButton);
	}
	
	/**
	 * MouseDrag - called from TSL to replay
	 */
	public Retval MouseDrag_replayMethod(Object object_description,
			String fromX, String fromY, String toX, String toY, String sButton) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(object_description, fromX, fromY, toX, toY, sButton);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Should not be called by the user
	 */
	public final Retval obj_mouse_move_rep_func(Object oComp, String iX,
			String iY) {
		// This class has no MouseMove replay method, so this runs only if it is reached during
		// another replay.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(oComp, iX , iY);
	}

	/**
	 * Should not be called by the user
	 */
	public final Retval obj_set_focus_rep_func(Object oComp) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(oComp);
	}

	/**
	 * SetFocus - called from TSL to replay
	 */
	public Retval SetFocus_replayMethod(Object object_description) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(object_description);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * Should not be called by the user
	 */
	public final Retval obj_text_click_rep_func(Object oComp, String text, String sButton) {
		// This class has no replay entry for text clicks, so this is reachable only inside another
		// replay.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(oComp, text, sButton);
	}
	
	/**
	 * Should not be called by the user
	 */
	public final Retval obj_text_dbl_click_rep_func(Object oComp, String text, String sButton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(oComp, text, sButton);
	}
	
	/**
	 * makeObjVisible - replayable method, should not be called by the user 
	 */
	public final Retval make_obj_visible_rep_func(Object oComp) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(oComp);
	}

	/**
	 * make_obj_visible - called from TSL to replay
	 */
	public Retval makeObjVisible_replayMethod(Object oComp) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(oComp);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * prepareObject - replayable method, should not be called by the user
	 */
	public final Retval prepare_object_rep_func(Object oComp, int oldX, int newX, int oldY, int newY) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		// Arguments go to the superclass unchanged, in the interleaved order oldX, newX, oldY,
		// newY. Swapping them here would mix the axes.
		return super.prepare_object_rep_func(oComp, oldX, newX, oldY, newY);
	}

	/**
	 * prepareObject - called from TSL to replay
	 */
	public Retval prepareObject_replayMethod(Object oComp, int oldX, int newX, int oldY, int newY) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(oComp, oldX, newX, oldY, newY);
		} finally {
			inTSL = false;
		}
	}

	
	
	/**
	 * WinActivate - replayable method, should not be called by the user
	 */
	public final Retval win_activate_rep_func(Object oComp) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(oComp);
	}

	/**
	 * Activate - called from TSL to replay
	 */
	public Retval Activate_replayMethod(Object object_description) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(object_description);
		} finally {
			inTSL = false;
		}
	}
	
}
