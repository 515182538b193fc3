package com.melsaro.javashared.infra;

/**
 * Native libraries on JVMs before Java 2, where a library is not tied to a class loader.
 */
public class Native {
    /** Loads the library, so that the native methods of the given classes link. */
    public static void loadLibraryJava1(String absolutePath, Class[] classes) {
        Runtime.getRuntime().load(absolutePath);
    }
}
