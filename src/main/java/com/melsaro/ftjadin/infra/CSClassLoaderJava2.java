/*
 * Follows the same loading scheme as the Java 1 loader, but classes read from the classpath are
 * defined under a protection domain granting every permission. The last fallback uses the standard
 * parent-first loading of ClassLoader, with the parent given at construction.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.javashared.agentloader.AgentData;

import java.security.AllPermission;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.Permissions;
import java.security.ProtectionDomain;

public class CSClassLoaderJava2 extends ClassLoader implements AgentData
{
  private MyCallback myCallback = new MyCallback();
  private AgentEnvironment env = AgentEnvironment.getInstance();

  /**
   * Built once in the static block below and shared by every class this loader defines.
   */
  private static ProtectionDomain pdAll;
  
  // Protection domain granting all permissions to the classes defined here
  static
  {
    // With a null location and null signers, the domain is not tied to any code origin.
    CodeSource cs = new CodeSource(null,(CodeSigner[]) null);
    Permissions all = new Permissions();
    all.add(new AllPermission());
    pdAll = new ProtectionDomain(cs, all);
  }

  public CSClassLoaderJava2(ClassLoader parent)
  {
    // The parent goes to super, so the inherited loadClass consults it before this loader's own
    // findClass.
    super(parent);
  }

  protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
  {
    return CSClassLoadersShared.loadClass(name, resolve, myCallback);
  }

  private class MyCallback implements CSClassLoadersShared.CSClassLoaderCallback
  {
    public Class defineClass(String cname, byte[] classContent)
    {
      return CSClassLoaderJava2.this.defineClassInternal(cname, classContent);
    }

    public Class findLoadedClass(String cname)
    {
      return CSClassLoaderJava2.this.findLoadedClassInternal(cname);
    }

    public void resolveClass(Class clazz)
    {
      CSClassLoaderJava2.this.resolveClassInternal(clazz);
    }

    public Class loadByDelegate(String cname) throws ClassNotFoundException
    {
      // Calls the inherited loadClass, not the override, so the fallback does not recurse back
      // into the shared lookup; resolving is left to the shared code's resolve flag.
      return CSClassLoaderJava2.super.loadClass(cname, false);
    }

    public boolean isSameCl(ClassLoader cl)
    {
      return (cl == CSClassLoaderJava2.this);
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
    return defineClass(cname, classContent, 0, classContent.length, pdAll);

  }
}
