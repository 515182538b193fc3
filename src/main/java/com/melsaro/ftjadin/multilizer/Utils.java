package com.melsaro.ftjadin.multilizer;

import java.util.Locale;

public class Utils {

  /**
   * Names a locale by its English language and country names, each through the dictionary, e.g.
   * "German (Switzerland)".
   */
  public static String getLocaleName(Locale locale, Dictionary dictionary) {
    String s = dictionary.translate(locale.getDisplayLanguage(Locale.ENGLISH));
    if(locale.getCountry().length() > 0)
      s += " (" + dictionary.translate(locale.getDisplayCountry(Locale.ENGLISH)) + ")";
    return s;
  }
}
