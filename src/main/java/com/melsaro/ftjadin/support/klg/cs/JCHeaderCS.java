/*
 * Redirects pointer queries on a header to the header's grandparent when that is a multi-column
 * list or outliner; otherwise the header answers for itself.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.Container;

import jclass.bwt.JCHeader;
import jclass.bwt.JCMultiColumnList;
import jclass.bwt.JCOutliner;

public class JCHeaderCS extends ContainerCS
{
	public Object queryPointer(Object o, int x, int y) 
	{
		Container jcomp = ((JCHeader)o).getParent().getParent();
		if ((jcomp instanceof JCMultiColumnList) || (jcomp instanceof JCOutliner)) 
			return jcomp;
		else 
			return o;
	}

 	protected boolean isMyNewEventModel()
 	{
  		return true;
 	}
}
