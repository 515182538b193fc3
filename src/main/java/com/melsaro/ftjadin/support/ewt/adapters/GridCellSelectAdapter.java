package com.melsaro.ftjadin.support.ewt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import oracle.ewt.grid.GridCellSelectListener;
import oracle.ewt.grid.GridEvent;

//
// Sample implementation of the GridCellSelectListener interface that
// logs the received events. Useful for debugging purposes.
//
public class GridCellSelectAdapter implements GridCellSelectListener
{
	// Which types of events to dump to log: subset of {"SelDes"}
	String	mask = "SelDes";

	public GridCellSelectAdapter()
	{
	}
	/**
	 * Each handler logs only when mask contains "Sel" or "Des". The mask must not be null, because
	 * every handler calls indexOf on it.
	 */
	public GridCellSelectAdapter(String mask)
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
	//		GridCellSelectListener
	///////////////////////////////////////////////////////////////
	public void cellSelecting(GridEvent e)
	{
		// Matching is by substring, so any mask containing "Sel" enables both the selecting and
		// the selected events.
		if ( mask.indexOf("Sel") < 0 ) return;
		MicAPI.logLine("--> Event CELL_SELECTING");
		PrintInfo(e);
	}
	public void cellSelected(GridEvent e)
	{
		if ( mask.indexOf("Sel") < 0 ) return;
		MicAPI.logLine("--> Event CELL_SELECTED");
		PrintInfo(e);
	}
	public void cellDeselecting(GridEvent e)
	{
		// Deselection events are logged only when the mask contains "Des"; an empty mask logs
		// nothing.
		if ( mask.indexOf("Des") < 0 ) return;
		MicAPI.logLine("--> Event CELL_DESELECTING");
		PrintInfo(e);
	}
	public void cellDeselected(GridEvent e)
	{
		if ( mask.indexOf("Des") < 0 ) return;
		MicAPI.logLine("--> Event CELL_DESELECTED");
		PrintInfo(e);
	}

}
