/*
 * Answers attribute, verification and pointer queries about GUI objects by handing each object to
 * the support class that the custom class manager looks up for it, then post-processing the
 * result. Attribute values are cut to the testing tool's maximum length, compared with expected
 * values and, on a mismatch, re-checked through the support class's compatibility variants. A
 * static flag, refreshed by a configuration callback, can switch those compatibility checks off
 * for every instance. Most errors are logged and turned into an empty string, null or an empty
 * Vector instead of being thrown.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.OnScreenLocation;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Title: Jadin</p>
 * <p>Description: Default Query Manager </p>
 */
public class DefaultQueryManager extends InfraObject
    implements QueryManager{
  /**
   * Cache from a Java Class to its class attribute, filled by get_class_attr; nothing shown here
   * removes entries.
   */
  private Hashtable class_attr_hash;
  /**
   * Shared by all instances; stays false, so compatibility checks run, until the configuration
   * variable changes and the callback re-reads it.
   */
  private static boolean ignoreCompatibility = false;
  private static final String COMPATIBILITY_MECHANISM_VAR_NAME = "ignore_compatibility";
  /**
   * Created on the first cache miss in get_class_attr; its keys are class attribute values that
   * are returned but never cached.
   */
  private Hashtable excluded_classes_hash;
  static
  {
    Config.setVariableCallback(COMPATIBILITY_MECHANISM_VAR_NAME,new VariableCallback()
    {
      public void valueChanged(String var_name)
      {
        ignoreCompatibility = Config.getVariableAsBoolean(COMPATIBILITY_MECHANISM_VAR_NAME);
      }
    });
  }
  /**
   * Both the compiler and the matcher are static, so every instance and every call of
   * internalVerifyInfo uses the same pair.
   */
  private static PatternCompiler compiler = new Perl5Compiler();
  private static PatternMatcher matcher = new Perl5Matcher();

  public DefaultQueryManager()
  {
    super();
    class_attr_hash = new Hashtable();
  }

  public String objGetClass(Object obj) {
    try{
      return getCustomClassManager().lookupSupportClass(obj).class_attr(obj);
    }catch (Exception e){
      UtilsDepot.getGeneralUtils().println("!! ObjGetClass: error: "+e);
      MicAPI.logStackTrace(e);
      return "";
    }
  }

  /**
   * @see QueryManager
   */
  public final boolean objVerifyInfo(Object obj,String attr,String value)
  {
    return objVerifyInfo(obj,attr,value,true);
  }

  /**
   * @see QueryManager
   */
  public final boolean objVerifyInfo(Object obj,String attr,String value,boolean search_compatibility)
  {
    // The value is fetched with flags 0, so it is already cut to the maximum length before being
    // compared.
    String obj_value = objGetInfo(obj,attr);
    boolean verified = internalVerifyInfo(attr,value,obj_value);
    // The compatibility pass runs only after the direct check fails, when the caller allows it and
    // the global flag is off.
    if(search_compatibility && !ignoreCompatibility && !verified)
      verified = objCompatibilityVerify(obj,attr,value);

    return verified;
  }

  /**
   * @see QueryManager
   */
  public final boolean objCompatibilityVerify(Object obj,String attr,String value)
  {
    boolean verified = false;
    if(ignoreCompatibility) return false;

    ObjectCS objectCS = getCustomClassManager().lookupSupportClass(obj);
    int methods_num = objectCS.objGetCompatibilityMethodsNum(attr);
    String obj_value = null;

    // Stops at the first variant that verifies; with zero variants the result stays false.
    for(int i=0;!verified && i<methods_num;i++)
    {
      obj_value = objectCS.objGetCompatibilityInfo(obj,attr,i);
      verified = internalVerifyInfo(attr,value,obj_value);
    }

    return verified;
  }

  /**
   * @see QueryManager
   */
  protected boolean internalVerifyInfo(String attr,String value,String obj_value)
  {
    if(obj_value==null)
      return false;

    // For "parent" both strings are parsed into Description objects and compared with
    // Description.equals instead of as text; if either fails to parse the check fails.
    if(attr.equals("parent"))
    {
      Description obj_value_obj = new Description();
      Description value_obj = new Description();
      if(!obj_value_obj.parseDescription(value) || !value_obj.parseDescription(obj_value))
        return false;

      return obj_value_obj.equals(value_obj);
    }

    // A leading "!" marks the rest of the expected value as a Perl5 regex, tried only after the
    // plain comparison fails. For example, "!ab.*" against "abc" compiles "ab.*", and matches()
    // requires the whole value to match, so it verifies. A pattern that fails to compile gives
    // false.
    boolean match = TextUtils.compare(obj_value,value);

    if(!match && value.startsWith("!"))
    {
      try
      {
        Pattern pattern_matcher = compiler.compile(value.substring(1));
        return matcher.matches(obj_value,pattern_matcher);
      }
      catch (Exception e)
      {
        return false;
      }
    }

    return match;
  }

  public final String objGetInfo(Object obj,String attr)
  {
    return objGetInfo(obj,attr,0);
  }

  public final String objGetInfo(Object obj,String attr,int flags)
  {
    try
    {
      // Truncation is skipped when the DO_NOT_CUT bit is set or the attribute is "parent".
      // Otherwise a value longer than the maximum keeps max-1 characters: with a maximum of 10, a
      // 15-character value becomes 9 characters.
      String ret = getCustomClassManager().lookupSupportClass(obj).objGetInfo(obj,attr,flags);
      if(ret==null) return null;

      if((flags & ObjectCS.DO_NOT_CUT)==0)
        if(!attr.equals("parent"))
          if(ret.length()>getTestingToolIf().getMaxAttrLength())
            ret = ret.substring(0,getTestingToolIf().getMaxAttrLength()-1);

      return ret;
    }
    catch (Exception ex)
    {
UtilsDepot.getGeneralUtils().println("!! ObjGetInfo: error: "+ex);
      MicAPI.logStackTrace(ex);
      // Errors give "" while a null from the support class passes through as null, so callers can
      // tell the two apart.
      return "";
    }
  }

  /**
   * Same truncation rules as objGetInfo, but UnsupportedAttributeException reaches the caller and
   * any other failure yields null.
   */
  public final String objGetInfoExcp(Object obj, String attr, Object args, int iFlags) throws UnsupportedAttributeException
  {
    try
    {
      String ret = getCustomClassManager().lookupSupportClass(obj).objGetInfoExcp(obj,attr, args, iFlags);
      if(ret == null) return null;

      if((iFlags & ObjectCS.DO_NOT_CUT)==0)
        if(!attr.equals("parent"))
          if(ret.length()>getTestingToolIf().getMaxAttrLength())
            ret = ret.substring(0,getTestingToolIf().getMaxAttrLength()-1);

      return ret;
    }catch(UnsupportedAttributeException u){
      throw u;
    }catch(Exception e){
      UtilsDepot.getGeneralUtils().println("!! ObjGetInfo: error: "+ e);
      MicAPI.logStackTrace(e);
      return null;
    }

  }
  /**
   * @see ObjectCS
   */
  public String get_class_attr(Object obj , ObjectCS objectCS)
  {
    // The cache is keyed by the object's Java class, so the first object of a class decides the
    // attribute for all later objects of that class.
    String class_attr = (String)class_attr_hash.get(obj.getClass());

    if(class_attr!=null)
    {
      return class_attr;
    }

    if(excluded_classes_hash == null)
    {
      excluded_classes_hash = new Hashtable();
      excluded_classes_hash.put("check_button","");
      excluded_classes_hash.put("radio_button","");
      excluded_classes_hash.put("list","");
      excluded_classes_hash.put("table","");
      excluded_classes_hash.put("static_text","");
      excluded_classes_hash.put("toolbar","");
      excluded_classes_hash.put("object","");
    }

    try{
      // The support class is asked directly with flags 0, so this value is not cut to the maximum
      // length. A null result, or one listed in excluded_classes_hash, is returned but not cached,
      // so it is looked up again on every call.
      class_attr = objectCS.objGetInfo(obj,"class",0);
      if(class_attr!=null)
      {
        if(excluded_classes_hash.get(class_attr)==null)
          class_attr_hash.put(obj.getClass(),class_attr);
      }

      return class_attr;
    }catch (Exception ex){
UtilsDepot.getGeneralUtils().println("!! get_class_attr: error: "+ex);
      MicAPI.logStackTrace(ex);
      // As in objGetInfo, a failure yields "" rather than null.
      return "";
    }
  }

  /**
   * @see QueryManager
   */
  public final Vector getSupportedAttr(Object obj) {
    try{
      // Failures yield an empty Vector, so callers can iterate without a null check.
      return getCustomClassManager().lookupSupportClass(obj).getSupportedAttr(obj);
    }catch (Exception ex){
UtilsDepot.getGeneralUtils().println("!! getSupportedAttr: error: "+ex);
      MicAPI.logStackTrace(ex);
      return new Vector();
    }
  }

  public final Vector getRuntimeAttrs(Object obj)
  {
    try
    {
      return getCustomClassManager().lookupSupportClass(obj).getRuntimeAttrs(obj);
    }
    catch (Exception e)
    {
      MicAPI.logLine("!! getRuntimeAttrs"+": error: "+e);
      MicAPI.logStackTrace(e);
      return new Vector();
    }
  }

  /**
   * @see QueryManager
   */
  public Object [] queryPointer()
  {
    // Uses the pointer location that the testing tool reports natively.
    return queryPointer(getTestingToolIf().queryPointerNative());
  }

  /**
   * @see QueryManager
   */
  public String [] getArgumentListOfValues(Object obj, String methodName, int argNum)
  {
    // Default implementation - override at the deeper classes
    return new String [0];
  }
  
  /**
   * @see QueryManager
   */
  public final Object [] queryPointer(OnScreenLocation location)
  {
    try
    {
      // Result slot 0 holds the window and slot 1 the object inside it, or null. Slot 2 is never
      // set. Null is returned if no window matches the handle, the window's support class finds
      // nothing at the point, or any step throws.
      ObjectEnumerator enumerator=getEnumerator();
      int hwnd = location.getHWND();
      Object win = enumerator.getWinByHwnd(hwnd);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : Win of hwnd " + hwnd + " is " + win);

      if(win==null) return null;
      ObjectCS win_cs=getCustomClassManager().lookupSupportClass(win);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : CS of win is " + win_cs.getClass().getName());

      // First pass: the window's support class resolves the screen coordinates to an object inside
      // that window.
      Object obj = win_cs.queryPointer(win,location.x,location.y);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : object found " + obj);

      if (obj==null) {
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : hwnd not identified by " + win_cs + ".queryPointer as a contained Java object");
      	return null; //hwnd not identified by the cs as a contained Java object
      }

      Object parent;
      Object [] ret = new Object [3];

      ObjectCS objectCS=getCustomClassManager().lookupSupportClass(obj);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : CS of " + obj + " is " + objectCS.getClass().getName());
      // A hit that is itself a window needs no further lookup and is returned with slot 1 empty.
      if (objectCS.isWindow(obj))
      {
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : " + objectCS.getClass().getName() + " is Window  - Done.");
        ret[0] = obj;
        ret[1] = null;
        return ret;
      }
      else
      {
        // Otherwise the hit is refined through objQueryPointer, and the window that contains the
        // refined object is found through the enumerator. If that window is the refined object
        // itself, slot 1 is cleared so the result reads as a plain window hit.
        parent = objQueryPointer(objectCS,obj,location);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : object found after objQueryPointer " + parent);
        ObjectCS parentCS = getCustomClassManager().lookupSupportClass(parent);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : CS of " + parent + " is " + parentCS.getClass().getName());

        ret[0] = enumerator.getWindow(parent,parentCS);
        ret[1] = parent;
        if (ret[0]==ret[1]) ret[1] = null;
      }

if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : result[0] => " + ret[0]);
if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println("DefaultQueryManager.queryPointer : result[1] => " + ret[1]);
      return ret;
    } catch (Exception ex) {
      UtilsDepot.getGeneralUtils().println("!! queryPointer: error: "+ex);
      MicAPI.logStackTrace(ex);
      return null;
    }
  }

  // Override to implement more complex query pointer
  protected Object objQueryPointer(ObjectCS cs,Object obj,Point location)
  {
    // The location is used only for its x and y; subclasses can override this step to resolve the
    // object differently.
    return cs.queryPointer2(obj,location.x,location.y);
  }
}
