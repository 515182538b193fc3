/*
 * Keeps a table from Class to a list of WrapperInspector objects and resolves an object to its
 * wrapped counterpart. registerWrapperInspector must run before getWrapperObject can find
 * anything. A lookup starts at the object's runtime class, asks each inspector registered for that
 * class in registration order, and moves up to the superclass until one inspector returns
 * non-null.
 */
package com.melsaro.ftjadin.infra.abstr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manager for a group of wrapper objects.
 */
public class WrapperManager {

	private Hashtable wrapperEntries = new Hashtable();
	
	public Object getWrapperObject(Object object) {
		
		if (object == null) {
			return null;
		}
		
		Class currentClass = object.getClass();
		
		// walk up the class hierarchy, stopping before java.lang.Object
		while (currentClass != Object.class) {
			
			InspectorEntries entries = (InspectorEntries) wrapperEntries.get(currentClass);
			
			if (entries != null) {
				Enumeration elements = entries.elements();
				
				while (elements.hasMoreElements()) {
					Object nextElement = elements.nextElement();
					if (nextElement instanceof WrapperInspector) {
						Object returnVal = ((WrapperInspector) nextElement).checkWrappedObject(object);
						if (returnVal != null) {
							return returnVal;
						}
					}
				}
			}
			
			// Only superclasses are visited, so an inspector registered under an interface type is
			// never reached by this walk; a plain Object instance skips the loop and yields null.
			currentClass = currentClass.getSuperclass();
		}
		
		return null;
	}
	
	public void registerWrapperInspector(Class clazz, WrapperInspector wi) {
		if (clazz == null) {
			throw new RuntimeException("registerWrapperInspector called with a null Class object");
		}
		
		if (wi == null) {
			throw new RuntimeException("registerWrapperInspector called with a null WrapperInspector object");
		}
		
		InspectorEntries entries = (InspectorEntries) wrapperEntries.get(clazz);
		if (entries == null) {
			entries = new InspectorVector();
			entries.add(wi);
			wrapperEntries.put(clazz, entries);
		} else {
			// Registering the same inspector twice for a class is ignored, because contains
			// compares with equals, so each inspector is asked at most once per class during a
			// lookup.
			if (!entries.contains(wi)) {
				entries.add(wi);
			}
		}
	}
	
	abstract class InspectorEntries {
		
		public abstract void add(WrapperInspector wi);
		
		public abstract Enumeration elements();
		
		public abstract int size();
		
		public abstract Object get(int index);
		
		public abstract boolean contains(WrapperInspector wi);
	}
	
	private class InspectorVector extends InspectorEntries {
		private Vector implVector = null;
		
		public InspectorVector() {
			super();
			// Starts with room for 8 inspectors and grows by 4 elements whenever it fills up.
			implVector = new Vector(8, 4);
		}
		
		public synchronized void add(WrapperInspector wi) {
			implVector.addElement(wi);
		}
		
		public Enumeration elements() {
			return implVector.elements();
		}
		
		public int size() {
			return implVector.size();
		}
		
		public Object get(int index) {
			return implVector.elementAt(index);
		}
		
		public boolean contains(WrapperInspector wi) {
			return implVector.contains(wi);
		}
	}
}
