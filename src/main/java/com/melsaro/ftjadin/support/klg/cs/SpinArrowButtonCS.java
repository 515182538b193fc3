/*
 * Arrow buttons of a spin component record against their parent. On mouse release, a release with
 * a null event is forwarded to the parent's support class when that class is a JCFieldSpinCS.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class SpinArrowButtonCS extends JCArrowButtonCS {

	public Object getRecordTarget(Object object ) {
		return ((Component)object).getParent();
	}

	protected void _mouseReleased(MouseEvent ev) {
		Object comp = ((Component)ev.getSource()).getParent();
		ObjectCS objCS = getCustomClassManager().getSupportClass(comp);
		if(objCS instanceof JCFieldSpinCS) {
			((JCFieldSpinCS)objCS)._mouseReleased(null);
		}
		
	}
}
