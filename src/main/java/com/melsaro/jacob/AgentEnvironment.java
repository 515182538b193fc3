package com.melsaro.jacob;

import com.melsaro.javashared.agentloader.AgentClassLoader;

import java.io.File;

/**
 * The environment of the agent whose loader defines this class: its id, main jar, classes folder,
 * class loader and properties. Each agent loader appends its own copy of jacob.jar, so each agent
 * gets its own instance. It is found lazily, so it works before the agent is initialized.
 */
public class AgentEnvironment
{
    private static AgentEnvironment instance;

    private final AgentClassLoader loader;

    private AgentEnvironment(AgentClassLoader loader)
    {
        this.loader = loader;
    }

    public static synchronized AgentEnvironment getInstance()
    {
        if (instance == null)
            instance = new AgentEnvironment((AgentClassLoader) AgentEnvironment.class.getClassLoader());
        return instance;
    }

    /**
     * True from JVM 1.4 on. Versions from 9 on are no longer written "1.x".
     */
    public static boolean isJava14()
    {
        String v = System.getProperty("java.specification.version", "1.0");
        return !v.startsWith("1.") || v.compareTo("1.4") >= 0;
    }

    public String getAgentId()
    {
        return loader.getAgentId();
    }

    public String getMainJarPath()
    {
        return loader.getMainJarPath();
    }

    /**
     * The folder of the main jar. Its parent holds bin/ with the native libraries.
     */
    public String getClassesFolderPath()
    {
        return new File(getMainJarPath()).getAbsoluteFile().getParent();
    }

    public ClassLoader getMainClassLoader()
    {
        return loader;
    }

    /**
     * An agent property (from the -javaagent options), or null if it is not set.
     */
    public String getProperty(String key)
    {
        return loader.getAgentProperties().getProperty(key);
    }
}
