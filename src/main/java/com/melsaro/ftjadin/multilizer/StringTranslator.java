package com.melsaro.ftjadin.multilizer;

/**
 * Translates strings. Also brings the stream constants of Common into the dictionaries that
 * implement it.
 */
public interface StringTranslator {
  public final static byte LITTLE_ENDIAN = Common.LITTLE_ENDIAN;
  public final static int UNICODE = Common.UNICODE;

  public String translate(String str);

  public String translate(String str, String component, String form);
}
