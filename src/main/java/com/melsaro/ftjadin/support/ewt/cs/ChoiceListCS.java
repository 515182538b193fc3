/*
 * Records user choices on a Choice and answers pointer and record-target queries for it. When
 * DrawnPanelCS.searchEnumPtable finds a PTable that owns the choice, the PTable stands in for the
 * choice: the selection is recorded on the table as a tbl_set_cell_data call, and queryPointer
 * returns the table. Otherwise the inherited ChoiceCS behaviour is used.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.awt.cs.ChoiceCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;

import java.awt.Choice;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class ChoiceListCS extends ChoiceCS
{
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		// Up and down arrow keys are never recorded on the choice. Any other key is recorded only
		// if EwtSupport.recordEvent accepts it.
		if( keyCode != KeyEvent.VK_DOWN && 
			keyCode != KeyEvent.VK_UP && 
			EwtSupport.recordEvent(event) ) 
			return event.getSource();
		return null;
	}

	public void itemStateChanged(ItemEvent event)
	{
		if( !isInRecord() )
			return;
		
		Choice choice = (Choice)event.getSource();
		Point p = new Point();
		// searchEnumPtable fills p with the cell position. p.y goes first and p.x second into the
		// recorded call, and the chosen item text becomes the cell data.
		PTable pt = DrawnPanelCS.searchEnumPtable(choice, p);
		if( pt != null )
		{
			String params = "tbl_set_cell_data(\"%m\", \"" + p.y + "\", \""
					+ p.x + "\", " + "\"" + event.getItem() + "\")";
			getRecorder().record(pt, params);
		}
		else
			super.itemStateChanged(event);
	}

	/**
	 * If the Choice belongs to a PTable, the PTable is returned;
	 * otherwise the Choice itself is returned.
	 */
	public final Object queryPointer(Object component, int x, int y)
	{
		return queryPointer(component);
	}

	public final Object queryPointer2(Object component, int x,
			int y)
	{
		return queryPointer(component);
	}

	private Object queryPointer(Object component)
	{
		// A null point is passed because only the owning table is needed here, not the cell
		// position.
		PTable pt = DrawnPanelCS.searchEnumPtable((Choice)component, null);
		if( pt != null )
			return pt;
		return component;
	}

	/**
	 * The record target is the one returned by queryPointer.
	 */
	public Object getRecordTarget(Object component)
	{
		Object t = queryPointer(component, 0, 0);
		return t;
	}
	
	public String label_attr(Object component)
	{
		return EwtSupport.labelFromName( component );
	}
	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
