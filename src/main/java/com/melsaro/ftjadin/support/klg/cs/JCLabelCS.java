/*
 * Exposes jclass labels as static text, reporting the label content as both value and label. A
 * label placed directly in a slider is wrapped by that slider.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Container;

import jclass.bwt.JCLabel;
import jclass.bwt.JCSlider;

public class JCLabelCS extends ComponentCS
{
 	public Object getWrapperObject(Object o)
 	{
   		Container cn = ((JCLabel)o).getParent();
   		if (cn instanceof JCSlider)
     		return cn;
   		else
     		return null;
 	}

 	/**
 	 * Reported as static_text, and the tag gets an "(st)" suffix.
 	 */
 	public String class_attr(Object o) { return "static_text"; }

 	public String tag_attr(Object o)
 	{
   		return super.tag_attr(o) + "(st)";
 	}

 	public String label_attr(Object o) { return value_attr(o); }

	public String value_attr(Object o)
 	{
   		return MicUtils.getStringValue(((JCLabel)o).getLabel());
 	}

	protected boolean isMyNewEventModel()
	{
  		return true;
	}
}
