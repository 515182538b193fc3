package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.TestingToolIf;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.infra.mic_if.Jdc;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.EventQueueUtils;
import com.melsaro.ftjadin.utils.MicStringTokenizer;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Hashtable;

public class WRToolIf extends TestingToolIf {

	private Hashtable funcsAllowedOnDisabledObjects;


	/**
	 * Regular constructor. Define WR specific information
	 */
	public WRToolIf() {

		testingToolId     = 1;

        funcsAllowedOnDisabledObjects = new Hashtable();
        // Names here are matched after the leading "_" and "_gcall_" prefixes are stripped. Listed
        // functions resolve their object without flag 2.
        String str[] = { "print_mic_tree", "print_tree", "set_window",
                "win_mouse_click", "win_mouse_dbl_click", "win_mouse_drag",
                "win_mouse_move", "obj_mouse_click", "obj_mouse_dbl_click",
                "obj_mouse_drag", "obj_mouse_move",

                "button_get_value", "edit_get_block", "edit_get_row_length",
                "edit_get_rows_count", "edit_get_selection",
                "edit_get_selection_pos", "edit_get_text", "menu_get_item",
                "menu_get_item_num", "scroll_get_value", "scroll_get_min",
                "scroll_get_max", "scroll_get_selected", "spin_get_pos",
                "list_get_item_coord", "list_get_item", "list_get_item_num",
                "list_get_selected", "tbl_get_rows_count",
                "tbl_get_cols_count", "tbl_get_column_name",
                "tbl_get_cell_coords", "tbl_get_cell_data",
                "tbl_get_selected_cell", "tbl_get_selected_row",
                "tbl_click_cell", "tbl_dbl_click_cell", "dump_content",
                "statusbar_get_text", "statusbar_get_field",
                "statusbar_get_field_num", "tab_get_item", "tab_get_selected",
                "tab_get_item_num", "nokia_get_name", "get_url",
                "get_url_source" };
        for (int offset = 0; offset < str.length; offset++) {
            funcsAllowedOnDisabledObjects.put(str[offset], Boolean.TRUE);
        }

        Jdc.registerJdc();
	}

	/**
	 * Loads the native library of the WR agent.
	 */
	protected void loadTestingToolIfDll() {
        // Loads the native library and binds it to these three classes.
        mngr.loadLibrary("jadin_wr", new Class[] { WRToolIf.class,
                EventQueueUtils.class,
                Description.class });
	}


	/**
	 * The command manager uses this function to incoming calls from tools
	 * Should translate the command to its specific function.
	 *
	 * No pre parameters are included, therefor, this functions searches the
	 * parameters array for the first entries that aren't null and sends them
	 * along.
	 *
	 * Handles Objects and description/index pair first. If regulat function,
	 * call general function call. If OK, handle output variables.
	 *
	 *
	 * @param func_name
	 * @param params
	 * @return int (error code on error)
	 */
	public int genericCall(String func_name, String[] params) {

		// When the lock is not taken, the call is rejected with -10013 and no unlock is done.
		if (!lockForIncomingCalls()) {
			return -10013;
		}
		try {
			return internalGenericCall(func_name, params);
		} finally {
			unlockIncomingCalls();
		}
	}

