/*
 * Static shift and control flags shared by every outliner. JCOutlinerComponentCS writes them
 * before each forwarded press, and JCOutlinerCS._doRecord reads them.
 */
package com.melsaro.ftjadin.support.klg.cs;

public class JCOutlinerUtils 
{
	public static boolean outlinerShiftPressed;
	public static boolean outlinerControlPressed;
	
	
	public static boolean outlinerIsShiftPressed ()
	{
		return outlinerShiftPressed;
	}
		
		
	public static boolean outlinerIsControlPressed ()
	{
		return outlinerControlPressed;
	}


	
	public static void outlinerSetShiftPressed (boolean shift)
	{
		outlinerShiftPressed = shift;
	}
	
	
	
	public static void outlinerSetControlPressed (boolean ctrl)
	{
		outlinerControlPressed = ctrl;
	}
	
}
