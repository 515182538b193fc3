package com.melsaro.ftjadin.multilizer;

import java.applet.Applet;
import java.awt.Dialog;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

/** 
* This is the abstract base class of all dictionaries.  A dictionary provides 
* methods to manage the current language, the locale and the loaded translations. 
*/ 
public abstract class Dictionary implements StringTranslator, Serializable
{
	/**
	* Default language: read from default locale.
	*/
	public static final int DEFAULT_LANGUAGE = -1;
	/**
	* Context detection method: flat dictionary with no context sensitive resource bundle lookup.
	* 
	*/
	public static final int CC_FLAT = 0;

	/**
	* Context detection method: full dictionary with all possible context sensitive resource bundle lookups.
	* 
	*/
	public static final int CC_FULL = 1;

	/**
	* Context detection method: component dictionary with the component sensitive resource bundle lookups.
	* 
	*/
	public static final int CC_COMPONENT = 2;
	/**
	* Context detection method: form dictionary with the form sensitive resource bundle lookups.
	* 
	*/
	public static final int CC_FORM = 3;

	/**
	* Language and locale binding: no synchronization between the language and the locale settings.
	* 
	*/
	public static final int BIND_NONE = 0;

	/**
	* Language and locale binding: in this case the language settings will determine 
	* the locale properties. It means that setting the language property will also set 
	* the locale property, therefore setting up the country, variant and currencies. 
	* This option is useful if you do not need to use the country settings.
	* 
	*/
	public static final int BIND_LOCALE_TO_LANGUAGE = 1;

	/**
	* Language and locale binding: in this case the locale settings will determine 
	* the language properties. In case the locale property does not match wit any of the 
	* language elements, the language is set to the application default language.
	* 
	*/
	public static final int BIND_LANGUAGE_TO_LOCALE = 2;

	/**
	* Euro string.
	*/
	public static final String EURO = "EURO";

	/**
	* Euro options: default Java handling of Euro.
	*/
	public static final int EURO_NORMAL = 0;
	/**
	* Euro options: full Euro support.
	*/
	public static final int EURO_BUSINESS = 1;
	/**
	* Euro options: no Euro support.
	*/
	public static final int EURO_IGNORE = 2;

	/**
	* EMU phase: no Euro.
	*/
	public static final int EMU_NONE = 0;
	/**
	* EMU phase: only national currency.
	*/
	public static final int EMU_NATIONAL = 1;
	/**
	* EMU phase: both national and Euro currency.
	*/
	public static final int EMU_NATIONAL_AND_EURO = 2;
	/**
	* EMU phase: both Euro and national currency.
	*/
	public static final int EMU_EURO_AND_NATIONAL = 3;
	/**
	* EMU phase: only Euro.
	*/
	public static final int EMU_EURO = 4;

	/**
	* Missing translation mode: use the native word.
	*/
	public static final int MT_USE_NATIVE = 0;
	/**
	* Missing translation mode: use empty string.
	*/
	public static final int MT_USE_EMPTY = 1;
	/**
	* Missing translation mode: use the native word with prefix and suffix tags.
	*/
	public static final int MT_TAG_NATIVE = 2;
	/** 
	* Missing translation mode: throw an exception.
	*/ 
	public final static int MT_THROW_EXCEPTION = 3; 

	/**
	* Dictionary open status.
	*/
	private transient boolean open = false;
	/**
	* Listener of the language changes.
	*/
	private transient Vector languageChangeListeners = new Vector();
	/**
	* Locale of the current language.
	*/
	private transient Locale languageLocale = new Locale("", "");
	/**
	* Language data of the current language.
	*/
	private transient Language languageData;
	/**
	* Index of the current language.
	*/
	private transient int activeLanguage;
	/**
	* Locale of the current locale.
	*/
	private transient Locale activeLocale = new Locale("", "");
	/**
	* Current code version.
	*/
	private transient int dictionaryCode = 2;
	/**
	* Context sensitivity: form is known.
	*/
	protected transient boolean formContext = false;
	/**
	* Context sensitivity: component is known.
	*/
	protected transient boolean componentContext = false;
	/**
	* Applet parent. The applet of the dictionary.
	*/
	private transient Applet applet;
	/**
	* Description of the dictionary.
	*/
	private String dictionaryName = new String();
	/**
	* Automatically translate the controls.
	*/
	private boolean autoTranslate = true;
	/**
	* Check the language availability.
	*/
	private boolean checkSupport = false;
	/**
	* Update the default locale.
	*/
	private boolean updateDefaultLocale = true;
	/**
	* Euro handling options.
	*/
	private int euro = EURO_NORMAL;
	/**
	* Handling of the missing translations.
	*/
	private int missingTranslation = MT_USE_NATIVE;
	/**
	* Current language - locale binding.
	*/
	private int binding = BIND_LOCALE_TO_LANGUAGE;
	/**
	* Default language.
	*/
	private int language = DEFAULT_LANGUAGE;
	/**
	* Default locale.
	*/
	private Locale locale = new Locale("", "");
	/**
	* Loaded dictionaries.
	*/
	public static Vector dictionaries = new Vector();

