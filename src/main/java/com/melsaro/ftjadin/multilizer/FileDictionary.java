package com.melsaro.ftjadin.multilizer;

import java.awt.Container;
import java.util.Vector;

/** 
* This is the abstract base class of the dictionaries supporting the external files. 
*/ 
public abstract class FileDictionary extends BundleDictionary 
{ 
	/** 
	* Automatic file handling: use multiple files ("Name_Locale.extension") if the 
	* file name is not empty and contains no '.' character, otherwise use one file. 
	*/ 
	public final static int FILE_USAGE_AUTO = 0; 

	/** 
	* Lower file count: use only one file ("Name.extension"). 
	* 
	*/ 
	public final static int FILE_USAGE_SINGLE = 1; 

	/** 
	* Better language handling: use multiple files ("Name_Locale.extension"). 
	* 
	*/ 
	public final static int FILE_USAGE_BUNDLE = 2; 

	/** 
	* Extension of the translation files. 
	* 
	*/ 
	private String extension = new String(); 
	/** 
	* File usage property. 
	* 
	*/ 
	private int fileUsage = FILE_USAGE_AUTO; 
	/** 
	* Loaded translations. 
	*/ 
	private transient Vector translations = new Vector(); 
	/** 
	* Active translations for sorting. Sorting is done for each file individually. 
	*/ 
	private transient Vector activeTranslations; 
	/** 
	* Listener for the translation streams. 
	*/ 
	protected TranslationStreamListener translationStreamListener; 

	/** 
	* Creates a file dictionary. 
	* 
	* @param extension The file extension. 
	*/ 
	public FileDictionary(String extension) 
	{ 
		// The extension is appended as is, so it carries its own dot. For example, ".txt" gives
		// "Name_fr.txt".
		this.extension = extension; 
	} 

	/** 
	* Gets the translation count. 
	* 
	* @return The translation count. 
	*/ 
	public int getTranslationCount() 
	{ 
		return translations.size(); 
	} 

	/** 
	* Gets what kind of translation files to use. By default FILE_USAGE_AUTO 
	* is used. 
	* 
	* @return What kind of translation files to use. 
	*/ 
	public int getFileUsage() 
	{ 
		return fileUsage; 
	} 

	/** 
	* Sets what kind of translation files to use. 
	* 
	* @param value What kind of translation files to use. 
	* 
	*/ 
	public void setFileUsage(int value) 
	{ 
		fileUsage = value; 
	} 

	/** 
	* Gets if the resource bundles are used: do not use it if 
	* the file name already contains a '.' character. 
	* 
	* @return True if the resource bundles are used. 
	*/ 
	protected boolean getUseBundle() 
	{ 
		// && binds tighter than ||. BUNDLE always uses bundles, AUTO only for a non-empty name
		// without '.', SINGLE never. For example, "app" uses bundles and "app.txt" a single file.
		return fileUsage == FILE_USAGE_BUNDLE || fileUsage == FILE_USAGE_AUTO && getFileName().length() > 0 && getFileName().indexOf('.') == -1; 
	} 

	/** 
	* Gets the file name of the resource bundle file of the current language. 
	* 
	* @param fileName The resource bundle file name. 
	* @return The resource bundle file name of the current language. 
	*/ 
	protected String getActiveBundleName(String fileName) 
	{ 
		// This reads the current language data, which is null before the dictionary is open.
		return fileName + "_" + getLanguageData().getLanguageLocale().toString() + extension; 
	} 

	/** 
	* Gets the file name of the resource bundle file of the current language. 
	* 
	* @return The resource bundle file name of the current language. 
	*/ 
	protected String getActiveBundleName() 
	{ 
		return getActiveBundleName(getFileName()); 
	} 

	/** 
	* Gets the file name of the translation file of the current language. 
	* 
	* @param fileName The translation file name. 
	* @return The translation file name of the current language. 
	*/ 
	protected String getActiveFileName(String fileName) 
	{ 
		return getUseBundle() ? getActiveBundleName(fileName) : fileName; 
	} 

	/** 
	* Gets the file name of the translation file of the current language. 
	* 
	* @return The translation file name of the current language. 
	*/ 
	protected String getActiveFileName() 
	{ 
		return getActiveFileName(getFileName()); 
	} 

