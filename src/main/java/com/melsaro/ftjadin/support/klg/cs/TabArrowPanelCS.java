/*
 * Resolves the arrow panel to its grandparent when that is a JCTabManager. A missing parent is
 * caught as a NullPointerException and, like any other grandparent, gives null.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.Component;
import java.awt.Container;

import jclass.bwt.JCTabManager;

public class TabArrowPanelCS extends ContainerCS {
	
	public Object getWrapperObject(Object obj) {
		Container parent = null;
		try {
			parent = ((Component) obj).getParent().getParent();
			if(!(parent instanceof JCTabManager))
				return null;
		} catch( NullPointerException npe) {
			return null;
		}
		return ((Component) parent);
		}

}
