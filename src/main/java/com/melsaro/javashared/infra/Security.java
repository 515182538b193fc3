/*
 * Runs an action through AccessController.doPrivileged on class file version 46 or later, and
 * calls it directly on older JVMs, where that API is absent. Action is for code without checked
 * exceptions, ActionExcp for code that throws them.
 */
package com.melsaro.javashared.infra;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Runs agent code with the agent's own privileges, whoever called it.
 */
public class Security {

    public interface Action {
        Object run();
    }

    public interface ActionExcp {
        Object run() throws Exception;
    }

    public static Object doPrivileged(final Action action) {
        if (!Environment.isJava2) {
            return action.run();
        }
        return AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                return action.run();
            }
        });
    }

    /** An exception of the action is thrown as it is. */
    public static Object doPrivileged(final ActionExcp action) throws Exception {
        if (!Environment.isJava2) {
            return action.run();
        }
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    return action.run();
                }
            });
        } catch (PrivilegedActionException e) {
            // PrivilegedActionException wraps only checked exceptions, so unwrapping it rethrows
            // the action's own exception; runtime exceptions already pass through doPrivileged
            // unchanged.
            throw e.getException();
        }
    }
}
