/*
 * Presents a CLabel as static text: its label and value are both the label text with the mnemonic
 * marker removed, and its tag is the inherited tag with "(st)" appended.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;

import org.eclipse.swt.custom.CLabel;

public class CLabelCS extends CompositeCS {

	public CLabelCS() {
	}

	public String class_attr(Object o) {
		return "static_text";
	}

	public String tag_attr(Object o) {
		return (new StringBuffer()).append(super.tag_attr(o)).append("(st)").toString();
	}

	public String label_attr(Object o) {
		return SwtWidgetUtils.getInstance().removeMnemonicSign(((CLabel) o).getText());
	}

	public String value_attr(Object o) {
		return label_attr(o);
	}
}
