package com.melsaro.ftjadin.multilizer;

/**
 * Reads the fields of a separated line one after another. Past the last field every field is
 * empty. With convert, the escapes \t, \n, \r and \\ in a field become the characters they stand
 * for.
 */
public class StringParser {
  private String str;
  private char separator;
  private boolean convert;
  private int pos;

  public StringParser(String str, char separator) {
    this(str, separator, false);
  }

  public StringParser(String str, char separator, boolean convert) {
    this.str = str;
    this.separator = separator;
    this.convert = convert;
  }

  public String getStr() {
    int end = str.indexOf(separator, pos);
    if(end < 0) end = str.length();
    String s = pos < end ? str.substring(pos, end) : "";
    pos = end + 1;
    return convert ? convert(s) : s;
  }

  /**
   * An empty field reads as 0.
   */
  public int getInt() {
    String s = getStr().trim();
    return s.length() == 0 ? 0 : Integer.parseInt(s);
  }

  private static String convert(String s) {
    if(s.indexOf('\\') < 0) return s;
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if(ch == '\\' && i + 1 < s.length()) {
        ch = s.charAt(++i);
        if(ch == 't') ch = '\t';
        else if(ch == 'n') ch = '\n';
        else if(ch == 'r') ch = '\r';
      }
      sb.append(ch);
    }
    return sb.toString();
  }
}