	private int internalGenericCall(String func_name, String[] params) {
		/* GENERIC FUNCTION CALL */
		// search for first null parameter
		int null_index = 0;
		// The parameter list ends at the first null entry, or at the array end if there is none.
		for (null_index = 0; null_index < params.length; null_index++) {
			if (params[null_index] == null) {
				// found the first null parameter
				break;
			}
		}

		String[] call_params = new String[null_index];
		System.arraycopy(params, 0, call_params, 0, null_index);

		int return_value = -1;
		Retval retval = Retval.OK;

		boolean debug = Config.isReplayDebug;
		long start_time = 0;

		try {

			if (debug) {
				start_time = System.currentTimeMillis();
				UtilsDepot.getGeneralUtils().println("F_NAME: " + func_name + " PARAMS: "
						+ call_params.length);
				for (int i = 0; i < call_params.length; i++) {
					if (call_params[i] == null) {
						break;
					}
					UtilsDepot.getGeneralUtils().println(i + " "
							+ call_params[i]);
				}
			}

			// parse input and output params
			int input_count = 0;
			boolean is_output[] = new boolean[call_params.length];
			for (int i = 0; i < call_params.length; i++) {
				if (call_params[i] == null) {
					// end of input params
					break;
				}

				// Every parameter carries a one-character prefix: "O" marks an output, anything
				// else an input. The prefix is always cut off, so an empty string here would throw
				// in substring.
				if (call_params[i].startsWith("O")) {
					// an output variable
					is_output[i] = true;
				} else {
					// an input variable
					input_count++;
				}
				// remove the prefix
				call_params[i] = call_params[i].substring(1);
			}

			// gather a cache of objects and data to be used durring the entire operation
            getEnumerator().setEnumerationCaching(true);
            try {
			// first try a general call
            return_value = getReplayEngine().generalGenericCall( func_name, call_params );
            } finally {
			// end cache scope
            getEnumerator().setEnumerationCaching(false);
            }

			// Any result except -10028 from the general call is final. With -10028, jdc_ functions
			// go to Jdc and all others continue to the object-based path.
			if (return_value != -10028) {
				if (debug) {
					for (int i = 0; i < call_params.length; i++) {
						if (is_output[i])
							UtilsDepot.getGeneralUtils().println("O(" + (call_params[i] == null
								? 0 : call_params[i].length()) + ") " + call_params[i]);
					}
					UtilsDepot.getGeneralUtils().println("Return: "
							+ return_value);
				}
				return return_value;
			} else if (func_name.startsWith("jdc_")) {
				retval = Jdc.genericCall( func_name, call_params );

				if (debug) {
					UtilsDepot.getGeneralUtils().println("Return: "
							+ retval.err_code);
				}
				return retval.err_code;

			} else if (call_params.length == 0) {
				// possible output variable without default (empty) object,
				// missing mandatory parameter or missing function, etc.
				UtilsDepot.getGeneralUtils().println("MicIf.GenericCall: Internal error: replay function " +
						"\""+func_name+"\" doesn't have parameters.");
				if (debug) {
					UtilsDepot.getGeneralUtils().println("Return: -10001");
				}

				return -10001;
			}

            // The rename runs before the underscore strip, so "_activate_window" becomes
            // "win_activate". For example, "_gcall_foo" becomes "foo".
            if (func_name.equals("_activate_window")) {
                func_name = "_win_activate";
            }

            if (func_name.startsWith("_gcall_")) {
                func_name = func_name.substring("_gcall_".length());
            }
			if (func_name.startsWith("_")) {
				func_name = func_name.substring(1);
			}

			String obj_desc = call_params[0];

			// find the TSL object on which the function should be executed
			int flags = 1;
            if (!funcsAllowedOnDisabledObjects.containsKey(func_name))
                flags |= 2;

            // gather a cache of objects and data to be used durring the obj to desc operation
            getEnumerator().setEnumerationCaching(true);
            try {
			retval = getEnumerator().descToObject( obj_desc, flags );
            } finally {
			// end cache scope
            getEnumerator().setEnumerationCaching(false);
            }

			if (!retval.ok()) {
                //got an error
                if (debug) {
					UtilsDepot.getGeneralUtils().println("Return: "
							+ retval.err_code);
				}
				return retval.err_code;
			}

			// verify TSL object against suspected object list
			// done by calling method on object
			Object ret_obj = retval.ret_val;
			Retval err_code = getReplayEngine().checkGenericCall(func_name, ret_obj);
			if (!err_code.ok()) {
				return err_code.err_code;
			}

			// now we can start with the general case !!
			Object func_params[] = new Object[input_count];
			func_params[0] = ret_obj;
			// Starts at 1 because parameter 0 was already consumed as the object.
			for (int i = 1, index = 1; i < call_params.length; i++) {
				if (call_params[i] == null) {
					// end of input params
					break;
				}

				if (!is_output[i]) {
					func_params[index++] = call_params[i];
				}
			}

            retval = getReplayEngine().supportClassGenericCall(func_name, func_params);

			//retval.ret_val contains output values (seperated by ESC)
			if (retval.ret_val != null) {
				// Output values are assigned to output parameters in order. Outputs with no
				// matching value get "".
				MicStringTokenizer outparams = new MicStringTokenizer(
                        (String) retval.ret_val, "\u001b");
				//set output parameters
				for (int i = 0; i < call_params.length; i++) {
					if (call_params[i] == null) {
						// end of input params
						break;
					}

					if (is_output[i]) {
						//check if it exists
						if (outparams.hasMoreTokens()) {
							//put the token back to the call_params to update the
							//parameter
							call_params[i] = outparams.nextToken();
						} else {
							call_params[i] = ""; //empty string
						}
						if (debug)
							UtilsDepot.getGeneralUtils().println("O  " + call_params[i]);
					}
				}
			}

			if (debug) {
				UtilsDepot.getGeneralUtils().println("Return: " + retval.err_code);
			}
			return retval.err_code;

		} catch (Exception e) {
			UtilsDepot.getGeneralUtils().println("MicIf.GenericCall: Internal error: " + e);
			return -10001;
		} finally {
			// Runs on every path, including early returns. The caller's array gets back the
			// unprefixed inputs and the filled outputs up to the first null.
			System.arraycopy(call_params, 0, params, 0, null_index);
			if (debug) {

				long end_time = System.currentTimeMillis();
				UtilsDepot.getGeneralUtils().println("total processing time " +
					(end_time - start_time) + " ms");
				UtilsDepot.getGeneralUtils().println("-------------------------------------------");
			}  
		}
	}

