package com.melsaro.ftjadin.infra.abstr;

/**
 * Details for various handler objects for specialized java virtual machines elements, which are represented by some kind of generic class, 
 * or interfcae (such as Swing objects wrapped by some basic AWT class/interface). 
 */
public interface WrapperInspector {
	
	/**
	 * Returns the wrapped object found in object, or null when not recognized, which lets
	 * WrapperManager try the next inspector.
	 */
	Object checkWrappedObject(Object object);
}
