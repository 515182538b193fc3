/*
 * Checked exception for toolkit configuration failures; each constructor adds a fixed prefix to
 * the message.
 */
package com.melsaro.ftjadin.infra.configuration;

public class TkConfigurationException extends Exception
{
	public TkConfigurationException(String errInfo)
	{
		super("Toolkit support configuration exception: " + errInfo);
	}
	/**
	 * The message puts the file name in quotes, then a newline before the error text.
	 */
	public TkConfigurationException(String cfgFileName, String errInfo)
	{
		super("Toolkit support configuration file: \"" + cfgFileName + 
			"\":\n" + errInfo);
	}

} // TkConfigurationException
