package com.melsaro.ftjadin.support.javafx.utils;

import com.melsaro.ftjadin.utils.Retval;

/**
 * <p>
 * Title: JavaFX Task Class
 * </p>
 * <p>
 * Description: An abstract class that encapsulates a task that is executed in the
 * JavaFX application thread.
 * </p>
 */
public abstract class JavaFxTask
        implements
        Runnable {
    /**
     * A public variable to pass back the result of this task from the JavaFX
     * application thread to the client.
     */
    public Retval result;
}
