package com.melsaro.ftjadin.access;

import oracle.ewt.dTree.DTreeBaseItem;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWDataSourceChoice;
import oracle.ewt.lwAWT.LWDataSourceList;

public class EwtAccess {
	/**
	 * Tries _mic_public__getList first and falls back to _mic_public_getList only if the first is
	 * missing at runtime. An Exception from the fallback gives null, but an Error still
	 * propagates.
	 */
	public static Object newGetLWDataSourceList(Object choiceObj) {
		try {
			return ((LWChoice)choiceObj)._mic_public__getList();
		} catch (NoSuchMethodError me) {
			try {
				return ((LWChoice)choiceObj)._mic_public_getList();
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	public static int getFirstVisibleIndex(LWDataSourceList list) {
		return list._firstVisibleIndex;
	}
	
	
	public static int getRows(LWDataSourceList list) {
		return list._mic_public__getRows();
	}
	
	/**
	 * Any Throwable, including a failed cast, yields null, so callers must treat null as unknown.
	 */
	public static Object getLWDataSourceChoiceButton(Object lwDataSourceChoice) {
		try {
			return ((LWDataSourceChoice)lwDataSourceChoice)._mic_public_getButton();
		}
		catch (Throwable t) {
			return null;
		}
	}
	/**
	 * Returns null, not FALSE, on any failure, so callers must tell "unknown" apart from "hidden".
	 */
	public static Boolean isLWDataSourceChoiceDropDownVisible(Object lwDataSourceChoice) {
		try {
			return ((LWDataSourceChoice)lwDataSourceChoice)._mic_public_isDropDownVisible() ? Boolean.TRUE : Boolean.FALSE;
		}
		catch (Throwable t) {
			return null;
		}
	}
	
	
	public static String getLabel(DTreeBaseItem tree) {
		return tree.micGetLabel();
	}
}
