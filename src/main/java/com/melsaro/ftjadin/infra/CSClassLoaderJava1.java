/*
 * Loads classes through the shared lookup in CSClassLoadersShared, supplying an inner callback
 * that opens this loader's protected findLoadedClass, resolveClass and defineClass and routes the
 * last fallback to the loader given at construction. It also answers AgentData queries from the
 * AgentEnvironment singleton.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.javashared.agentloader.AgentData;

/**
 * This class represents the CS ClassLoader for Java 1.
 */
public class CSClassLoaderJava1 extends ClassLoader implements AgentData
{
  /**
   * Fallback loader used by loadByDelegate; it is kept here rather than passed to super, so the
   * JVM parent of this loader stays the default system class loader.
   */
  private ClassLoader delegate;

  private MyCallback myCallback = new MyCallback();
  private AgentEnvironment env = AgentEnvironment.getInstance();

  public CSClassLoaderJava1(ClassLoader parent)
  {
    this.delegate = parent;
  }

  protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
  {
    return CSClassLoadersShared.loadClass(name, resolve, myCallback);
  }

  private class MyCallback implements CSClassLoadersShared.CSClassLoaderCallback
  {
    public Class defineClass(String cname, byte[] classContent)
    {
      return CSClassLoaderJava1.this.defineClassInternal(cname, classContent);
    }

    public Class findLoadedClass(String cname)
    {
      return CSClassLoaderJava1.this.findLoadedClassInternal(cname);
    }

    public void resolveClass(Class clazz)
    {
      CSClassLoaderJava1.this.resolveClassInternal(clazz);
    }

    public Class loadByDelegate(String cname) throws ClassNotFoundException
    {
      return CSClassLoaderJava1.this.delegate.loadClass(cname);
    }

    public boolean isSameCl(ClassLoader cl)
    {
      // Identity check that lets the shared code tell whether the CS loader found for a supported
      // class is this same loader.
      return (cl == CSClassLoaderJava1.this); 
    }
  }

  ///// AgentData implementation [ BEGIN ] //////////////////////////////////////
  
  public String getAgentId()
  {
    return env.getAgentId();
  }

  public String getMainJarPath()
  {
    return env.getMainJarPath();
  }

  public String getSharedJarsPath()
  {
    // Appends a backslash-separated relative path, so a main jar path P yields
    // P\..\..\java_shared\classes.
    return env.getMainJarPath() + "\\..\\..\\java_shared\\classes";
  }


  ///// AgentData implementation [ END ] ////////////////////////////////////////
  
  private Class findLoadedClassInternal(String cname)
  {
    return findLoadedClass(cname);
  }

  private void resolveClassInternal(Class clazz)
  {
    resolveClass(clazz);
  }

  private Class defineClassInternal(String cname, byte[] classContent)
  {
    return defineClass(cname, classContent, 0, classContent.length);
  }
}
