/*
 * Bit flags for native window lookups; each nonzero constant sets one distinct bit.
 */
package com.melsaro.ftjadin.support.swt.utils;

public class NativeFlags {
	public static final int CWP_ALL = 0x0000;
	public static final int CWP_SKIPINVISIBLE = 0x0001;
	public static final int CWP_SKIPDISABLED = 0x0002;
	public static final int CWP_SKIPTRANSPARENT = 0x0004;
}
