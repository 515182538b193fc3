package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;

import jclass.bwt.JCComboBox;
import jclass.bwt.JCList;

/**
 * Represents a JCList that is popped up from a JCComboBox.
 * Its events are recorded on the owning JCComboBox.
 */
public class ComboListCS extends JCListCS
{
	/**
	 * Called by Ftjadin, in order to find the recorded object to which
	 * it should send notification events for this ComboListCS object.
	 * @param o Object to record its parent.
	 * @return The recorded Object.
	 */
	public Object getWrapperObject(Object o)
	{
		// Events of a popped-up list are attributed to its combo box. A list with no owning combo
		// stands for itself.
		JCComboBox combo = KlgAccess.getComboFromList((JCList)o);
		if (combo != null)
		{
			return combo;
		}
		return o;
	}

	/**
	 * @return default prefix name for this object.
	 */
	protected String getDefaultNamePrefix()
	{
		return "list";
	}
}
