/*
 * Reports a JLabel's class, label, value and tag attributes, reading its text only between
 * blockEDT and releaseEDT so the event dispatch thread is held during the read.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import javax.swing.JLabel;

//Customize (CS) JLabel
public class JLabelCS extends JComponentCS {
    public String class_attr(Object obj) {
        String t;
        getEventQueueUtils().blockEDT();
        t = ((JLabel)obj).getText();
        getEventQueueUtils().releaseEDT();

        String clz;

        // Null text classes the label as "object", while any non-null text, even an empty string,
        // gives "static_text".
        if (t == null) clz = "object"; else clz = "static_text"; 
        return clz;
    }

	public String label_attr(Object obj) {
	    String t;
	    getEventQueueUtils().blockEDT();
		t = ((JLabel)obj).getText();
		getEventQueueUtils().releaseEDT();
		return t;
	}

	public String value_attr(Object obj) {
		// The value attribute is the label text itself.
		return label_attr(obj);
	}
	
	public String tag_attr(Object obj) {
		return super.tag_attr(obj) + "(st)";
	}
}
