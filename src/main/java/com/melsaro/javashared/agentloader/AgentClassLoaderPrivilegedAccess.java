package com.melsaro.javashared.agentloader;

/**
 * Changes the search path of the agent class loader that handed it out.
 */
public interface AgentClassLoaderPrivilegedAccess {
    /** Puts a folder or jar ahead of the entries already on the path. */
    void prependPath(String path) throws Exception;

    /** Puts a folder or jar after the entries already on the path. */
    void appendPath(String path) throws Exception;
}
