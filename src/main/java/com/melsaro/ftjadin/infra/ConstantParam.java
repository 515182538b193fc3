/*
 * Each constant registers itself by name in a shared table when it is built, so getParam maps a
 * name back to its constant; a later constant with the same name replaces the earlier entry.
 */
package com.melsaro.ftjadin.infra;

import java.util.Hashtable;

/**
 * A simple "smart enum" implementation.
 *
 */
public class ConstantParam
{
  private static final Hashtable name2constant = new Hashtable();
  private final String name;

  public static final ConstantParam ON = new ConstantParam("ON");
  public static final ConstantParam OFF = new ConstantParam("OFF");

  protected ConstantParam(String name)
  {
    if (name == null)
      throw new NullPointerException("null name");
    
    this.name = name;
    
    name2constant.put(name, this);
  }


  public static ConstantParam getParam(String name)
  {
    // Returns null for an unknown name.
    return ((ConstantParam)name2constant.get(name));
  }
  
  /**
   * Returns the name
   */
  public String toString()
  {
    return name;
  }
}
