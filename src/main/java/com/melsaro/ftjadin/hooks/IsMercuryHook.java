package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.hooks.interfaces.IsMercuryHookXXXX;
import com.melsaro.ftjadin.utils.UtilsDepot;

/**
 * To contain the consolidated "isMercuryObject" static checking code
 */
public class IsMercuryHook implements IsMercuryHookXXXX
{

	/**
	 * Gives the same result as the general utils isMercuryObject check for the same object.
	 */
	public boolean isMercuryObject(Object o)
	{
        return UtilsDepot.getGeneralUtils().isMercuryObject(o);
	}

}
