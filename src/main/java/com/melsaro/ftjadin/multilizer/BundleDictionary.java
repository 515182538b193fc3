/*
 * Reads language descriptions from a tab-separated text file named getFileName() plus
 * ".languages", one language per line. getLanguageStream chooses the source in this order: a
 * registered listener, the applet's document base, a class-loader resource, then the file system.
 * Each public query opens a new stream, reads lines in order and closes the stream in finally, and
 * any failure is rethrown as a RuntimeException that keeps only the message.
 */
package com.melsaro.ftjadin.multilizer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public abstract class BundleDictionary extends Dictionary {
  public final static String LANGUAGE_FILE_EXTENSION = "languages";
  /**
   * While the name is empty, the language file name is just ".languages".
   */
  private String fileName = new String();
  //stream announcer
  private LanguageStreamListener languageStreamListener;

  protected UnicodeInputStream getLanguageStream()
    throws Exception
  {
    return getLanguageStream(getFileName() + "." + LANGUAGE_FILE_EXTENSION);
  }

  protected UnicodeInputStream getLanguageStream(String filename) throws Exception {
    if(languageStreamListener != null) {
      StreamEventObject streamEventObject = new StreamEventObject(this);
      streamEventObject.setFileName(filename);
      languageStreamListener.getLanguageStream(streamEventObject);
      return new UnicodeInputStream(streamEventObject.getStream());
    } else if(getApplet() != null)
      return new UnicodeInputStream(new URL(getApplet().getDocumentBase(), filename).openStream());
    else {
      InputStream s = getClass().getClassLoader().getResourceAsStream(filename);
      if(s != null) return new UnicodeInputStream(s);
      else return new UnicodeInputStream(new FileInputStream(filename));
    }
  }

  protected Language readLanguage(UnicodeInputStream stream) throws Exception {
    String s = stream.readUnicodeLine();
    // A null line means the file ended before the requested language.
    if(s == null) throw new Exception("Language is out of language range");
    Language language = new Language();
    // The fields must be read in the file's column order, from the English name through to the
    // default country.
    StringParser source = new StringParser(s, '\t');
    language.englishName = source.getStr();
    language.nativeName = source.getStr();
    language.primary = source.getInt();
    language.setSubs(source.getStr());
    language.defaultSub = source.getInt();
    language.fontName = source.getStr();
    language.fontSize = source.getInt();
    int flags = source.getInt();
    // Bit 0 of the flags sets test and bit 1 sets pureAscii.
    language.test = (flags & 1) != 0;
    language.pureAscii = (flags & 2) != 0;
    language.charset = source.getInt();
    language.codePage = source.getInt();
    language.language = source.getStr();
    language.setCountries(source.getStr());
    language.defaultCountry = source.getStr();
    return language;
  }

  public int getLanguageCount() {
    try {
      UnicodeInputStream stream = getLanguageStream();
      try {
        int result = 0;
        while(null != stream.readUnicodeLine()) result++;
        return result;
      } finally {
        stream.close();
      }
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public Language getLanguageData(int index) {
    try {
      UnicodeInputStream stream = getLanguageStream();
      try {
        Language result = null;
        // Lines are read up to index, so index 0 returns the first line, and an index past the end
        // throws.
        for(int i = 0; i <= index; i++)
          result = readLanguage(stream);
        return result;
      } finally {
        stream.close();
      }
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public Language[] getLanguageDatas() {
    try {
      UnicodeInputStream stream = getLanguageStream();
      try {
        // getLanguageCount opens and reads its own stream to count lines before this stream reads
        // the records.
        int languageCount = getLanguageCount();
        Language[] result = new Language[languageCount];
        for(int i = 0; i < languageCount; i++)
          result[i] = readLanguage(stream);
        return result;
      } finally {
        stream.close();
      }
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  public void setFileName(String value) {
    fileName = value;
  }

  public String getFileName() {
    return fileName;
  }

  public synchronized void addLanguageStreamListener(LanguageStreamListener listener) {
    languageStreamListener = listener;
  }

  public synchronized void removeLanguageStreamListener(LanguageStreamListener listener) {
    languageStreamListener = null;
  }
}
