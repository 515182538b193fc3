/*
 * Records clicks on table column headers as SelectColumnHeader actions on the table that owns the
 * column. The constructor registers each instance for SWT selection events and for changes to one
 * configuration variable. valueChanged stores that variable in a static flag, and widgetSelected
 * reads the flag to choose between header text and column index.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.VariableCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableColumn;

public class TableColumnCS extends ItemCS implements SelectionListener, VariableCallback {

	public static final String SWT_TABLECOL_REC_BY_NAME = "SWT_TABLECOL_REC_BY_NAME";

	/**
	 * Static, so a change delivered to any instance's callback applies to every instance;
	 * getRecByName exposes it within the package.
	 */
	private static boolean recordByName = true;

	static boolean getRecByName() {
		return recordByName;
	}

	public TableColumnCS() {
		Config.setVariableCallback(SWT_TABLECOL_REC_BY_NAME, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
	}

	public void widgetSelected(SelectionEvent e) {
		try {
			if (!isInRecord())
				return;
			TableColumn item = (TableColumn) e.widget;
			String name = null;
			if (recordByName) {
				name = item.getText();
			}
			// Falls back to the zero-based column index when naming is off or the header is empty,
			// so an untitled third column records "2"; a column not found among its parent's
			// columns records nothing.
			if (name == null || name.length() == 0) {
				TableColumn[] items = item.getParent().getColumns();
				int i;
				for (i = 0; i < items.length; i++) {
					if (items[i] == item) {
						break;
					}
				}
				if (i >= items.length) {
					return;
				}
				name = String.valueOf(i);
			}
			recordSwt(item.getParent(), "SelectColumnHeader", new String[] { name });
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {}

	public void valueChanged(String key) {
		if (key.equalsIgnoreCase(SWT_TABLECOL_REC_BY_NAME)) {
			recordByName = Config.getVariableAsBoolean(SWT_TABLECOL_REC_BY_NAME);
		}
	}

}
