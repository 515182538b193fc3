package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;

/**
 * CSClassLoadersShared reaches this through AgentManager.getAgentManager().getCustomClassManager()
 * when choosing a loader for non-core CS classes.
 */
public interface CustomClassManager
{
  /**
   * getJcoName returns a prefix followed by the object's jco number.
   */
  public final static String JCO_DEFAULT_PREFIX    = "_jco_";

  /**
   * Initialize the environment.
   */
  void 		initEnvironment();

  ObjectCS	lookupSupportClass(Object objCU);

  ObjectCS 	lookupSupportClass(Class classCU);
  /**
   * Retrieve the same Custom Support object unless it is the first
   * case in which case it create it and save under the toolkit object
   */
  ObjectCS	getSupportClass(Object subject);

  /**
   * CSClassLoadersShared passes the loader of the supported class. A null result or any thrown
   * exception makes it fall back to the class path.
   */
  ClassLoader getCSClassLoader(ClassLoader currentClassLoader) throws Exception;
  void printCSClassLoaders();

  /**
   * Overloads either take a support class or look one up from the subject.
   */
  Object	getWrapperObject(Object subject, ObjectCS supportClassCU);

  Object	getWrapperObject(Object subject);

  Object	getWrapperObjectFast(Object subject, ObjectCS supportClassCU);

  Object	getWrapperObjectFast(Object subject);

  /**
   * Register WrapperInspector.
   * Each uknown class (or interface) can have its WrapperInspector
   */
  void		registerWrapperInspector(Class type, WrapperInspector wi);


  /**
   * Registers the custom toolkit support of a class with the given super class name.
   */
  void RegisterCustomClass(String className, String superClassName, CustomToolkitSupport custom);

  /**
   * Unregisters the toolkit classes of the given path.
   */
  void unregisterToolkitClasses(String path);

  /**
   * Called when a subject object is created.
   */
  void 		onCreate(Object subject);

  /** getSupportClassName
   *
   * Gets the customized support class's name for a specific mic class.
   *
   * @param classLabel  The mic class.
   * @return  The customized support class's name. If no such customized class, returns null.
   **/
  String        getSupportClassName(String classLabel);

  /**
   * Gets the mic interface name that this support class implements.
   * @param classLabel The support class name.
   * @return The mic interface name that this support class implements. If no such class, returns null.
   */
  String        getMicInterfaceName(String classLabel);

  /**
   * Adds a mapping from the support class name to its JACOB interface name.
   * @param supportClassName The support class name.
   * @param micClassName The mic interface name.
   */
  void addMicInterfaceMapping(String supportClassName, String micClassName);

  /**
   * Return the current gui object class.
   */
  Class         getCurrentGUIObjClass();
  
  /**
   * Return the JCO prefix + the jco number of a specific object register it in the JA
   * if it wasn't already
   */
  String getJcoName(Object objectCS);

  /**
   * Retrieve the JCO from the hashtable.
   */
  Object getJco(String mainJcoName) throws Exception;

  /**
   * Save an object in JCO zone and return it reference.
   */
  String cacheJco(Object objectCUToSet);

  public boolean isValidJcoName(String key);
  
  /**
   * remove all jcos
   */
  public void clearJco();
  
  /**
   * remove one jco
   */
  public void removeJco(String jcoName);

}