	/** 
	* Disconnects the dictionary from the translation file: sets the 
	* translations to null. 
	* 
	*/ 
	protected void disconnect() 
	{ 
		// Lookups and getTranslationCount read translations, so they cannot be used after this.
		translations = null; 
	} 

	/** 
	* Translates a string using the specified translations. 
	* 
	* @param translations The translations to be used for the translation. 
	* @param str The string to be translated. 
	* 
	* @return The translation of the specified string. 
	*/ 
	String translateString(Vector translations, String str) 
	{ 
		// This is a binary search on the plain string, so the list must be sorted by str via
		// sortTranslations. It returns null when the string is absent or the list is empty (e
		// starts at -1). With duplicate keys, any one of them may be returned.
		int c, u, l = 0, e = translations.size() - 1; 
		while (l <= e) 
		{ 
			u = (l + e) / 2; 
			Translation translation = (Translation)translations.elementAt(u); 
			c = str.compareTo(translation.str); 
			if (c == 0) 
				return translation.current; 
			else if (c > 0) 
				l = u + 1; 
			else 
				e = u - 1; 
		} 
		return null; 
	} 

	/** 
	* Translates a string using the loaded translations. 
	* 
	* @param str The string to be translated. 
	* 
	* @return The translation of the specified string. 
	*/ 
	protected String translateString(String str) 
	{ 
		return translateString(translations, str); 
	} 

	/** 
	* Translates a string using context sensitive resource bundle 
	* lookup and the loaded translations. 
	* 
	* @param str The string to be translated. 
	* @param component The component id. 
	* @param form The form id. 
	* 
	* @return The translation of the specified string. 
	*/ 
	protected String translateString(String str, String component, String form) 
	{ 
		// With context on, the list must be sorted by composite key via contextSortTranslations.
		// The context flags at lookup time must match those used when sorting.
		if (!formContext && !componentContext) 
			return translateString(str); 
		int c, u, l = 0, e = translations.size() - 1; 
		String key = Translation.composeKey(str, component, form); 
		while (l <= e) 
		{ 
			u = (l + e) / 2; 
			Translation translation = (Translation)translations.elementAt(u); 
			c = key.compareTo(translation.getKey()); 
			if (c == 0) 
				return translation.current; 
			else if (c > 0) 
				l = u + 1; 
			else 
				e = u - 1; 
		} 
		return null; 
	} 

	/** 
	* Loads the local translation files of the container class and of its 
	* superclasses, stopping at the first one that can not be loaded. 
	* 
	* @param container The local container of the dictionary. 
	* @param translations The translations to be used for the translation. 
	* 
	*/ 
	public void loadLocalTranslation(Container container, Vector translations) 
	{ 
		Class clss = container.getClass(); 
		String fileName; 
		boolean ok; 
		// This walks up the class hierarchy, loading each class's file. The walk stops at the
		// first load failure, whose exception is swallowed, or after Object.
		do 
		{ 
			String str; 
			if (getUseBundle()) 
				str = getActiveBundleName(clss.getName()); 
			else 
				str = getActiveFileName(clss.getName() + extension); 
			// Turn all but the last '.' into '/' to get a resource path 
			StringBuffer sbr = new StringBuffer(str); 
			int t = 0; 
			for (int i = 0; i < sbr.length(); i++) 
				if (sbr.charAt(i) == '.') 
					t++; 
			// For example, "com.app.Main_fr.txt" has three dots; the first two become '/', giving
			// "com/app/Main_fr.txt". With one dot or none, nothing changes.
			t--; 
			for (int i = 0; t > 0; i++) 
				if (sbr.charAt(i) == '.') 
				{ 
					sbr.setCharAt(i, '/'); 
					t--; 
				} 
			fileName = sbr.toString(); 
			try 
			{ 
				loadTranslation(translations, fileName); 
				ok = true; 
				clss = clss.getSuperclass(); 
			} 
			catch (Exception ex) 
			{ 
				ok = false; 
			} 
		} 
		while (ok && clss != null); 
	} 

	/** 
	* Loads the translations from the file. 
	* 
	* @param translations The translations to be used for the translation. 
	* @param fileName The name or url of the file. 
	* 
	*/ 
	protected abstract void loadTranslation(Vector translations, String fileName); 

