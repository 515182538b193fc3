/*
 * Reads a binary dictionary file and serves its language records and translations. openStream
 * finds the file through a stream listener, an applet's document base, a class-loader resource or
 * the file system, then checks the header and stores its counts and offsets in fields. The read
 * helpers decode words and chars in the file's byte order and lower blockSize, so that version-3
 * records can be skipped to their end. Each query reopens the file and reads records in order, and
 * when getUseBundle() is true the language queries go to the superclass.
 */
package com.melsaro.ftjadin.multilizer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

public class BinaryDictionary extends FileDictionary {
  public final static String MLD_FILE_EXTENSION = "mld";
  //file
  private transient int blockSize;
  private transient int version;
  private transient int byteOrder;
  private transient int languageCount;
  private transient int languageOffset;
  private transient int translationCount;
  private transient int translationOffset;
  private transient int localeCount;
  private transient int localeOffset;
  /**
   * Shared by every read helper; it is open only from openStream until the caller's close.
   */
  private transient DataInputStream stream;

  public BinaryDictionary() {
    super(".mld");
  }

  private void openStream(String filename) throws Exception {
    filename = getActiveFileName(filename);
    if(translationStreamListener != null) {
      StreamEventObject streamEventObject = new StreamEventObject(this);
      streamEventObject.setFileName(filename);
      translationStreamListener.getTranslationStream(streamEventObject);
      stream = new DataInputStream(streamEventObject.getStream());
    } else if(getApplet() != null)
      stream = new DataInputStream(new URL(getApplet().getDocumentBase(), filename).openStream());
    else {
      InputStream s;
      // A class-loader resource is tried before the file system, so a packaged resource wins over
      // a file with the same name.
      s = getClass().getClassLoader().getResourceAsStream(filename);
      if(s != null) stream = new DataInputStream(s);
      else stream = new DataInputStream(new FileInputStream(filename));
    }

    // If the header check fails, the stream is closed before rethrowing, so a failed open leaves
    // nothing open.
    try {
      byte[] mld = new byte[3];
      stream.read(mld);
      // The first three bytes must equal a fixed signature, or the file is rejected.
      if((mld[0] != 77) || (mld[1] != 76) || (mld[2] != 68))
        throw new RuntimeException(getActiveFileName() + " is not a valid MLD file");
      version = stream.readByte();
      // The byte order is read before any multi-byte value, so the header words and dwords below
      // are decoded correctly.
      byteOrder = stream.readByte();
      if(stream.readByte() != UNICODE)
        throw new RuntimeException(getActiveFileName() + " is not a Unicode MLD file");
      // The context code set here decides whether loadTranslation reads form and component strings
      // for each entry.
      setContextCode(stream.readByte());
      stream.skipBytes(5);
      languageCount = readWord();
      languageOffset = readDWord();
      translationCount = readWord();
      translationOffset = readDWord();
      localeCount = readWord();
      localeOffset = readDWord();
      // The header takes 42 bytes, and the stream is left at the first language record, which is
      // where the language readers and the offset skip in loadTranslation start.
      stream.skipBytes(12);
    } catch(Exception e) {
      stream.close();
      throw e;
    }
  }

  private void closeStream() throws IOException {
    stream.close();
  }

  private byte readByte() throws IOException {
    blockSize--;
    return stream.readByte();
  }

  private boolean readBoolean() throws IOException {
    blockSize--;
    return stream.read() != 0;
  }

  private char readChar() throws IOException {
    char ch = stream.readChar();
    if(byteOrder == LITTLE_ENDIAN)
      ch = (char)(((ch & 0xff) << 8) | ((ch & 0xff00) >> 8));
    blockSize -= 2;
    return ch;
  }

  private int readWord() throws IOException {
    blockSize -= 2;
    if(byteOrder == LITTLE_ENDIAN)
      return (stream.readByte() & 0xff) | ((stream.readByte() & 0xff) << 8);
    else
      return stream.readShort();
  }

  private int readDWord() throws IOException {
    blockSize -= 4;
    if(byteOrder == LITTLE_ENDIAN)
      return (stream.readByte() & 0xff) | ((stream.readByte() & 0xff) << 8)
             | ((stream.readByte() & 0xff) << 16) | (stream.readByte() << 24);
    else
      return stream.readInt();
  }

  private void readBytes(byte[] buf) throws IOException {
    blockSize -= buf.length;
    stream.read(buf, 0, buf.length);
  }