	/**
	* Creates a dictionary.
	* 
	*/
	public Dictionary()
	{
		// Naming starts after the current list size and counts up until no registered dictionary
		// uses the name, so a duplicate is never generated. For example, with two dictionaries
		// named "Dictionary1" and "Dictionary3", the first try is "Dictionary3", which is taken,
		// so this one becomes "Dictionary4".
		int i = dictionaries.size();
		do
		{
			i++;
			dictionaryName = "Dictionary" + new Integer(i).toString();
		}
		while (findDictionary(dictionaryName) != null);
		// Registration happens in the constructor. The first dictionary constructed becomes the
		// default for getDefaultDictionary and defaultTranslate until it is disposed.
		dictionaries.addElement(this);
	}

	/**
     * Dispose this dictionary during garbage collection
     * 
     */
	protected void finalize()
	{
		dispose();
	}

	/**
     * Dispose this dictionary by removing it from the dictionaries list.
     * 
     */
	public void dispose()
	{
		// Calling dispose again is harmless: removeElement does nothing for an absent element, and
		// close only runs while open.
		dictionaries.removeElement(this);
		if (open)
			close();
	}

	/**
     * Get the dictionary code. Different code versions provide different functionalities.
     * 
     */
	int getDictionaryCode()
	{
		return dictionaryCode;
	}

	/**
     * Gets if the current language is an European language. A language is European
     * if it is not bidirectional and not Far Eastern.
     * 
     * 
     * @return True if the current language is an European language.
     */
	public boolean isLanguageEuropean()
	{
		// European is defined by exclusion. Any language code not in the two lists counts as
		// European, including an empty one.
		return !isLanguageBidirectional() && !isLanguageFarEastern();
	}

	/**
     * Gets if the current language is a bidirectional language. The following languages
     * are bidirectional: Arabian, Iranian, Hebrew.
     * 
     * 
     * @return True, if the current language is Arabian, Hebrew or Iranian.
     */
	public boolean isLanguageBidirectional()
	{
		// This needs languageData, which stays null until initLanguage has run. Calling it before
		// open throws a NullPointerException. The comparison ignores case, so "AR" matches as
		// well.
		String s = languageData.language;
		return (
			s.equalsIgnoreCase("ar")
				|| s.equalsIgnoreCase("he")
				|| s.equalsIgnoreCase("fa"));
	}

	/**
     * Gets if the current language is a Far Eastern language. The following languages
     * are Far Eastern: Chinese, Japanese, Korean, Thai, Vietnamese.
     * 
     * 
     * @return True, if the current language is Chinese, Japanese, Korean, Thai
     *         or Vietnamese.
     */
	public boolean isLanguageFarEastern()
	{
		return isLanguageFarEastern(languageData.language);
	}

	/**
     * Gets if the specified language is a bidirectional language. The following languages
     * are bidirectional: Arabian, Iranian, Hebrew.
     * 
     * @param l The specified language.
     * 
     * @return True, if the specified language is Arabian, Hebrew or Iranian.
     */
	private boolean isLanguageBidirectional(String l)
	{
		return (
			l.equalsIgnoreCase("ar")
				|| l.equalsIgnoreCase("he")
				|| l.equalsIgnoreCase("fa"));
	}

	/**
     * Gets if the specified language is a Far Eastern language. The following languages
     * are Far Eastern: Chinese, Japanese, Korean, Thai, Vietnamese.
     * 
     * @param l The specified language.
     * 
     * @return True, if the specified language is Chinese, Japanese, Korean, Thai or Vietnamese.
     */
	private boolean isLanguageFarEastern(String l)
	{
		return (
			l.equalsIgnoreCase("zh")
				|| l.equalsIgnoreCase("ja")
				|| l.equalsIgnoreCase("ko")
				|| l.equalsIgnoreCase("th")
				|| l.equalsIgnoreCase("vi"));
	}

