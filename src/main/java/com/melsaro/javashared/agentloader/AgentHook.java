package com.melsaro.javashared.agentloader;

/**
 * Super-interface of every hook an agent injects into the classes the transformer changes.
 */
public interface AgentHook {
}
