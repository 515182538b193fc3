/*
 * Builds an AWT event from string parameters by reflection and posts it to the event queue for a
 * target object. fireEvent reads the argument count, loads the named class through the target's
 * class loader and requires it to be an AWTEvent subclass. It then tries each public constructor
 * with count+1 parameters, always passing the target as the first argument. Each remaining string
 * is converted to the parameter's primitive or String type, or looked up as a public static field
 * of the event class through getStaticFieldValue. The first constructor that converts and
 * instantiates wins and yields Retval(0); failures return negative Retval codes.
 */
package com.melsaro.ftjadin.infra.mic_if;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.ComponentUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.GeneralCodeUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.jacob.utils.UtilsDepot;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class FireEvent 
{

	/**
	 * Single shared instance, created on the first call to instance() and returned by every later
	 * call.
	 */
	private static FireEvent mMyself = null;
	
	/**
	 * Private, so the only way to get an object is through instance().
	 */
	private FireEvent()
	{}
	
	public static FireEvent instance()
	{
		if (mMyself == null)
		{
			mMyself = new FireEvent();
		}
		
		return mMyself;
	}
	
	// params[1] is the event class name, params[2] the number of constructor arguments,
	// followed by the arguments themselves.
	public Retval fireEvent(String[] params, Object obj) 
	{
		// Read the debug flag once so that all logging in this call follows the same setting.
		boolean fire_eventDebug = Config.isfire_eventDebug;
		Retval returnValue = null;
		int parmL = 0;
		Constructor[] constructors = null;
		// The target's own class loader is used so that event classes visible only to that loader
		// can be found; when it is null, Class.forName below is used instead.
		ClassLoader loaderForObj = GeneralCodeUtils.getClassloaderFor(obj.getClass());
		Class eventClzz = null;
		
		try {
			// params[2] counts the constructor arguments after the target object; for example "5"
			// selects constructors with six parameters. Non-numeric text returns -10006 before any
			// class loading.
			parmL = Integer.parseInt(params[2]);
		} catch (NumberFormatException e) {
			if (fire_eventDebug) MicAPI.logLine("fireEvent: Illegal number of parameters :" + e.getMessage());
			
			return new Retval(-10006);
		}

		// Load event class as string name.
		try
		{
			// An empty class name is rejected before any loader is asked for it.
			if (params[1].length() == 0)
			{
				if (fire_eventDebug) MicAPI.logLine("fireEvent: Event class name not passed");
				return new Retval(-10006);
			}
			if (loaderForObj == null)
			{				
				eventClzz = Class.forName(params[1]);
			} else
			{
				eventClzz = loaderForObj.loadClass(params[1]);
			}
		}
		catch (ClassNotFoundException cnfEx)
		{
			if (fire_eventDebug) MicAPI.logLine("fireEvent: Requested event class not found: " + cnfEx);
			
			return new Retval(-10006);
		}
		try
		{
			// Only AWTEvent subclasses are accepted, because the new instance is cast to AWTEvent
			// and posted to the event queue. If this check itself throws an Exception, that is
			// logged and processing continues without the check.
			Class AWTEventClass = classFor("java.awt.AWTEvent");
			if (!AWTEventClass.isAssignableFrom(eventClzz))
			{
				if (fire_eventDebug) 
					MicAPI.logLine("fireEvent: Requested class: " + eventClzz + " is not an AWTEvent");
				
				return new Retval(-10006);
			}
		}
		catch (Exception loadErr)
		{
			MicAPI.logLine("fireEvent: loading java.awt.AWTEvent caused: " + loadErr);
		}
		
		try
		{
			// getConstructors returns only public constructors, including when the class has
			// non-public ones.
			constructors = eventClzz.getConstructors();
		}
		catch (SecurityException secEx)
		{
			if (fire_eventDebug) 
				MicAPI.logLine("fireEvent: Constructors could not be accessed: " + secEx);
				
			return new Retval(-10001);
		}
		// A class with no public constructor cannot be built here, so it returns -10004.
		if (constructors.length == 0)
		{
			if (fire_eventDebug) 
				MicAPI.logLine("fireEvent: No accessible constructors found in class: " + eventClzz);
				
			return new Retval(-10004);
		}
		
		// Keep only constructors with parmL+1 parameters, since slot 0 is always the target
		// object. For example, KeyEvent(Component, int, long, int, int, char) matches params[2] =
		// "5".
		Vector constructorsWithParml =  new Vector ();
		int j;
		for (j = 0; j < constructors.length; j++) 
		{
			if (constructors[j].getParameterTypes().length == (parmL + 1))
			{
				constructorsWithParml.addElement(constructors[j]);
			}
    	}
		// Nothing has the requested arity, so return -10112.
		if (constructorsWithParml.size() == 0)
    	{
    		if (fire_eventDebug) MicAPI.logLine("fireEvent: No constructors matching number of parameters were found");
    		
    		return new Retval(-10112);
    	}
		
		// Candidates are tried in the order getConstructors returned them, which the reflection
		// API does not fix. The first success returns at once.
		for (j = 0; j < constructorsWithParml.size(); j++) 
		{
			
			// Set when any argument for this constructor cannot be converted; a set flag skips
			// instantiation and moves on to the next candidate.
			boolean failure = false;
			Constructor eventConstructor = (Constructor)constructorsWithParml.elementAt(j);
			Class[] parms = eventConstructor.getParameterTypes();
	
			// Slot 0 stays empty until every argument has converted; the target object is stored
			// there just before instantiation.
			Object[] parmsObj = new Object[parms.length];
	
			if (fire_eventDebug)
			{
				MicAPI.logLine("fireEvent: Checking parameters for " + eventConstructor);
				for (int k = 0; k < parms.length; k++) 
				{
					MicAPI.logLine("Parameter no: " + k + " is " + parms[k]);
				}
			}
			// Starts at 1 because parameter 0 is the target. Constructor parameter i takes its
			// text from params[2+i], so i = 1 reads params[3].
			for (int i = 1; i < parms.length; i++) 
			{
				if (fire_eventDebug)
					MicAPI.logLine("fireEvent: Trying param match for: " + params[2+i]);
				// Each type block below either stores a value and continues to the next parameter,
				// or falls through. Falling past every block reaches the failure assignment.
				try
				{
					
					//Boolean
					if (Boolean.TYPE == parms[i])
					{
						// Case-insensitive literals are accepted: 1, 0, TRUE, FALSE, ON and OFF.
						// Any other text is tried as the name of a static field holding a Boolean.
						if ((params[2+i].equals("1")) || 
						    (params[2+i].equals("0")) ||
							(params[2+i].toUpperCase().equals("TRUE")) ||
							(params[2+i].toUpperCase().equals("FALSE")) ||
							(params[2+i].toUpperCase().equals("ON")) ||
							(params[2+i].toUpperCase().equals("OFF"))
						   )
						{
							// 1, TRUE or ON give true; 0, FALSE or OFF give false. For example
							// "off" becomes Boolean.FALSE.
							parmsObj[i] = 
								(params[2+i].equals("1") ||
								 (params[2+i].toUpperCase().equals("TRUE")) ||
								 (params[2+i].toUpperCase().equals("ON"))
								)? Boolean.TRUE:Boolean.FALSE;
							
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Boolean succeeded");
							}
							continue;
						}
						else if ( (getStaticFieldValue(eventClzz,params[2+i]) != null))
						{
							if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Boolean")))
							{
								parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
								
								if (fire_eventDebug)
								{
									System.err.println("fireEvent: match Boolean succeeded.");
									System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
								}
								continue;
							}
							else
							{
								if (fire_eventDebug)
								{
									System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
													   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
								}
							}
						}
					}
					
					//Byte
					if (Byte.TYPE == parms[i])
					{
						try
						{
							// A parse failure lands in the catch below, which tries the text as a
							// static field name with a Byte value.
							parmsObj[i] = new Byte(params[2+i]);
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Byte succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if ( (getStaticFieldValue(eventClzz,params[2+i]) != null))
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Byte")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Byte succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
					
					//Short			
					if (Short.TYPE == parms[i])
					{
						try
						{
							parmsObj[i] = new Short(params[2+i]);
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Short succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if ( (getStaticFieldValue(eventClzz,params[2+i]) != null))
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Short")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Short succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
					
					//Integer
					if (Integer.TYPE == parms[i])
					{
						try
						{
							// For example "401" parses directly. "KEY_PRESSED" fails to parse, so
							// the catch reads KeyEvent.KEY_PRESSED, whose value is an Integer, and
							// uses it.
							parmsObj[i] = new Integer(params[2+i]);
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Integer succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if ( (getStaticFieldValue(eventClzz,params[2+i]) != null))
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Integer")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Integer succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
					
					//Long
					if (Long.TYPE == parms[i])
					{
						try
						{
							// For a long parameter such as an event timestamp, digits like "0"
							// parse here. Names fall back to a static field holding a Long.
							parmsObj[i] = new Long(params[2+i]);
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Long succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if (getStaticFieldValue(eventClzz,params[2+i]) != null)
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Long")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Long succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
	
					//Float
					if (Float.TYPE == parms[i])
					{
						try
						{
							parmsObj[i] = new Float(params[2+i]);
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Float succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if (getStaticFieldValue(eventClzz,params[2+i]) != null)
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Float")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Float succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
					
					//Double			
					if (Double.TYPE == parms[i])
					{
						try
						{
							parmsObj[i] = new Double(params[2+i]);
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Double succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if (getStaticFieldValue(eventClzz,params[2+i]) != null)
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Double")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Double succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
					
					//Char			
					if (Character.TYPE == parms[i])
					{
						try
						{
							// Only the first character is used, so "abc" gives 'a'. The
							// static-field lookup in the catch runs only when charAt throws, which
							// happens on an empty string.
							parmsObj[i] = new Character(params[2+i].charAt(0));
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match Character succeeded");
							}
							continue;
						}
						catch (Exception e)
						{
							if (getStaticFieldValue(eventClzz,params[2+i]) != null)
							{
								if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.Character")))
								{
									parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: match Character succeeded.");
										System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
									}
									continue;
								}
								else
								{
									if (fire_eventDebug)
									{
										System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
														   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
									}
								}
							}
						}
					}
					
					//String			
					if (classFor("java.lang.String") == parms[i])
					{
						// Text that does not name a static field is passed through as the literal
						// string. If it names a field, that field's value is used, but only when
						// it is itself a String.
						if (getStaticFieldValue(eventClzz,params[2+i]) == null)
						{
							parmsObj[i] = params[2+i];
							if (fire_eventDebug)
							{
								MicAPI.logLine("fireEvent: match String succeeded");
							}
							continue;
						}
						else
						{
							if (getStaticFieldValue(eventClzz,params[2+i]).getClass().equals(Class.forName("java.lang.String")))
							{
								parmsObj[i] = getStaticFieldValue(eventClzz,params[2+i]);
								if (fire_eventDebug)
								{
									System.err.println("fireEvent: match String succeeded.");
									System.err.println("           Value of field: " + params[2+i] + " is: " + getStaticFieldValue(eventClzz,params[2+i])); 
								}
								continue;
							}
							else
							{
								if (fire_eventDebug)
								{
									System.err.println("fireEvent: field: " + params[2+i] + " was found at class: " + 
													   params[1] + " but is of type: " + getStaticFieldValue(eventClzz,params[2+i]).getClass());
								}
							}
						}
					}
					
					// Reached when no block accepted the text. This includes any parameter type
					// other than the eight primitives and String, such as a Component, so a
					// constructor needing such an argument after slot 0 always fails here.
					failure = true;
					if (fire_eventDebug) System.err.println("fireEvent: matching param FAILED");
					
				}	
				catch (Exception e)
				{
					// Catches, among others, ArrayIndexOutOfBoundsException when params holds
					// fewer strings than parmL. The loop still visits the remaining parameters,
					// but failure stays true.
					failure = true;
					if (fire_eventDebug) MicAPI.logLine("fireEvent: Exception of type: " + e); 
				}
			}
			if (fire_eventDebug) MicAPI.logLine("fireEvent: Result for testing parameters: " + (!failure)); 
			
			if (!failure)
			{
				AWTEvent retObj = null;
				// The target object becomes the first constructor argument, normally the event
				// source.
				parmsObj[0] = obj;
				try
				{
					// All parameters converted; build the event from the collected arguments.
					retObj = (AWTEvent) eventConstructor.newInstance(parmsObj);
					if (fire_eventDebug) System.err.println("fireEvent: Preparing to fire event: "+ retObj);
					
					// Key events first move focus to the target unless the
					// ignoreFocusOnFireKeyEvent setting is true. The target is cast to Component
					// here, and a ClassCastException from that cast is not among the exceptions
					// caught below.
					if ((retObj instanceof KeyEvent) && !Config.getVariableAsBoolean("ignoreFocusOnFireKeyEvent"))
					{
						((ComponentUtils) UtilsDepot.getCompUtils()).transferFocusTo(null, (Component)obj);
					}
					
					// Post through the event-queue utility and return success at once, so later
					// candidate constructors are never tried.
					com.melsaro.ftjadin.utils.UtilsDepot.getEventQueueUtils().postEvent(retObj);
					returnValue = new Retval(0);
					return returnValue;
				}
				catch (InvocationTargetException io)
				{
					// The constructor itself threw; log its underlying exception and fall through
					// to the next candidate.
					MicAPI.logLine("fireEvent: exception during method invocation: " + io.getTargetException()); 
					//Do nothing, continue.
				}
				catch (IllegalAccessException il)
				{
					MicAPI.logLine("fireEvent: exception during method invocation: " + il.getMessage()); 
					//Do nothing, continue.
				}
				catch (InstantiationException io)
				{
					MicAPI.logLine("fireEvent: exception thrown while trying to instantinate an interface or an abstract class:\n" + 
								   io.getMessage()); 
				}
			}
		}
		
		// Reached when every candidate failed to convert or to instantiate.
		returnValue = new Retval(-10006);
		if (fire_eventDebug) MicAPI.logLine("fireEvent: requested event class or parameters not found");
		
		return returnValue;
	}
	
	/**
	 * Returns the value of a public static field of clazz, or null on any failure, so a null
	 * result means "not found or unreadable". getField also finds public fields inherited from
	 * superclasses and interfaces. fireEvent calls this several times per argument, and each call
	 * repeats the lookup.
	 */
	public Object getStaticFieldValue(Class clazz, String field)
    {
		boolean fire_eventDebug = Config.isfire_eventDebug;
        
		Object returnClass = null;
        try
        {
            // get(null) reads a static field. On an instance field it throws NullPointerException,
            // which the handler below reports as a non-static member.
            returnClass = clazz.getField(field).get(null);
        }
        catch (NoSuchFieldException nsfEx)
        {
        	if (fire_eventDebug)
        		System.err.println("getStaticFieldValue: No field named: " + field + " found in class: " + clazz + 
        			   			   " or it's super-interfaces/classes");
        }
        catch (SecurityException secEx)
        {
        	if (fire_eventDebug)
        		System.err.println("getStaticFieldValue: field: " + field + " from class: " + clazz + " is not accessible. Exception: " + secEx);
        }
        catch (IllegalAccessException ilEx)
        {
        	if (fire_eventDebug)
        		System.err.println("getStaticFieldValue: Class: " + clazz + " is not accessible: " + ilEx);
        }
        catch (NullPointerException npEx)
        {
        	if (fire_eventDebug)
        		System.err.println("getStaticFieldValue: Field named: " + field + " is not a static member of class: " + clazz);
        }
        catch (IllegalArgumentException iAEx)
        {
        	// Ignored silently.
        }
        catch (ExceptionInInitializerError eIEEx)
        {
        	if (fire_eventDebug)
        	{
        		System.err.println("getStaticFieldValue: Could not initialise class: " + clazz + " or " +
        						   field + " field's constructor");
        		eIEEx.printStackTrace();
        	}
        }
        catch (Throwable t)
        {
        	// Any other failure yields null.
        }
        
        return returnClass;
    }
	
	/**
	 * Loads a class through Class.forName. A missing class is rethrown as NoClassDefFoundError
	 * with the original cause attached; as an Error, it passes through handlers written for
	 * Exception.
	 */
	static Class classFor(String name) {
		try {
			return Class.forName(name);
			
		} catch (ClassNotFoundException unexpected) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(unexpected);
		}
	}
}
