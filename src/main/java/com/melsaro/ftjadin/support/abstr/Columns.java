package com.melsaro.ftjadin.support.abstr;

import com.melsaro.ftjadin.infra.AgentManager;

import java.awt.Component;

/**
 * <p>Utility class used for storing potential columns while construcing
 * tables</p>*
 */
class Columns {
    /**
     * x, y, width and height are the union bounds of col_cells, and obj_num is their count.
     */
    java.util.Vector col_cells=new java.util.Vector();
    int x,y,obj_num,width,height;
    /**
     * Static cache keyed by component. initializeBounds must fill it before any constructor or add
     * call, or the lookup yields null and the access throws NullPointerException.
     */
    protected static java.util.Hashtable boundsTable=new java.util.Hashtable(20);

    /**
     * Construct new Columns object with one cell
     * @param cell Component
     */
    public Columns(Object cell)
    {
        col_cells.addElement(cell);
        java.awt.Rectangle r = (java.awt.Rectangle) boundsTable.get(cell);
        obj_num=1;
        y=r.y;
        x=r.x;
        height=r.height;
        width=r.width;
    }

    /**
     * Store current absolute positions for all components
     */
    public static void initializeBounds(java.util.Vector components) {
		for(int i=0;i<components.size();i++){
			// Each element must be a Component, or the cast throws.
			Component curr=(Component)(components.elementAt(i));
           	java.awt.Rectangle r = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(curr).getAbsPos(curr);
			Columns.boundsTable.put(curr,r);
		}
    }

    /**
     * Add a cell to a monotonically growing/descending column
     * @param cell Component
     */
    public void add_monotonic_obj(Object cell)
    {
	// Appends without sorting, so callers pass cells already in ascending y.
	java.awt.Rectangle r=(java.awt.Rectangle)boundsTable.get(cell);
	int max;
	col_cells.addElement(cell);
	obj_num++;
	max=Math.max(r.x+r.width,x+width);
	x=Math.min(x,r.x);
	width=max-x;
	max=Math.max(r.y+r.height,y+height);
	y=Math.min(y,r.y);
	height=max-y;

    }

    /**
     * Add new Component to a column
     * @param cell Component
     */
    public void add_obj(Object cell)
    {
	java.awt.Rectangle r=(java.awt.Rectangle)boundsTable.get(cell);
	int i=0;
	int max;
	// Keeps cells sorted by y. A cell with an equal y goes after the existing ones.
	while(i<obj_num && ((java.awt.Rectangle)(boundsTable.get(col_cells.elementAt(i)))).y <=r.y)
	    	i++;
	if (i==obj_num)
		col_cells.addElement(cell);
	else
		col_cells.insertElementAt(cell, i);
	obj_num++;
	max=Math.max(r.x+r.width,x+width);
	x=Math.min(x,r.x);
	width=max-x;
	max=Math.max(r.y+r.height,y+height);
	y=Math.min(y,r.y);
	height=max-y;

    }

    /**
     * Check to see if a cell belongs to current column
     * @param cell Component
     * @return belongs to column
     */
    public boolean belongsToCol(Object cell)
    {
	java.awt.Rectangle r=(java.awt.Rectangle)boundsTable.get(cell);
	// Compared with the column's current union bounds, which widen as cells join. Both differences
	// must be strictly below DIFF.
	if (Math.abs(r.x-x)<BaseTable.DIFF && Math.abs(r.width-width)<BaseTable.DIFF)
	    return true;
	else
	    return false;
    }

    /** Return object arg representation */
    public String toString() {
        return "x="+x+" obj_num="+obj_num+" y="+y+" width="+width+" height="+height;
    }
}
