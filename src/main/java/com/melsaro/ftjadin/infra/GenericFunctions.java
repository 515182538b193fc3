/*
 * Receives remote calls as a name plus a String array and runs the matching method of this class
 * whose name ends in _rep_func. Each such method reads its inputs from the array, writes its
 * outputs back into slots of the same array, and returns an int status, with 0 on success and
 * negative codes otherwise. The constructor collects these methods once into a static table, and
 * genericCall finds and invokes them by reflection. Most functions turn a textual description into
 * a live object through the enumerator, then query, highlight, or reflectively call members on it;
 * results that are not primitives or strings are cached and returned as handles. Some calls span
 * several invocations, keeping pending output in instance fields (objs_vec, result, out_list) and
 * handing it back in pieces no larger than the testing tool's RPC buffer.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.agents.winrunner.RecordAttributesConfig;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.infra.mic_if.FireEvent;
import com.melsaro.ftjadin.infra.mic_if.JcoAdapter;
import com.melsaro.ftjadin.infra.mic_if.JcoFactory;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.GeneralCodeUtils;
import com.melsaro.ftjadin.utils.MicStringTokenizer;
import com.melsaro.ftjadin.utils.NoMatchingMethodException;
import com.melsaro.ftjadin.utils.OnScreenLocation;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.RetValException;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.wizard.MethodWizard;
import com.melsaro.ftjadin.wizard.Wizard;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Rectangle;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for invoking generic or testing tool independent
 * mic-functions. Each such function has the _rep_func suffix and it's name is
 * invoked by the genericCall() function.
 */

public class GenericFunctions extends InfraObject {

    /**
     * Maps each method name ending in _rep_func to its Method. It is static, so every instance
     * shares it; the first constructor fills it, and genericCall reads it.
     */
    private static Hashtable replay_methods_table = null;

    /**
     * Set by record_all_attr_rep_func and read by _spy_rep_func, which decides from it which of
     * the two descriptions gets the extended form.
     */
    private boolean spy_mode;

    /**
     * Handle text stored by _set_window_rep_func. It stays empty until a window has been set, and
     * while empty _curr_win_get_hwnd_rep_func returns -10115.
     */
    private String CurrWindowHWND = "";

    //utility vector that is set by mic-calls that need to return a vector of objects
    private Vector objs_vec = null;
	/**
	 * Text of a property list not yet sent. It is shared by _obj_get_properties_rep_func and
	 * _win_get_properties_rep_func, so a chunked sequence for one must finish before the other
	 * starts a new list.
	 */
	private String result;
    
    /**
     * Same character as the "\025" octal delimiter used by the tokenizers in
     * set_record_attrs_rep_func and set_config_variables_rep_func, so lists built here split with
     * that delimiter.
     */
    private final char ARGUMENTS_SEPARATOR = '\u0015';
    /**
     * Pending output of _window_capture_rep_func. A call with a zero counter refills it, and each
     * later call sends and trims the next piece.
     */
    StringBuffer out_list;
    
    /**
     * Builds the shared dispatch table if no earlier instance has done so. Later instances skip
     * the reflection scan entirely.
     */
    public GenericFunctions() {
        if (replay_methods_table == null) {
            if (mngr.isNetscape()) {
                try {
                    // In the mode flagged by mngr, extra reflective access is requested before
                    // methods are listed and dropped again afterwards. A failure here is swallowed
                    // so construction continues with whatever access is available.
                    ReflectionServices.enablePrivilege("UniversalMemberAccess");
                } catch (Throwable ex) {
                    // ignored
                }
            }
            Method []invoke_methods;
            try {
            	// getDeclaredMethods also returns non-public methods but can throw under a
            	// restrictive security setup. The fallback getMethods returns public methods only,
            	// inherited ones included, which still covers the public _rep_func methods here.
            	invoke_methods = getClass().getDeclaredMethods();
            } catch (Throwable ex) {
            	invoke_methods = getClass().getMethods();
            }
            // The capacity is sized for every method, although only the _rep_func ones are stored.
            replay_methods_table = new Hashtable(invoke_methods.length);
            for(int i=0; i<invoke_methods.length; i++) {
                // The method name is the key, so two overloads with the suffix would leave only
                // the last one seen. Each one here takes a single String[].
                if (invoke_methods[i].getName().endsWith("_rep_func")) {
                    replay_methods_table.put(invoke_methods[i].getName(), invoke_methods[i]);
                }
            }
            if (mngr.isNetscape()) {
                try {
                    // Passing null drops the privilege that was requested before the scan.
                    ReflectionServices.enablePrivilege(null);
                } catch (Throwable ex) {
                    // ignored
                }
            }
        }
    }

    //call _get_next_learn_window_obj first with flag=0, then with flag=1 to
    //fetch further descriptions; flag=2 stops the learn caching
    //-----------------------------------------------------------------------
    public int _get_next_learn_window_obj_rep_func(String[] params) {
        // params[0] carries the step flag in and the state out (1 means more remain, 2 means
        // done). params[1] is the window description, params[2] is a nonzero highlight flag, and
        // params[3] receives the descriptions.
        boolean do_descriptions_highlight;
        int flags;
        StringBuffer desc_list = new StringBuffer();

        try {
            // A non-numeric flag or highlight value returns -10005 before any enumerator state is
            // touched.
            do_descriptions_highlight = (Integer.parseInt(params[2])!=0);
            flags = Integer.parseInt(params[0]);
        }
        catch (NumberFormatException e) {
            return -10005;
        }

        // Step 0 starts a learn, step 1 continues from objs_vec, and step 2 aborts it.
        switch (flags) {
        case 0:
            // The window is resolved first. Its objects are then enumerated relative to it, as the
            // current window.
            Retval ret = getEnumerator().descToObject(params[1], 1);
            if (!ret.ok()) { return ret.err_code; }

            // Makes the learned window current, so every description produced below is relative to
            // it. The previous current window is not restored.
            getEnumerator().setCurrentWindow(ret.ret_val);

            params[0] = "1";
            // Caching stays on across the chunked step-1 calls. It is switched off when the vector
            // is drained, when it empties after filtering, on step 2, or when step 1 finds no
            // vector.
            getEnumerator().setShortTermCache(true);    // start caching for this learn
            objs_vec = getEnumerator().enumObjects(ret.ret_val, 1);

            // remove the ones that have the class name specified in the "skip_on_learn" Config var
            int i=0;
            // skip_on_learn is matched as a substring, not as a list. With the value "Label
            // Panel", an object of class "Label" is dropped, and so is one of class "Pan", because
            // "Pan" occurs inside the value.
            String classes = Config.getVariable("skip_on_learn");
            if (classes != null) {
                while (i < objs_vec.size()) {
                    Object o = objs_vec.elementAt(i);
                    String cl = getQueryManager().objGetInfo(o, "class");
                    // After a removal the index is not advanced, because the next element has
                    // shifted into slot i.
                    if (classes.indexOf(cl)>=0) { objs_vec.removeElementAt(i); }
                    else { i++; }
                }
            }
            break;

        case 1:
            // Step 1 without a preceding step 0, or after the learn finished, finds no vector and
            // returns -10001 with caching turned off.
            if (objs_vec==null) {
                getEnumerator().setShortTermCache(false);    // stop caching for this learn
                UtilsDepot.getGeneralUtils().println("Internal error: learn_window: object vector is NULL");
                return -10001;
            }
            break;

        case 2:
            // Step 2 ends the learn early. objs_vec is left as it is, and the next step 0 replaces
            // it.
            getEnumerator().setShortTermCache(false);    // stop caching for this learn
            return 0;
        }

        //they could have lost all of their objects because of a skip_on_learn
        if (objs_vec.isEmpty()){
            // The vector can be empty here only right after step 0, when filtering or enumeration
            // left nothing. The learn then finishes at once with an empty result and state 2.
            String tmpStr = Config.getVariable("skip_on_learn");
            UtilsDepot.getGeneralUtils().println("\nGenericFunctions._get_next_learn_window_obj_rep_func: Objects in current window filtered out due to 'skip_on_learn'");
            UtilsDepot.getGeneralUtils().println("Current 'skip_on_learn' filters objects of type: "+tmpStr);
            UtilsDepot.getGeneralUtils().println("\nIf you prefer to learn objects of type: "+tmpStr+" when learning a window, than \nset 'skip_on_learn' to a different value using set_aut_var() call");

            // Dropping the vector makes a later step 1 fail with -10001 until a new step 0 starts
            // a learn.
            objs_vec=null;
            params[0] = "2";
            params[3] = "";

            getEnumerator().setShortTermCache(false);    // stop caching for this learn
            return 0;
        }

        // get as much as we can under the maximum RPC buffer size
        while (true) {
            // Always takes the head of the vector. Items are removed once sent or skipped, so the
            // vector shrinks toward empty.
            Object o = objs_vec.elementAt(0);
            String new_desc = getEnumerator().objectToDesc(o).toString();

            // stop once the next description would not fit in the RPC buffer
            if ((desc_list.toString().getBytes().length + new_desc.length()) >=
                getTestingToolIf().getRpcBuffer())
            {
                // The size test adds the byte length of the collected text to the character length
                // of the next description. Example: with a buffer of 1000, collected text of 900
                // bytes and a next description of 150 characters gives 1050 ≥ 1000, so the
                // collected part is returned now. Only when nothing has been collected yet is the
                // description dropped instead, since it could never fit.
                if (desc_list.length() == 0) {
                    // a single description that can never fit is skipped
                    UtilsDepot.getGeneralUtils().println("learn_window: object description exceeds the RPC buffer and is skipped");
                    objs_vec.removeElementAt(0);
                    // If the dropped description was the last one, the loop exits to the final
                    // branch with an empty list.
                    if (objs_vec.isEmpty()) break;
                    continue;
                }
                params[0] = "1";
                params[3] = desc_list.toString().substring(0,desc_list.toString().length()-1);
                return 0;
            }

            desc_list.append(new_desc);

            // Highlighting happens as each object is taken into the result, not for skipped or
            // pending objects.
            if (do_descriptions_highlight) {
                getReplayEngine().highLight(o,1);
            }
            objs_vec.removeElementAt(0);
            // The separator is only placed between entries. The last entry of the final batch has
            // none, which is why the final branch sends desc_list untrimmed.
            if (!objs_vec.isEmpty()) {
                desc_list.append("\u001c");
            } else break;
        }
        // Finishing clears the vector, reports state 2 and, below, ends caching.
        objs_vec = null;
        params[0] = "2";
        params[3] = desc_list.toString();

        getEnumerator().setShortTermCache(false);    // stop caching for this learn

        return 0;
    }

