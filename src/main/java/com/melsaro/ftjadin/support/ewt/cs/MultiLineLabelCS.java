/*
 * Exposes a multi-line label as static text whose value is its text; when that text is null or
 * blank, the label comes from the component name instead and shouldAttachedTextUseLabel is
 * cleared.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;

import oracle.ewt.multiLineLabel.MultiLineLabel;

public class MultiLineLabelCS extends LWComponentCS {

  public String class_attr(Object component) {
    return "static_text";
  }

  public String value_attr(Object component) {
    return ((MultiLineLabel) component).getText();
  }

  public String label_attr(Object component) {
    String res = value_attr(component);
    if (res == null || res.trim().length() == 0) {
      shouldAttachedTextUseLabel = false;
      res = EwtSupport.labelFromName(component);
    }
    return res;
  }

  public String label_attr_1(Object component) {
    return value_attr(component);
  }


  protected boolean isMyNewEventModel() {
    return true;
  }
}
