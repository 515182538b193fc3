package com.melsaro.ftjadin.multilizer;

import java.util.Locale;

/**
 * The dictionary used for generating localization tests.
 * <p>This class is used for developing test code.
 * Test methods can be overridden and are dependent on language codes. All test translations
 * depend on custom properties defined in this class. For custom pseudo-localization
 * languages please refer to the {@link Dictionary} class.</p>
 */
public class TestDictionary extends Dictionary {

    /**
     * Localization test type: leave string size and replace all characters with one
     * defined in {@link #replaceChar}.
     */
    final public static int TT_COVER = 0;

    /**
     * Localization test type: reduce translations to minimum  value of
     *  one character defined in {@link #reductionChar} or first character if not defined.
     */
    final public static int TT_MINIMUM = 1;

    /**
     * Localization test type: translate text to selected test language
     * or replace with pseudo-localization characters.
     */
    final public static int TT_TRANSLATE = 2;

    private int testType;

    private String testLanguage;

    private boolean expand;

    private boolean enclose;

    private boolean alternateCase;

    private boolean upperCase;

    private boolean diacritic;

    private String reductionChar;

    private char replaceChar;

    private char expandChar;

    /**
     * Together with expandChar, this character forms the two-character marker that translateString
     * uses to recognise an already expanded string.
     */
    private char lastChar;

    /**
     * These are percentages of the original length to add when expanding, chosen by length band.
     * Shorter strings get larger percentages by default.
     */
    private int from1To5;

    private int from6To10;

    private int from11To20;

    private int from21To30;

    private int from31To50;

    private int over50;

    public TestDictionary() {
        super();

        // By default the test mode is translation, the test language is empty (so the default
        // locale is used), and output is upper-cased with no expansion or enclosing.
        testType = TT_TRANSLATE;
        testLanguage = new String();

        expand = false;
        enclose = false;
        alternateCase = false;
        upperCase = true;
        diacritic = false;

        reductionChar = new String();
        replaceChar = '.';
        expandChar = '_';
        lastChar = 'X';

        from1To5 = 200;
        from6To10 = 100;
        from11To20 = 70;
        from21To30 = 50;
        from31To50 = 30;
        over50 = 20;
    }

    /**
     * Override this method to create Japanese pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Japanese test string.
     * @return Custom test translation.
     */
    protected String translateJapanese(String str) {
        return str;
    }

    /**
     * Override this method to create Korean pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Korean test string.
     * @return Custom test translation.
     */
    protected String translateKorean(String str) {
        return str;
    }

    /**
     * Override this method to create Simplified Chinese pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Simplified Chinese test string.
     * @return Custom test translation.
     */
    protected String translateSimplifiedChinese(String str) {
        return str;
    }

    /**
     * Override this method to create Traditional Chinese pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Traditional Chinese test string.
     * @return Custom test translation.
     */
    protected String translateTraditionalChinese(String str) {
        return str;
    }

    /**
     * Override this method to create Arabic pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Arabic test string.
     * @return Custom test translation.
     */
    protected String translateArabic(String str) {
        return str;
    }

    /**
     * Override this method to create Hebrew pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Hebrew test string.
     * @return Custom test translation.
     */
    protected String translateHebrew(String str) {
        return str;
    }

    /**
     * Override this method to create Cyryllic pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Cyryllic test string.
     * @return Custom test translation.
     */
    protected String translateCyrillic(String str) {
        return str;
    }

    /**
     * Override this method to create Greek pseudo-localization of test string.
     * By default implementation returns default characters.
     * @param str The string into be translated into Greek test string.
     * @return Custom test translation.
     */
    protected String translateGreek(String str) {
        return str;
    }