	/**
	 * Passes the given mode to the manager.
	 *
	 * @param mode int
	 */
    public void modeHandler(int mode) {

		if (!lockForIncomingCalls()) {
			return;
		}
		try {
			mngr.modeHandler(mode);
		} finally {
			unlockIncomingCalls();
		}
	}

    private boolean RpcBusyCheck = true;
    /**
     * Once setMicRpcBusy returns false, every later call on this instance does nothing.
     */
    public void setRpcBusy(boolean busy) {
        if(!RpcBusyCheck) {
            return;
        }
        RpcBusyCheck = UtilsDepot.getGeneralUtils().setMicRpcBusy(busy);
    }

	/***********************************************************
	 * JNI functions
	 * ******************************************************/
    /**
	 * MicInit = initialize the native connection with the tool
	 */
	private static native long MicInit(TestingToolIf base, boolean isLoopback);

	/**
	 * MicHandleFunc = process the MIC_funcs events queue.
	 */
	private static native void MicHandleFunc();

	/**
	 * MicRecord = pass the given tsl to the tool for recording.
	 * "%w" stands for the actual window of the tool
	 * (hwnd for WR)
	 */
	native static void MicRecord(String tsl);

    native static void doNotifyWindow(String id);

    private native static void _activateWindow(int wid);

	/**
	 * Initializes the native side.
	 * @param isLoopback
	 * @return value returned by MicInit
	 */
	protected long nativeInit(boolean isLoopback) {
		return MicInit(this, isLoopback);
	}

	protected void nativeHandleFunc() {
		MicHandleFunc();
	}



	/**
	 * The maximum length of a description attribute (Abstract method
	 * implementation).
	 */
	public int getMaxAttrLength() {
		return 200;
	}

	/**
	 * Returns the RPC buffer size (Abstract method
	 * implementation).
	 */
	public int getRpcBuffer() {
		// JVM types 1 and 5 get a 4000 buffer, all others 2030.
		if ((mngr.getCurrentJVMType() == AgentManager.SUN_XWIN) || 
				(mngr.getCurrentJVMType() == AgentManager.NS_XWIN))  
			return 4000;
		else 
			return 2030;
	}


	/**
	 * Decrypts a WInRunner password for possible use in the SUL.
	 * Standard implementation.
	 * (TSL function password_decode)
	 */
	public String decodePassword(String encoded) {
		return decodePassword0(encoded);
	}

    private native String decodePassword0(String encoded);

	/**
     * Encrypts a password to send it back to the tool.
	 * Standard implementation.
	 * (TSL function password_encode)
	 */
	public String encodePassword(String decoded) {
        return encodePassword0(decoded);
    }

    public void activateWindow(int wid) {
        _activateWindow(wid);
    }

    private native String encodePassword0(String decoded);
}
