package com.melsaro.javashared.agentloader;

/**
 * Code that may change an agent class loader's search path; see AgentClassLoader.doPrivileged.
 */
public interface AgentClassLoaderPrivilegedAction {
    void run(AgentClassLoaderPrivilegedAccess access) throws Exception;
}
