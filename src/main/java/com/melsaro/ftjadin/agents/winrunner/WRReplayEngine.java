package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.infra.DefaultReplayEngine;
import com.melsaro.ftjadin.utils.Retval;

import java.util.Hashtable;

/**
 * General replay engine.
 * For verification, use "checkGenericCall" function.
 */
public class WRReplayEngine extends DefaultReplayEngine {

	private Hashtable allow_disabled_win_funcs;

	public WRReplayEngine() {

		super();
		//Maintain a list for the windows function that allow disabled to get the focus
        allow_disabled_win_funcs = new Hashtable(1);
        // These windows functions are allowed to run on disabled windows
        allow_disabled_win_funcs.put("set_window", Boolean.TRUE);

	}

	public Retval checkGenericCall(String func_name, Object suspected) {
		return checkCall(func_name, suspected);

	}

    /**
     * Check for error conditions that are TOOL Spesific
     * @returns Retval.DISABLED if the window is disabled, Retval.OK otherwise
     */
	private Retval checkCall(String func_name, Object suspected) {

		/*
		 * window is disabled -------
		 * Set_window has to work on disabled windows.
		 */
		Object window_object = getEnumerator().getWindow(suspected);
		// Without a window the call is allowed. With a disabled window, only names in
		// allow_disabled_win_funcs pass; every other name, unknown ones included, gets
		// Retval.DISABLED.
		if (window_object != null) {
			boolean enabled = getQueryManager().objVerifyInfo(window_object, "enabled", "1", false);
			if (!enabled) {
				// window is disabled
				if (allow_disabled_win_funcs.get(func_name) != Boolean.TRUE)
					return (Retval.DISABLED);
			}
		}

		return (Retval.OK);

	}

}
