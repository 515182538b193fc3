package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The codeless support for the JCString
 */
public class JCStringCS extends com.melsaro.ftjadin.support.klg.cs.JCStringCS {

	/**
	 * Same gate as the other classes here. It is true only while a *_replayMethod is inside its
	 * superclass call, and otherwise the three final overrides refuse direct calls with
	 * tslCallInQTCSError().
	 */
	private boolean inTSL = false;


	/**
	 * @param mic
	 *    the JC string
	 * @return Value
	 * @tag Utility
	 */
	public final Retval make_obj_visible_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(mic);
	}

	/**
	 * @param mic
	 *           the JC string
	 * @return Value
	 * @tag Verification
	 */
	public Retval makeObjVisible_replayMethod(Object mic) {
		// Raised before super so that guarded overrides reached by dispatch from inside the
		// superclass call are let through. Lowered on return.
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(mic);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC string
	 * @param w1
	 *    w1
	 * @param w2
	 *    w2
	 * @param h1
	 *    h1
	 * @param h2
	 *    h2
	 * @return Value
	 * @tag Utility
	 */
	public final Retval prepare_object_rep_func(Object mic, int w1, int w2, int h1, int h2) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(mic, w1, w2, h1, h2);
	}

	/**
	 * @param mic
	 *           the JC string
	 * @param w1
	 *              w1
	 * @param w2
	 *              w2
	 * @param h1
	 *              h1
	 * @param h2
	 *              h2
	 * @return Value
	 * @tag Verification
	 */
	public Retval prepareObject_replayMethod(Object mic, int w1, int w2, int h1, int h2) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(mic, w1, w2, h1, h2);
		} finally {
			inTSL = false;
		}
	}


	/**
	 * @param mic
	 *    the JC string
	 * @return Value
	 * @tag Utility
	 */
	public final Retval win_activate_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(mic);
	}

	/**
	 * @param mic
	 *           the JC string
	 * @return Value
	 * @tag Verification
	 */
	public Retval Activate_replayMethod(Object mic) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(mic);
		} finally {
			inTSL = false;
		}
	}
}