	/** 
	* Handles the language changes. 
	* 
	* @param languageChanged True if the language is changed. 
	* @param localeChanged True if the locale is changed. 
	*/ 
	protected void languageChanged(boolean languageChanged, boolean localeChanged) 
	{ 
		if (languageChanged) 
		{ 
			// Only a language change reloads. The vector is emptied in place and refilled before
			// the superclass notifies listeners, so listeners already see the new translations.
			translations.removeAllElements(); 
			loadTranslation(translations, null); 
		} 
		super.languageChanged(languageChanged, localeChanged); 
	} 

	/** 
	* Sorts the loaded translations to make the binary search possible. 
	* 
	* @param translations The loaded translations. 
	* 
	*/ 
	protected void sort(Vector translations) 
	{ 
		// The vector is kept in the field because the recursive sorts read it. The sort key chosen
		// here must match the one translateString searches with.
		activeTranslations = translations; 
		if (activeTranslations.isEmpty()) 
			return; 
		if (isNoneContext()) 
			sortTranslations(0, activeTranslations.size() - 1); 
		else 
			contextSortTranslations(0, activeTranslations.size() - 1); 
	} 

	/** 
	* Sorts the loaded translations to make the binary search possible by 
	* comparing the English words with quicksort. 
	* 
	* @param l The lower index in the loaded translations. 
	* @param h The higher index in the loaded translations. 
	*/ 
	protected void sortTranslations(int l, int h) 
	{ 
		int i = l; 
		int j = h; 
		// The middle element's string is the pivot. Both scans stop at the pivot value, so they
		// stay inside l..h.
		String pivot = ((Translation)(activeTranslations.elementAt((l + h) / 2))).str; 
		do 
		{ 
			while ((pivot.compareTo(((Translation)(activeTranslations.elementAt(i))).str)) > 0) 
				i++; 
			while ((pivot.compareTo(((Translation)(activeTranslations.elementAt(j))).str)) < 0) 
				j--; 
			if (i <= j) 
			{ 
				Translation temp_item = (Translation)(activeTranslations.elementAt(j)); 
				activeTranslations.setElementAt(activeTranslations.elementAt(i), j); 
				activeTranslations.setElementAt(temp_item, i); 
				i++; 
				j--; 
			} 
		} 
		while (i <= j); 
		if (l < j) 
			sortTranslations(l, j); 
		if (i < h) 
			sortTranslations(i, h); 
	} 

	/** 
	* Sorts the loaded translations to make the binary search possible by 
	* comparing the English words and the section and form keys with quicksort. 
	* 
	* @param l The lower index in the loaded translations. 
	* @param h The higher index in the loaded translations. 
	*/ 
	protected void contextSortTranslations(int l, int h) 
	{ 
		int i = l; 
		int j = h; 
		// This is the same partitioning as sortTranslations, but on the composite key.
		String pivot = ((Translation)(activeTranslations.elementAt((l + h) / 2))).getKey(); 
		do 
		{ 
			while ((pivot.compareTo(((Translation)(activeTranslations.elementAt(i))).getKey())) > 0) 
				i++; 
			while ((pivot.compareTo(((Translation)(activeTranslations.elementAt(j))).getKey())) < 0) 
				j--; 
			if (i <= j) 
			{ 
				Translation temp_item = (Translation)(activeTranslations.elementAt(j)); 
				activeTranslations.setElementAt(activeTranslations.elementAt(i), j); 
				activeTranslations.setElementAt(temp_item, i); 
				i++; 
				j--; 
			} 
		} 
		while (i <= j); 
		if (l < j) 
			contextSortTranslations(l, j); 
		if (i < h) 
			contextSortTranslations(i, h); 
	} 

	/** 
	* Adds a translation stream listener. 
	* 
	* @param listener The event listener. 
	* 
	*/ 
	public synchronized void addTranslationStreamListener(TranslationStreamListener listener) 
	{ 
		// Only one listener is kept, so adding one replaces the previous one.
		translationStreamListener = listener; 
	} 

	/** 
	* Removes a translation stream listener. 
	* 
	* @param listener The event listener. 
	* 
	*/ 
	public synchronized void removeTranslationStreamListener(TranslationStreamListener listener) 
	{ 
		// This clears the listener whichever one is passed.
		translationStreamListener = null; 
	} 
}
