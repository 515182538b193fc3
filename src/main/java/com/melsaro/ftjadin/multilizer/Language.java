package com.melsaro.ftjadin.multilizer;

import java.util.Locale;

/**
 * Describes one language of a dictionary: its codes, the countries it serves, its names and its
 * font. The dictionaries fill the fields from their language records.
 */
public class Language {
  public int primary;
  public int defaultSub;
  public int charset;
  public int codePage;
  public int fontSize;
  /** Two-letter language code, e.g. "en". */
  public String language = "";
  /** Two-letter code of the country used when no other is asked for, e.g. "US". */
  public String defaultCountry = "";
  public String englishName = "";
  public String nativeName = "";
  public String fontName = "";
  public boolean test;
  public boolean pureAscii;
  private String subs = "";
  private String countries = "";

  /**
   * The sub-language ids, one char each.
   */
  public void setSubs(String subs) {
    this.subs = subs;
  }

  /**
   * The further countries of the language, two-letter codes written one after another, e.g.
   * "GBAU".
   */
  public void setCountries(String countries) {
    this.countries = countries;
  }

  public int getCountryCount() {
    return countries.length() / 2;
  }

  public String getCountry(int index) {
    return countries.substring(2 * index, 2 * index + 2);
  }

  /**
   * The language with its default country, e.g. en_US.
   */
  public Locale getLocale() {
    return new Locale(language, defaultCountry);
  }

  /**
   * The language alone, e.g. en; it names the files of a language.
   */
  public Locale getLanguageLocale() {
    return new Locale(language, "");
  }
}
