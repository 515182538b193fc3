/*
 * Makes a tab panel stand in for its parent: pointer queries and record targets both resolve to
 * the parent. A mouse release is forwarded, with a null event, to the parent's support class when
 * that class is a JCTabManagerCS. Its own mouse and keyboard record targets are null.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TabPanelCS extends ContainerCS  {
	

	protected Object mouseRecordTarget(MouseEvent ev) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent keyEvent) {
		return null;
	}  


	public Object queryPointer(Object obj, int x, int y) {
		return ((Component) obj).getParent();
	}
	
	public Object getRecordTarget(Object obj) {
		return ((Component) obj).getParent();
	}
	
	protected void _mouseReleased(MouseEvent ev) {
		Component comp = (Component)ev.getSource();
		Container par = comp.getParent();
		ObjectCS objCS = getCustomClassManager().getSupportClass(par);
		if (objCS instanceof JCTabManagerCS) {
			((JCTabManagerCS) objCS)._mouseReleased(null);
		}
	}
	
	protected boolean isMyNewEventModel() {
		return true;
	}

}
