package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Component support for <b>LWScrollbar</b> class.
 * 
 */
@SuppressWarnings("deprecation")
public class LWScrollbarCS extends com.melsaro.ftjadin.support.ewt.cs.LWScrollbarCS {

    /**
     * Set only while a *_replayMethod call is running. Each final *_rep_func below checks it;
     * outside a replay they return the tslCallInQTCSError() result instead of doing the work.
     */
    private boolean inTSL = false;

    /**
     * Declared final so a subclass cannot replace this guard. It runs the inherited action only
     * while a replay method has set inTSL; otherwise it returns the error result.
     */
    public final Retval scroll_drag_from_min_rep_func(Object comp, String from, String to)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_drag_from_min_rep_func(comp, from, to);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,DragFromStart}
     */
    public Retval DragFromStart_replayMethod(Object obj, String x, String y)
    {
        // The next line calls the superclass directly, past the guard, but the flag is still
        // needed. Java sends any call the inherited code makes to one of these rep_func methods on
        // this object to the final overrides here, and those refuse unless inTSL is true.
        inTSL = true;
        try {
            return super.scroll_drag_from_min_rep_func(obj, x, y);
        } finally {
            // Cleared so that once this replay returns, outside calls are refused again. The flag is a
            // plain boolean, not a depth count: a replay started inside another one clears it when the
            // inner one returns.
            inTSL = false;
        }
    }

    public final Retval scroll_drag_rep_func(Object comp, String from, String to)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_drag_rep_func(comp, from, to);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,Drag}
     */
    public Retval Drag_replayMethod(Object obj, String x, String y)
    {
        inTSL = true;
        try {
            return super.scroll_drag_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method wraps this one. It succeeds only when inherited code calls it while a
     * replay method is running.
     */
    public final Retval scroll_get_max_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_get_max_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Like scroll_get_max_rep_func, this has no replay wrapper and works only when called during a
     * replay.
     */
    public final Retval scroll_get_min_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_get_min_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Has no replay wrapper; it works only when called during a replay.
     */
    public final Retval scroll_get_value_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_get_value_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval scroll_line_rep_func(Object comp, String direction, String num)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_line_rep_func(comp, direction, num);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,DragLine}
     */
    public Retval DragLine_replayMethod(Object obj, String x, String y)
    {
        inTSL = true;
        // The x and y arguments are passed on as the direction and count of scroll_line_rep_func.
        try {
            return super.scroll_line_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval scroll_page_rep_func(Object comp, String direction, String num)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_page_rep_func(comp, direction, num);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,DragPage}
     */
    public Retval DragPage_replayMethod(Object obj, String x, String y)
    {
        inTSL = true;
        // The x and y arguments are passed on as the direction and count of scroll_page_rep_func.
        try {
            return super.scroll_page_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Has no replay wrapper; it works only when called during a replay.
     */
    public final Retval scroll_get_selected_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.scroll_get_selected_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }
    
    public final Retval print_mic_tree_rep_func(Object comp, String size)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.print_mic_tree_rep_func(comp, size);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,PrintMicTree}
     */
    public Retval PrintMicTree_replayMethod(Object obj, String ss)
    {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(obj, ss);
        } finally {
            inTSL = false;
        }
    }

    public final Retval print_tree_rep_func(Object comp, String size)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.print_tree_rep_func(comp, size);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,PrintTree}
     */
    public Retval PrintTree_replayMethod(Object obj, String ss)
    {
        inTSL = true;
        try {
            return super.print_tree_rep_func(obj, ss);
        } finally {
            inTSL = false;
        }
    }

    public final Retval make_obj_visible_coord_rep_func(Object comp, int x, int y)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(comp,x,y);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,makeObjVisibleCoord}
     */
    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
    {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_key_type_rep_func(Object comp, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_key_type_rep_func(comp,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,Type}
     */
    public Retval Type_replayMethod(Object obj, String ss)
    {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, ss);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_click_rep_func(Object comp, String x, String y, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_click_rep_func(comp,x,y,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,Click}
     */
    public Retval Click_replayMethod(Object obj, String x, String y, String button)
    {
        inTSL = true;
        // The button argument is passed on as the event list.
        try {
            return super.obj_mouse_click_rep_func(obj, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_dbl_click_rep_func(Object comp, String x, String y, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_dbl_click_rep_func(comp,x,y,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,DblClick}
     */
    public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
    {
        inTSL = true;
        // The button argument is passed on as the event list.
        try {
            return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_drag_rep_func(Object comp, String x, String y, String to_x, String to_y, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_drag_rep_func(comp,x,y,to_x,to_y,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,MouseDrag}
     */
    public Retval MouseDrag_replayMethod(Object obj, String x, String y, String to_x, String to_y, String button)
    {
        inTSL = true;
        // The button argument is passed on as the event list, after both coordinate pairs.
        try {
            return super.obj_mouse_drag_rep_func(obj, x, y, to_x, to_y, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method wraps mouse moves. This succeeds only when inherited code calls it while a
     * replay method is running.
     */
    public final Retval obj_mouse_move_rep_func(Object comp, String x, String y)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_move_rep_func(comp,x,y);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_set_focus_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_set_focus_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,SetFocus}
     */
    public Retval SetFocus_replayMethod(Object obj)
    {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Has no replay wrapper; it works only when called during a replay.
     */
    public final Retval obj_text_click_rep_func(Object comp, String text, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_text_click_rep_func(comp,text,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Has no replay wrapper; it works only when called during a replay.
     */
    public final Retval obj_text_dbl_click_rep_func(Object comp, String text, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_text_dbl_click_rep_func(comp,text,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval make_obj_visible_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.make_obj_visible_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,makeObjVisible}
     */
    public Retval makeObjVisible_replayMethod(Object obj)
    {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    public final Retval prepare_object_rep_func(Object comp, int orx, int ory, int width, int height)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.prepare_object_rep_func(comp,orx,ory,width,height);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,prepareObject}
     */
    public Retval prepareObject_replayMethod(Object obj, int orx, int ory, int width, int height)
    {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, orx, ory, width, height);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.win_activate_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWScrollbar,Activate}
     */
    public Retval Activate_replayMethod(Object obj)
    {
        inTSL = true;
        try {
            return super.win_activate_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }
}