	/**
     * Initializes the default language.
     * 
     * 
     * @param l The default language.
     */
	private void initLanguage(int l)
	{
		// DEFAULT_LANGUAGE resolves through the JVM default locale. A -1 result (no match) falls
		// back to the default language index.
		if (l == DEFAULT_LANGUAGE)
			activeLanguage = localeToLanguage(Locale.getDefault());
		else
			activeLanguage = l;
		if (activeLanguage == -1)
			activeLanguage = getDefaultLanguage();
		languageData = getLanguageData(activeLanguage);
		languageLocale = languageData.getLocale();
		Locale languageData_Locale = languageData.getLocale();
		// This check runs only when checkSupport is set. When it throws, activeLanguage and
		// languageData have already been switched to the new language.
		if (checkSupport && !doesSystemSupportLocale(languageData_Locale))
			throw new RuntimeException(
				"The language ("
					+ languageData_Locale
					+ ") is not supported by the system.");
		// Codes 1 and 3 are the limited and standard editions
		if (!isLanguageEuropean()
			&& (dictionaryCode == 1
				|| dictionaryCode == 3))
		{
			activeLanguage = 0;
			languageData = null;
			throw new RuntimeException(
				"The standard and limited versions of Multilizer do not support "
					+ languageData_Locale.getDisplayLanguage(Locale.ENGLISH)
					+ ".");
		}
	}

	/**
     * Initializes the active locale.
     * 
     * 
     * @param l The default locale.
     */
	private void initLocale(Locale l)
	{
		activeLocale = l.toString().length() != 0 ? l : Locale.getDefault();
		// The EURO variant is added for EMU countries once the phase reaches the option's
		// threshold. EURO_NORMAL needs EMU_EURO_AND_NATIONAL or later, and EURO_BUSINESS needs
		// EMU_NATIONAL_AND_EURO or later. EURO_IGNORE never adds it. For example, "de_DE" becomes
		// "de_DE_EURO", and any existing variant is replaced.
		if (isEMUMember(activeLocale)
			&& ((euro == EURO_NORMAL && getEMUPhase() >= EMU_EURO_AND_NATIONAL)
				|| (euro == EURO_BUSINESS && getEMUPhase() >= EMU_NATIONAL_AND_EURO)))
			activeLocale =
				new Locale(
					activeLocale.getLanguage(),
					activeLocale.getCountry(),
					EURO);
	}

	/**
     * Gets if an EMU member is a member of the European Monetary Union.
     * 
     * 
     * @return True, if the locale refers to a country which is a member the European Monetary Union.
     */
	public static boolean isEMUMember(Locale locale)
	{
		// Only these eleven exact upper-case country codes count as members.
		String l = locale.getCountry();
		return l.equals("AT")
			|| l.equals("BE")
			|| l.equals("FI")
			|| l.equals("FR")
			|| l.equals("DE")
			|| l.equals("IE")
			|| l.equals("IT")
			|| l.equals("LU")
			|| l.equals("NL")
			|| l.equals("PT")
			|| l.equals("ES");
	}

	/**
     * Gets the current EMU phase.
     * 
     * 
     * @return Current EMU phase.
     */
	public static int getEMUPhase()
	{
		// The phase depends only on the current system time, compared with fixed calendar
		// thresholds. EMU_NONE is never returned.
		GregorianCalendar gc = new GregorianCalendar();
		if (gc.before(new GregorianCalendar(1999, Calendar.FEBRUARY, 1)))
			return EMU_NATIONAL;
		else if (gc.before(new GregorianCalendar(2002, Calendar.FEBRUARY, 1)))
			return EMU_NATIONAL_AND_EURO;
		else if (gc.before(new GregorianCalendar(2002, Calendar.AUGUST, 1)))
			return EMU_EURO_AND_NATIONAL;
		return EMU_EURO;
	}

	/**
     * Sets the euro support option.
     * 
     * @param euro The euro support option.
     * 
     */
	public void setEuro(int euro)
	{
		this.euro = euro;
	}

	/**
     * Gets the euro support option.
     * @return The euro support option.
     */
	public int getEuro()
	{
		return euro;
	}

	/**
     * Translates a string.
     * 
     * @param str The string.
     * @return The translated string.
     */
	protected String translateString(String str)
	{
		return translateString(str, "", "");
	}

