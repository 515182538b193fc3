package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.GeneralCodeUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.javashared.agentloader.AgentClassLoader;
import com.melsaro.javashared.infra.Security;

/**
 * A class holding shared common code of CSClassLoaders (of all Java versions).
 *
 */
public class CSClassLoadersShared
{
  /**
   * Search order: classes already loaded by this loader come first. For non-core CS names, the CS
   * loader tied to the supported class is tried next, then bytes read from the main class path and
   * defined here. All other names go to the main class loader, then the delegate.
   */
  public static Class loadClass(String name, boolean resolve, CSClassLoaderCallback callback) throws ClassNotFoundException 
  {
    Class c = callback.findLoadedClass(name);
    
    if (c == null)
    {
      if (UtilsDepot.getGeneralUtils().isNonCoreCS(name))
      {
        c = CSClassLoadersShared.loadByOtherCSClassLoaderIfNeeded(name, callback);

        if (c == null)
          c = CSClassLoadersShared.loadFromClassPath(name, callback);

        // A non-core CS that is not found ends here and never reaches the main loader or the
        // delegate.
        if (c == null)
          throw new ClassNotFoundException("CS " + name + " was not found");
      }
      
      if (c == null)
      {
        try
        {
          // Not-found is swallowed so the delegate gets a try. A ClassNotFoundException from the
          // delegate propagates to the caller.
          c = AgentEnvironment.getInstance().getMainClassLoader().loadClass(name);
        }
        catch (ClassNotFoundException e)
        {
          // continue
        }
      }
      
      if (c == null) // couldn't find it in the mainclassloader either
      {
        c = callback.loadByDelegate(name);
      }
    }

    if (resolve) 
    {
      callback.resolveClass(c);
    }

    return c;
  }

  /**
   * tries to load cname class from the classpath.
   * @param cname the name of the class to load
   * @return the loaded class, or null if it doesn't exist in the classPath
   */
  private static Class loadFromClassPath(final String cname, CSClassLoaderCallback callback)
  {
    Class cl = null;

    try
    {
        // try to find the class from the classPath
      final AgentClassLoader mainCl = (AgentClassLoader)AgentEnvironment.getInstance().getMainClassLoader();
      
      byte[] classContent = 
        (byte[]) Security.doPrivileged(
            new Security.ActionExcp()
            {
              public Object run() throws Exception
              {
                // The class name is turned into a resource path, so "a.b.C" becomes "a/b/C.class".
                return mainCl.getResourceContent(cname.replace('.', '/') + ".class");
              }
            });

      if (classContent != null)
      {
        if (Config.isLoadDebug)
          UtilsDepot.getGeneralUtils().println("CSClassLoader.loadFromClassPath : " + cname + " found in classpath!");
        // The class is defined by the calling CS loader, not the main loader, so its own
        // references resolve through that loader. If another thread defined it meanwhile, that
        // class is taken.
        try
        {
          cl = callback.defineClass(cname, classContent);
        }
        catch (LinkageError e)
        {
          cl = callback.findLoadedClass(cname);
          if (cl == null)
            throw e;
        }
      }
    }
    catch (Exception e)
    {
      if (Config.isLoadDebug)
        MicAPI.logStackTrace(e);
    }
    
    return cl;
  }

  /**
   * tries to load cname using the classloader that loaded the corresponding supported class.
   * @param cname the name of the class to load
   * @return the loaded class, or null if didn't find any appropriate classloader 
   * 	or if cname should be loaded using the this csclassloader
   */
  private static Class loadByOtherCSClassLoaderIfNeeded(String cname, CSClassLoaderCallback callback)
  {
    CustomClassManager customClassManager = AgentManager.getAgentManager().getCustomClassManager();

    Class cl = null;
    String supportName = customClassManager.getSupportClassName(cname);
    if (Config.isLoadDebug)
      UtilsDepot.getGeneralUtils().println("CSClassLoader.loadByOtherCSClassLoaderIfNeeded: supported class is " + supportName);

    // Null here sends the caller on to the class path search.
    if (supportName == null)
    {
      if (Config.isLoadDebug)
        UtilsDepot.getGeneralUtils().println("CSClassLoaderShared.loadByOtherCSClassLoaderIfNeeded: did not find supported class for " + cname);
      return null;
    }

    try
    {
      Class supportedCl = callback.loadByDelegate(supportName);
      ClassLoader supportedClLoader = GeneralCodeUtils.getClassloaderFor( supportedCl );
      // A null loader means the supported class came from the bootstrap loader.
      if (supportedClLoader == null)
      {
        if (Config.isLoadDebug)
          UtilsDepot.getGeneralUtils().println("CSClassLoader.loadByOtherCSClassLoaderIfNeeded: " + cname + " should not be loaded by CSClassLoader! Supports " +
            supportName + " which is loaded by bootstrap class loader");
        return null;
      }

      if (Config.isLoadDebug)
        UtilsDepot.getGeneralUtils().println("CSClassLoader.loadByOtherCSClassLoaderIfNeeded: supported class classloader is " + supportedClLoader);
      ClassLoader csClassLoader = customClassManager.getCSClassLoader( supportedClLoader );

      if (csClassLoader == null)
      {
        if (Config.isLoadDebug)
          UtilsDepot.getGeneralUtils().println("CSClassLoader.loadByOtherCSClassLoaderIfNeeded: getCSClassLoader returned null!");
        return null;
      }

      // The name is handed off only to a different CS loader. If the match is the calling loader,
      // null is returned so the caller defines the class itself instead of recursing into itself.
      if (!callback.isSameCl(csClassLoader))
      {
        if (Config.isLoadDebug)
          UtilsDepot.getGeneralUtils().println("CSClassLoader.loadByOtherCSClassLoaderIfNeeded: trying to load " + cname + " with " + csClassLoader);
        cl = csClassLoader.loadClass(cname);
        if (Config.isLoadDebug && cl != null)
          UtilsDepot.getGeneralUtils().println("CSClassLoader.loadByOtherCSClassLoaderIfNeeded: " + cname + " is loaded by " + csClassLoader);
      } // else the class cname is left to be loaded by the calling csclassloader itself
    }
    catch (Exception e)
    {
      if (Config.isLoadDebug)
        MicAPI.logStackTrace(e);
    }

    return cl;
  }


  /**
   * Lets the shared code call protected ClassLoader operations of the concrete loader.
   */
  public interface CSClassLoaderCallback
  {
    Class findLoadedClass(String cname);
    void resolveClass(Class clazz);
    Class loadByDelegate(String cname) throws ClassNotFoundException;
    Class defineClass(String cname, byte[] classContent);
    boolean isSameCl(ClassLoader cl);
  }
}
