package com.melsaro.ftjadin.qtsupport.abstr;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The base class for all replay stubs.
 *
 * This class overrides replay methods, and allows them to be called only
 * from within the global replay.
 *
 */
public class ObjectCS extends com.melsaro.ftjadin.infra.abstr.ObjectCS {

    /**
     * Set only while one of the *_replayMethod wrappers below is running, and every final override
     * checks it. The flag belongs to the instance, so all callers of this object share it.
     */
    private boolean inTSL = false;

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.infra.abstr.ObjectCS#make_obj_visible_rep_func(java.lang.Object)
     */
    public final Retval make_obj_visible_rep_func(Object target) {

        // Without a wrapper around it, the call is refused and the parent replay code never runs.
        // The method is final, so a subclass cannot drop this check.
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

        // Raised before the parent call, so any guarded method of this object reached during that
        // call is let through.
        this.inTSL = true;
        try {
            return super.make_obj_visible_rep_func(target);
        } finally {
            // Cleared before the result is returned, so the next direct call is refused again.
            this.inTSL = false;
        }
    }

    /* (non-Javadoc)
     * @see com.melsaro.ftjadin.infra.abstr.ObjectCS#prepare_object_rep_func(java.lang.Object, int, int, int, int)
     */
    public final Retval prepare_object_rep_func(Object target, int x, int y, int width, int height) {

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
     * @see com.melsaro.ftjadin.infra.abstr.ObjectCS#win_activate_rep_func(java.lang.Object)
     */
    public final Retval win_activate_rep_func(Object target) {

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
