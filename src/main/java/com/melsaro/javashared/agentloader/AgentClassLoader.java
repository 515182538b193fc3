package com.melsaro.javashared.agentloader;

import java.util.Properties;

/**
 * The class loader that defines an agent's classes. (Skeleton: its body is written by the
 * [loader] issue; the members below are the contract the other parts compile against.)
 */
public class AgentClassLoader extends ClassLoader implements AgentData {

    public AgentClassLoader(String agentId, String mainJarPath, Properties agentProperties, ClassLoader parent) {
        super(parent);
        throw new UnsupportedOperationException("not yet written");
    }

    public String getAgentId() {
        throw new UnsupportedOperationException("not yet written");
    }

    public String getMainJarPath() {
        throw new UnsupportedOperationException("not yet written");
    }

    public String getSharedJarsPath() {
        throw new UnsupportedOperationException("not yet written");
    }

    /** The agent's properties (from the -javaagent options); never null. */
    public Properties getAgentProperties() {
        throw new UnsupportedOperationException("not yet written");
    }

    /** Runs the action with an access object that may change this loader's search path. */
    public void doPrivileged(AgentClassLoaderPrivilegedAction action) throws Exception {
        throw new UnsupportedOperationException("not yet written");
    }

    /** The bytes of a resource (a/b/C.class) found on this loader's own search path, or null. */
    public byte[] getResourceContent(String resourceName) throws Exception {
        throw new UnsupportedOperationException("not yet written");
    }
}
