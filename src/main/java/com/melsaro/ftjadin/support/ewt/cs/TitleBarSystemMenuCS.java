/*
 * Labels the system menu "SystemMenu" with class "object" and otherwise acts as LWMenuCS.
 */
package com.melsaro.ftjadin.support.ewt.cs;

public class TitleBarSystemMenuCS extends LWMenuCS
{
	public String label_attr(Object target)
	{
		return "SystemMenu";
	}

	public String class_attr(Object target)
	{
		return "object";
	}


}
