/*
 * Resolves a scrollbar thumb to its parent when that parent is a JCScrollbar or JCSlider, returns
 * null otherwise, and declares that it uses the new event model.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Component;
import java.awt.Container;

import jclass.bwt.JCScrollbar;
import jclass.bwt.JCSlider;

public class ScrollbarThumbCS extends ComponentCS {
	
	public Object getWrapperObject(Object obj) {
		Container parent = ((Component) obj).getParent();

		if( !(parent instanceof JCScrollbar) &&
			!(parent instanceof JCSlider)) 
			return null;
		return parent; 
	}
	
	/**************************************************************************
	 * New event model
	 *************************************************************************/

	protected boolean isMyNewEventModel() {
		return true;
	}

}