    /**
     * Override this method to create Latin pseudo-localization of test string.
     * By default implementation adds additional characters using {@link #expandChar}
     * depending on length of the original string and appends {@link #lastChar}.
     * @param str The string into be translated into Latin test string.
     * @return Custom test translation.
     */
    protected String translateLatin(String str) {
        // This is a worked example with the defaults. "Hello" has length 5, so len = 5 + 200*5/100
        // = 15. The loop appends 8 expandChars (5..12) and then lastChar, giving 14 characters.
        // Integer division truncates, so for length 3, len = 9 and the result has 8 characters.
        if (expand) {
            int origin = str.length();
            int len = origin;
            if (len <= 5) {
                len += from1To5 * len / 100;
            } else {
                if (len <= 10) {
                    len += from6To10 * len / 100;
                } else {
                    if (len <= 20) {
                        len += from11To20 * len / 100;
                    } else {
                        if (len <= 30) {
                            len += from21To30 * len / 100;
                        } else {
                            if (len <= 50) {
                                len += from31To50 * len / 100;
                            } else {
                                len += over50 * len / 100;
                            }
                        }
                    }
                }
            }
            // Reserves room for the two braces added below, so an enclosed result has the same
            // total length as an unenclosed one. With "Hello", len becomes 13, 6 expandChars and
            // lastChar are added, and the braces bring it to 14.
            if (enclose) {
                len -= 2;
            }
            // If the percentage is small or zero, len - 2 can be at or below origin. Then no
            // expandChar is added, but lastChar is still appended.
            for (int a = origin; a < len - 2; a++) {
                str += expandChar;
            }
            str += lastChar;
        }
        // A leading '{' also makes translateString return the string unchanged on a later pass.
        if (enclose) {
            str = '{' + str + '}';
        }
        // Characters at even indexes are upper-cased, counting from 0 and including a leading
        // brace. Because upperCase runs afterwards and defaults to true, the alternation is
        // visible only when upperCase is off.
        if (alternateCase) {
            String sc = new String();
            for (int a = 0; a < str.length(); a++) {
                String s = str.substring(a, a + 1);
                if (a % 2 == 0) {
                    sc = sc.concat(s.toUpperCase(getLanguageLocale()));
                } else {
                    sc = sc.concat(s);
                }
            }
            str = sc;
        }
        if (upperCase) {
            str = str.toUpperCase(getLanguageLocale());
        }
        if (diacritic) {
            // TODO- here should be diacritic symbols
        }
        return str;
    }

    /**
     * Returns {@link Locale} object used to generate localized strings during tests.
     * By default it is based on language code {@link #getTestLanguage()}
     * or is default {@link Locale} object if no language is set
     * @return Test {@link Locale} object
     */
    protected Locale getTestLocale() {
        // An empty code falls back to the JVM default locale. Any other value is used as a
        // language code with no country.
        if (testLanguage.length() == 0) {
            return Locale.getDefault();
        } else {
            return new Locale(testLanguage, "");
        }
    }

    /**
     * Returns test translation based on currently active language test type.
     * @param str The original string to translate.
     * @param filename The name of the form file that is referencing this string, if defined.
     * @param component The name of the component that is referencing this string, if defined.
     * @return Translated test string based on current language.
     * @see #setTestType
     * @see #getTestType
     * @see #getTestLanguage
     */
    protected String translateString(String str, String filename, String component) {
        // An empty string is returned as is. This also protects the charAt(0) and substring(0, 1)
        // calls below.
        if (str.length() == 0) {
            return str;
        }

        // language 1 is the translated test language
        if (getActiveLanguage() == 1) {
            switch (testType) {
                case TT_COVER:
                    String s = new String();
                    for (int a = 0; a < str.length(); a++) {
                        // Cover mode keeps the original length, so "Save" becomes "....".
                        s += replaceChar;
                    }
                    return s;
                case TT_MINIMUM:
                    // With no reduction text set, the first character of the original is used. A
                    // non-empty reductionChar is returned whole, whatever its length.
                    if (reductionChar.length() == 0) {
                        return str.substring(0, 1);
                    } else {
                        return reductionChar;
                    }
                default:
                    char[] ca = new char[2];
                    ca[0] = expandChar;
                    ca[1] = lastChar;
                    // Strings that start with '{' or contain the expandChar+lastChar pair count as
                    // already translated. This stops them from being expanded again.
                    if (str.charAt(0) == '{' || str.indexOf(new String(ca)) >= 0) {
                        return str;
                    } else {
                        Language l = getLanguageData();
                        // The transformation is chosen by the language code of the active language
                        // data. Chinese is split by country: CN and SG take the simplified
                        // variant, and any other country takes the traditional one.
                        if (l.language.equals("ja")) {
                            return translateJapanese(str);
                        } else if (l.language.equals("ko")) {
                            return translateKorean(str);
                        } else if (l.language.equals("zh")) {
                            if (l.defaultCountry.equals("CN") || l.defaultCountry.equals("SG")) {
                                return translateSimplifiedChinese(str);
                            } else {
                                return translateTraditionalChinese(str);
                            }
                        } else if (l.language.equals("ar")) {
                            return translateArabic(str);
                        } else if (l.language.equals("he")) {
                            return translateHebrew(str);
                        } else if (l.language.equals("be") || l.language.equals("bg") ||
                            l.language.equals("ru") || l.language.equals("sr") || l.language.equals("uk")) {
                            return translateCyrillic(str);
                        } else if (l.language.equals("el")) {
                            return translateGreek(str);
                        } else {
                            return translateLatin(str);
                        }
                    }
            }
        } else {
            return str;
        }
    }

