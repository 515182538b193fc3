/*
 * Plain int codes: 0 for success, negative codes for failures, and two positive values for a ping
 * call and its answer. MouseUtils uses E_OUT_OF_RANGE when a drag target falls outside a
 * component.
 */
package com.melsaro.ftjadin.utils;

/**
 * RError.java -- Defines the global return values.
 *
 */
public final class RError {
    /**
     * The negative codes are not contiguous; for example, -10007 to -10010 have no constant here.
     */
    public static final int E_OK = 0;
    public static final int E_GENERAL_ERROR = -10001;
    public static final int E_NOT_FOUND = -10002;
    public static final int E_NOT_UNIQUE = -10003;
    public static final int E_ILLEGAL_OPERATION = -10004;
    public static final int E_OUT_OF_RANGE = -10005;
    public static final int E_ILLEGAL_PARAMETER = -10006;
	public static final int E_NOT_IN_MAPPING = -10011;
	public static final int E_PROCESS_INPUT = -10013;
    public static final int E_NOT_IMPLEMENTED = -10028;
    public static final int E_INCOMPLETE = -10043;
    public static final int E_NOT_DISPLAYED = -10101;
    public static final int E_DISABLED = -10102;
    public static final int E_ITEM_NOT_FOUND = -10105;
    public static final int E_NOT_RESPONDING = -10106;
    public static final int E_OBJECT_SYNTAX = -10107;
    public static final int E_ILLEGAL_NUM_OF_PARAMS = -10112;
    public static final int E_ATTR_NOT_SUPPORTED = -10115;
	public static final int E_DIFF = -10119;
	public static final int E_SET_WIN = -10123;
    public static final int E_WEB_AGENT_NOT_EXIST = -2147220953;
    /**
     * These positive values lie outside the error numbering and mark a ping exchange rather than a
     * result.
     */
    public static final int PING_CALL = 500;
    public static final int PING_ANSWER = 501;
    
}