	/**
     * Translates a string.
     * 
     * @param str The string.
     * @param component The component id.
     * @param form The form id.
     * @return The translated string.
     */
	protected abstract String translateString(
		String str,
		String component,
		String form);

	/**
     * Gets if the specified locale is supported by the current language.
     * 
     * @param locale The locale.
     * @return True, if the locale is supported by the current language.
     */
	protected boolean doesSupportLocale(Locale locale)
	{
		// A locale without a language is accepted. Otherwise some language entry must match it.
		return locale.getLanguage().equals("")
			|| localeToLanguage(locale) >= 0;
	}

	/**
     * Checks if the locale is supported by the java environment.
     * 
     * @param locale The locale.
     * @return True, if the java environment supports the locale.
     */
	public static boolean doesSystemSupportLocale(Locale locale)
	{
		// An exact locale match is tried first, then a language-only match. So "fr_XX" passes as
		// long as NumberFormat offers any French locale.
		Locale[] locales = NumberFormat.getAvailableLocales();
		int i;
		for (i = 0; i < locales.length; i++)
			if (locale.equals(locales[i]))
				return true;
		String s = locale.getLanguage();
		for (i = 0; i < locales.length; i++)
			if (s.equals(locales[i].getLanguage()))
				return true;
		return false;
	}

	/**
     * Gets the decoded locale. If a default locale is specified it returns with the 
     * default locale.
     * 
     * 
     * @param locale The specified locale.
     * @return The decoded locale.
     */
	protected static Locale decodeLocale(Locale locale)
	{
		// An empty locale (toString() is "") stands for the JVM default locale, the same rule
		// initLocale uses.
		return locale.toString().length() == 0
			? Locale.getDefault()
			: locale;
	}

	/**
     * Searches for a language matching to the specified locale.
     * 
     * @param locale The specified locale.
     * @return Index of the language matching with the specified locale
     * or -1 if a matching language can not be found.
     */
	protected int localeToLanguage(Locale locale)
	{
		int i, j, count;
		// An empty locale maps to the default language, never to -1.
		if (locale.toString().length() == 0)
			return getDefaultLanguage();
		Language[] languages = getLanguageDatas();
		// Matching runs in three passes. The first wants the same language with the default
		// country or a listed country. The second wants a language entry with no countries, and
		// the third any entry with that language. Codes compare case-sensitively. For example,
		// "en_AU" against en/US (listing GB) and a country-less en picks the country-less one.
		for (i = 0; i < languages.length; i++)
		{
			Language language = languages[i];
			if (language.language.equals(locale.getLanguage()))
			{
				if (language.defaultCountry.equals(locale.getCountry()))
					return i;
				for (j = 0, count = language.getCountryCount();
					j < count;
					j++)
					if (locale.getCountry().equals(language.getCountry(j)))
						return i;
			}
		}
		for (i = 0; i < languages.length; i++)
		{
			Language language = languages[i];
			if (language.language.equals(locale.getLanguage())
				&& language.getCountryCount() == 0)
				return i;
		}
		for (i = 0; i < languages.length; i++)
			if (languages[i].language.equals(locale.getLanguage()))
				return i;
		return -1;
	}

	/**
     * Gets the default language.
     * @return The default language.
     */
	protected int getDefaultLanguage()
	{
		// Index 0 is the default only if its code is neither empty nor two spaces. Otherwise index
		// 1 is used, which needs at least two languages.
		String dl = getLanguageData(0).language;
		return dl.length() != 0 && !dl.equals("  ") ? 0 : 1;
	}

	/**
     * Checks if the dictionary can be opened.
     * 
     * @return True if the dictionary can be opened.
     */
	protected boolean canBeOpened()
	{
		return true;
	}

	/**
     * Checks if the current limitations of the multilizer code has been exceeded.
     * 
     * @param additionalTranslationCount The number of the additional translatio required.
     * 
     */
	void checkLimited(int additionalTranslationCount)
	{
		// Only code 1 has limits. It allows at most three languages, and the loaded plus
		// additional translations may not exceed 200.
		if (dictionaryCode == 1)
		{
			if (getLanguageCount() > 3)
				throw new RuntimeException(
					"The maximum language count of the limited version is 3");
			if (getTranslationCount() + additionalTranslationCount > 200)
				throw new RuntimeException(
					"The maximum translation count of the limited version is 500");
		}
	}

