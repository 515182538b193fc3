package com.melsaro.ftjadin.utils;

import java.util.StringTokenizer;

/**
 * Return value of an operation: an error code, which is zero on success and
 * negative on error, and a returned value.
 *
 */

public final class Retval extends Throwable {

    /**
     * The error code of the return value. Zero on success, negative when an
     * error occured.
     */
    public int err_code;

    /**
     * The actual return value, or any other kind of data that should be
     * passed back to the caller.
     */
    public Object ret_val;

    /**
     * These are shared instances with public mutable fields, so changing err_code or ret_val on
     * one changes it for every user. Compare by err_code or ok(), since new Retval(-10006) is a
     * different object from ILLEGAL_PARAMETER.
     */
    public static final Retval OK = new Retval(0);
    public static final Retval GENERAL_ERROR = new Retval(-10001);
    public static final Retval NOT_FOUND = new Retval(-10002);
    public static final Retval NOT_UNIQUE = new Retval(-10003);
    public static final Retval ILLEGAL_OPERATION = new Retval(-10004);
    public static final Retval OUT_OF_RANGE = new Retval(-10005);
    public static final Retval ILLEGAL_PARAMETER = new Retval(-10006);
    public static final Retval NOT_IN_MAPPING = new Retval(-10011);
    public static final Retval PROCESS_INPUT = new Retval(-10013);
    public static final Retval NOT_IMPLEMENTED = new Retval(-10028);
    public static final Retval INCOMPLETE = new Retval(-10043);

    public static final Retval NOT_DISPLAYED = new Retval(-10101);
    public static final Retval DISABLED = new Retval(-10102);
    public static final Retval ITEM_NOT_FOUND = new Retval(-10105);
    public static final Retval NOT_RESPONDING = new Retval(-10106);
    public static final Retval OBJECT_SYNTAX = new Retval(-10107);
    public static final Retval ILLEGAL_NUM_OF_PARAMS = new Retval(-10112);
    public static final Retval ATTR_NOT_SUPPORTED = new Retval(-10115);
    public static final Retval DIFF = new Retval(-10119);
    public static final Retval SET_WIN = new Retval(-10123);

    /**
     * Creates a new Return-Value object and sets a possibly illegal error-code.
     * Used when a error should be returned to the caller.
     * @param error_code The error-code of the new Retval object.
     */
    public Retval(int error_code) {
        this.err_code = error_code;
        this.ret_val = null;
    }

    /**
     * Creates a new Return-Value object and sets a possibly illegal error-code
     * and return-value. Used when a error should be returned to the caller.
     * @param error_code The error-code of the new Retval object.
     * @param return_val The return-value of the new Retval object.
     */
    public Retval(int error_code, Object return_val) {
        this.err_code = error_code;
        this.ret_val = return_val;
    }

    /**
     *  Creates a new Return-Value object.
     * @param return_val The returned value which will be returned to the caller.
     */
    public Retval(Object return_val) {
        // The error code is 0, so ok() is true even when return_val is null.
        this.err_code = 0;
        this.ret_val = return_val;
    }

    /**
     * Composes the return values into a string
     * @return a string of the form: "Retval[err_code,ret_val]"
     */
    @Override
    public String toString() {
        return "Retval[" + err_code + "," + ret_val + "]";

    }

    /**
     * Tells if the return value represents a failed call or not
     * @return true if err_code = 0, ie. no error occured, otherwise false
     * */
    public boolean ok() {
        // Only zero counts as success; a positive code is treated as failure too.
        return (this.err_code == 0);
    }

    /**
     * Parses the ret_val, which is a string with each parameter separated by
     * the escape character. Converts params that are integers to Integer
     * objects.
     * @return An array of objects, some of which may be Integers and some Strings.
     */
    public Object[] getOutParams() {
        Object[] params;
        StringTokenizer mStr;
        int numParams;

        // null is not an instance of String, so a null or non-String value yields an empty array.
        if (!(ret_val instanceof String)) { // the return value may be anything
            numParams = 0; // and not only a string
            mStr = null;
        } else if (this.ret_val != null && ((String) ret_val).length() == 0) { // passing an empty string as "parameter" is allowed
            params = new Object[1];
            params[0] = "";
            return params;
        } else {
            // StringTokenizer drops empty tokens, so consecutive separators merge;
            // "12\033abc\033\033-3" gives [12, "abc", -3].
            mStr = new StringTokenizer((String) ret_val, "\033");
            numParams = mStr.countTokens();
        }
        params = new Object[numParams];

        for (int i = 0; i < numParams; ++i) {
            String nextToken = mStr.nextToken();
            try { // attempt to convert the String to an Integer object
                // Leading zeros parse ("007" gives 7), while values outside int range stay
                // Strings.
                params[i] = new Integer(nextToken);
            } catch (NumberFormatException t) {
                params[i] = nextToken; // if conversion failed, the parameter is
            }                           // a string and not an int.
        }
        return params;
    }
}
