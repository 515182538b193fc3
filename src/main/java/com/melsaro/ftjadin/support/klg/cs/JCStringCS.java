/*
 * Exposes a JCString object to scripts through get_value, value_attr and dump_value_attr, and all
 * three return the text from toString2. Allowed return types come from ComponentUtils, and event
 * handling comes from UtilsDepot's event queue utilities.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.ComponentUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;

import java.util.Hashtable;

import jclass.util.JCString;

public class JCStringCS extends ObjectCS {
	public Hashtable getAllowedReturnTypes() {
		return ComponentUtils.getAllowedTypes();
	}
	public EventHandlerUtils getEventHandlerUtils() {
		return UtilsDepot.getEventQueueUtils();
	}

	public Retval get_value(Object obj) {
		return new Retval(0, ((JCString)obj).toString2());
	}
	public String value_attr(Object obj) { return ((JCString)obj).toString2(); }
	public String dump_value_attr(Object obj) { return value_attr(obj); }
}
