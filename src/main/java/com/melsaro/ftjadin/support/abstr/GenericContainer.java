package com.melsaro.ftjadin.support.abstr;

/**
 * Generic interface for a Container
 */
public interface GenericContainer extends GenericWidget {
	/**
	 * Implementations return the children of the given container object.
	 */
	public abstract Object[] getChildren(Object container);
}
