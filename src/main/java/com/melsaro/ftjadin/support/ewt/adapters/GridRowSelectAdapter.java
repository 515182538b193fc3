package com.melsaro.ftjadin.support.ewt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;

//
// Sample implementation of the GridRowSelectListener interface that
// logs the received events. Useful for debugging purposes.
//
public class GridRowSelectAdapter implements GridRowSelectListener
{
	// Which types of events to dump to log: subset of {"SelDes"}
	String	mask = "SelDes";

	public GridRowSelectAdapter()
	{
	}
	/**
	 * Each handler logs only when mask contains "Sel" or "Des". The mask must not be null, because
	 * every handler calls indexOf on it.
	 */
	public GridRowSelectAdapter(String mask)
	{
		this.mask = mask;
	}

	void PrintInfo(GridEvent e)
	{
		MicAPI.logLine("\tsource: " + e.getSource());
		MicAPI.logLine("\tcolumn: " + e.getColumn());
		MicAPI.logLine("\trow: " + e.getRow());
	}

	///////////////////////////////////////////////////////////////
	//	implementation of oracle.ewt.grid interface: 
	//		GridRowSelectListener
	///////////////////////////////////////////////////////////////
	public void rowSelecting(GridEvent e)
	{
		// Matching is by substring, so any mask containing "Sel" enables both the selecting and
		// the selected events.
		if ( mask.indexOf("Sel") < 0 ) return;
		MicAPI.logLine("--> Event ROW_SELECTING");
		PrintInfo(e);
	}
	public void rowSelected(GridEvent e)
	{
		if ( mask.indexOf("Sel") < 0 ) return;
		MicAPI.logLine("--> Event ROW_SELECTED");
		PrintInfo(e);
	}
	public void rowDeselecting(GridEvent e)
	{
		// Deselection events are logged only when the mask contains "Des"; an empty mask logs
		// nothing.
		if ( mask.indexOf("Des") < 0 ) return;
		MicAPI.logLine("--> Event ROW_DESELECTING");
		PrintInfo(e);
	}
	public void rowDeselected(GridEvent e)
	{
		if ( mask.indexOf("Des") < 0 ) return;
		MicAPI.logLine("--> Event ROW_DESELECTED");
		PrintInfo(e);
	}

}
