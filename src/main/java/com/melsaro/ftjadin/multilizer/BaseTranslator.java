package com.melsaro.ftjadin.multilizer;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Translates a container and the components in it through a dictionary. A target names a String
 * property that is translated in components of a class and its subclasses (any class when the
 * class name is empty); an excluding target keeps that property as it is.
 */
public class BaseTranslator {
  private Dictionary dictionary;
  private Container container;
  protected Vector targets = new Vector();

  public void setDictionary(Dictionary dictionary) {
    this.dictionary = dictionary;
  }

  public Dictionary getDictionary() {
    return dictionary;
  }

  public void setContainer(Container container) {
    this.container = container;
  }

  /**
   * Translates the container set with setContainer. Each property is translated once per
   * component, even when several targets name it.
   */
  public void translate() {
    if(container != null) translate(container);
  }

  private void translate(Component c) {
    Vector done = new Vector();
    for(int i = 0; i < targets.size(); i++) {
      Target t = (Target)targets.elementAt(i);
      String p = t.propertyName;
      if(t.positive && p.length() > 0 && !done.contains(p) && matches(t, c.getClass(), p)
         && !excluded(c.getClass(), p)) {
        done.addElement(p);
        translateProperty(c, p);
      }
    }
    if(c instanceof Container) {
      Component[] children = ((Container)c).getComponents();
      for(int i = 0; i < children.length; i++)
        translate(children[i]);
    }
  }

  private static boolean matches(Target t, Class cls, String property) {
    for(; cls != null; cls = cls.getSuperclass())
      if(t.match(cls.getName(), property)) return true;
    return false;
  }

  private boolean excluded(Class cls, String property) {
    for(int i = 0; i < targets.size(); i++) {
      Target t = (Target)targets.elementAt(i);
      if(!t.positive && matches(t, cls, property)) return true;
    }
    return false;
  }

  /**
   * Uses the get/set pair of the property, e.g. getLabel and setLabel for "label". A component
   * without such a String property is left as it is.
   */
  private void translateProperty(Component c, String property) {
    String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
    try {
      Method get = c.getClass().getMethod("get" + name, new Class[0]);
      Method set = c.getClass().getMethod("set" + name, new Class[] {String.class});
      String s = (String)get.invoke(c, new Object[0]);
      if(s != null && s.length() > 0)
        set.invoke(c, new Object[] {dictionary.translate(s)});
    } catch(Exception e) {
    }
  }
}