	/**
     * Opens the current dictionary.
     * 
     */
	public void open()
	{
		// Opening an already open dictionary does nothing, and canBeOpened lets subclasses refuse.
		if (!open && canBeOpened())
		{
			// Check edition
			try
			{
				// The edition comes from the first marker class that loads, highest first: 4, 3,
				// then 1. If none loads, dictionaryCode keeps its value and the evaluation dialog
				// is shown. If the dialog cannot be created, the whole JVM exits.
				Class.forName(
					"com.melsaro.ftjadin.multilizer.CodeProfessional");
				dictionaryCode = 4;
			}
			catch (Exception ex1)
			{
				try
				{
					Class.forName(
						"com.melsaro.ftjadin.multilizer.CodeStandard");
					dictionaryCode = 3;
				}
				catch (Exception ex2)
				{
					try
					{
						Class.forName(
							"com.melsaro.ftjadin.multilizer.CodeLimited");
						dictionaryCode = 1;
					}
					catch (Exception ex3)
					{
						try
						{
							Class p =
								Class.forName(
									"com.melsaro.ftjadin.multilizer.EvaluationDialog");
							Dialog dialog = (Dialog) p.newInstance();
							dialog.setVisible(true);
						}
						catch (Exception ex4)
						{
							System.exit(0);
						}
					}
				}
			}

			// Try to open
			try
			{
				// An unknown binding value skips language and locale setup entirely.
				switch (binding)
				{
					case BIND_NONE :
						initLanguage(language);
						initLocale(locale);
						break;
					case BIND_LOCALE_TO_LANGUAGE :
						initLanguage(language);
						// With BIND_LOCALE_TO_LANGUAGE the stored locale property is ignored, and
						// the locale follows the language.
						initLocale(languageData.getLocale());
						break;
					case BIND_LANGUAGE_TO_LOCALE :
						initLocale(locale);
						// The locale is resolved first. On a match, languageLocale is replaced by
						// the active locale so that it keeps the country and any EURO variant.
						activeLanguage = localeToLanguage(activeLocale);
						if (activeLanguage < 0)
							initLanguage(getDefaultLanguage());
						else
						{
							initLanguage(activeLanguage);
							languageLocale = activeLocale;
						}
						break;
				}
				// open is set only after every check passes. The first notification reports both
				// language and locale as changed.
				checkLimited(0);
				open = true;
				languageChanged(true, true);
			}
			catch (Exception ex)
			{
				// Any failure leaves the dictionary closed and is rethrown as a RuntimeException
				// carrying only the message.
				close();
				throw new RuntimeException(ex.getMessage());
			}
		}
	}

	/**
     * Gets if the dictionary is open.
     * 
     * @return True if the dictionary is open.
     */
	public boolean isOpen()
	{
		return open;
	}

	/**
     * Closes the dictionary.
     * 
     */
	public void close()
	{
		open = false;
	}

	/**
     * Translates a string using the default dictionary.
     * 
     * @param str The string.
     * @return The translated string.
     */
	public static String defaultTranslate(String str)
	{
		// This uses the first registered dictionary. With none registered, the text is returned
		// unchanged.
		Dictionary d =
			dictionaries.size() == 0
				? null
				: (Dictionary) dictionaries.elementAt(0);
		if (d == null)
			return str;
		return d.translate(str);
	}

	/**
     * Translates a string.
     * 
     * @param str The string.
     * @return The translated string.
     */
	public String translate(String str)
	{
		// Empty text returns "" without a lookup, whereas the contextual overload returns null for
		// it.
		if (str.length() == 0)
			return "";
		return checkTranslation(str, translateString(str));
	}

	/**
     * Translates a string using context sensitive resource bundle lookup.
     * 
     * @param str The string.
     * @param component The component id.
     * @param form The form id.
     * @return The translated string.
     */
	public String translate(String str, String component, String form)
	{
		if (str.length() == 0)
			return null;
		String s;
		// With no context enabled, only the plain key is searched. Otherwise a null contextual
		// result falls back to the plain key before the missing-translation rule applies.
		if (isNoneContext())
			s = translateString(str);
		else if ((s = translateString(str, component, form)) == null)
			s = translateString(str);
		return checkTranslation(str, s);
	}

