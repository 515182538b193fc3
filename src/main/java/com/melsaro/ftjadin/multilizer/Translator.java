package com.melsaro.ftjadin.multilizer;

/**
 * The translator of the applications: translates single strings and, with its targets, the texts
 * of the AWT components.
 */
public class Translator extends BaseTranslator {

  /**
   * An unopened dictionary gives the string back as it is.
   */
  public String translate(String str) {
    return getDictionary().translate(str);
  }

  /**
   * Targets the texts the AWT components show: labels, button and check box labels, and window
   * titles.
   */
  public void addDefaultTargets() {
    targets.addElement(new Target("java.awt.Label", "text"));
    targets.addElement(new Target("java.awt.Button", "label"));
    targets.addElement(new Target("java.awt.Checkbox", "label"));
    targets.addElement(new Target("java.awt.Frame", "title"));
    targets.addElement(new Target("java.awt.Dialog", "title"));
  }
}
