package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The replay stubs for java applet events.
 *
 * There are two kinds of replay stubs. One kind is responsible of replaying
 * an operation if it was called from the start side, and the other is there
 * to return an error if one of the operations is called from inside the QTCS
 * (such calls are created from the TSL API layer).
 *
 * This class is in charge of all the code that the latter stubs contain.
 *
 */
public class AppletCS extends com.melsaro.ftjadin.support.awt.cs.AppletCS {

    /**
     * This flag is separate from the one in the qtsupport ObjectCS. That class's
     * make_obj_visible_rep_func, prepare_object_rep_func and win_activate_rep_func are final, so
     * this class cannot descend from it and repeats those guards here. Only the *_replayMethod
     * wrappers of this class set the flag.
     */
    private boolean inTSL = false;

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#print_mic_tree_rep_func(java.lang.Object, java.lang.String)
     */
    public final Retval print_mic_tree_rep_func(Object target, String path) {

        // A direct call gets the error result and no tree is written to the path. Being final, the
        // check cannot be overridden away.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.print_mic_tree_rep_func(target, path);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to print_mic_tree_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param path the path of the file that we store the tree in.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval PrintMicTree_replayMethod(Object target, String path) {

        // The flag must be up before the parent runs, or guarded methods of this object reached
        // inside that call would return the error.
        this.inTSL = true;
        try {
            return super.print_mic_tree_rep_func(target, path);
        } finally {
            // Reset only after the parent returns, and before the result goes back, so later direct
            // calls are refused.
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#print_tree_rep_func(java.lang.Object, java.lang.String)
     */
    public final Retval print_tree_rep_func(Object target, String path) {

        // The same rule as print_mic_tree_rep_func applies: this passes only while a wrapper on
        // this object holds the flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.print_tree_rep_func(target, path);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to print_tree_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param path the path of the file that we store the tree in.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval PrintTree_replayMethod(Object target, String path) {

        // The path is handed on unchanged; this layer does not check it for null or empty.
        this.inTSL = true;
        try {
            return super.print_tree_rep_func(target, path);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#make_obj_visible_coord_rep_func(java.lang.Object, int, int)
     */
    public final Retval make_obj_visible_coord_rep_func(Object target, int x, int y) {

        // The int coordinates go to the parent as given, with no range check here.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_coord_rep_func(target, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to make_obj_visible_coord_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object target, int x, int y) {

        // The flag is raised around the parent call only, so a refusal can come from nested
        // guarded calls but never from this call itself.
        this.inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(target, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_key_type_rep_func(java.lang.Object, java.lang.String)
     */
    public final Retval obj_key_type_rep_func(Object target, String keys) {

        // Null or empty keys are not checked here; the parent decides what they mean.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_key_type_rep_func(target, keys);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_key_type_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param keys the keys to type.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Type_replayMethod(Object target, String keys) {

        // Type_replayMethod is the only way, within this class, to reach the parent
        // obj_key_type_rep_func directly.
        this.inTSL = true;
        try {
            return super.obj_key_type_rep_func(target, keys);
        } finally {
            this.inTSL = false;
        }

    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_mouse_click_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_click_rep_func(Object target, String button, String x, String y) {

        // The button and coordinates stay strings and nothing is parsed at this level.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_click_rep_func(target, button, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_mouse_click_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param button the button to click.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Click_replayMethod(Object target, String button, String x, String y) {

        // Click_replayMethod maps onto obj_mouse_click_rep_func in this class.
        this.inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(target, button, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_mouse_dbl_click_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_dbl_click_rep_func(Object target, String button, String x, String y) {

        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_dbl_click_rep_func(target, button, x, y);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_mouse_dbl_click_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param button the button to click.
     * @param x x coordinate.
     * @param y y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval DblClick_replayMethod(Object target, String button, String x, String y) {

        this.inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(target, button, x, y);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_mouse_drag_rep_func(java.lang.Object, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_drag_rep_func(Object target, String button, String x, String y, String x2, String y2) {

        // The start point (x, y) and end point (x2, y2) are all passed on as strings.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_drag_rep_func(target, button, x, y, x2, y2);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_mouse_drag_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param button the button to drag.
     * @param x start x coordinate.
     * @param y start y coordinate.
     * @param x2 end x coordinate.
     * @param y2 end y coordinate.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval MouseDrag_replayMethod(Object target, String button, String x, String y, String x2, String y2) {

        // Same order as the other wrappers: raise the flag, call the parent, then lower it.
        this.inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(target, button, x, y, x2, y2);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_mouse_move_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval obj_mouse_move_rep_func(Object target, String x, String y) {

        // No wrapper exists for obj_mouse_move_rep_func. It therefore reaches the parent only
        // while another wrapper of this object holds the flag, and a direct call always gets the
        // error.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_move_rep_func(target, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_set_focus_rep_func(java.lang.Object)
     */
    public final Retval obj_set_focus_rep_func(Object target) {

        // The flag is raised only by SetFocus_replayMethod or, during its parent call, by another
        // wrapper of this object.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_set_focus_rep_func(target);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to obj_set_focus_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval SetFocus_replayMethod(Object target) {

        this.inTSL = true;
        try {
            return super.obj_set_focus_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_text_click_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval obj_text_click_rep_func(Object target, String x, String y) {

        // There is no wrapper for this method either. It passes only when reached from inside
        // another wrapper's parent call.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_text_click_rep_func(target, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#obj_text_dbl_click_rep_func(java.lang.Object, java.lang.String, java.lang.String)
     */
    public final Retval obj_text_dbl_click_rep_func(Object target, String x, String y) {

        // This is unwrapped like obj_text_click_rep_func, so a direct call always returns the
        // error.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.obj_text_dbl_click_rep_func(target, x, y);
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#make_obj_visible_rep_func(java.lang.Object)
     */
    public final Retval make_obj_visible_rep_func(Object target) {

        // This is the same guard as in the qtsupport ObjectCS, kept here with this class's own
        // flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_rep_func(target);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to make_obj_visible_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval makeObjVisible_replayMethod(Object target) {

        this.inTSL = true;
        try {
            return super.make_obj_visible_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#prepare_object_rep_func(java.lang.Object, int, int, int, int)
     */
    public final Retval prepare_object_rep_func(Object target, int x, int y, int width, int height) {

        // The rectangle values are passed unchanged; zero or negative sizes are left to the
        // parent.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.prepare_object_rep_func(target, x, y, width, height);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to prepare_object_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @param x x coordinate.
     * @param y y coordinate.
     * @param width width.
     * @param height height.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval prepareObject_replayMethod(Object target, int x, int y, int width, int height) {

        this.inTSL = true;
        try {
            return super.prepare_object_rep_func(target, x, y, width, height);
        } finally {
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.support.awt.cs.AppletCS#win_activate_rep_func(java.lang.Object)
     */
    public final Retval win_activate_rep_func(Object target) {

        // Refused unless Activate_replayMethod or another wrapper on this object has raised the
        // flag.
        if (!inTSL) {
            return tslCallInQTCSError();
        }

        return super.win_activate_rep_func(target);
    }

    /**
     * This method is defined to let us discriminate between a call
     * to win_activate_rep_func that is part of the TSL,
     * and a call to it being made from inside a replay stub of another function.
     *
     * @param target the target of the operation.
     * @return an indication of success, or
     * a serialized java exception.
     */
    public Retval Activate_replayMethod(Object target) {

        this.inTSL = true;
        try {
            return super.win_activate_rep_func(target);
        } finally {
            this.inTSL = false;
        }
    }

}