	/**
     * Checks a translation result for missing translations.
     * 
     * @param str The string.
     * @param result The result.
     * @return The translated string.
     */
	public String checkTranslation(String str, String result)
	{
		// A non-empty result wins. Null (no entry) and empty (entry without text) get the same
		// missingTranslation handling and differ only in the exception message. Any mode beyond
		// the first three throws. For example, MT_TAG_NATIVE turns a missing "Open" into "@Open@".
		if (result != null)
		{
			if (result.length() > 0)
				return result;
			switch (missingTranslation)
			{
				case MT_USE_NATIVE :
					return str;
				case MT_USE_EMPTY :
					return "";
				case MT_TAG_NATIVE :
					return "@" + str + "@";
				default :
					throw new RuntimeException(
						"Translation for the world '" + str + "' is missing");
			}
		}
		switch (missingTranslation)
		{
			case MT_USE_NATIVE :
				return str;
			case MT_USE_EMPTY :
				return "";
			case MT_TAG_NATIVE :
				return "@" + str + "@";
			default :
				throw new RuntimeException(
					"Dictionary does not contain a translation for the word '"
						+ str
						+ "'");
		}
	}

	/**
     * Sets if the default locale property is updated after the language change.
     * By default this property is set to true.
     * 
     * @param updateDefaultLocale True if the default locale property is updated after the language change.
     * 
     */
	public void setUpdateDefaultLocale(boolean updateDefaultLocale)
	{
		this.updateDefaultLocale = updateDefaultLocale;
	}

	/**
     * Gets if the default locale property is updated after the language change.
     * 
     * @return True if the default locale property is updated after the language change.
     */
	public boolean getUpdateDefaultLocale()
	{
		return updateDefaultLocale;
	}

	/**
     * Gets if the context sensitivity is activated for forms.
     * @return True if the form information is required upon translating strings.
     */
	public boolean isFormContext()
	{
		return formContext;
	}

	/**
     * Gets if the context sensitivity is activated for components.
     * @return True if the component information is required upon translating strings.
     */
	public boolean isComponentContext()
	{
		return componentContext;
	}

	/**
     * Gets if the context sensitivity is activated for form and components.
     * @return True if the form and component information is required upon translating strings.
     */
	public boolean isFullContext()
	{
		return formContext && componentContext;
	}

	/**
     * Gets if the context sensitivity is deactivated.
     * @return True, if neither form nor component information is required upon translating strings.
     */
	public boolean isNoneContext()
	{
		return !formContext && !componentContext;
	}

	/**
     * Sets the context sensitivity code.
     * 
     * @param contextCode The context sensitivity code.
     * 
     */
	public void setContextCode(int contextCode)
	{
		// Both flags are reset first, so CC_FLAT or an unknown code leaves context sensitivity
		// off.
		formContext = false;
		componentContext = false;
		switch (contextCode)
		{
			case CC_FULL :
				formContext = true;
				componentContext = true;
				break;
			case CC_COMPONENT :
				componentContext = true;
				break;
			case CC_FORM :
				formContext = true;
				break;
		}
	}

	/**
     * Sets the applet of the dictionary. While an applet is set, the default
     * locale is not updated on locale changes.
     * 
     * @param value The applet.
     * 
     */
	public void setApplet(Applet value)
	{
		applet = value;
	}

	/**
     * Gets the applet of the dictionary.
     * 
     * @return The applet.
     */
	public Applet getApplet()
	{
		return applet;
	}

	/**
     * Sets the description of the dictionary.
     * 
     * @param dictionaryName The description of the dictionary.
     * 
     */
	public void setDictionaryName(String dictionaryName)
	{
		this.dictionaryName = dictionaryName;
	}

	/**
     * Gets the description of the dictionary.
     * 
     * @return The description of the dictionary.
     */
	public String getDictionaryName()
	{
		return dictionaryName;
	}

	/**
     * Sets if the dictionary automatically translates the controls.
     * 
     * @param autoTranslate True if the dictionary automatically translates the controls.
     * 
     */
	public void setAutoTranslate(boolean autoTranslate)
	{
		if (this.autoTranslate != autoTranslate)
		{
			this.autoTranslate = autoTranslate;
			if (this.autoTranslate && language != DEFAULT_LANGUAGE)
				setLanguage(language);
		}
	}

	/**
     * Gets if the dictionary automatically translates the controls.
     * 
     * @return The dictionary automatically translates the controls.
     */
	public boolean getAutoTranslate()
	{
		return autoTranslate;
	}

