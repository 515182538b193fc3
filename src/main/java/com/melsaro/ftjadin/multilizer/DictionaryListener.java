package com.melsaro.ftjadin.multilizer;

import java.util.EventListener;

/** 
* This is the listener interface for the changes of the dictionary. 
*/ 
public interface DictionaryListener extends EventListener 
{ 
	/** 
	* Invoked when the dictionary language or its results changed. 
	* 
	* @param evt The event notification. 
	*/ 
	public void languageChanged(DictionaryEventObject evt); 
}
