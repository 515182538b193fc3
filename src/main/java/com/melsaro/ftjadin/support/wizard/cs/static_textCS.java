/*
 * Static text support that returns the event source as the mouse record target and adds a "(st)"
 * suffix to its tag, e.g. "Name" becomes "Name(st)".
 */
package com.melsaro.ftjadin.support.wizard.cs;

import java.awt.event.MouseEvent;

public class static_textCS extends customCS {

	protected Object mouseRecordTarget( MouseEvent e ){
		return e.getSource();
	}

    public String class_attr(Object c) {
        return "static_text";
    }

    public String tag_attr(Object o) {
        return super.tag_attr(o) + "(st)";
    }
}
