/*
 * Registers toolkit support under the name SWT, or a name the caller gives, and supplies neither
 * widget utilities nor a wrapper support class, since both getters return null.
 */
package com.melsaro.ftjadin.support.swt;

import com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.jacob.utils.GuiUtils;

public class SwtSupport extends CustomToolkitSupport
{
	public SwtSupport() {
		super("SWT");
	}

	public SwtSupport(final String toolkitName) {
		super(toolkitName);
	}

	public GuiUtils getWidgetUtils() {
		return null;
	}
	
	public ObjectCS getWrapperSupportClass() {
		return null;
	}


}
