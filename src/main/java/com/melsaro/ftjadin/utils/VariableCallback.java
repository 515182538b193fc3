package com.melsaro.ftjadin.utils;

/**
 * Receives callbacks when a configuration variable is set or changed.
 */
public interface VariableCallback
{
    /**
     * Called when the value of the named variable is set or changed.
     */
    public void valueChanged(String name);
}
