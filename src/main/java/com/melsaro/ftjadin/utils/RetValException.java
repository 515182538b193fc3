package com.melsaro.ftjadin.utils;

public class RetValException  extends Exception {

    // the reason of the exception.
    protected Retval reason;

    /**
     * constructor with reason as argument.
     * if caller does not want to provide description string - this constructor should be called.
     * 
     * @param reason - Retval indicating the reason for the exception.
     */
    public RetValException(Retval reason) {
        // desc is null here, so getMessage() returns null and only the Retval carries the reason.
        this(reason , null);
    }

    /**
     * constructor with reason & description as arguments.
     * 
     * @param reason - Retval indicating the reason for the exception.
     * @param desc - the description of the exception.
     */
    public RetValException(Retval reason, String desc) {
        super(desc);
        this.reason = reason;
    }

    /**
     * @return the reason of the exception, as a Retval.
     */
    public Retval getReason() {
        return this.reason;
    }

}
