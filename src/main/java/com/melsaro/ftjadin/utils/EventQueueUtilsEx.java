/*
 * Reads and writes java.awt.EventQueue's private "currentEvent" field through reflection, so a
 * caller can get or replace the event the queue is dispatching. The field is expected to hold a
 * WeakReference, so reading can give null once the event has been collected. Any reflection
 * failure is printed and leaves the queue untouched.
 */
package com.melsaro.ftjadin.utils;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class EventQueueUtilsEx extends EventQueueUtils {
	/**
	 * Loaded the first time either accessor runs and reused afterwards; the unsynchronised check
	 * can at most load the class twice.
	 */
	static Class eventQueueClass;

	public AWTEvent getCurrentEvent(EventQueue eventQueue){
		AWTEvent returnValue = null;
		WeakReference weakRef = null;
		try {
			Class localEventQueueClass = eventQueueClass==null?(eventQueueClass = loadClass("java.awt.EventQueue")):eventQueueClass;
			Field f = localEventQueueClass.getDeclaredField("currentEvent");
			f.setAccessible(true);
			// A queue with no current event, or any failure above, leaves weakRef null and the
			// method returns null.
			weakRef = (WeakReference)f.get(eventQueue);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if(weakRef!=null){
			returnValue = (AWTEvent)weakRef.get();
		}		
		return returnValue;
	}
	
	public void setCurrentEvent(EventQueue eventQueue,AWTEvent event){
		// A null event is ignored, so the field can never be cleared through this method.
		if(event==null)
			return;
		try {
			Class localEventQueueClass = eventQueueClass==null?(eventQueueClass = loadClass("java.awt.EventQueue")):eventQueueClass;
			Field f = localEventQueueClass.getDeclaredField("currentEvent");
			f.setAccessible(true);
			f.set(eventQueue,new WeakReference(event));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}	
	
	static Class loadClass(String name){
		try{
			return Class.forName(name);
		}catch (ClassNotFoundException e){
			// Turns the checked exception into an Error with the original cause; the callers'
			// Throwable handlers catch it.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
