package com.melsaro.ftjadin;

import com.melsaro.javashared.agentloader.AgentClassLoader;
import com.melsaro.javashared.agentloader.AgentClassLoadersManager;

public abstract class Bootstrap {
    public Bootstrap() throws Exception {
        // This class must be loaded by an AgentClassLoader, or this cast throws
        // ClassCastException.
        final AgentClassLoader acl = (AgentClassLoader)getClass().getClassLoader();
        AgentClassLoadersManager.addSharedJars(acl);
    }
}
