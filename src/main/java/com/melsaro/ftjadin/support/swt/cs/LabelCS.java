/*
 * Presents an SWT Label as static text whose label and value are both the label text with its
 * mnemonic sign removed.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;

import org.eclipse.swt.widgets.Label;

public class LabelCS extends ControlCS 
{
    public String class_attr(Object object)
    {
        return "static_text";
    }
    public String tag_attr(Object object)
    {
        // Appends "(st)" to the tag built by the superclass.
        return super.tag_attr(object) + "(st)";
    }
    public String label_attr(Object object)
    {
        /* Label text may contain a mnemonic sign. */
        return SwtWidgetUtils.getInstance().removeMnemonicSign(((Label)object).getText());
    }
    public String value_attr (Object object)
    {
        return label_attr(object);
    }
}
