package com.melsaro.ftjadin.utils;

import java.io.File;

/**
 * Places a bare file name in a fixed per-user log directory under APPDATA, or returns "" when the
 * name is rejected.
 */
public class PathManipulationResolver {
	/**
	 * Any of these substrings rejects the name, so separators, drive colons, wildcards and parent
	 * references cannot steer the path.
	 */
	private static String[] blackList = {"..", "\\", "/", ":", "*", "?"};
	private static String[] whiteExt = {"log", "txt"};
	private static String pathToUserHome = "";
	private static String pathToUftUserHome = "";
	
	static {
		pathToUserHome = System.getenv("APPDATA");

		if (pathToUserHome != null && !pathToUserHome.equals(""))
		{
			pathToUftUserHome = pathToUserHome + "\\Hewlett-Packard\\UFT\\Logs\\Java";
		}
	}
	
	private static boolean validateString(String fileName) {
		for ( int i = 0; i < blackList.length; i++ ) {
			if ( fileName.indexOf(blackList[i]) != -1 ) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * A name without a dot passes. "a.log" and "a.TXT" pass. "a." fails because its extension is
	 * empty.
	 */
	private static boolean validateExtension(String fileName) {
		int lastDot = fileName.lastIndexOf(".");
		
		if ( lastDot == -1 )
		{
			// No extension found
			return true;
		}
		
		String ext = fileName.substring(lastDot + 1);
		
		for ( int i = 0; i < whiteExt.length; i++ ) {
			if ( ext.equalsIgnoreCase( whiteExt[i]) ) {
				return true;
			}
		}
		
		return false;
	}
	
	private static String getPathToUserUFTDir() {
		
	 	File dir= new File(pathToUftUserHome);
		
		if (!dir.exists()) 
		{
			// The directory is created on demand whenever it is missing.
			dir.mkdirs();
		}
		
	 	return pathToUftUserHome;
	}
	
	
	/**
	 * fileName must not be null. Checks run in order and the first failure returns "".
	 */
	public static String improveFileName(String fileName) {
		// check for empty filename.
		if ( fileName.equals("") ) {
			return "";
		}
		
		// check for a string that contains any char from the black list.
		if ( !validateString(fileName) ) {
			return "";
		}
		
		// check for a fileName that contain an extension that is not from the white list. 
		if ( !validateExtension(fileName) ) {
			return "";
		}
		
		// now we can construct the string.
		return getPathToUserUFTDir() + "\\" + fileName;
	}
}