	/**
     * Sets the missing translation property.
     * 
     * @param missingTranslation The missing translation property.
     * 
     */
	public void setMissingTranslation(int missingTranslation)
	{
		this.missingTranslation = missingTranslation;
	}

	/**
     * Gets the missing translation property.
     * 
     * @return The missing translation property.
     */
	public int getMissingTranslation()
	{
		return missingTranslation;
	}

	/**
     * Sets if the language support is checked upon language change.
     * By default the language support is not checked.
     * 
     * @param checkSupport True if the language support is checked upon language change.
     * 
     */
	public void setCheckSupport(boolean checkSupport)
	{
		this.checkSupport = checkSupport;
	}

	/**
     * Gets if the language is checked upon language change.
     * By default the language is not checked.
     * 
     * @return True if the language is checked upon language change.
     */
	public boolean getCheckSupport()
	{
		return checkSupport;
	}

	/**
     * Use setCheckSupport instead.
     * 
     */
	public void setCheckLanguage(boolean checkLanguage)
	{
		setCheckSupport(checkLanguage);
	}

	/**
     * Use getCheckSupport instead.
     * 
     */
	public boolean getCheckLanguage()
	{
		return getCheckSupport();
	}

	/**
     * Sets the current language - locale binding.
     * 
     * @param binding The binding mode.
     * 
     */
	public void setBinding(int binding)
	{
		this.binding = binding;
	}

	/**
     * Gets the current language - locale binding.
     * 
     * @return The binding mode.
     */
	public int getBinding()
	{
		return binding;
	}

	/**
     * Sets the active language.
     * 
     * @param language The active language.
     * 
     */
	public void setLanguage(int language)
	{
		// While closed, only the property is stored, and open applies it. While open, the index
		// must be in range, so DEFAULT_LANGUAGE is rejected, and an unchanged index does nothing.
		if (!open)
			this.language = language;
		else
		{
			if (language < 0 || language >= getLanguageCount())
				throw new RuntimeException(
					"Language index " + language + " is out of range");
			if (language != this.language)
			{
				this.language = language;
				initLanguage(this.language);
				// The old locale is copied without its variant. An active locale carrying the EURO
				// variant is therefore always reported as changed.
				Locale l =
					new Locale(
						activeLocale.getLanguage(),
						activeLocale.getCountry());
				// Only BIND_LOCALE_TO_LANGUAGE moves the locale with the language; other bindings
				// keep the active locale.
				if (binding == BIND_LOCALE_TO_LANGUAGE)
					initLocale(languageData.getLocale());
				languageChanged(true, !l.equals(activeLocale));
			}
		}
	}

	/**
     * Gets the active language.
     * 
     * @return The active language.
     */
	public int getLanguage()
	{
		return language;
	}

	/**
     * Gets the current language index. It can be set either explicitly via
     * setLanguage method or indirectly by setting the language-locale binding property.
     * @return The current language index.
     */
	public int getActiveLanguage()
	{
		return activeLanguage;
	}

	/**
     * Gets the language count.
     * 
     * @return The language count.
     */
	public abstract int getLanguageCount();
	/**
     * Gets the language settings of the specified language.
     * 
     * @param language Index of the language.
     * @return The language settings.
     */
	public abstract Language getLanguageData(int language);

	/**
     * Gets the language settings of the current language. It returns null
     * before the language has been initialized.
     * @return The language settings.
     */
	public Language getLanguageData()
	{
		return languageData;
	}

	/**
     * Gets all language settings.
     * 
     * @return Array of all language settings.
     */
	public Language[] getLanguageDatas()
	{
		// A fresh array is built on every call, and localeToLanguage calls this once per lookup.
		int lCount = getLanguageCount();
		Language[] languages = new Language[lCount];
		for (int i = 0; i < lCount; i++)
			languages[i] = getLanguageData(i);
		return languages;
	}

	/**
     * Gets the translation count.
     * 
     * @return The translation count.
     */
	public int getTranslationCount()
	{
		// The base returns 0, so checkLimited counts translations only for subclasses overriding
		// this.
		return 0;
	}