    /**
     * Three fixed languages: 0 is native, 1 is the translated test, and 2 is the native test,
     * which uses the same locale as 1.
     */
    public int getLanguageCount() {
        return 3;
    }

    /**
     * Indexes outside 0..2 return a new Language with none of its fields assigned here.
     */
    public Language getLanguageData(int index) {
        Language l = new Language();
        switch (index) {
            case 0:
                // Index 0 uses two-space codes instead of a locale.
                l.language = "  ";
                l.defaultCountry = "  ";
                l.englishName = "Native";
                l.nativeName = "Native";
                return l;
            case 1:
                Locale tl = getTestLocale();
                l.language = tl.getLanguage();
                l.defaultCountry = tl.getCountry();
                l.englishName = tl.getDisplayLanguage(Locale.ENGLISH) + " (Translated test)";
                l.nativeName = tl.getDisplayLanguage();
                return l;
            case 2:
                // Index 2 reports the same locale as index 1, but translateString leaves its
                // strings untranslated.
                Locale tl1 = getTestLocale();
                l.language = tl1.getLanguage();
                l.defaultCountry = tl1.getCountry();
                l.englishName = tl1.getDisplayLanguage(Locale.ENGLISH) + " (Native test)";
                l.nativeName = tl1.getDisplayLanguage();
                return l;
        }
        return l;
    }

    /**
     * Returns localization test mode.
     * @return One of test mode values: {@link #TT_COVER}, {@link #TT_MINIMUM} or {@link #TT_TRANSLATE}.
     */
    public int getTestType() {
        return testType;
    }

    /**
     * Sets localization test mode.
     * Defines localization test type.
     * @param testType One of test mode values: {@link #TT_COVER}, {@link #TT_MINIMUM} or {@link #TT_TRANSLATE}.
     */
    public void setTestType(int testType) {
        this.testType = testType;
    }

    /**
     * Returns test language code.
     * @return Test language code or empty string if default application locale language is used.
     */
    public String getTestLanguage() {
        return testLanguage;
    }

    /**
     * Sets test language code.
     * Defines language code used as source for test translations.
     * @param testLanguage Language code used for test or empty string if default application locale language is used.
     */
    public void setTestLanguage(String testLanguage) {
        this.testLanguage = testLanguage;
    }

    /**
     * Returns test reduction character.
     * @return A string defining text used for {@link #TT_MINIMUM} test mode.
     * @see #getTestType
     */
    public String getReductionChar() {
        return reductionChar;
    }

    /**
     * Sets  test reduction character.
     * Defines test text returned for localization test in mode {@link #TT_MINIMUM}.
     * @param reductionChar A string defining text used for {@link #TT_MINIMUM} test mode.
     * @see #setTestType
     */
    public void setReductionChar(String reductionChar) {
        this.reductionChar = reductionChar;
    }

    /**
     * Returns replace character.
     * Defines text used for {@link #TT_COVER} test mode.
     * @return The character used for {@link #TT_COVER} test mode.
     * @see #getTestType
     */
    public char getReplaceChar() {
        return replaceChar;
    }

    /**
     * Sets replace test character.
     * Defines test text returned for localization test in {@link #TT_COVER} test mode.
     * @param replaceChar The character used for {@link #TT_COVER} test mode.
     * @see #setTestType
     */
    public void setReplaceChar(char replaceChar) {
        this.replaceChar = replaceChar;
    }

    /**
     * Returns the character used to increase test string length.
     * @return The character used to increase test string length.
     */
    public char getExpandChar() {
        return expandChar;
    }

    /**
     * Sets the character used to increase test string length.
     * Set the character used to increase test string length.
     * @param expandChar The character used to increase test string length.
     */
    public void setExpandChar(char expandChar) {
        this.expandChar = expandChar;
    }

    /**
     * Returns character appended to the end of test translated string.
     * @return The character appended to the end of test translated string.
     */
    public char getLastChar() {
        return lastChar;
    }

    /**
     * Set character appended to the end of test translated string.
     * Defines the character appended to the end of test translated string.
     * @param lastChar The character appended to the end of test translated string.
     */
    public void setLastChar(char lastChar) {
        this.lastChar = lastChar;
    }

    /**
     * Get the percentage value of additional characters needed to repeat the original string.
     * @return Returns number of percents of additional characters to add to the original string
     * length when original string is from 1 to 5 characters.
     */
    public int getFrom1To5() {
        return from1To5;
    }

    /**
     * Sets the percentage value of additional characters needed to repeat the original string.
     * @param percent Number of percents of additional characters to add to the original string
     * length when original string is from 1 to 5 characters.
     */
    public void setFrom1To5(int percent) {
        this.from1To5 = percent;
    }

