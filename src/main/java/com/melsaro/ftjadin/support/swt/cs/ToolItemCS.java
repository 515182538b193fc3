/*
 * Records toolbar button presses and dropdown-arrow clicks as actions on the toolbar that owns the
 * item. The constructor registers for SWT selection events and for one configuration variable.
 * valueChanged stores that variable in a per-instance flag, which decides whether an item is named
 * by its text or by its position.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.VariableCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ToolItem;

public class ToolItemCS extends ItemCS implements SelectionListener, VariableCallback {

	public static final String SWT_TOOLBAR_REC_BY_NAME = "SWT_TOOLBAR_REC_BY_NAME";

	/**
	 * Per instance, unlike the static flag in TableColumnCS.
	 */
	private boolean recordByName = true;

	public void valueChanged(String key) {
		if (key.equalsIgnoreCase(SWT_TOOLBAR_REC_BY_NAME)) {
			recordByName = Config.getVariableAsBoolean(SWT_TOOLBAR_REC_BY_NAME);
		}
	}

	public ToolItemCS() {
		Config.setVariableCallback(SWT_TOOLBAR_REC_BY_NAME, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
	}

	public void widgetSelected(SelectionEvent e) {
		try {
			if (!isInRecord())
				return;
			ToolItem toolItem = (ToolItem) e.getSource();
			String toolName = null;
			if (recordByName) {
				toolName = ToolbarCS.getToolItemText(toolItem);
			}
			// Without a usable name, the item is identified by "#" plus its 1-based position among
			// non-separator items; for items [A, separator, B], selecting B records "#2".
			if (toolName == null || toolName.length() == 0) {
				final ToolItem[] items = toolItem.getParent().getItems();
				int pos = 0;
				for (int i = 0; i < items.length; i++) {
					if ((items[i].getStyle() & SWT.SEPARATOR) == 0)
						pos++;
					if (items[i] == toolItem) {
						toolName = "#" + String.valueOf(pos);
						break;
					}
				}
			}

			// A detail of SWT.ARROW means the dropdown arrow was clicked rather than the button
			// itself.
			recordSwt(toolItem.getParent(), e.detail == SWT.ARROW ? "ShowDropdown" : "Press", new String[] { toolName });

		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {}

}
