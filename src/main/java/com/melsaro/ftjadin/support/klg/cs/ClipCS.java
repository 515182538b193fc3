package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.table3.Table;

/**
 * Support for a table clip. Its container events go to the support class of the clip's Table, and
 * pointer queries resolve to that Table.
 */
public class ClipCS extends ContainerCS
{
	/**
	 * Empty function 
	 * @param event object that generate the mouse event.
	 * @return null.
	 */
	protected Object mouseRecordTarget(MouseEvent event)
	{
		return null;
	}
	
	/**
	 *  Empty function 
	 *  @param event object that generate the key event.
	 *  @return null.
	 */
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		return null;
	}
	
	/**
	 * Registers the support class of the clip's table
	 * as a container listener on the clip.
	 * @see com.melsaro.ftjadin.support.awt.cs.ContainerCS
	 */
	public void onCreate(Object o)
	{
		Table tbl = KlgAccess.getTableFromClip( o );
		// If the Table has no support class, nothing is registered. The cast requires that support
		// class to implement ContainerListener.
		ObjectCS objectCS = getCustomClassManager().getSupportClass( tbl );
		
		// Removing before adding keeps a single registration when onCreate runs again for the same
		// clip.
		if( objectCS != null)
		{
			((Container)o).removeContainerListener( (ContainerListener)objectCS );
			((Container)o).addContainerListener( (ContainerListener)objectCS );
		}
	}
	
	/**
	 * Called by the Recorder for finding the recorded object to which it should send the recording
	 * string of this ClipCS object.
	 * @param o object that has mouse event and needs to be transformed to the <code>Table</code> object.
	 * @param x x-coordinate of the mouse event.
	 * @param y y-coordinate of the mouse event.
	 * @return the parent <code>Table</code>, or this ClipCS if the parent is not a Table.
	 */
	public Object queryPointer(Object o, int x, int y)
	{
		Container parent = ((Component)o).getParent();
		if(parent instanceof Table)
		{
			return parent;
		}
		else
		{
			// This returns the support object itself, not o.
			return this;
		}
	}

}
