package com.melsaro.ftjadin.multilizer;

import java.util.EventObject;

/** 
* This is the EventObject of the dictionary. 
*/ 
public class DictionaryEventObject extends EventObject 
{ 
	/** 
	* True if the language changed. 
	*/ 
	private boolean languageChanged; 
	/** 
	* True if the locale changed. 
	*/ 
	private boolean localeChanged; 

	/** 
	* Creates a dictionary event object. 
	* 
	* @param source The source dictionary. 
	* @param languageChanged True if the language is changed. 
	* @param localeChanged True if the locale is changed. 
	*/     
	public DictionaryEventObject(Object source, boolean languageChanged, boolean localeChanged) 
	{ 
		// The source is the dictionary that changed. Both flags may be true together, as on the
		// first notification after open.
		super(source); 
		this.languageChanged = languageChanged; 
		this.localeChanged = localeChanged; 
	} 

	/** 
	* Gets if the language is changed. 
	* 
	* @return True if the language is changed. 
	*/ 
	public boolean getLanguageChanged() 
	{ 
		return languageChanged; 
	} 

	/** 
	* Gets if the locale is changed. 
	* 
	* @return True if the locale is changed. 
	*/ 
	public boolean getLocaleChanged() 
	{ 
		return localeChanged; 
	} 
}
