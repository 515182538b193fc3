package com.melsaro.javashared.agentloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * The class loader that defines an agent's classes. Its path starts as the main jar (with the jars
 * its manifest's Class-Path names) and the classes folder holding it; only doPrivileged changes it.
 * It searches its own path first, so an agent jar that is also on the application's class path
 * still gives the agent its own classes; the JDK's classes and the classes every agent in the JVM
 * shares come from the parent.
 */
public class AgentClassLoader extends ClassLoader implements AgentData {

    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
        "org.w3c.", "org.xml.", "com.melsaro.javashared.", "com.melsaro.asm."};

    static {
        registerAsParallelCapable();
    }

    private final String agentId;
    private final String mainJarPath;
    private final Properties agentProperties;
    private final List<File> path = new ArrayList<File>();
    /** Searches the path and nothing else; made anew whenever the path changes. */
    private volatile URLClassLoader finder;

    public AgentClassLoader(String agentId, String mainJarPath, Properties agentProperties, ClassLoader parent) {
        super(parent);
        this.agentId = agentId;
        this.mainJarPath = new File(mainJarPath).getAbsolutePath();
        this.agentProperties = agentProperties != null ? agentProperties : new Properties();
        addToPath(false, this.mainJarPath);
        addToPath(false, new File(this.mainJarPath).getParent());
    }

    public String getAgentId() {
        return agentId;
    }

    public String getMainJarPath() {
        return mainJarPath;
    }

    /** <root>/java_shared/classes, for the main jar <root>/classes/<agent>.jar. */
    public String getSharedJarsPath() {
        File root = new File(mainJarPath).getParentFile().getParentFile();
        return new File(new File(root, "java_shared"), "classes").getPath();
    }

    /** The agent's properties (from the -javaagent options); never null. */
    public Properties getAgentProperties() {
        return agentProperties;
    }

    /** Runs the action with an access object that may change this loader's search path. */
    public void doPrivileged(AgentClassLoaderPrivilegedAction action) throws Exception {
        action.run(new AgentClassLoaderPrivilegedAccess() {
            public void prependPath(String entry) {
                addToPath(true, entry);
            }

            public void appendPath(String entry) {
                addToPath(false, entry);
            }
        });
    }

    /** The bytes of a resource (a/b/C.class) found on this loader's own search path, or null. */
    public byte[] getResourceContent(String resourceName) throws Exception {
        URL url = findOwnResource(resourceName);
        if (url == null) {
            return null;
        }
        InputStream in = url.openStream();
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private synchronized void addToPath(boolean first, String entry) {
        path.add(first ? 0 : path.size(), new File(entry).getAbsoluteFile());
        URL[] urls = new URL[path.size()];
        try {
            for (int i = 0; i < urls.length; i++) {
                urls[i] = path.get(i).toURI().toURL();
            }
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(entry);
        }
        URLClassLoader old = finder;
        finder = new URLClassLoader(urls, null);
        if (old != null) {
            try {
                old.close();
            } catch (IOException e) {
                // already unusable: nothing more to release
            }
        }
    }

    /** Under the lock that addToPath holds, so the finder is not closed while it searches. */
    private synchronized URL findOwnResource(String name) {
        return finder.findResource(name);
    }

    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !isParentFirst(name)) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    // not on the own path: the parent's
                }
            }
            if (c == null) {
                c = super.loadClass(name, false);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private static boolean isParentFirst(String name) {
        for (int i = 0; i < PARENT_FIRST.length; i++) {
            if (name.startsWith(PARENT_FIRST[i])) {
                return true;
            }
        }
        return false;
    }

    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] b = null;
        try {
            b = getResourceContent(name.replace('.', '/') + ".class");
        } catch (Exception e) {
            // unreadable: not found
        }
        if (b == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, b, 0, b.length);
    }

    public URL getResource(String name) {
        URL url = findOwnResource(name);
        return url != null ? url : super.getResource(name);
    }

    public Enumeration<URL> getResources(String name) throws IOException {
        List<URL> urls;
        synchronized (this) {
            urls = Collections.list(finder.findResources(name));
        }
        urls.addAll(Collections.list(super.getResources(name)));
        return Collections.enumeration(urls);
    }
}
