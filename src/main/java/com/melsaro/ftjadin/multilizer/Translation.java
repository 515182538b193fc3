package com.melsaro.ftjadin.multilizer;

/**
 * Stores a single translation entry for an application text string.
 * Used internally to store translation data.
 */
public class Translation {

    /**
     * The character used internally to separate component names from
     * original string value during context key composition.
     */
    public final static String CONTEXT_SEPARATOR = "\u007f";

    /**
     * The original string value used in the application source code.
     */
    public String str;

    /**
     * The name of the form in which the translation entry was found.
     */
    public String form;

    /**
     * The name of the component for which the translation entry was found.
     */
    public String component;

    /**
     * The current translated string value.
     * The translation of string from original language to current language.
     */
    public String current;

    public boolean exists;

    /**
     * Creates the translation object.
     */
    public Translation() {
    }

    /**
     * Creates the translation object for original string with set initial translation.
     * @param str The string in default (generating) language.
     * @param current The string in target (current) language.
     */
    public Translation(String str, String current) {
        this.str = str;
        this.current = current;
    }

    /**
     * Creates the translation object copy.
     * @param source The source translation to make a copy from.
     */
    public Translation(Translation source) {
        // The String fields are immutable, so sharing them gives an independent copy.
        this.str = source.str;
        this.component = source.component;
        this.form = source.form;
        this.current = source.current;
        this.exists = source.exists;
    }

    /**
     * Composes a key to match original string based on original string and component information.
     * @return Key for {@link java.util.Hashtable} or {@link java.util.Vector} if saved in sorted vector.
     * @see Translation#composeKey
     */
    public String getKey() {
        return Translation.composeKey(str, form, component);
    }

    /**
     * A static method to compose a key to match original string based on original string and component information.
     * @param str The original string represented by a translation.
     * @param form The form name for this translation, if defined.
     * @param component The name of the component that the translation is referencing, if defined.
     * @return Key for {@link java.util.Hashtable} or {@link java.util.Vector} if saved in sorted vector.
     * @see Translation#getKey
     */
    public static String composeKey(String str, String form, String component) {
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        sb.append(CONTEXT_SEPARATOR);
        sb.append(form).append(component);
        return sb.toString();
    }
}
