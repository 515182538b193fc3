package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Interface for all set value replayers.
 */
public interface SetValueIf {
	
	/**
	 * Applies the given string value to obj and reports the outcome as a Retval.
	 */
	Retval setValue(Object obj, String value);
}
