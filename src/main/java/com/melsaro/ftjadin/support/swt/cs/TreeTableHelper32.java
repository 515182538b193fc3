/*
 * Static helpers that read column headers and cell text from an SWT Tree used as a table. Column
 * names resolve to indexes by exact text match, and out-of-range indexes throw
 * Retval.OUT_OF_RANGE; getColumnsNames builds on the per-column lookup.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Retval;

public class TreeTableHelper32
{
	public static int getColumnCount(org.eclipse.swt.widgets.Tree treetableEmu)
	{
		return treetableEmu.getColumnCount();
	}
	public static String getColumnName(org.eclipse.swt.widgets.Tree treetableEmu, int column) throws Retval
	{
		// Valid columns run from 0 to count minus 1; a tree with no columns rejects every index.
		if (column > -1 && column < getColumnCount(treetableEmu))
		{
			return treetableEmu.getColumn(column).getText();
		}
		else
		{
			throw Retval.OUT_OF_RANGE;
		}
	}
	
	/**
	 * Compares header text exactly and case-sensitively; with duplicate headers the lowest index
	 * wins.
	 */
	public static int getColumnIndex(final org.eclipse.swt.widgets.Tree treetableEmu, final String parameter) throws Retval
	{
		for(int i=0; i<treetableEmu.getColumnCount(); i++)
		{
			if(treetableEmu.getColumn(i).getText().equals(parameter))
			{
				return i;
			}
		}
		throw Retval.ITEM_NOT_FOUND;
	}
	
	public static String getSubItemText(final org.eclipse.swt.widgets.TreeItem treetableEmuRow, final String columnName) throws Retval
	{

		final org.eclipse.swt.widgets.Tree treeTableEmuTree = treetableEmuRow.getParent();
		final int columnIndex = getColumnIndex(treeTableEmuTree, columnName);
		
		return treetableEmuRow.getText(columnIndex);

	}
	
	public static String getSubItemText(final org.eclipse.swt.widgets.TreeItem tableItem, final int column) throws Retval
	{
		if (column > -1 && column < getColumnCount(tableItem.getParent()))
		{
			return getCellValue(tableItem, column);
		}
		else
		{
			throw Retval.OUT_OF_RANGE;
		}
	}
	
	/**
	 * Any failure reading the column, such as a tree with no columns, falls back to the item's
	 * main text.
	 */
	public static String getCellValue(org.eclipse.swt.widgets.TreeItem item, int column)
	{
		try
		{
			return item.getText(column);
		}
		catch (Throwable th)
		{
			return item.getText();
		}
	}

	public static String[] getColumnsNames(org.eclipse.swt.widgets.Tree treetableEmu)
	{
		int count = getColumnCount(treetableEmu);
		String[] retval = new String[count];
		// A column whose name lookup fails leaves a null entry in the array after being logged, so
		// the array keeps one slot per column.
		for (int i = 0; i < count; ++i)
		{
			try
			{
				retval[i] = getColumnName(treetableEmu, i);
			}
			catch (Retval ex)
			{
				MicAPI.logStackTrace("LOV", ex);
			}
		}
		return retval;
	}

}
