package com.melsaro.javashared.agentloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Knows the agent class loaders of this JVM by agent id. The install folder is found from the
 * loader jar, which lies at <root>/java_shared/classes; the agent's main jar is
 * <root>/classes/ftjadin.jar.
 */
public class AgentClassLoadersManager {

    private static final Map<String, AgentClassLoader> loaders = new HashMap<String, AgentClassLoader>();

    /**
     * The agent's loader. Outside an application (a program's own main) none was made at start:
     * it is made here, with the path the agent's Bootstrap gives it in an application.
     */
    public static synchronized AgentClassLoader getAgentCL(String agentId) throws Exception {
        AgentClassLoader acl = loaders.get(agentId);
        if (acl == null) {
            addSharedJars(acl = createAgentCL(agentId, new Properties()));
        }
        return acl;
    }

    /** The path the agent's Bootstrap gives its loader: the shared folder first, its jars last. */
    public static void addSharedJars(final AgentClassLoader cl) throws Exception {
        cl.doPrivileged(new AgentClassLoaderPrivilegedAction() {
            public void run(AgentClassLoaderPrivilegedAccess access) throws Exception {
                String sharedJarsPath = cl.getSharedJarsPath();
                // The shared jars directory is prepended, so it takes priority over existing
                // entries. The three jars below are appended and so are searched last.
                access.prependPath(sharedJarsPath);
                access.appendPath(new File(sharedJarsPath, "jacob.jar").getPath());
                access.appendPath(new File(sharedJarsPath, "xercesImpl.jar").getPath());
                access.appendPath(new File(sharedJarsPath, "xmlParserAPIs.jar").getPath());
            }
        });
    }

    /** Makes and remembers the loader of the agent with the given id over the install folder. */
    static synchronized AgentClassLoader createAgentCL(String agentId, Properties agentProperties) throws Exception {
        File loaderJar = new File(AgentClassLoadersManager.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File root = loaderJar.getParentFile().getParentFile().getParentFile();
        AgentClassLoader acl = new AgentClassLoader(agentId, new File(new File(root, "classes"), "ftjadin.jar").getPath(),
                agentProperties, AgentClassLoadersManager.class.getClassLoader());
        loaders.put(agentId, acl);
        return acl;
    }
}
