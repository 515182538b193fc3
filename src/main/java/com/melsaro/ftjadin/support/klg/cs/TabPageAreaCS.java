/*
 * Passes pointer queries on the tab page area to its parent container and declares that it uses
 * the new event model.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.Component;

public class TabPageAreaCS extends ContainerCS 
 {
 	
 	protected boolean isMyNewEventModel() {
 		return true;
 	}
	
 	// mouse clicks -> pass to tab manager
 	public Object queryPointer(Object obj, int x, int y) {
 		return ((Component) obj).getParent();
 	}
}
