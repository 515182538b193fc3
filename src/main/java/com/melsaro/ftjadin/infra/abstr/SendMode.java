/*
 * Defines integer constants for eight send modes and maps each to a readable name through a
 * parallel array indexed by the constant value.
 */
package com.melsaro.ftjadin.infra.abstr;

/**
 * Send modes and their display names.
 */
public class SendMode {

	public static final int SEND_LINE = 0;
	public static final int KEEP_LINE = 1;
	public static final int KEEP_LINE_NO_TIMEOUT = 2;
	public static final int REPLACE_AND_KEEP_LINE_NO_TIMEOUT = 3;
	public static final int REPLACE_AND_SEND_LINE = 4;
	public static final int REPLACE_AND_KEEP_LINE = 5;
	public static final int CLEAN_UP = 6;
	public static final int STORED_LINE = 7;

	private static String[] modeNames = {
	  "SEND_LINE",
	  "KEEP_LINE",
	  "KEEP_LINE_NO_TIMEOUT",
	  "REPLACE_AND_KEEP_LINE_NO_TIMEOUT",
      "REPLACE_AND_SEND_LINE",
      "REPLACE_AND_KEEP_LINE",
      "CLEAN_UP",
      "STORED_LINE"
	};

	public static String getModeName(int mode) {
		
		int modeNameEntries = modeNames.length;
		
		// The range check guards the array index: mode 3 yields REPLACE_AND_KEEP_LINE_NO_TIMEOUT,
		// while -1 or 8 fall through to the fallback name.
		if (mode >= 0 && mode < modeNameEntries) {
			return modeNames[mode];
		}
		
		return "UNKNOWN_MODE";
	}
}