    /**
     * Returns the percentage value of additional characters needed to repeat the original string.
     * @return Number of percents of additional characters to add to the original string
     * length when original string is from 6 to 10 characters.
     */
    public int getFrom6To10() {
        return from6To10;
    }

    /**
     * Sets the percentage value of additional characters needed to repeat the original string.
     * @param percent Number of percents of additional characters to add to the original string
     * length when original string is from 6 to 10 characters.
     */
    public void setFrom6To10(int percent) {
        this.from6To10 = percent;
    }

    /**
     * Returns the percentage value of additional characters needed to repeat the original string.
     * @return Number of percents of additional characters to add to the original string
     * length when original string is from 11 to 20 characters.
     */
    public int getFrom11To20() {
        return from11To20;
    }

    /**
     * Sets the percentage value of additional characters needed to repeat the original string.
     * @param percent Number of percents of additional characters to add to the original string
     * length when original string is from 11 to 20 characters.
     */
    public void setFrom11To20(int percent) {
        this.from11To20 = percent;
    }

    /**
     * Returns the percentage value of additional characters needed to repeat the original string.
     * @return Number of percents of additional characters to add to the original string
     * length when original string is from 21 to 30 characters.
     */
    public int getFrom21To30() {
        return from21To30;
    }

    /**
     * Sets the percentage value of additional characters needed to repeat the original string.
     * @param percent Number of percents of additional characters to add to the original string
     * length when original string is from 21 to 30 characters.
     */
    public void setFrom21To30(int percent) {
        this.from21To30 = percent;
    }

    /**
     * Returns the percentage value of additional characters needed to repeat the original string.
     * @return Number of percents of additional characters to add to the original string
     * length when original string is from 31 to 50 characters.
     */
    public int getFrom31To50() {
        return from31To50;
    }

    /**
     * Sets the percentage value of additional characters needed to repeat the original string.
     * @param percent Number of percents of additional characters to add to the original string
     * length when original string is from 31 to 50 characters.
     */
    public void setFrom31To50(int percent) {
        this.from31To50 = percent;
    }

    /**
     * Returns the percentage value of additional characters needed to repeat the original string.
     * @return Number of percents of additional characters to add to the original string
     * length when original string is over 50 characters.
     */
    public int getOver50() {
        return over50;
    }

    /**
     * Sets the percentage value of additional characters needed to repeat the original string.
     * @param percent Number of percents of additional characters to add to the original string
     * length when original string is over 50 characters.
     */
    public void setOver50(int percent) {
        this.over50 = percent;
    }

    /**
     * Returns if string should be expanded to check how translations fit on form.
     * @return Check string expansion flag. Returns false if test translations should not be expanded.
     */
    public boolean getExpand() {
        return expand;
    }

    /**
     * Sets if string should be expanded to check how translations fit on form.
     * @param expand Test status flag. Set to false if test translations should not be expanded.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Returns if test translations should be enclosed with { } characters.
     * @return Test status flag. Returns false if test translations does not need to be enclosed.
     */
    public boolean getEnclose() {
        return enclose;
    }

    /**
     * Set if test translations should be enclosed with { } characters.
     * @param enclose Test status flag. Set to false if test translations do not need to be enclosed.
     */
    public void setEnclose(boolean enclose) {
        this.enclose = enclose;
    }

    /**
     * Returns if test translations should contain alternating case pf letters.
     * @return Test status flag. Returns false if test translations should not use alternate case of letters.
     */
    public boolean getAlternateCase() {
        return alternateCase;
    }

    /**
     * Sets if test translations should contain alternating case pf letters.
     * @param alternateCase Test status flag. Set to false if test translations should not use alternate case of letters.
     */
    public void setAlternateCase(boolean alternateCase) {
        this.alternateCase = alternateCase;
    }

    /**
     * Returns if test translations should be uppercase.
     * @return Test status flag. Returns false if test translations should be lowercase.
     */
    public boolean getUpperCase() {
        return upperCase;
    }

    /**
     * Sets if test translations should be uppercase.
     * @param upperCase Test status flag. Set to false if test translations should be lowercase.
     */
    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    /**
     * Get if test translations should use diacritic symbols.
     * Unused.
     * @return Test status flag. Returns false if test translations should not use diacritic symbols.
     */
    public boolean getDiacritic() {
        return diacritic;
    }

    /**
     * Sets if test translations should use diacritic symbols.
     * Unused.
     * @param diacritic Test status flag. Set to false if test translations should not use diacritic symbols.
     */
    public void setDiacritic(boolean diacritic) {
        this.diacritic = diacritic;
    }
}
