package com.melsaro.ftjadin;

import com.melsaro.javashared.agentloader.AgentClassLoader;
import com.melsaro.javashared.agentloader.AgentClassLoaderPrivilegedAccess;
import com.melsaro.javashared.agentloader.AgentClassLoaderPrivilegedAction;

import java.io.File;

public abstract class Bootstrap {
    public Bootstrap() throws Exception {
        // This class must be loaded by an AgentClassLoader, or this cast throws
        // ClassCastException.
        final AgentClassLoader acl = (AgentClassLoader)getClass().getClassLoader();
        acl.doPrivileged(new AgentClassLoaderPrivilegedAction() {
            public void run(AgentClassLoaderPrivilegedAccess access) throws Exception {    	        
                String sharedJarsPath = acl.getSharedJarsPath();
    	        // The shared jars directory is prepended, so it takes priority over existing
    	        // entries. The three jars below are appended and so are searched last.
    	        access.prependPath(sharedJarsPath);
                access.appendPath(new File(sharedJarsPath, "jacob.jar").getPath());
                access.appendPath(new File(sharedJarsPath, "xercesImpl.jar").getPath());
                access.appendPath(new File(sharedJarsPath, "xmlParserAPIs.jar").getPath());
            }
        });
    }
}
