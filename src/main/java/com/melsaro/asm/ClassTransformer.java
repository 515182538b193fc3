package com.melsaro.asm;

import java.lang.instrument.Instrumentation;

/**
 * The class transformer. (Skeleton: written by the [transformer] issue.)
 */
public class ClassTransformer {
    /** Registers the transformer; the loader's premain calls it before anything else. */
    public static void install(Instrumentation inst) {
    }
}