	/**
     * Assigns a new locale to the dictionary. Depending on the binding mode
     * this may affect the active language as well.
     * 
     * 
     * @param locale The locale.
     */
	public void setLocale(Locale locale)
	{
		// While closed, only the property is stored. While open, the locale is always reported as
		// changed, even if equal. Only BIND_LANGUAGE_TO_LOCALE can switch the language, falling
		// back to the default language when nothing matches.
		if (!open)
			this.locale = locale;
		else
		{
			int oldActiveLanguage;
			this.locale = locale;
			initLocale(this.locale);
			// initLocale does not touch activeLanguage, so this still holds the previous language.
			oldActiveLanguage = activeLanguage;
			if (binding == BIND_LANGUAGE_TO_LOCALE)
			{
				int newLanguage = localeToLanguage(activeLocale);
				if (newLanguage < 0)
					initLanguage(getDefaultLanguage());
				else
				{
					initLanguage(newLanguage);
					languageLocale = activeLocale;
				}
			}
			languageChanged(oldActiveLanguage != activeLanguage, true);
		}
	}

	/**
     * Gets the current locale.
     * 
     * @return The current locale.
     */
	public Locale getLocale()
	{
		return locale;
	}

	/**
     * Gets the active locale.
     * @return The active locale.
     */
	public Locale getActiveLocale()
	{
		return activeLocale;
	}

	/**
     * Gets the default locale of the current language.
     * @return The default locale.
     */
	public Locale getLanguageLocale()
	{
		return languageLocale;
	}

	/**
     * Sends notifications about the language and locale change.
     * 
     * @param languageChanged True if the language is changed.
     * @param localeChanged True if the locale is changed.
     */
	protected void languageChanged(
		boolean languageChanged,
		boolean localeChanged)
	{
		// Update default locale
		if (localeChanged && updateDefaultLocale && applet == null)
			Locale.setDefault(getActiveLocale());

		// Send notifications
		DictionaryEventObject e =
			new DictionaryEventObject(this, languageChanged, localeChanged);
		// The JVM-wide default locale is already updated before listeners run. Listeners are
		// called on a copy taken under the lock, so a listener may add or remove listeners without
		// affecting this round.
		Vector v;
		synchronized (this)
		{
			v = (Vector) languageChangeListeners.clone();
		}
		for (int i = 0; i < v.size(); i++)
			((DictionaryListener) v.elementAt(i)).languageChanged(e);
	}

	/**
     * Gets the default dictionary from the dictionaries list.
     * @return The default dictionary.
     */
	public static Dictionary getDefaultDictionary()
	{
		// The default is the first in the list. Disposing it promotes the next registered
		// dictionary.
		return dictionaries.size() == 0
			? null
			: (Dictionary) dictionaries.elementAt(0);
	}

	/**
     * Gets the dictionary at the specified index of the dictionaries list.
     * 
     * @param index The index of the dictionary.
     * @return The dictionary.
     */
	public static Dictionary getDictionary(int index)
	{
		return (Dictionary) dictionaries.elementAt(index);
	}

	/**
     * Gets a dictionary from the dictionaries list based on its description. If the 
     * dictionary can not be found, it returns with the default dictionary.
     * 
     * @param dictionaryName The description of the dictionary.
     * @return The dictionary or null, if the description string is empty and no default
     * dictionary can be found as well.
     */
	public static Dictionary getDictionary(String dictionaryName)
	{
		Dictionary d;
		// An empty or unknown name falls back to the first registered dictionary. The result is
		// null only when the list is empty.
		if (dictionaryName.length() > 0)
			d = findDictionary(dictionaryName);
		else
			d = null;
		if (d == null)
			d =
				dictionaries.size() == 0
					? null
					: (Dictionary) dictionaries.elementAt(0);
		return d;
	}

	/**
     * Searches for a dictionary in the dictionary list based on its description.
     * 
     * @param dictionaryName The description of the dictionary.
     * @return The dictionary.
     */
	public static Dictionary findDictionary(String dictionaryName)
	{
		// Names compare exactly. When setDictionaryName creates duplicates, the earliest
		// registered dictionary wins.
		for (int i = 0; i < dictionaries.size(); i++)
		{
			Dictionary d = (Dictionary) dictionaries.elementAt(i);
			if (d.getDictionaryName().equals(dictionaryName))
				return d;
		}
		return null;
	}

	/**
     * Adds a language change event listener.
     * 
     * @param listener The event listener.
     * 
     */
	public synchronized void addLanguageChangeListener(DictionaryListener listener)
	{
		languageChangeListeners.addElement(listener);
	}

	/**
     * Removes a language change event listener.
     * 
     * @param listener The event listener.
     * 
     */
	public synchronized void removeLanguageChangeListener(DictionaryListener listener)
	{
		languageChangeListeners.removeElement(listener);
	}

}
