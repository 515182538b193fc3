package com.melsaro.javashared.agentloader;

/**
 * Marks a class loader that belongs to an agent, and tells which agent and where it lies.
 */
public interface AgentData {
    /** The agent's four-character id, e.g. "QTJA". */
    String getAgentId();

    /** Absolute path of the agent's main jar. */
    String getMainJarPath();

    /** Folder holding the jars shared by the agents (jacob.jar, xercesImpl.jar, ...). */
    String getSharedJarsPath();
}