    //get current description and window description of a selected object
    //-----------------------------------------------------------------------
    public int _get_obj_at_point_rep_func(String[] params) {
        // params[0] and params[1] are screen coordinates. Outputs go to params[2] (object
        // description) and params[3] (window description). Non-numeric text throws here, and
        // genericCall turns that into -10001.
        int x = new Integer(params[0]).intValue();
        int y = new Integer(params[1]).intValue();
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spying on "+x+","+y);
        }
        // The zero first argument is the handle slot. The by-hwnd variant below passes a
        // caller-supplied value instead.
        Object[] objs = getQueryManager().queryPointer(new OnScreenLocation(0,x,y));
        if (objs==null || objs[0]==null) {
            return -10002;
        }
        // The current window is switched to the one under the pointer only while the two
        // descriptions are built, then restored. The caller's current window is unchanged
        // afterwards.
        Object curr_win = getEnumerator().getCurrentWindow();
        getEnumerator().setCurrentWindow(objs[0]); //set the current win
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spy results "+objs[1]+" in win "+objs[0]);
        }
        params[2] = getEnumerator().objectToDesc(objs[1]).toString();
        params[3] = getEnumerator().objectToDesc(objs[0]).toString();
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spy results descriptions "+params[2]+" in win "+params[3]);
        }
        getEnumerator().setCurrentWindow(curr_win);
        return 0;
    }

    //get current description and window description of a selected object
    //-----------------------------------------------------------------------
    public int _get_obj_at_point_by_hwnd_rep_func(String[] params) {
        // Same as _get_obj_at_point_rep_func, except that params[2] carries a handle. The outputs
        // therefore move one slot along, to params[3] and params[4].
        int x = new Integer(params[0]).intValue(); //x
        int y = new Integer(params[1]).intValue(); //y
        int hwnd = new Integer(params[2]).intValue(); //hwnd
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spying on "+x+","+y+" with hwnd "+hwnd);
        }
        // queryPointer returns the window in slot 0 and the object in slot 1. A missing window
        // gives -10002.
        Object[] objs = getQueryManager().queryPointer(new OnScreenLocation(hwnd,x,y));
        if (objs==null || objs[0]==null) {
            return -10002;
        }
        // Save and restore, as in the point-only variant, so the lookup leaves the current window
        // unchanged.
        Object curr_win = getEnumerator().getCurrentWindow();
        getEnumerator().setCurrentWindow(objs[0]); //set the current win
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spy results "+objs[1]+" in win "+objs[0]);
        }
        params[3] = getEnumerator().objectToDesc(objs[1]).toString();
        params[4] = getEnumerator().objectToDesc(objs[0]).toString();
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spy results descriptions "+params[3]+" in win "+params[4]);
        }
        getEnumerator().setCurrentWindow(curr_win);
        return 0;
    }


    //get the attribute list of an object
    //-----------------------------------------------------------------------
    public int _obj_get_properties_rep_func(String[] params) {
        // params[2] equal to "1" starts a new list; any other value continues sending the list
        // left in result. params[1] receives a chunk, and params[3] gets "0" while more remain and
        // "1" on the last chunk.
        boolean get_attrs = params[2].equals("1");

        // Differs from the window variant only in the third argument passed to descToObject.
        Retval ret = getEnumerator().descToObject(params[0], 1, 1);
        if (!ret.ok()) {return ret.err_code;}
        if (get_attrs) {
            Vector list = getQueryManager().getSupportedAttr(ret.ret_val);
            StringBuffer sb = new StringBuffer("");
            
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    sb.append(ARGUMENTS_SEPARATOR);
                }
                sb.append((String)list.elementAt(i));
            }
            result = sb.toString();
        }

        // return the result in RPC-buffer-sized chunks
        if (result.length() > getTestingToolIf().getRpcBuffer()) {
            // Chunks are cut by character count. With a buffer of 100 and a 250-character list,
            // the calls return 100 characters with "0", then 100 with "0", then the last 50 with
            // "1".
            params[1] = result.substring(0, getTestingToolIf().getRpcBuffer());
            params[3] = "0";    // 0 = more results
            result = result.substring(getTestingToolIf().getRpcBuffer());
        } else {
            params[1] = result;
            params[3] = "1";    // 1 = no more results
            // Clearing result means the next request has to pass "1" in params[2] to build a fresh
            // list.
            result = null;
        }

        return 0;
    }


    //get the attribute list of a window
    //-----------------------------------------------------------------------
    public int _win_get_properties_rep_func(String[] params) {
        // Same protocol as _obj_get_properties_rep_func: params[2] equal to "1" starts a new list,
        // params[1] gets a chunk and params[3] the more flag.
        boolean get_attrs = params[2].equals("1");

        // The third argument is 0 here, where the object variant passes 1. Otherwise the lookup is
        // the same.
        Retval ret = getEnumerator().descToObject(params[0], 1, 0);
        if (!ret.ok()) {return ret.err_code;}
        if (get_attrs) {
            // The joined list goes into the same result field the object variant uses.
            Vector list = getQueryManager().getSupportedAttr(ret.ret_val);
            StringBuffer sb = new StringBuffer("");
            
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    sb.append(ARGUMENTS_SEPARATOR);
                }
                sb.append((String)list.elementAt(i));
            }
            result = sb.toString();
        }

        // return the result in RPC-buffer-sized chunks
        if (result.length() > getTestingToolIf().getRpcBuffer()) {
            // Example: with a buffer of 100 and 150 characters pending, this call sends 100
            // characters and the next sends the remaining 50 with "1".
            params[1] = result.substring(0, getTestingToolIf().getRpcBuffer());
            params[3] = "0";    // 0 = more results
            result = result.substring(getTestingToolIf().getRpcBuffer());
        } else {
            params[1] = result;
            params[3] = "1";    // 1 = no more results
            result = null;
        }

        return 0;
    }


    // given an object ptr - get its absolute position
    //-----------------------------------------------------------------------
    public int _obj_get_abs_pos_rep_func(String[] params) {
        // The object's support class computes its absolute rectangle. x, y, width and height are
        // written as decimal strings into params[1] through params[4].
        Retval ret = getEnumerator().descToObject(params[0], 1);
        if (!ret.ok()) {return ret.err_code;}
        Object obj = ret.ret_val;
        Rectangle pos_info = getCustomClassManager().getSupportClass(obj).getAbsPos(obj);
        params[1] = new Integer(pos_info.x).toString();
        params[2] = new Integer(pos_info.y).toString();
        params[3] = new Integer(pos_info.width).toString();
        params[4] = new Integer(pos_info.height).toString();
        return 0;
    }


    // given an window ptr - get its absolute position
    //-----------------------------------------------------------------------
    public int _win_get_abs_pos_rep_func(String[] params) {
        // Windows are resolved and measured exactly as objects are, with the same parameter
        // layout.
        return _obj_get_abs_pos_rep_func(params);
    }


    //set the record attribute list
    //-----------------------------------------------------------------------
    public int set_record_attr_rep_func(String[] params) {
        // params[0] is a key whose suffix selects the action. "delay_mic_variable" sets the config
        // variable "delay" to params[1]. "javax.swing.JButton_java_class" becomes the class name
        // "javax.swing.JButton", and a key without a suffix is used as the class name unchanged.
        String cls = params[0];
        if (cls.endsWith("_mic_variable")) {
            // indexOf cuts at the first occurrence of the suffix, so any text after it is
            // discarded along with it.
            String var = cls.substring(0, cls.indexOf("_mic_variable"));
            Config.setConfigVar(var, params[1]);
        } else {
            if (cls.endsWith("_java_class")) {
                cls = cls.substring(0, cls.length()-"_java_class".length());
            }
            // With a fifth element present, the five-argument setRecordAttr form is used;
            // otherwise the four-argument form.
            if (params.length>4) {
                RecordAttributesConfig.setRecordAttr(cls, params[1], params[2], params[3], params[4]);
            } else {
                RecordAttributesConfig.setRecordAttr(cls, params[1], params[2], params[3]);
            }
        }
        // This method has no error path of its own. It returns 0 whenever it completes.
        return 0;
    }


    //set the record attribute list
    //-----------------------------------------------------------------------
    public int set_record_attrs_rep_func(String[] params) {
        // Each of params[0] to params[3] (and params[4] if present) is a list split on "\025". The
        // i-th tokens of all the lists together form one record attribute entry.
        MicStringTokenizer cls, rec_method, logical_name, act_class, obj_class;
        int ret_val = 0;
        
        cls = new MicStringTokenizer(params[0], "\025");
        rec_method = new MicStringTokenizer(params[1], "\025");
        logical_name = new MicStringTokenizer(params[2], "\025");
        act_class = new MicStringTokenizer(params[3], "\025");
        // obj_class exists only when the array has a fifth slot, and it is only read under that
        // same length test.
        if (params.length>4) {
            obj_class = new MicStringTokenizer(params[4], "\025");
        } else {
            obj_class = null;
        }
        while (cls.hasMoreTokens()) {
            // When another list runs out first, -10001 is returned, and entries applied before
            // that point stay applied.
            if (!rec_method.hasMoreTokens() || !logical_name.hasMoreTokens() || !act_class.hasMoreTokens()) {
                return -10001;
            }
            // The caller's array is reused as the argument array for the single-entry call, so
            // after return it holds the last entry's tokens instead of the original lists.
            params[0] = cls.nextToken();
            params[1] = rec_method.nextToken();
            params[2] = logical_name.nextToken();
            params[3] = act_class.nextToken();
            if (params.length>4) {
                params[4] = obj_class.nextToken();
            }
            
            // A nonzero result is remembered while later entries are still processed, so the
            // return reports the most recent failure.
            int ret = set_record_attr_rep_func(params);
            if (ret!=0) {
                ret_val = ret;
            }
        }
        
        return ret_val;
    }


    //set the config_variables list
    //-----------------------------------------------------------------------
    public int set_config_variables_rep_func(String[] params) {
        // params[0] holds variable names and params[1] their values, both split on "\025" and
        // paired by position. Extra values are ignored, and a name without a value returns -10001
        // after the earlier pairs have been set.
        MicStringTokenizer vars, vals;
        vars = new MicStringTokenizer(params[0], "\025");
        vals = new MicStringTokenizer(params[1], "\025");
        while (vars.hasMoreTokens()) {
            String var = vars.nextToken();
            if (!vals.hasMoreTokens()) {
                return -10001;
            }
            String val = vals.nextToken();

            Config.setConfigVar(var, val);
        }
        return 0;
    }



    //set default record method
    //-----------------------------------------------------------------------
    public int set_record_method_rep_func(String[] params) {
        // not implemented
        return 0;
    }



    //set the current window
    //-----------------------------------------------------------------------
    public int _set_window_rep_func(String[] arguments) {
        // A description containing "jdc_connect" returns 0 at once, without resolving a window or
        // changing the current one.
        if (arguments[0].indexOf("jdc_connect") >= 0)
            return 0;

        // Resolves with third argument 0, as the other window lookups do.
        Retval ret = getEnumerator().descToObject(arguments[0], 1, 0);
        if (!ret.ok()) {return ret.err_code;}

        Object arg = ret.ret_val;
        // The handle is stored before the window is made current. _curr_win_get_hwnd_rep_func
        // reads it afterwards.
        CurrWindowHWND = getQueryManager().objGetInfo(arg, "hwnd");
        getEnumerator().setCurrentWindow(ret.ret_val);

        // After a successful switch the method returns -10028, the same value genericCall gives
        // for an unknown name. 0 is returned only through the "jdc_connect" shortcut above.
        return -10028;
    }

    //get the current window HWND
    //-----------------------------------------------------------------------
    public int _curr_win_get_hwnd_rep_func(String[] params) {
        // params[0] is written even when no window has been set, in which case it receives the
        // empty string along with -10115.
        params[0] = CurrWindowHWND;
        if (CurrWindowHWND.equals("")) {
            return -10115;
        }
        return 0;
    }


    //this utility checks if the window exists
    //-----------------------------------------------------------------------
    public int _win_exists_rep_func(String[] params) {
        // Same "jdc_connect" shortcut as _set_window_rep_func. Otherwise the lookup's own status
        // is returned, 0 when the window resolves.
        if (params[0].indexOf("jdc_connect") >= 0)
            return 0;

        return getEnumerator().descToObject(params[0], 1).err_code;
    }


    //this utility checks if the object exists
    //-----------------------------------------------------------------------
    public int _obj_exists_rep_func(String[] params) {
        // Existence is just the status of resolving the description. The object is looked up and
        // discarded.
        return getEnumerator().descToObject(params[0], 1).err_code;
    }


    //get the requested attribute
    //-----------------------------------------------------------------------
    public int _obj_get_info_rep_func(String[] params) {
        // params[1] names the attribute and params[2] receives its value. A null answer from the
        // query manager gives -10115 and leaves null in params[2].
        Retval ret = getEnumerator().descToObject(params[0], 1, 1);
        if (!ret.ok()) {return ret.err_code;}
        params[2] = getQueryManager().objGetInfo(ret.ret_val, params[1]);
        if (params[2] == null) {
            return -10115;
        }
        return 0;
    }

    /**
     * Decides whether a value is returned as text or cached as a handle. String is final, so the
     * second test holds only for String itself. int and String values come back as text, while a
     * List or an array is cached.
     */
    private boolean isRegularJamClass(Class jamClass) throws Exception {
        Class clsString = cachedStringClass != null ?
            cachedStringClass : (cachedStringClass = classForName("java.lang.String"));
        return jamClass.isPrimitive() || (clsString.isAssignableFrom(jamClass));
    }    


    /**
     * params[0] describes the target object, params[1] is the argument count, params[2] the method
     * name, and params[4] onward the arguments as text. params[3] receives the result text or the
     * handle of the cached result.
     */
    public int _java_activate_method_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;

        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** java_activate_method "+params[2]+" ***");
        
        Retval ret = getEnumerator().descToObject2(params[0], 1);
        if (!ret.ok()) {
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("**************************************");
            return ret.err_code;
        }
        Object arg = ret.ret_val;
        Method mth = null;
        Class jamClass;
        Object[] casted_params = null;
        String mthName = params[2];
        // If params does not hold at least 4 plus this count of entries, the array copy below
        // throws, and the Throwable handler returns -10004.
        int nofParams = UtilsDepot.getGeneralUtils().string2int(params[1], 1);

        // invoke a custom method?
        if (mthName.startsWith("mic_")) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Activating custom mic function <" + mthName + ">");
            }
            // Names starting with "mic_" are looked up on the adapter returned for the object, and
            // arg is replaced. Both the type search and the invocation below therefore use the
            // adapter.
            arg = JcoAdapter.GetInstanceFor(arg);
        }
        
        try {
            Object retObj;
            Vector methods;
            String[] string_params;
            NoMatchingMethodException foundMR = null;
            Stack lookupTypesStack = new Stack();

            // Depth-first search over the type graph. Interfaces are pushed before the superclass,
            // so the superclass is popped first: for A extends B implements I, the order is A,
            // then B and its supertypes, then I. There is no visited set, so a type reached by two
            // paths is examined each time.
            lookupTypesStack.push(arg.getClass());

            // walk the class hierarchy and interfaces until a public type has a matching method
            lookupTypesStack:
            while (!lookupTypesStack.empty()) {
                Class clss = (Class)lookupTypesStack.pop();
                Class interfaces[] = clss.getInterfaces();
                for (int i=0; i<interfaces.length; i++) {
                    lookupTypesStack.push(interfaces[i]);
                }

                Class superCls = clss.getSuperclass();
                if (superCls != null) {
                    lookupTypesStack.push(superCls);
                }

                // A type that is not accessible is skipped, but its parents were pushed above, so
                // the search continues past it.
                if (!JcoFactory.classAccessible(clss)) {
                    if (isJcoDebug) {
                        UtilsDepot.getGeneralUtils().println("Class " + clss.getName() + " is not public, going up the hierarchy.");
                    }
                    continue;
                }

                // The member kind 1 used here yields entries that are cast to Method below. Kind
                // 2, used by the field functions, is what they print as fields.
                methods = JcoFactory.collectMembers(clss, 1, false);
                // The argument arrays are rebuilt for every candidate type, because the matcher
                // fills casted_params with values converted for the signature it picks.
                string_params = new String[nofParams];
                System.arraycopy(params, 4, string_params, 0, nofParams);
                casted_params = new Object[nofParams];
                try {
                    mth = (Method)ReflectionServices.findMatchingMethod(methods, mthName, string_params, casted_params);
                } catch (NoMatchingMethodException e) {
                    // Of all failed matches, the one chosen as closest is kept. Its reason code is
                    // what the method returns if no type matches at all.
                    foundMR = NoMatchingMethodException.chooseClosestMatch(foundMR, e);
                    continue lookupTypesStack;
                }

                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("Invoking method " + mth);
                }

                // Prepares the method for reflective access so non-public declarations found by
                // the matcher can still be invoked.
                ReflectionServices.prepareForPrivateAccess(mth);
                try {
                    // The EDT block is turned off for the call and turned back on in the finally
                    // block. A throwing invocation therefore cannot leave it off.
                    EventHandlerUtils.disableEDTBlock();
                    // When INVOKE_METHOD_IN_EDT is false, the method runs on the calling thread;
                    // otherwise it runs through invokeAndWait with the timeout for object state.
                    if (!Config.getVariableAsBoolean("INVOKE_METHOD_IN_EDT")) {
                        retObj = mth.invoke(arg, casted_params);
                    } else {
                        if (isJcoDebug) {
                            UtilsDepot.getGeneralUtils().println("Invoking method in EDT");
                        }
                        final Method mthF = mth;
                        final Object objF = arg;
                        final Object[] casted_paramsF = casted_params;

                        EventHandlerUtils evtUtils;
                        ObjectCS csObj;

                        // A support object is used as it is; for other objects, the custom class
                        // manager supplies the matching support class.
                        if (arg instanceof ObjectCS) {
                            csObj = (ObjectCS)arg;
                        } else {
                            csObj = getCustomClassManager().lookupSupportClass(arg);
                        }

                        Class clsObjectCS = cachedObjectCSClass != null ?
                            cachedObjectCSClass : (cachedObjectCSClass =
                                                   classForName("com.melsaro.ftjadin.infra.abstr.ObjectCS"));

                        // Only an object whose class is exactly the base ObjectCS uses the shared
                        // event-queue utilities. A subclass supplies its own through
                        // getEventHandlerUtils.
                        evtUtils = csObj.getClass() == clsObjectCS ?
                            UtilsDepot.getEventQueueUtils() : csObj.getEventHandlerUtils();

                        Object o = arg;
                        if (arg instanceof ObjectCS) {
                            // For a support object, the default event source is passed to
                            // invokeAndWait. objF was captured before this reassignment, so the
                            // method is still invoked on the original target.
                            arg = evtUtils.getDefaultEventSource();
                        }

                        // The task returns an exception as its value instead of throwing it, and
                        // the exception is rethrown just below. Invocation errors therefore reach
                        // the same catch blocks as in the direct path.
                        retObj = evtUtils.invokeAndWait(arg, new RunAndReturn() {
                                public Object run() {
                                    try {
                                        return mthF.invoke(objF, casted_paramsF);
                                    } catch (Exception e) {
                                        return e;
                                    }
                                }
                            }, Utils.timeout_for_object_state);

                        if (retObj instanceof Exception) {
                            throw (Exception)retObj;
                        }
                    }
                } finally {
                    EventHandlerUtils.enableEDTBlock();
                }

                // Class.toString for void.class is "void", so this test skips result handling for
                // methods that return nothing and leaves params[3] untouched.
                if (!mth.getReturnType().toString().equals("void")) {
                    jamClass = mth.getReturnType();

                    if (isRegularJamClass(jamClass)) {
                        // A null string or primitive result is reported with the fixed marker
                        // text, not an empty string.
                        params[3] = (retObj==null)? "@#$%nullstring)(*&^" : retObj.toString();
                    } else {
                        if (isJcoDebug) {
                            UtilsDepot.getGeneralUtils().println("Caching JCO object " + (retObj==null?"null":retObj.toString()));
                        }
                        // Non-simple results, null included, are cached, and the handle text goes
                        // back to the caller. It can be released with _jco_free_rep_func or
                        // _jco_free_all_rep_func.
                        params[3] = getCustomClassManager().cacheJco(retObj);
                        if (isJcoDebug) {
                            UtilsDepot.getGeneralUtils().println("Its index is " + params[3]);
                        }
                    }
                }

                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("**************************************");
                }
                return 0;
            }

            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Error: no methods " + mthName + " found in class " + arg.getClass());
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return foundMR.getReason().err_code;
        } catch (InvocationTargetException e) {
            // A RetValException thrown by the invoked method carries its own status, which is
            // returned as it is. Any other cause is logged and ends in -10004.
            if (e.getTargetException() instanceof RetValException) {
                RetValException rv = (RetValException)e.getTargetException();
                if (isJcoDebug && rv.getMessage()!=null) {
                    UtilsDepot.getGeneralUtils().println("Error: " + rv.getMessage());
                }
                return rv.getReason().err_code;
            }

            UtilsDepot.getGeneralUtils().println("Error: exception during method invocation: "  + e.getTargetException());
            MicAPI.logStackTrace(e.getTargetException());
        } catch (Throwable e) {
            UtilsDepot.getGeneralUtils().println("Error: "  + e);
            UtilsDepot.getGeneralUtils().println("Please check that the object is in appropriate state and that parameters are correct.");
            MicAPI.logStackTrace(e);
        }

        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("**************************************");
        }
        return -10004;
    }

    /**
     * params[0] is a class name; otherwise the layout is that of _java_activate_method_rep_func.
     * Only this class's collected members are searched, with no hierarchy walk.
     */
    public int _java_activate_static_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;

        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** java_activate_static "+params[2]+" ***");
        
        Method mth;
        Object retObj;
        Vector methods;
        Class cls;
        String className = params[0];
        String mthName;
        String string_params[];
        Object casted_params[];
        int nofParams;
        // An empty or null class name, like a class that cannot be loaded, gives -10006.
        if (className==null || className.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Invalid class name parameter <"+className+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }
        try {
            cls = ReflectionServices.loadClass(className);
        } catch (ClassNotFoundException e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }

        mthName = params[2];
        nofParams = UtilsDepot.getGeneralUtils().string2int(params[1], 1);
        methods = JcoFactory.collectMembers(cls, 1, false);
        string_params = new String[nofParams];
        
        // "mic_print_methods" is a reserved name that lists the collected members instead of
        // calling one. It returns 0 and writes no output slot.
        if (mthName.equals("mic_print_methods")) {
            UtilsDepot.getGeneralUtils().println("\nPrinting all static methods for class <" + cls + ">:");
            for (int i=0; i<methods.size(); i++) {
                UtilsDepot.getGeneralUtils().println(methods.elementAt(i));
            }
            UtilsDepot.getGeneralUtils().println("Finished\n");
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return 0;
        }
        
        System.arraycopy(params, 4, string_params, 0, nofParams);
        casted_params = new Object[nofParams];
        
        try {
            // A failed match returns the matcher's own reason code directly.
            mth = (Method)ReflectionServices.findMatchingMethod(methods, mthName, string_params, casted_params);
        } catch (NoMatchingMethodException e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Error: no static methods " + mthName + " found in class " + className);
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return e.getReason().err_code;
        }

        try {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Invoking method " + mth);
            }
            ReflectionServices.prepareForPrivateAccess(mth);
            
            try {
                EventHandlerUtils.disableEDTBlock();
                if (!Config.getVariableAsBoolean("INVOKE_METHOD_IN_EDT")) {
                    // A null receiver is passed because the target is static.
                    retObj = mth.invoke(null, casted_params);
                } else {
                    if (isJcoDebug) {
                        UtilsDepot.getGeneralUtils().println("Invoking method in EDT");
                    }
                    final Method mthF = mth;
                    final Object[] casted_paramsF = casted_params;
                    final Class clsF = cls;

                    ObjectCS csObj;
                    EventHandlerUtils evtUtils;

                    // The Class object itself is used to find the support class, since there is no
                    // instance.
                    csObj = getCustomClassManager().lookupSupportClass(clsF);   
                    Class clsObjectCS = cachedObjectCSClass != null ?
                        cachedObjectCSClass : (cachedObjectCSClass =
                                               classForName("com.melsaro.ftjadin.infra.abstr.ObjectCS"));
                    // As in the instance path, the shared event-queue utilities are used only when
                    // the support class is exactly the base ObjectCS.
                    evtUtils = csObj.getClass() == clsObjectCS ?
                        UtilsDepot.getEventQueueUtils() : csObj.getEventHandlerUtils();                            

                    // The default event source serves as the invokeAndWait target, since a static
                    // call has no instance to pass.
                    Object dummyObject = evtUtils.getDefaultEventSource();
                    retObj = evtUtils.invokeAndWait(dummyObject, new RunAndReturn() {
                            public Object run() {
                                try {
                                    return mthF.invoke(null, casted_paramsF);
                                } catch (Exception e2) {
                                    return e2;
                                }
                            }
                        }, Utils.timeout_for_object_state);

                    if (retObj instanceof Exception) {
                        throw (Exception)retObj;
                    }
                }
            } finally {
                EventHandlerUtils.enableEDTBlock();
            }

            // Result handling is the same as for instance calls: text for primitives and String, a
            // cached handle for anything else.
            if (!mth.getReturnType().toString().equals("void")) {
                Class jamClass;
                jamClass = mth.getReturnType();
                
                if (isRegularJamClass(jamClass)) {
                    params[3] = (retObj==null)? "@#$%nullstring)(*&^" : retObj.toString();
                } else {
                    if (isJcoDebug) {
                        UtilsDepot.getGeneralUtils().println("Caching JCO object " + (retObj==null?"null":retObj.toString()));
                    }
                    params[3] = getCustomClassManager().cacheJco(retObj);
                    if (isJcoDebug) {
                        UtilsDepot.getGeneralUtils().println("Its index is " + params[3]);
                    }
                }
            }

            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return 0;
        } catch (InvocationTargetException e) {
            UtilsDepot.getGeneralUtils().println("Error: exception during static method invocation: "  + e.getTargetException());
            MicAPI.logStackTrace(e.getTargetException());
        } catch (Exception e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Error: "  + e);
                MicAPI.logStackTrace(e);
            }
        }

        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("**************************************");
        }
        return -10004;
    }

    /**
     * params[0] describes the object, params[1] names the field, and params[2] is the new value as
     * text.
     */
    public int _java_set_field_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;

        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** java_set_field "+params[1]+" ***");
        
        Retval ret = getEnumerator().descToObject2(params[0], 1);
        if (!ret.ok()) {
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("**************************************");
            return ret.err_code;
        }
        Object arg = ret.ret_val;
        
        String fldName = params[1];
        String fldValue = params[2];
        
        if (fldName == null || fldName.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Illegal field name <"+fldName+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }

        // "mic_print_fields" lists the object's fields instead of setting one, and returns 0.
        if (fldName.equals("mic_print_fields")) {
            Vector fields = JcoFactory.collectMembers(arg.getClass(), 2, false);
            UtilsDepot.getGeneralUtils().println("\nPrinting all fields for object <" + arg + ">:");
            for (int i=0; i<fields.size(); i++) {
                UtilsDepot.getGeneralUtils().println(fields.elementAt(i));
            }
            UtilsDepot.getGeneralUtils().println("Finished\n");
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return 0;
        }
        
        // A name that no field of the object's class matches gives -10006.
        Field fld = JcoFactory.findField(arg.getClass(), fldName);
        if (fld == null) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("The field <"+fldName+"> was not found");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        } 
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("Found field <"+fld+">");
        }
        
        // castTo converts the text to the field's type. A value that cannot be converted gives
        // -10006 without touching the field.
        Retval castRet = ReflectionServices.castTo(fldValue, fld.getType());

        if (castRet.ok()) {
            try {
                if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Setting it to " + castRet);
                ReflectionServices.prepareForPrivateAccess(fld);
                fld.set(arg, castRet.ret_val);
            } catch (Exception e) {
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println(e);
                    UtilsDepot.getGeneralUtils().println("**************************************");
                }
                // A SecurityException maps to -10004; any other failure while setting maps to
                // -10006.
                if (e instanceof SecurityException)
                    return -10004;
                else
                    return -10006;
            }
        } else {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("The types of the <"+fldName+"> field and " + fldValue +" are incompatible");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }   
        
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("**************************************");
        }
        return 0;        
    }
    
    /**
     * params[0] describes the object and params[1] names the field. params[2] receives the value
     * text or a handle.
     */
    public int _java_get_field_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;
        Object retObj = null;

        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** java_get_field "+params[1]+" ***");
        
        Retval ret = getEnumerator().descToObject2(params[0], 1);
        if (!ret.ok()) {
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("**************************************");
            return ret.err_code;
        }
        Object arg = ret.ret_val;
        
        String fldName = params[1];
        
        if (fldName == null || fldName.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Illegal field name <"+fldName+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }

        if (fldName.equals("mic_print_fields")) {
            Vector fields = JcoFactory.collectMembers(arg.getClass(), 2, false);
            UtilsDepot.getGeneralUtils().println("\nPrinting all fields for object <" + arg + ">:");
            for (int i=0; i<fields.size(); i++) {
                UtilsDepot.getGeneralUtils().println(fields.elementAt(i));
            }
            UtilsDepot.getGeneralUtils().println("Finished\n");
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return 0;
        }
        
        Field fld = JcoFactory.findField(arg.getClass(), fldName);
        if (fld == null) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("The field <"+fldName+"> was not found");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        } 
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("Found field <"+fld+">");
        }
        
        try {
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Retrieving the field's value");
            ReflectionServices.prepareForPrivateAccess(fld);
            // The value is read after the field is prepared for access, so non-public fields found
            // by findField are also read.
            retObj = fld.get(arg);
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("It is " + retObj);
            
            Class jamClass = fld.getType();

            // The declared field type decides text versus handle, not the runtime class of the
            // value.
            if (isRegularJamClass(jamClass)) {
                params[2] = (retObj==null)? "@#$%nullstring)(*&^" : retObj.toString();
            } else {
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("Caching JCO object " + (retObj==null?"null":retObj.toString()));
                }
                params[2] = getCustomClassManager().cacheJco(retObj);
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("Its index is " + params[2]);
                }
            }
            
        } catch (Exception e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println(e);
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            // A failure while reading or caching returns -10004 and leaves params[2] unchanged.
            return -10004;
        }   
        
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("**************************************");
        }
        return 0;
    }

    /**
     * params[0] is a class name, params[1] a field name and params[2] the value text. The field is
     * set with no instance.
     */
    public int _java_set_static_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;

        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** java_set_static "+params[1]+" ***");
        
        String className = params[0];
        if (className==null || className.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Invalid class name parameter <"+className+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }
        
        Class cls;
        try {
            cls = ReflectionServices.loadClass(className);
        } catch (ClassNotFoundException e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }
        
        String fldName = params[1];
        String fldValue = params[2];
        
        if (fldName == null || fldName.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Illegal field name <"+fldName+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }

        if (fldName.equals("mic_print_fields")) {
            Vector fields = JcoFactory.collectMembers(cls, 2, false);
            UtilsDepot.getGeneralUtils().println("\nPrinting all static fields for class <" + cls + ">:");
            for (int i=0; i<fields.size(); i++) {
                UtilsDepot.getGeneralUtils().println(fields.elementAt(i));
            }
            UtilsDepot.getGeneralUtils().println("Finished\n");
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return 0;
        }
        
        Field staticField = null;
        Field fld = JcoFactory.findField(cls, fldName);
        // The field must have exactly the requested name and be static. An instance field of that
        // name is rejected with -10006.
        if (fld != null && fld.getName().equals(fldName) && Modifier.isStatic(fld.getModifiers()))
            staticField = fld;

        if (staticField == null) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("The field <"+fldName+"> was not found");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        } 
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("Found field <"+staticField+">");
        }
        
        Retval castRet = ReflectionServices.castTo(fldValue, staticField.getType());

        if (castRet.ok()) {
            try {
                if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Setting it to " + castRet);
                ReflectionServices.prepareForPrivateAccess(staticField);
                // A null receiver is used because the field is static. Every failure here maps to
                // -10006, with no separate security case.
                staticField.set(null, castRet.ret_val);
            } catch (Exception e) {
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println(e);
                    UtilsDepot.getGeneralUtils().println("**************************************");
                }
                return -10006;
            }
        } else {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("The types of the <"+fldName+"> field and " + fldValue +" are incompatile");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }   
        
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("**************************************");
        }
        return 0;                
    }
    
    /**
     * Reads a static field by class and field name into params[2], converting it the same way as
     * _java_get_field_rep_func.
     */
    public int _java_get_static_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;
        Object retObj = null;

        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** java_get_field "+params[1]+" ***");
        
        String className = params[0];
        if (className==null || className.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Invalid class name parameter <"+className+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }
        
        Class cls;
        try {
            cls = ReflectionServices.loadClass(className);
        } catch (ClassNotFoundException e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }
        
        String fldName = params[1];
        
        if (fldName == null || fldName.length()==0) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Illegal field name <"+fldName+">");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        }

        if (fldName.equals("mic_print_fields")) {
            Vector fields = JcoFactory.collectMembers(cls, 2, false);
            UtilsDepot.getGeneralUtils().println("\nPrinting all static fields for class <" + cls + ">:");
            for (int i=0; i<fields.size(); i++) {
                UtilsDepot.getGeneralUtils().println(fields.elementAt(i));
            }
            UtilsDepot.getGeneralUtils().println("Finished\n");
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return 0;
        }
        
        Field staticField = null;
        Field fld = JcoFactory.findField(cls, fldName);
        // As in the setter, a non-static match counts as not found.
        if (fld != null && fld.getName().equals(fldName) && Modifier.isStatic(fld.getModifiers()))
            staticField = fld;

        if (staticField == null) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("The field <"+fldName+"> was not found");
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10006;
        } 
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("Found field <"+staticField+">");
        }
        
        try {
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Retrieving the field's value");
            ReflectionServices.prepareForPrivateAccess(staticField);
            // With a static field, reading through a null receiver returns the class-level value.
            retObj = staticField.get(null);
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("It is " + retObj);
            
            Class jamClass = staticField.getType();

            if (isRegularJamClass(jamClass)) {
                params[2] = (retObj==null)? "@#$%nullstring)(*&^" : retObj.toString();
            } else {
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("Caching JCO object " + (retObj==null?"null":retObj.toString()));
                }
                params[2] = getCustomClassManager().cacheJco(retObj);
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("Its index is " + params[2]);
                }
            }
            
        } catch (Exception e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println(e);
                UtilsDepot.getGeneralUtils().println("**************************************");
            }
            return -10004;
        }   
        
        if (isJcoDebug) {
            UtilsDepot.getGeneralUtils().println("**************************************");
        }
        return 0;                
    }

    /**
     * params[0] optionally describes an object whose class loader is used to load the class.
     * params[2] is the class name, params[3] the argument count, and params[4] onward the
     * arguments. params[1] receives the handle of the new instance.
     */
    public int _jco_create_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;
        
        if (isJcoDebug) UtilsDepot.getGeneralUtils().println("\n*** jco_create "+params[2]+" ***");
        
        String className;
        Object arg = null;
     
        Class cls;
        // A failed lookup is not an error here; it only means no object's loader is used.
        Retval ret = getEnumerator().descToObject2(params[0], 1);
        if (ret.ok()) {
            arg = ret.ret_val;
        }
     
        ClassLoader cl = (arg==null) ? null : GeneralCodeUtils.getClassloaderFor(arg.getClass());

        Constructor mth;
        Object retObj;
        String string_params[];
        Object casted_params[];
        int nofParams;

        className = params[2];

        nofParams = UtilsDepot.getGeneralUtils().string2int(params[3], 1);
        try {
            try {
                // Loading tries the object's loader, or the general loader when there is no
                // object. If that fails, it retries with this class's own loader; only if that
                // also fails is the outer catch reached, giving -10004.
                if (cl != null) {
                    cls = cl.loadClass(className);
                } else { 
                    cls = ReflectionServices.loadClass(className);
                }
            } catch (ClassNotFoundException e) {
                // fall back to the loader of this class
            	cls = getClass().getClassLoader().loadClass(className);
            }
        
            // Only public constructors are candidates. The matcher is given a null name, because
            // constructors are matched by arguments alone.
            Constructor[] constr = cls.getConstructors();
            Vector constructors = UtilsDepot.getGeneralUtils().arrayToVector(constr);
            string_params = new String[nofParams];
            casted_params = new Object[nofParams];
        
            System.arraycopy(params, 4, string_params, 0, nofParams);
        
            try {
                mth = (Constructor)ReflectionServices.findMatchingMethod(constructors, null, string_params, casted_params);
            } catch (NoMatchingMethodException e) {
                if (isJcoDebug) {
                    UtilsDepot.getGeneralUtils().println("Error: no matching constructors found in class " + cls.getName());
                    UtilsDepot.getGeneralUtils().println("**************************************");
                }
                return e.getReason().err_code;
            }
        
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Invoking constructor " + mth);
        
            // The constructor runs on the calling thread, whatever INVOKE_METHOD_IN_EDT says.
            retObj = mth.newInstance(casted_params);

            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Caching JCO object " + (retObj==null?"null":retObj.toString()));
            // Every new instance is cached, whatever its type, and its handle is returned.
            params[1] = getCustomClassManager().cacheJco(retObj);
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("Its index is " + params[1]);
            return 0;
        } catch (ClassNotFoundException e) {
            UtilsDepot.getGeneralUtils().println("Error: the class " + params[2] + " was not found");
        } catch (InvocationTargetException e) {
            UtilsDepot.getGeneralUtils().println("Error: exception during method invocation: "  + e.getTargetException());
            MicAPI.logStackTrace(e.getTargetException());
        } catch (Exception e) {
            if (isJcoDebug) {
                UtilsDepot.getGeneralUtils().println("Error: "  + e);
                MicAPI.logStackTrace(e);
            }
        }
        
        return -10004;
    }
    
    /**
     * params[0] is a handle from an earlier cache call. Any exception during lookup or removal is
     * reported as -10002.
     */
    public int _jco_free_rep_func(String[] params) {
        boolean isJcoDebug = Config.isJcoDebug;
        String jco = null;
        Object gojco = null;
                
        try {
            jco = params[0];
            gojco = getCustomClassManager().getJco(jco);
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("The JCO " + jco + " found: " + gojco);
            getCustomClassManager().removeJco(jco);
            return 0;
        } catch (Exception e) {
            if (isJcoDebug) UtilsDepot.getGeneralUtils().println("The JCO " + jco + " was not found");
            return -10002;
        }
    }
    
    public int _jco_free_all_rep_func(String[] params) {
        // Drops every cached handle at once. Handles given out earlier can no longer be used after
        // this.
        getCustomClassManager().clearJco();
        return 0;        
    }


    public int _fire_event_rep_func(String[] params) {
        // No event dispatcher is available when instance() returns null, and the call fails with
        // -10001.
        FireEvent fe = FireEvent.instance();
        if (fe == null) {
            if (Config.isReplayDebug)
                UtilsDepot.getGeneralUtils().println("_fire_event_rep_func: Cannot create FireEvent object");
            return -10001;        
        }

        boolean isfire_eventDebug = Config.isfire_eventDebug;
        String source = params[0];

        // Resolves the source with arguments 2 and 2, unlike most functions here, which pass 1.
        // The whole params array then goes to the event dispatcher, which reads the remaining
        // slots itself.
        Retval ret = getEnumerator().descToObject2(source, 2, 2);
        if (!ret.ok()) {
            if (isfire_eventDebug) UtilsDepot.getGeneralUtils().println("fireEvent: Source object/window "+source+" not found");
            return ret.err_code;
        }
        Object sourceObj =  ret.ret_val;

        ret = fe.fireEvent(params,sourceObj);
        return ret.err_code;
    }

    public int _java_get_object_methods_rep_func(String[] params) {
        // Member kind 1 lists methods for the object described by the params, and the text goes
        // into params[3]. On failure, params[3] is left unchanged and the status is returned.
        Retval ret = JcoFactory.getObjectMembers(params, 1);
        if (ret.ok()) {
            params[3] = ret.ret_val.toString();
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println("GenericFunctions._java_get_object_methods_rep_func() for <"+params[1]+">");
                UtilsDepot.getGeneralUtils().println("Length of methods list is: " + ret.ret_val.toString().length() + "\n");
            }
        }
        return ret.err_code;
    }
    
    public int _java_get_object_fields_rep_func(String[] params) {
        // Kind 2 is the field listing for the object, written to params[3] the same way.
        Retval ret = JcoFactory.getObjectMembers(params, 2);
        if (ret.ok()) {
            params[3] = ret.ret_val.toString();
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println("GenericFunctions._java_get_object_fields_rep_func() for <"+params[1]+">");
                UtilsDepot.getGeneralUtils().println("Length of fields list is: " + ret.ret_val.toString().length() + "\n");
            }
        }
        return ret.err_code;
    }
    
    public int _java_get_class_methods_rep_func(String[] params) {
        // Class-based listing of methods, where the params name a class rather than describe an
        // object.
        Retval ret = JcoFactory.getClassMembers(params, 1);
        if (ret.ok()) {
            params[3] = ret.ret_val.toString();
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println("GenericFunctions._java_get_class_methods_rep_func() for <"+params[1]+">");
                UtilsDepot.getGeneralUtils().println("Length of methods list is: " + ret.ret_val.toString().length() + "\n");
            }
        }
        return ret.err_code;
    }
    
    public int _java_get_class_fields_rep_func(String[] params) {
        // Class-based listing of fields, with kind 2 and the same output slot.
        Retval ret = JcoFactory.getClassMembers(params, 2);
        if (ret.ok()) {
            params[3] = ret.ret_val.toString();
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println("GenericFunctions._java_get_class_fields_rep_func() for <"+params[1]+">");
                UtilsDepot.getGeneralUtils().println("Length of fields list is: " + ret.ret_val.toString().length() + "\n");
            }
        }
        return ret.err_code;
    }

    //------------------------------------------------------------------------
    public int _obj_set_info_rep_func(String[] arguments) {
        // params[0] describes the object, params[1] names the attribute, and params[2] is the
        // value text. The value is set through a one-argument setter whose name is built from the
        // attribute.
        Retval ret = getEnumerator().descToObject(arguments[0], 1, 1);
        if (!ret.ok()) {return ret.err_code;}
        
        String w0 = "set_"+arguments[1];

        // convert the string to camel-back
        String w1 = "";   // final result
        // Each underscore is dropped and the character after it is upper-cased: "background_color"
        // becomes "set_background_color", then "setBackgroundColor". A name ending in an
        // underscore makes charAt throw outside the try, and genericCall then reports -10001.
        for(int i=0; i<w0.length(); i++) {
            if (w0.charAt(i)=='_')
                w1 += Character.toUpperCase(w0.charAt(++i));
            else
                w1 += w0.charAt(i);
        }

        try {
            Method mth = null;
            Class cls = ret.ret_val.getClass();
            // Declared methods of each class up the superclass chain are searched, non-public ones
            // included. Only the first method with that name in a class is examined, and if its
            // arity is not 1 the search moves on to the superclass.
            while (cls != null) {
                Method l[] = cls.getDeclaredMethods();
                int i=0;
                while (i<l.length) {
                    if (l[i].getName().equals(w1)) break;
                    i++;
                }
                if ((i<l.length) && l[i].getParameterTypes().length == 1) { // only accept single-argument setters
                    mth = l[i];
                    break;
                }
                cls = cls.getSuperclass();
            }
            if (mth == null) return -10115;

            Class param_type = mth.getParameterTypes()[0];
            Object casted_param[] = new Object[1];

            // isAssignableFrom on a primitive class only matches that same primitive. Booleans
            // accept "1", "true" or "ON", exactly as written, and anything else becomes false.
            // Parse errors for int and float are caught and give -10115.
            if (boolean.class.isAssignableFrom(param_type)) {
                casted_param[0] = (arguments[2].equals("1") || arguments[2].equals("true") || arguments[2].equals("ON"))? Boolean.TRUE : Boolean.FALSE;
            } else if (int.class.isAssignableFrom(param_type)) {
                casted_param[0] = new Integer(arguments[2]);
            } else if (float.class.isAssignableFrom(param_type)) {
                casted_param[0] = new Float(arguments[2]);
            } else if (Class.forName("java.lang.String").isAssignableFrom(param_type)) {
                casted_param[0] = arguments[2];
            }
            
            // A parameter type other than boolean, int, float or String leaves the argument null,
            // and -10115 is returned without invoking anything.
            if (casted_param[0] != null) {
                mth.invoke(ret.ret_val, casted_param);
                return 0;
            } else {
                return -10115;
            }
        } catch(Exception e) {
            return -10115;
        }
    }

    //verify that an object matches the desc
    //-----------------------------------------------------------------------
    public int _obj_verify_rep_func(String[] params) {
        // params[0] describes the object and params[1] is the expected description. A description
        // that cannot be parsed gives -10107.
        Retval ret = getEnumerator().descToObject(params[0], 1);
        if (!ret.ok()) {return ret.err_code;}

        Description desc = new Description(true);
        if (!desc.parseDescription(params[1])) {
            return -10107;
        }

        String val;
        // Checks stop at the first failure. A missing attribute gives -10115, a value mismatch
        // gives -10119, and a description with no attributes verifies as 0.
        for (int i=0; i<desc.getAttrNum(); i++) {
            // check for the existance of the attribute in the object
            val = getQueryManager().objGetInfo(ret.ret_val, desc.getAttr(i));
            if (val==null) return -10115;
            // now actually check the attribute value as represented in the desc
            if (!getQueryManager().objVerifyInfo(ret.ret_val, desc.getAttr(i), desc.getAttrValue(i))) {
                return -10119;
            }
        }
        return 0;
    }


    //get the requested menu attribute
    //-----------------------------------------------------------------------
    public int _menu_get_info_rep_func(String[] params) {
        // Menu items are queried exactly like objects, with the same slots.
        return _obj_get_info_rep_func(params);
    }


    // get the requested Quick Window attribute
    public int _menu_get_qw_info_rep_func(String[] params) {
        // Uses the same object attribute lookup and slot layout as _obj_get_info_rep_func.
        return _obj_get_info_rep_func(params);
    }


    //get the style of a window
    //-----------------------------------------------------------------------
    public int _win_get_style_rep_func(String[] params) {
        // The style is not fixed here: the caller's params[1] chooses the attribute, as with any
        // window attribute query.
        return _win_get_info_rep_func(params);
    }

    //get the requested information of an window
    //-----------------------------------------------------------------------
    public int _win_get_info_rep_func(String[] params) {
        // Resolves with third argument 0 but otherwise behaves like _obj_get_info_rep_func. A null
        // value gives -10115.
        Retval ret = getEnumerator().descToObject(params[0], 1, 0);
        if (!ret.ok()) {return ret.err_code;}
        params[2] = getQueryManager().objGetInfo(ret.ret_val, params[1]);
        if (params[2] == null) {
            return -10115;
        }
        return 0;
    }


    // turn recording of all attributes in spy mode on or off
    //-----------------------------------------------------------------------
    public int record_all_attr_rep_func(String[] params) {
        // Only the value 1 turns spy mode on; any other number turns it off. Non-numeric text
        // throws, and genericCall reports that as -10001.
        spy_mode = new Integer(params[0]).intValue() == 1;
        return 0;
    }


    //get current description and window description of a selected object
    //-----------------------------------------------------------------------
    public int _spy_rep_func(String[] params) {
        // queryPointer is called with no location here. The window from slot 0 goes to params[0]
        // and the object from slot 1 to params[1]. params[2] equal to 1 selects the window for
        // highlighting.
        Object[] objs = getQueryManager().queryPointer();
        if (objs==null || objs[0]==null) {
            return -10002;
        }
        boolean do_objdesc_highlight = new Integer(params[2]).intValue() == 1;
        Object curr_win = getEnumerator().getCurrentWindow();
        getEnumerator().setCurrentWindow(objs[0]); //set the current win
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spy results "+objs[1]+" in win "+objs[0]);
        }
        // In spy mode exactly one of the two descriptions is built with the second flag set: the
        // window's when params[2] is 1, the object's otherwise. With spy mode off, neither is.
        params[0] = getEnumerator().objectToDesc(objs[0], spy_mode && do_objdesc_highlight).toString();
        params[1] = getEnumerator().objectToDesc(objs[1], spy_mode && !do_objdesc_highlight).toString();
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("spy results descriptions "+params[1]+" in win "+params[0]);
        }
        // The current window is restored before highlighting, so highlighting does not change it.
        getEnumerator().setCurrentWindow(curr_win);
        // The window is highlighted when requested or when the pointer is over no object.
        if (do_objdesc_highlight || objs[1]==null) {
            getReplayEngine().highLight(objs[0],1);     //highlight the window
        } else {
            getReplayEngine().highLight(objs[1],1);     //highlight the object
        }
        return 0;
    }


    //highlight the current selected object
    //-----------------------------------------------------------------------
    public int _highlight_curr_obj_rep_func(String[] params) {
        // With nothing under the pointer this returns 0 without highlighting. params[0] equal to 1
        // prefers the window.
        Object[] objs = getQueryManager().queryPointer();
        if (objs==null) return 0;
        boolean do_objdesc_highlight = new Integer(params[0]).intValue() == 1;
        if (!do_objdesc_highlight && objs[1]!=null) {
            getReplayEngine().highLight(objs[1], 1);
        } else {
            getReplayEngine().highLight(objs[0], 1);
        }
        return 0;
    }


    //highlight an object: extra: flash
    //-----------------------------------------------------------------------
    public int _obj_highlight_rep_func(String[] params) {
        Retval ret = getEnumerator().descToObject(params[0], 1);
        if (!ret.ok()) {return ret.err_code;}
        // params[1] is parsed and passed as the second highLight argument. Non-numeric text
        // throws, and genericCall reports that as -10001.
        getReplayEngine().highLight(ret.ret_val, new Integer(params[1]));
        return 0;
    }


    //highlight an object: extra: flash
    // can handle both one object or multiple objects
    //-----------------------------------------------------------------------
    public int _gui_obj_highlight_rep_func(String[] params) {
        // params[0] optionally describes a window that is made current only while params[1] is
        // resolved. params[2] is the highLight argument.
        ObjectEnumerator oIf = getEnumerator();
        Retval ret;

        Object backup_window = oIf.getCurrentWindow();

        if (params[0].compareTo("")!=0){
            ret = oIf.descToObject(params[0], 1);
            if (!ret.ok()) {return ret.err_code;}
            oIf.setCurrentWindow(ret.ret_val);
        }

        ret = oIf.descToObject(params[1], 1);

        // The earlier current window is restored before the result is checked, so it is back in
        // place on every return path after this point.
        oIf.setCurrentWindow(backup_window);

        // Status -10003 carries a Vector of several matches instead of an error, and each of them
        // is highlighted with the same value.
        if (ret.err_code == -10003) {
            Vector r = (Vector)ret.ret_val;
            int seconds = new Integer(params[2]);
            for (int i=0; i < r.size(); i++) {
                getReplayEngine().highLight(r.elementAt(i), seconds);
            }
            return 0;
        }
        if (!ret.ok()) {return ret.err_code;}
        getReplayEngine().highLight(ret.ret_val, new Integer(params[2]));
        return 0;
    }


    //highlight a window: extra: flash
    //-----------------------------------------------------------------------
    public int _win_highlight_rep_func(String[] params) {
        // Same as _obj_highlight_rep_func, with the description taken to be a window.
        Retval ret = getEnumerator().descToObject(params[0], 1);
        if (!ret.ok()) {return ret.err_code;}
        getReplayEngine().highLight(ret.ret_val, new Integer(params[1]));
        return 0;
    }


    // get the object description of the object in the current window (params[4])
    // if recording is not configured.
    //-----------------------------------------------------------------------
    public int _obj_get_desc_rep_func(String[] params) {
        // The description goes into params[4] only when params[1] to params[3] are all empty.
        // Otherwise a message is printed, params[4] is left untouched, and 0 is still returned.
        Retval ret = getEnumerator().descToObject(params[0], 1, 1);
        if (!ret.ok()) {return ret.err_code;}
        if (params[1].equals("") && params[2].equals("") && params[3].equals("")) {
            params[4] = getEnumerator().objectToDesc(ret.ret_val).toString();
        } else {
            //if the configuration is used
            UtilsDepot.getGeneralUtils().println("GenericFunctions:win_get_desc: custom rec conf is unsupported");
        }
        return 0;
    }

    // captures the requested attributes of a list of objects in a window,
    // returned in RPC-buffer-sized chunks over successive calls
    public int _window_capture_rep_func(String[] params) {
    	// params[0] describes the window, params[1] and params[2] are the per-object descriptions
    	// and attribute lists, and params[3] receives a chunk. params[4] is read as a counter: 0
    	// builds new output, 500 stops, and any other value sends the next piece of what is
    	// pending. The flag written back is "1" while more remains and "0" for the last piece.
    	Object current = null;
    	int bCnt = 0;
    	
        try {
        	bCnt = Integer.parseInt(params[4]);
        } catch (NumberFormatException e) {
            UtilsDepot.getGeneralUtils().println("Internal error: window_capture: can't parse \"next\" flag");
            return -10001;
        }
        
        // 500 asks for no further data; answer with 501
        if (bCnt == 500){
        	// The 500 request is acknowledged with 501, and no data is built or sent.
        	params[4] = Integer.toString(501);
        	return 0;
        }
            
        // the first call collects all the data
        if (bCnt == 0)
	        try {
				{
					// params[1] object descriptions delimited by 0x1d
					// params[2] space-separated attribute names per object, delimited by 0x1d
					
					Retval ret = getEnumerator().descToObject(params[0], 1, 0);

					// Failure here returns before the current window is saved, so the finally
					// block has nothing to restore.
					if (ret.err_code != 0) {
						return ret.err_code;
					}

					// Set the current window and save the original
					current = getEnumerator().getCurrentWindow();
					getEnumerator().setCurrentWindow(ret.ret_val);

					String[] desclist;
					String[] attrlist;
					
					int i,counter;
					StringTokenizer st;
					st = new StringTokenizer(params[1],"\u001d");
					counter=0;
					// The arrays have one more slot than there are tokens; the extra slot is never
					// filled.
					desclist = new String[st.countTokens()+1];
					while(st.hasMoreTokens())
					{
						desclist[counter] = st.nextToken();
						counter++;
					}
					
					st = new StringTokenizer(params[2],"\u001d");
					attrlist = new String[st.countTokens()+1];
					counter=0;
					while(st.hasMoreTokens())
					{
						attrlist[counter] = st.nextToken();
						counter++;
					}
					// the number of attribute lists gives the number of objects
					int objCount = counter;
					
					out_list = new StringBuffer();
					Description levelDesc = null;
					
					// loop per each object
					for(i=0; i<objCount; ++i )
					{

						// One fresh description per object collects its requested attributes, or
						// an error attribute carrying the status code.
						levelDesc = new Description(true);
						ret = getEnumerator().descToObject(desclist[i], 1);
						if(ret.err_code==0)
						{
							StringTokenizer st2;
							// The number of attribute lists sets the object count, so each
							// description needs a matching list, and descriptions beyond that
							// count are ignored.
							st2 = new StringTokenizer(attrlist[i]," ");
							while(st2.hasMoreTokens())
							{
								String attr = st2.nextToken();
								// An attribute with no value is recorded as an "error" attribute
								// holding -10115, not left out.
								String temp = getQueryManager().objGetInfo(ret.ret_val,attr);
								if(temp!=null) 
									levelDesc.addAttribute(attr, temp);
								else
									levelDesc.addAttribute("error", Integer.toString(-10115));
							}
						}
						else
						{
							levelDesc.addAttribute("error", Integer.toString(ret.err_code));
							UtilsDepot.getGeneralUtils().println("InternalError: couldn't get object from description "+desclist[i]);
						}				
						out_list.append(levelDesc.toString(false));
						out_list.append("\u001d");
							
					}
					
				}
			}catch (Exception e) {
				// A failure part way through keeps whatever was appended so far. That partial text
				// is then sent like a normal result.
				UtilsDepot.getGeneralUtils().println("InternalError: windoe capture: "+e);
				MicAPI.logStackTrace(e);
			}finally{
				// Restores the window that was current before the capture, on success and failure
				// alike.
				if(current!=null)
					getEnumerator().setCurrentWindow(current);
			}
	    
        
        // Return what we have to send
        if(out_list.toString().getBytes().length >= getTestingToolIf().getRpcBuffer())	// string max for return
        {
        	// Send a portion we cannot send it all
        	params[4] = "1";
        	int n = out_list.toString().lastIndexOf("\u001d",getTestingToolIf().getRpcBuffer());
        	params[3] = out_list.toString().substring(0,n);
        	out_list = new StringBuffer(out_list.toString().substring(n));
        }
        else
        {
        	// All items fit, this is the last chunk
        	params[4] = "0";
        	// Everything pending fits, so it is sent whole with "0". out_list is kept, so another
        	// continuation call would send it again.
        	params[3] = out_list.toString();         	
        }
            
        return 0;
    }

    
    // get the object description of the object in the current window (params[4])
    // if recording is not configured.
    //-----------------------------------------------------------------------
    public int _win_get_desc_rep_func(String[] params) {
        // Same as _obj_get_desc_rep_func but resolves with third argument 0, as the window lookups
        // do.
        Retval ret = getEnumerator().descToObject(params[0], 1, 0);
        if (!ret.ok()) {return ret.err_code;}
        if (params[1].equals("") && params[2].equals("") && params[3].equals("")){
            params[4] = getEnumerator().objectToDesc(ret.ret_val).toString();
        } else {
            //if the configuration is used
            UtilsDepot.getGeneralUtils().println("GenericFunctions:win_get_desc: custom rec conf is unsupported");
        }
        return 0;
    }


    //get the current window
    //-----------------------------------------------------------------------
    public int get_window_rep_func(String[] params) {
        Object arg = getEnumerator().getCurrentWindow();
        // Writes the current window's description into params[0] using the same toString(false)
        // form that window capture uses.
        params[0] = getEnumerator().objectToDesc(arg).toString(false);
        return 0;
    }

    //get an item count of a list
    //-----------------------------------------------------------------------
    public int _list_get_items_count_rep_func(String[] params) {
        int ret;
        // A temporary array in the three-slot layout of _obj_get_info_rep_func asks for the
        // "count" attribute. The answer from its slot 2 is copied to params[1].
        String info_params[] = {params[0],"count",""};
        ret = _obj_get_info_rep_func(info_params);
        if (ret!= 0) return ret;
        params[1] = info_params[2];
        return 0;
    }


    //get list items of a list
    //-----------------------------------------------------------------------
    public int _list_get_content_rep_func(String[] params) {
        Retval ret;
        int count = 0;

        // params[0] describes the list and params[1] is the first index. params[2] receives one
        // line per item, and params[3] gets the last index sent when output stops early.
        ret = getEnumerator().descToObject(params[0], 1, 1);
        if (!ret.ok()) {return ret.err_code;}
        int first_item = new Integer(params[1]);
        params[2] = "";
        Object arg = ret.ret_val;
        ObjectCS cs = getCustomClassManager().getSupportClass(arg);
        Object retObj;
        Object[] aParam = {arg, ""};
        String sCount = getQueryManager().objGetInfo(arg, "count");

        // A missing or empty count gives -10115, and params[2] is left empty.
        if (sCount == null || sCount.equals(""))
            return -10115;

        count = UtilsDepot.getGeneralUtils().string2int(sCount, 1);

        for (int i = first_item; i < count; i++) {
            aParam[1] = new Integer(i).toString();
            // Each item is fetched through the support class's "list_get_item" call, with the list
            // and the index as text. The value is then cast to String.
            ret = cs.genericCall("list_get_item", aParam);

            if (ret.ok()) {
                retObj = ret.ret_val;
            } else {
                return ret.err_code;
            }

            // tool 1 accepts at most 2000 characters per call
            if (mngr.getCurrentTool()== AgentManager.WR && (params[2].length() + ((String)retObj).length() + 1 > 2000)) {
                // Example: items of 99 characters each take 100 with the newline. Items 0 to 19
                // reach exactly 2000, item 20 would exceed it, so params[3] becomes "19" and
                // -10043 tells the caller to resume from 20.
                params[3] = new Integer(i-1).toString();
                return -10043;
            }
            params[2] += retObj+"\n";
        }

        return 0;
    }


    //get all information of a menu item, used by _get_desc
    //-----------------------------------------------------------------------
    public int _menu_get_qw_desc_rep_func(String[] params) {
        // not implemented
        return -10001;
    }


    // Not implemented
    //-----------------------------------------------------------------------
    public int te_set_test_components_rep_func(String[] params) {
        // Accepted and ignored, so callers see success.
        return 0;
    }

	public int VxDGetDosBoxKeysStatus_rep_func(String[] params) {
        // not implemented for java agent_cs
        return 0;
    }
    
    public int VxDIsDosFocused_rep_func(String[] params) {
        // not implemented for java agent_cs
        return 0;
    }

    //return focused obj. that belongs to a window. Not applicable in JAva
    //-----------------------------------------------------------------------
    public int _win_get_window_rep_func(String[] params) {
        // not implemented
        params[2]="";
        // Clears the output slot so the caller receives an empty result with success.
        return 0;
    }

    public int set_cs_var_rep_func(String[] params){
        // Accepted without effect; returns 0.
        return 0;
    }

    // *** The records below are not implemented for java, returned for compability
    // *** purpouse
    public int unset_excep_rep_func(String[] params){
        // Accepted without effect; returns 0.
        return 0;
    }


    // invoke the method wizard
    /////////////////////////////////////////////////////////////////////////////
    public int _method_wizard_rep_func(String[] params) {
        // params[0] is handed to the method wizard, and 0 is returned once start returns.
        MethodWizard.start(params[0]);
        return 0;
    }

    // invoke the wizard
    /////////////////////////////////////////////////////////////////////////////
    public int _wizard_rep_func(String[] params) {
        // In the mode flagged by mngr the wizard is refused with -10004.
        if (mngr.isNetscape()) {
            return -10004;
        }
        Wizard.start();
        return 0;
    }

	/**
	 * Depth and node counter for scan_tree. print_threads_rep_func resets both before each walk.
	 */
	int level, num_of_threads;
    
    public int print_windows_rep_func(String[] params) {
        // params[0] is an output file path, and an empty path prints to the current System.out. If
        // the file cannot be opened, a message is printed and output stays where it was.
        String out_file = params[0];
        PrintStream orig_stdout = null;
        FileOutputStream os = null;
        if (!out_file.equals("")) {
            try {
                os = new FileOutputStream(out_file);
            } catch (IOException e) {
                UtilsDepot.getGeneralUtils().println("!!! Can not open debug file " + out_file);
            }
            if (os != null) {        
                PrintStream ps = new PrintStream(os);
                orig_stdout = System.out;
                // System.out is replaced for the whole process until it is restored below, so
                // other printing threads also write to the file meanwhile.
                System.setOut(ps);
            }
        }            

        UtilsDepot.getGeneralUtils().println("** Windows list (Current: " + getEnumerator().getCurrentWindow() + ") ** ");
        Vector win = getEnumerator().enumWindows();
        if (win != null) {
            for(int i=0; i<win.size(); i++) {
                UtilsDepot.getGeneralUtils().println(win.elementAt(i));
            }
            UtilsDepot.getGeneralUtils().println("** Number of windows: " + win.size() + " **");
        } else {
            UtilsDepot.getGeneralUtils().println("** !! No windows found **");
        }

        // orig_stdout is set only when the stream was swapped, so it alone decides whether to
        // close the file and restore the original stream.
        if (orig_stdout != null) {
            try {
                os.close();
            } catch (Exception e) {}
            System.setOut(orig_stdout);
        }            

        return 0;
    }

    public int print_threads_rep_func(String[] params) {
        String out_file = params[0];
        PrintStream orig_stdout = null;
        FileOutputStream os = null;
        if (!out_file.equals("")) {
            try {
                os = new FileOutputStream(out_file);
            } catch (IOException e) {
                UtilsDepot.getGeneralUtils().println("!!! Can not open debug file " + out_file);
            }
            if (os != null) {        
                PrintStream ps = new PrintStream(os);
                orig_stdout = System.out;
                System.setOut(ps);
            }
        }            

        ThreadGroup root, parent;

        // Climbs from the current thread's group to the root, so the dump covers every group
        // reachable from there.
        parent = root = Thread.currentThread().getThreadGroup();
        while ((parent=root.getParent()) != null) {
            root = parent;
        }

        level = 0;
        num_of_threads = 0;
        UtilsDepot.getGeneralUtils().println("** Threads tree **");
        // scan_tree counts every node it prints, groups included, so the reported number is
        // threads plus thread groups.
        scan_tree(root);
        UtilsDepot.getGeneralUtils().println("** End of tree. Number of threads: " + num_of_threads);

        if (orig_stdout != null) {
            try {
                os.close();
            } catch (Exception e) {}
            System.setOut(orig_stdout);
        }            

        return 0;
    }

    public int unregister_toolkits_rep_func(String[] params) {
        // Exactly one parameter is required, otherwise -10112. It holds space-separated class
        // names, each unregistered in turn.
        if (params.length != 1) {
            if (Config.isReplayDebug) UtilsDepot.getGeneralUtils().println("GenericFunctions.unregister_toolkits_rep_func() params length is wrong:"+params.length);
            return -10112;
        }
        
        StringTokenizer st = new StringTokenizer(params[0], " ");
        while(st.hasMoreTokens()) {
            String className = st.nextToken();
            getCustomClassManager().unregisterToolkitClasses(className);
        }
        
        return 0;
    }

    private void scan_tree(Object parent) {
        // level is raised on entry and lowered on exit, so it equals the depth of the node being
        // printed. The root prints as level 1, indented by two spaces per level.
        level++;
        num_of_threads++;
        UtilsDepot.getGeneralUtils().print(" "+level);
        for(int i=0; i<level; i++) {
            UtilsDepot.getGeneralUtils().print("  ");
        }
        UtilsDepot.getGeneralUtils().println(parent);
 
        if (parent instanceof ThreadGroup) {
            ThreadGroup group = (ThreadGroup)parent;
            // activeCount and activeGroupCount are estimates, so the arrays can contain null
            // slots, which are skipped. Threads started after the count are not listed.
            Thread[] list = new Thread[group.activeCount()];
            ThreadGroup[] g_list = new ThreadGroup[group.activeGroupCount()];
            // Non-recursive enumeration; nesting is handled by recursing into each subgroup below.
            group.enumerate(list, false);
            for(int i=0; i<list.length; i++) {
                if (list[i] != null) {
                    scan_tree(list[i]);
                }
            }

            group.enumerate(g_list, false);
            for(int i=0; i<g_list.length; i++) {
                if (g_list[i] != null) {
                    scan_tree(g_list[i]);
                }
            }
        }
        level--;
    }

    public int genericCall(String mic_call, String[] params) {
        // The call name is looked up with the suffix appended, so "_spy" reaches _spy_rep_func. An
        // unknown name gives -10028.
        Method mth = (Method)replay_methods_table.get(mic_call + "_rep_func");
        if (mth == null) {
            return -10028;
        }

        // The String[] is wrapped in an Object[] so that reflection passes it as the single
        // argument, not spread out as separate arguments.
        Object[] invoke_params = new Object[1];
        invoke_params[0] = params;
        try {
            if (Config.isReplayDebug) UtilsDepot.getGeneralUtils().println("Invoking generic function " + mth.getName());
            Object res = mth.invoke(this, invoke_params);
            if (Config.isReplayDebug) UtilsDepot.getGeneralUtils().println("Return: " + res);
            // Every _rep_func returns int, which reflection boxes as Integer.
            return ((Integer)res).intValue();
        } catch (Exception e) {
            UtilsDepot.getGeneralUtils().println("!! MicIf GenCall: Invocation error: " + e);
            UtilsDepot.getGeneralUtils().println("   Method: " + mth);
            UtilsDepot.getGeneralUtils().println("   Target: " + this);
            UtilsDepot.getGeneralUtils().println("   Params: " + params.length);
            // Exceptions thrown by the function itself arrive wrapped, so the inner exception is
            // the one logged. Any failure returns -10001.
            if (e instanceof InvocationTargetException) {
                MicAPI.logStackTrace(((InvocationTargetException)e).getTargetException());
            } else {
                MicAPI.logStackTrace(e);
            }
            return -10001;
        }
    }

    // loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName (String name) {
    	// A missing class is rethrown as NoClassDefFoundError with the original as its cause. Any
    	// other Throwable from loading propagates unchanged, without checked-exception
    	// declarations.
    	try {
    		try {
    			return Class.forName(name);
    		} catch (ClassNotFoundException x) {
    			throw new NoClassDefFoundError().initCause(x);
    		}
    	} catch (Throwable $x) {
    		throw rethrow($x);
    	}
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is. The
     * RuntimeException return type only lets callers write "throw rethrow(x)".
     */
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
    	throw (T)thrown;
    }

	/**
	 * Filled on first use by isRegularJamClass and by the EDT branches of the two activate
	 * functions, then reused by every instance.
	 */
	static Class cachedStringClass;
	static Class cachedObjectCSClass;
        
}
