package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.DefaultQueryManager;
import com.melsaro.ftjadin.utils.UtilsDepot;

/**
 * QuickTest specific implementation of QueryManager
 */

public class QTQueryManager extends DefaultQueryManager 
{
	/**
	 * retrieves the list of values of an argument from the object's support class
	 *
	 * @param obj object to query
	 *
	 * @param name name of query to perform
	 * @param index index of the argument
	 *
	 * @return the resulting values array (empty on error)
	 */
	public String[] getArgumentListOfValues(Object obj, String name, int index)
	{
		String ret[];
		try
		{
			// Any exception from the lookup or the support class is logged, even outside debug
			// mode, and becomes an empty array.
			ret = getCustomClassManager().lookupSupportClass(obj).
					getArgumentListOfValues(obj, name, index);
		}
		catch (Exception e)
		{
			UtilsDepot.getGeneralUtils().println ("!! getArgumentListOfValues: error: " + e);
			MicAPI.logStackTrace(e);
			ret = new String[0];
		}
		return ret;
	}
}
