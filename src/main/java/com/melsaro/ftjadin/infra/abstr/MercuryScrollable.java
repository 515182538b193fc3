/*
 * Declares one call that takes an object and a Point and returns a Retval.
 */
package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.Point;

public interface MercuryScrollable {

    public Retval  scroll_visible(Object p_k_obj, Point p_position);
}
