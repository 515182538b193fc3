package com.melsaro.ftjadin.multilizer;

/**
 * Description: Protocol constants
 *
 */
class DSTP {
	public final static char SEPARATOR = '\u007F';
	public final static char END = '\u0000';
	public final static int DEFAULT_PORT = 1099;
	public final static int VERSION = 11;
  public final static int DEFAULT_TIMEOUT = 5000;

	//result codes
	public final static byte OK                      = 0;
	public final static byte READ_ONLY               = 1;
	public final static byte NOT_FOUND               = 2;
	public final static byte ERROR                   = 3;
	public final static byte INVALID_USERID          = 4;
	public final static byte ACCESS_ERROR            = 5;
	public final static byte TOO_MANY_CONNECTIONS    = 6;
	public final static byte NOT_ENOUGH_MEMORY       = 7;
	public final static byte LOCKED                  = 8;
	public final static byte ALREADY_EXISTS          = 9;
	public final static byte EXPIRED                 = 10;
	public final static byte INVALID_PARAMETER       = 11;
	public final static byte NOT_SUPPORTED           = 12;
  public final static byte INVALID_COMMAND         = 13;
  public final static byte INVALID_VERSION         = 14;
  public final static byte INVALID_LOCALE_CODING   = 15;
  public final static byte TIMEOUT                 = 16;

  //commands
  public final static String LOGIN       = "LOGIN";
  public final static String LOGOUT      = "LOGOUT";
  public final static String OPEN        = "OPEN";
  public final static String CLOSE       = "CLOSE";
  public final static String TRANSLATE   = "TRANSLATE";
  public final static String CONTEXT     = "CONTEXT";
  public final static String GET         = "GET";
  public final static String SET         = "SET";
  public final static String LANGUAGE    = "LANGUAGE";
  public final static String LANGUAGECOUNT    = "LANGUAGECOUNT";
  public final static String LANGUAGEDATA     = "LANGUAGEDATA";
  public final static String TRANSLATIONCOUNT = "TRANSLATIONCOUNT";

  //user types
  public final static byte USER_NONE      = 0;
  public final static byte USER_USER      = 1;
  public final static byte USER_AUTHOR    = 2;
  public final static byte USER_MASTER    = 3;

  //development enviroment codes
  public final static byte UNKNOWN = 0;
  public final static byte LM = 1;
  public final static byte PM = 2;
  public final static byte DELPHI = 3;
  public final static byte CBUILDER = 4;
  public final static byte JAVA = 5;
  public final static byte VB = 6;
  public final static byte WFC = 7;

  //operating system codes
  public final static byte OS_WINDOWS = 0;
  public final static byte OS_JAVA = 1;
  public final static byte OS_LINUX = 1; //OS_JAVA
}
