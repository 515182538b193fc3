package com.melsaro.javashared.infra;

/**
 * Tells the agents of this JVM whether another party records an object's actions instead of the
 * Java agent. No such party runs beside the agents here, so the Java agent records every object.
 */
public class Interoperability {

    private static final Interoperability instance = new Interoperability();

    public static Interoperability getInstance() {
        return instance;
    }

    public boolean shouldIgnoreJavaRecording(Object subject) {
        return false;
    }
}
