/*
 * Exception carrying a Retval for a failed method match, with a helper that picks which of two
 * failures to report.
 */
package com.melsaro.ftjadin.utils;

public class NoMatchingMethodException extends RetValException {
    public NoMatchingMethodException(Retval retval) {
        super(retval);
    }

    /**
     * Either argument may be null. Otherwise e2 wins only if its reason is ILLEGAL_PARAMETER, or
     * if it is ILLEGAL_NUM_OF_PARAMS against an e1 of ILLEGAL_OPERATION; in every other case e1
     * wins.
     */
    public static NoMatchingMethodException chooseClosestMatch(NoMatchingMethodException e1, NoMatchingMethodException e2) {
        if (e1 == null) {
            return e2;
        }
        if (e2 == null) {
            return e1;
        }
        if (e2.getReason() == Retval.ILLEGAL_PARAMETER) {
            return e2; // prioritize
        } else if (e2.getReason() == Retval.ILLEGAL_NUM_OF_PARAMS && e1.getReason() == Retval.ILLEGAL_OPERATION) {
            return e2; //prioritize
        } else {
            return e1;
        }
    }
}
