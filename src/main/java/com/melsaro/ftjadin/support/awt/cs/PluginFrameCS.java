/*
 * Declares a class with only an empty no-argument constructor and no other members.
 */
package com.melsaro.ftjadin.support.awt.cs;

public class PluginFrameCS
{
	public PluginFrameCS()
	{
	}
}
