package com.melsaro.ftjadin.multilizer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads UTF-16 text line by line. A byte order mark at the start selects the byte order; without
 * one the text is big-endian.
 */
public class UnicodeInputStream extends FilterInputStream {
  private boolean started;
  private boolean littleEndian;

  public UnicodeInputStream(InputStream in) {
    super(in);
  }

  /**
   * Returns -1 at the end; a last odd byte is dropped.
   */
  private int readUnicodeChar() throws IOException {
    int b1 = in.read();
    int b2 = in.read();
    if(b2 < 0) return -1;
    return littleEndian ? (b2 << 8) | b1 : (b1 << 8) | b2;
  }

  /**
   * Returns the next line without its "\n" or "\r\n" end, or null at the end of the stream.
   */
  public String readUnicodeLine() throws IOException {
    int ch = readUnicodeChar();
    if(!started) {
      started = true;
      if(ch == 0xfffe) {
        littleEndian = true;
        ch = 0xfeff;
      }
      if(ch == 0xfeff) ch = readUnicodeChar();
    }
    if(ch < 0) return null;
    StringBuffer sb = new StringBuffer();
    for(; ch >= 0 && ch != '\n'; ch = readUnicodeChar())
      if(ch != '\r') sb.append((char)ch);
    return sb.toString();
  }
}
