/*
 * Byte-order and encoding codes, matched against the header bytes of dictionary files.
 */
package com.melsaro.ftjadin.multilizer;

public class Common {
  public final static byte BIG_ENDIAN    = 0;
  public final static byte LITTLE_ENDIAN = 1;

  public final static int UNICODE = 0;
  public final static int ASCII   = 1;
}
