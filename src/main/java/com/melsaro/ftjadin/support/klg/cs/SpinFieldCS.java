/*
 * Uses the spin field's direct parent as its wrapper object without a type check, so a field with
 * no parent gives null.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.Component;

public class SpinFieldCS extends ContainerCS {

	public Object getWrapperObject(Object obj) {
		Component parent = ((Component)obj).getParent();
		return parent;
	}
	
	/**************************************************************************
	 * New event model
	 *************************************************************************/

	protected boolean isMyNewEventModel() {
		return true;
	}

}
