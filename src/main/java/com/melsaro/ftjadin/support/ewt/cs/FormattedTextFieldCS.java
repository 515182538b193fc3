/*
 * Text field support that moves focus by clicking the field and waiting for the event queue, and
 * always passes "PTR" as the mode to setText.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;

import oracle.ewt.lwAWT.lwText.LWTextComponent;

public class FormattedTextFieldCS extends LWTextFieldCS
{
	protected void transferFocusTo(Component component)
	{
		// There is no click and no wait when the component already has the focus.
		if (getFocusedComponent() == component) {
			if (Config.isFocusDebug)
				UtilsDepot.getGeneralUtils().println("FocusDebug: The requested component "
					+ UtilsDepot.getGeneralUtils().getName(component)
					+ " is already a focus component");
			return;
		}
		getAWTMouseUtils().click(component, 1, 1);
		getEventQueueUtils().waitForQueueEmpty(component, 20000L);
	}

	protected Retval setText(LWTextComponent comp, String text)
	{
		return setText(comp, text, "PTR");
	}
}
