package com.melsaro.ftjadin.utils;

/**
 *
 * Interface for any condition that the application
 * is waiting for
 */
public interface Condition {
    /**
     * A method implemented by the waiting condition.
     * return true iff condition is satisfied
     */
     boolean isTrue();
}
