package com.melsaro.ftjadin.utils;

import com.melsaro.javashared.infra.Security;

/**
 * Holds static helpers: a polling wait on a Condition and a privileged lookup of a class's loader.
 */
public class GeneralCodeUtils
{

	public GeneralCodeUtils()
	{
	}

	/**
	 * Polls every 10 milliseconds.
	 */
	public static boolean waitForCondition(Condition condition, long timeout)
	{
		return waitForCondition(condition, timeout, 10);
	}

	/**
	 * Checks the condition before the clock, so it returns true as soon as the condition holds.
	 * With timeout 0 and a false condition it still sleeps once and checks again before returning
	 * false.
	 */
	public static boolean waitForCondition(Condition condition, long timeout, long sleepTime)
	{
		long startTime = System.currentTimeMillis();
		while (!condition.isTrue())
		{
			if (System.currentTimeMillis() - startTime > timeout)
				return false;
			UtilsDepot.getGeneralUtils().sleep(sleepTime);
		}
		return true;
	}
	
	
	/**
	 * Returns null for a null class; otherwise the loader is read inside a privileged action, so a
	 * security manager's check applies to this code's permissions.
	 */
	public static ClassLoader getClassloaderFor(final Class cls){
		if(cls==null){
			return null;
		}
		return (ClassLoader)Security.doPrivileged(new Security.Action()
		{
			public Object run()
			{
				return cls.getClassLoader();
			}
		});
	}
}
