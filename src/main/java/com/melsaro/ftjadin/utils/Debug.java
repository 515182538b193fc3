/*
 * Holds a single compile-time debug flag set to true; the private constructor stops other classes
 * from creating instances.
 */
package com.melsaro.ftjadin.utils;

public final class Debug {
  public static final boolean IS_DEBUG = true;
  private Debug() { }
}
