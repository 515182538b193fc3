package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Component;
import java.awt.Container;

import jclass.table3.Table;

/**
 * Default Scrollbars may exist in a JClass Table.
 * This class recognizes these scroll-bars as JClass table bars
 * and not as any awt bars.
 */
public class DefaultScrollbarCS extends ComponentCS
{

	/**
	 * Returns the Table that contains this scrollbar.
	 * @param o the scrollbar.
	 * @return the parent Table object or null.
	 */
	public Object getWrapperObject(Object o)
	{
		// Only a direct Table parent counts; a scrollbar nested deeper is not wrapped and yields
		// null.
		Container parent = ((Component)o).getParent();
		if(parent instanceof Table)
		{
			return parent;
		}
		else
		{
			return null;
		}
	}

	public String class_attr(Object o)
	{
		return "scroll";
	}
	
	/**
	 * @see com.melsaro.ftjadin.support.awt.cs.ComponentCS
	 */
	public String is_scrollbar_attr(Object o)
	{
		return "1";
	}
	
	/**
	 * @return the attached text of the containing Table, or this scrollbar's own attached text.
	 */
	public String container_attached_text_attr(Object o)
	{
		// Inside a Table, the Table's attached text describes the scrollbar. Otherwise the
		// scrollbar's own attached text is used.
		Object parent = getWrapperObject(o);
		if (parent == null)
		{
			return attached_text_attr(o);
		}
		else
		{
			ObjectCS objectCS = getCustomClassManager().getSupportClass(parent);
			return objectCS.objGetInfo(parent, "attached_text");
		}
	}

}
