/*
 * A ChangeListener whose stateChanged ignores every event, for subclasses to override.
 */
package com.melsaro.ftjadin.support.jfc11.adapters;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeAdapter implements ChangeListener {
	public void stateChanged(ChangeEvent e) {}
}
