package com.melsaro.javashared.infra;

/**
 * What the agent needs to know of the running JVM before anything else.
 */
public class Environment {
    /** Java 2 (class file version 46) or later. */
    public static final boolean isJava2 =
            Float.parseFloat(System.getProperty("java.class.version", "45")) >= 46;

    /** The JVM's data model is 64 bits. */
    public static final boolean is64BitJVM = "64".equals(System.getProperty("sun.arch.data.model"));
}
