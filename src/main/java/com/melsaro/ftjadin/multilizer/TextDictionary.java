package com.melsaro.ftjadin.multilizer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * The standard dictionary based on one text file.
 * <p>The dictionary used to translate UI strings using a text file
 * containing tab delimited content. Dictionary files use the
 * .translations extension.</p>
 */
public class TextDictionary extends FileDictionary {

    /**
     * The translation file extension used for dictionary file.
     */
    final public static String TRANSLATION_FILE_EXTENSION = "translations";

    private String translationFileName;

    private boolean convert;

    public TextDictionary() {
        super("." + TRANSLATION_FILE_EXTENSION);

        translationFileName = new String();
        convert = true;
    }

    /**
     * In bundle mode the inherited stream is used. Otherwise the stream comes from this
     * dictionary's own file name.
     */
    protected UnicodeInputStream getLanguageStream() throws Exception {
        if (getUseBundle()) {
            return super.getLanguageStream();
        }

        return getLanguageStream(getFileName());
    }

    /**
     * Counts tabs from the second character on, to infer the column layout. Without context a row
     * has languageCount - 1 tabs. Exactly languageCount tabs means one extra component column, and
     * more means form and component columns. The flags are only ever set, never cleared here.
     */
    private void setContextCode(String str, int languageCount) {
        int cnt = 0;
        for (int a = 1; a < str.length(); a++) {
            if (str.charAt(a) == '\t') {
                cnt++;
            }
        }
        if (cnt == languageCount) {
            componentContext = true;
        } else if (cnt > languageCount) {
            formContext = true;
            componentContext = true;
        }
    }

    /**
     * Sets translation file name.
     * Sets default translation file to read during active language switch.
     * @param fileName Name of the translation file.
     */
    public void setTranslationFileName(String fileName) {
        translationFileName = fileName;
    }

    /**
     * Returns translation file name.
     * @return Name of the default translation file to read during active language switch.
     */
    public String getTranslationFileName() {
        return translationFileName;
    }

    /**
     * Sets if translation should be loaded from text file and processed for special characters.
     * @param convert Convert handling flag. Set to false to disable conversion of special chars.
     */
    public void setConvert(boolean convert) {
        this.convert = convert;
    }

    /**
     * Returns if translation should be loaded from text file with handling of special characters.
     * @return Returns false if conversion of special characters is disabled.
     */
    public boolean getConvert() {
        return convert;
    }

    /**
     * A null file name resolves to the active bundle name or translationFileName. The stream comes
     * from the first available source: the listener, then the applet document base, then a class
     * loader resource, then the file system.
     */
    protected void loadTranslation(Vector translations, String fileName) {
        String str;
        int a;
        boolean contextRead = false;
        boolean useBundle = getUseBundle();
        if (fileName == null) {
            if (useBundle) {
                fileName = getActiveBundleName(getFileName());
            } else {
                fileName = translationFileName;
            }
        }
        UnicodeInputStream uis;
        try {
            if (translationStreamListener != null) {
                StreamEventObject e = new StreamEventObject(this);
                e.setFileName(fileName);
                translationStreamListener.getTranslationStream(e);
                uis = new UnicodeInputStream(e.getStream());
            } else {
                if (getApplet() != null) {
                    URL url = new URL(getApplet().getDocumentBase(), fileName);
                    uis = new UnicodeInputStream(url.openStream());
                } else {
                    InputStream is = this.getClass().getClassLoader().getResourceAsStream(fileName);
                    if (is != null) {
                        uis = new UnicodeInputStream(is);
                    } else {
                        uis = new UnicodeInputStream(new FileInputStream(fileName));
                    }
                }
            }
            try {
                while (true) {
                    str = uis.readUnicodeLine();
                    if (str == null) {
                        break;
                    }
                    // Only the first line decides the column layout, and every later row is parsed
                    // with it. In bundle mode, 2 is used because each row holds just the original
                    // and one translation.
                    if (!contextRead) {
                        contextRead = true;
                        int languageCount;
                        if (useBundle) {
                            languageCount = 2;
                        } else {
                            languageCount = getLanguageCount();
                        }
                        setContextCode(str, languageCount);
                    }

                    Translation t = new Translation();
                    StringParser p = new StringParser(str, '\t', convert);
                    t.str = p.getStr();
                    if (isFormContext()) {
                        t.form = p.getStr();
                    }
                    if (isComponentContext()) {
                        t.component = p.getStr();
                    }
                    if (useBundle) {
                        t.current = p.getStr();
                    } else {
                        // Language 0 is the original column itself. For active language 2, one
                        // translation column is skipped and the next one is read.
                        if (getActiveLanguage() == 0) {
                            t.current = t.str;
                        } else {
                            for (a = 1; a < getActiveLanguage(); a++) {
                                p.getStr();
                            }
                            t.current = p.getStr();
                        }
                    }
                    translations.addElement(t);
                }

                // Sorting happens once, after all rows are added.
                sort(translations);
            } finally {
                // The stream is closed even if reading or parsing a line fails.
                uis.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing file, surfaces as a RuntimeException that keeps
            // only the original message.
            throw new RuntimeException(e.getMessage());
        }
    }

}