  private String readChars(int len) throws IOException {
    char[] buf = new char[len];
    for(int i = 0; i < len; i++)
      buf[i] = readChar();
    return new String(buf);
  }

  private String readString() throws IOException {
    // A string is a word count followed by that many two-byte chars, so a prefix of 3 uses 8 bytes
    // in all.
    return readChars(readWord());
  }

  private void skipBytes(int n) throws IOException {
    blockSize -= n;
    // Bytes are read one by one, so running past the end throws EOFException instead of stopping
    // short.
    for(int i = 0; i < n; i++)
      stream.readByte();
  }

  private void setBlockSize() throws IOException {
    // From version 3 a record starts with a word giving its whole size including that word, so 2
    // is taken off for the bytes already read.
    if(version >= 3) blockSize = readWord() - 2;
  }

  private void moveToBlockEnd() throws IOException {
    // Skips any bytes of the record left after the known fields, so the next record still lines
    // up.
    if(version >= 3 && blockSize > 0) skipBytes(blockSize);
  }

  protected Language readLanguage() throws IOException {
    Language language = new Language();
    if(version >= 3) blockSize = readWord() - 2;
    language.primary = readWord();
    // The fields are gated by version and must be read in file order: version 1 has no language or
    // country codes, and charset is present only from version 3.
    if(version >= 2) language.language = readChars(2);
    language.defaultSub = readWord();
    if(version >= 2) language.defaultCountry = readChars(2);
    language.setSubs(readChars(readWord()));
    if(version >= 2) language.setCountries(readChars(readWord()));
    if(version >= 3) language.charset = readWord();
    language.codePage = readWord();
    // The flag byte is read straight from the stream, so blockSize has to be lowered here by hand.
    blockSize--;
    byte flags = stream.readByte();
    language.test = (flags & 1) != 0;
    language.pureAscii = (flags & 2) != 0;
    language.englishName = readChars(readWord());
    language.nativeName = readChars(readWord());
    language.fontName = readChars(readWord());
    blockSize--;
    language.fontSize = stream.readByte();
    moveToBlockEnd();
    return language;
  }

  public int getLanguageCount() {
    if(getUseBundle()) return super.getLanguageCount();
    else return languageCount;
  }

  public Language getLanguageData(int index) {
    if(getUseBundle()) return super.getLanguageData(index);
    else try {
      openStream(getFileName());
      Language result = null;
      try {
        // Records are read one after another up to index, so index 0 reads one record and a
        // negative index returns null.
        for(int i = 0; i <= index; i++)
          result = readLanguage();
      } finally {
        stream.close();
      }
      return result;
    } catch(Exception e) {
      // Only the message of the original exception is kept.
      throw new RuntimeException(e.getMessage());
    }
  }

  public Language[] getLanguageDatas() {
    if(getUseBundle()) return super.getLanguageDatas();
    else try {
      openStream(getFileName());
      // languageCount was just refreshed from the header by openStream.
      Language[] result = new Language[languageCount];
      try {
        for(int i = 0; i < languageCount; i++)
          result[i] = readLanguage();
      } finally {
        stream.close();
      }
      return result;
    } catch(Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  protected void loadTranslation(Vector dst, String filename) {
    if(filename == null) filename = getActiveFileName();
    try {
      openStream(filename);
      try {
        boolean useBundle = getUseBundle();
        // Jumps from the start of the language table to the translation table using the difference
        // of the two header offsets.
        stream.skip(translationOffset - languageOffset);
        for(int i = 0; i < translationCount; i++) {
          Translation translation = new Translation();
          // Each entry holds the source string, then form and component strings if the context
          // needs them, then the translated strings.
          translation.str = readChars(readWord());
          if(isFormContext()) translation.form = readChars(readWord());
          if(isComponentContext()) translation.component = readChars(readWord());
          if(useBundle) translation.current = readChars(readWord());
          else if(getActiveLanguage() == 0) translation.current = translation.str;
          else {
            // Column 0 is the source string, so skipping starts at 1: with four languages and
            // active language 2, column 1 is skipped, column 2 is kept and column 3 is skipped.
            for(int j = 1; j < getActiveLanguage(); j++)
              readChars(readWord());
            translation.current = readChars(readWord());
            for(int j = getActiveLanguage() + 1; j < languageCount; j++)
              readChars(readWord());
          }
          dst.addElement(translation);
        }
        sort(dst);
      } finally {
        stream.close();
      }
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
    }
  }
}
