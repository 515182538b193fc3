package com.melsaro.ftjadin.support.abstr;

/**
 * Generic interface for a widget
 */
public interface GenericWidget {
	/**
	 * Takes the widget explicitly, so one implementing instance serves many widgets.
	 */
	public Object getParent(Object widget);
}
