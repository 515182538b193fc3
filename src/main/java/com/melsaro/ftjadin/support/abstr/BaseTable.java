/*
 * Groups on-screen components into grid-shaped tables and represents each found table as a
 * column-major list of cells. construct_tables first caches each component's absolute bounds in
 * Columns.boundsTable. It then clusters the components into vertical columns by x and width,
 * splits columns at large vertical gaps, drops short ones, and sorts the rest top to bottom, then
 * left to right. Neighbouring columns with equal row counts are joined into tables built by
 * reflection through the subclass's (Vector, int, int) constructor, and components left out of any
 * table go to leftovers. Instances then answer geometry, identity and content queries over their
 * cells.
 */
package com.melsaro.ftjadin.support.abstr;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.QueryManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.PseudoObject;

/**
 * <p>Base class for Tables</p>*
 */
public abstract class BaseTable implements PseudoObject
{

	/**
	 * Grid size; rows is also the stride between columns in the cell vector.
	 */
	protected int rows=0;
	protected int columns=0;
	/**
	 * Cells in column-major order: all rows of column 0, then all rows of column 1, and so on. The
	 * first cell also serves as the table's identity.
	 */
	protected java.util.Vector fields=null;
	/**
	 * Bounding box cached by getBounds on its first call.
	 */
	protected java.awt.Rectangle table_rec;
	/**
	 * Matching thresholds shared by every table; initVariable may replace them from configuration
	 * at the start of each construct_tables run.
	 */
	protected static int ROW_GAP=12;
	protected static int COLUMN_GAP=12;
	protected static int DIFF = 8;
	protected static int COLUMN_NUMBER=2;
	protected static int MIN_ROWS_NUM =3;
	protected static final int G_ERROR = 2;

	/**
	 * Initialize empty table
	 */
	public BaseTable()
	{
		columns=0;
		rows=0;
		fields=null;
	}

	/**
	 * Initialize table
	 * @param fields Vector with cells component objects for table
	 * @param rows int number of rows
	 * @param columns int number of columns
	 */
	public BaseTable(java.util.Vector fields,int rows,int columns)
	{
		this.rows=rows;
		this.columns=columns;
		this.fields=fields;
	}

	public int getHashCode()
	{
		// Unlike hashCode, this uses the first cell's identity hash and ignores any hashCode
		// override on the cell.
		return System.identityHashCode(getIdentObj());
	}

    /**
     * Find field position in table
     * @param field Component field to be searched in table
     * @param position Point position
     * @return is obj_field is in table
     */
    public boolean belongsTo(Object field, java.awt.Point position) {
        if (fields == null)
            return false;

        // Scans by reference, not equals. The index becomes a 1-based column (x) and row (y); e.g.
        // rows=3 and i=4 give x=2, y=2.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.elementAt(i) == field) {
                if (position != null) {
                    position.x = i / rows + 1;
                    position.y = i % rows + 1;
                }
                return true;
            }
        }
        return false;
    }

	/**
	 * Get field in specific coordinate row,col
	 * @param row int select row
	 * @param col int select column
	 * @return Object field in table
	 */
	public Object rowColToField(int row,int col)
    {
		// Indexes are 0-based and the cell sits at rows*col+row; e.g. rows=3, row=2, col=1 reads
		// element 5.
		if(row<0 ||row>rows)
			return null;
		if(col<0||col>columns)
			return null;

		return fields.elementAt(rows*col+row);
	}

	public int getRowsCount()
	{
		return rows;
	}

	public int getColsCount()
	{
		return columns;
	}

	public Object getRepresentativeObject()
	{
		// Needs a non-empty fields vector, since elementAt(0) throws on an empty one.
		return fields.elementAt(0);
	}

   	public java.awt.Rectangle getBounds()
	{
	// The first cell is the top-left one and the last cell is the bottom of the last column, so
	// together they span the grid. E.g. r1=(10,10,40,20) and r2=(110,70,40,20) give width 140 and
	// height 80 before the margin is added.
	if (this.table_rec == null) {
			java.awt.Rectangle r1 = getRec(this.fields.elementAt(0));
			java.awt.Rectangle r2 = getRec(this.fields.elementAt(this.fields.size() - 1));
			r1.width = r2.x - r1.x + r2.width;
			r1.height = r2.y - r1.y + r2.height;
			// The origin is shifted 2 up and left, and width and height grow by 2 on each side.
			this.table_rec = new java.awt.Rectangle(r1.x - 2, r1.y - 2, r1.width + 4, r1.height + 4);
	}
	return this.table_rec;
	 }

	/** Return object arg representation */
	public String paramString()
	{
		return rows+"x"+columns;
	}

	public abstract java.awt.Container getParent();


	public abstract boolean isEnabled();

	public abstract boolean isShowing();

   public boolean equals(Object new_table)
   {
	if (!(new_table instanceof BaseTable))
	    return false;
       BaseTable table = (BaseTable)new_table;
       // Tables are equal when their first cells are the same object, which matches hashCode and
       // getIdentObj, since both key on that cell.
       return this.fields.elementAt(0) == table.fields.elementAt(0);
   }

   public int hashCode()
   {
       return this.getIdentObj().hashCode();
   }


   public final Object getIdentObj()
   {
	return fields.elementAt(0);
   }

    /** Return table content in readable format.
     * @return String containing table cell's content.
     */
   public String getContent()
   {
      // The header numbers the columns from 1, separated by tabs; e.g. columns=3 gives #1, #2 and
      // #3.
      String s = "#1";
      for(int j = 1; j < columns; j++)
      {
            s += "\t#" + (j+1);
      }
      s += "\n" ;

      // now iterate over all rows and columns
      Object cell ;
      // Each cell's text comes from the query manager's value attribute and passes through
      // adjustString. Cells are tab-separated and each row ends with a newline.
      QueryManager qm = AgentManager.getAgentManager().getQueryManager();
      for(int i = 0; i < rows; i++)
      {
            cell = this.rowColToField(i,0);
            s +=  com.melsaro.ftjadin.utils.TextUtils.adjustString(qm.objGetInfo(cell,"value"));

            for(int k = 1;k < columns; k++)
            {
                cell = this.rowColToField(i,k);
                // add value to previous string
                s += "\t" +  com.melsaro.ftjadin.utils.TextUtils.adjustString(qm.objGetInfo(cell,"value"));
            }
            s += "\n";
      }
      return s;
   }

   public static void construct_tables(java.util.Vector monotonic_objects,java.util.Vector tables,java.util.Vector leftovers,String tblClassName)
   {
       // The static thresholds are refreshed from configuration on every call.
       initVariable();

       int rows=0, columns=0;
    java.util.Vector cells=new java.util.Vector();
	java.util.Vector cols_in_table= new java.util.Vector();
	   java.lang.reflect.Constructor tableConstructor = null;
	   // Fills Columns.boundsTable with each component's absolute bounds. Columns and
	   // checkArrangeColumns read positions only from this table, and it is cleared at the end of
	   // this method.
	   Columns.initializeBounds(monotonic_objects);

     try
     {
         // The table class is found by name and needs a public (Vector, int, int) constructor; a
         // lookup failure is only logged.
         Class[] argsClass = {Class.forName("java.util.Vector"),Integer.TYPE,Integer.TYPE};
         tableConstructor=Class.forName(tblClassName).getConstructor(argsClass);
     }
     catch(Exception exx)
     {
         com.melsaro.ftjadin.custom.MicAPI.logLine("Error creating Constructor for the class:"+tblClassName+"\n"+exx);
     }
	   //iterate to find the columns
	   for(int i=0;i<monotonic_objects.size();i++)
    {
	    // First pass: a component joins the first column whose current x and width are both within
	    // DIFF of its own, or else starts a new column. add_obj keeps each column's cells in
	    // ascending y.
	    int j=0;
	     //verify if current element belongs to any of the previous columns
	   	while(j<cols_in_table.size())
	    	{
		    if (((Columns)(cols_in_table.elementAt(j))).belongsToCol(monotonic_objects.elementAt(i)))
				break;
		    j++;
	    	}
	    	//if not, add new columns
	    	if(j<cols_in_table.size())
				((Columns)(cols_in_table.elementAt(j))).add_obj(monotonic_objects.elementAt(i));
	    	else
			cols_in_table.addElement(new Columns(monotonic_objects.elementAt(i)));
	}
    if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
        com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("first pass "+cols_in_table.size());
	java.util.Vector c_in_t = new java.util.Vector();
	checkArrangeColumns(cols_in_table,c_in_t);
    if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
        com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("after checkArrangeColumns "+c_in_t.size());
    for(int i=0;i<c_in_t.size();i++)
	{
        // Columns with fewer than MIN_ROWS_NUM cells go wholly to leftovers; i-- makes up for the
        // removal so the next column is not skipped.
        if ((((Columns)(c_in_t.elementAt(i))).obj_num)<MIN_ROWS_NUM)
		{
	    	for(int j=0;j<((Columns)(c_in_t.elementAt(i))).obj_num;j++)
	    	{
	    		leftovers.addElement(((Columns)(c_in_t.elementAt(i))).col_cells.elementAt(j));
	    	}

	    	c_in_t.removeElementAt(i);
	    	i--;
		}
	}
    if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
        com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("after min rows "+c_in_t.size());
	Columns a[] = new Columns[c_in_t.size()];
	c_in_t.copyInto(a);
	// Sorting in reading order places horizontally neighbouring columns next to each other in the
	// array.
	sort(a);

	for(int i=0;i<a.length;i++)
	{
	    // An empty cell list means this column opens a new table and fixes its row count.
	    if (cells.size()==0)
	    {
       	    columns=1;
			Columns col=a[i];
			rows=col.obj_num;
            if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
                com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("start new table");
			for(int j=0;j<col.obj_num;j++)
			 	cells.addElement(col.col_cells.elementAt(j));
	    }
	    else
	    {
			Columns col1=a[i-1], col2 = a[i];
			// A column extends the current table when it starts within COLUMN_GAP+2 of the
			// previous column's right edge, has the same cell count, and has its height and top
			// within DIFF. E.g. a previous column at x=10 with width 50 and this column at x=70
			// leave a gap of 10, which is under 14 at the default gap.
			if(Math.abs(col2.x-(col1.x+col1.width))<COLUMN_GAP+2 && col2.obj_num == col1.obj_num && Math.abs(col2.height-col1.height)<DIFF && Math.abs(col2.y-col1.y)<DIFF)
			{
		    	columns++;
		    	for(int j=0;j<col2.obj_num;j++)
					cells.addElement(col2.col_cells.elementAt(j));
			}
			else
			{
                if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
                    com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("columns found "+columns);

		    	// A finished group becomes a table only if it has at least COLUMN_NUMBER columns
		    	// and more than two cells; otherwise its cells go to leftovers.
		    	if(columns>=COLUMN_NUMBER && cells.size()>2)
		    	{
                    if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
                        com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("create table");
					Object new_table=null;
					try
					{
					    Object[] argsNT = {cells,new Integer(rows),new Integer(columns)};
                        new_table= tableConstructor.newInstance(argsNT);
						tables.addElement(new_table);
					}
					catch(java.lang.reflect.InvocationTargetException invta)
					{
							com.melsaro.ftjadin.custom.MicAPI.logLine("Exception: "+invta.getTargetException());
                            com.melsaro.ftjadin.custom.MicAPI.logStackTrace(invta.getTargetException());
					}
					catch(Exception ex)
					{
                        com.melsaro.ftjadin.custom.MicAPI.logLine("Error: can't create new instance of "+tblClassName+"\n"+ex);
                        com.melsaro.ftjadin.custom.MicAPI.logStackTrace(ex);
					}
		    	}
		    	else
		    	{
                    if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
                        com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("table not created");

			    	for(int j=0;j<cells.size();j++)
			    	{
						leftovers.addElement(cells.elementAt(j));
			    	}
		    	}
		    	// Stepping back makes the column that broke the run be seen again with an empty
		    	// cell list, so it opens the next table. cells is replaced rather than cleared
		    	// because the new table keeps the old vector.
		    	i--;
		    	rows = 0;
		    	columns = 0;
			cells=new java.util.Vector();
			}
	    }
	}
    if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
        com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("columns found after loop "+columns);

	// The loop never closes the last group, so it is flushed here under the same rule.
	if(columns>=COLUMN_NUMBER && cells.size()>2)
	{
        if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
            com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("create table");
		Object new_table=null;
		try
		{
		    Object[] argsNT = {cells,new Integer(rows),new Integer(columns)};
            new_table= tableConstructor.newInstance(argsNT);
			tables.addElement(new_table);
		}
		catch(java.lang.reflect.InvocationTargetException invta)
		{
				com.melsaro.ftjadin.custom.MicAPI.logLine("Exception: "+invta.getTargetException());
                com.melsaro.ftjadin.custom.MicAPI.logStackTrace(invta.getTargetException());
		}
		catch(Exception ex)
		{
            com.melsaro.ftjadin.custom.MicAPI.logLine("Error: can't create new instance of "+tblClassName+"\n"+ex);
            com.melsaro.ftjadin.custom.MicAPI.logStackTrace(ex);
		}
	}
	else
	{
        if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
            com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("table not created");

		for(int j=0;j<cells.size();j++)
		{
            leftovers.addElement(cells.elementAt(j));
		}
	}
    // Clearing the static cache drops its references to this run's components.
    Columns.boundsTable.clear();
   }

     private static void checkArrangeColumns(java.util.Vector cols_in_table, java.util.Vector col_in_table)
     {
         //iterate again to found only column with cells in monotonic order
         for(int i=0;i<cols_in_table.size();i++)
         {
             Columns c=(Columns)cols_in_table.elementAt(i);
             // Walks the column from top to bottom, tracking the previous cell's top and height. A
             // cell stays in the run while its top is within ROW_GAP+2 of the previous bottom;
             // e.g. prev=100, h=20 and curr=130 give 10, so the run continues.
             int prev=((java.awt.Rectangle)(Columns.boundsTable.get(c.col_cells.firstElement()))).y;
             int h=((java.awt.Rectangle)(Columns.boundsTable.get(c.col_cells.firstElement()))).height;
             int j=1;
             while(j<c.obj_num)
                 {
                     int curr=((java.awt.Rectangle)(Columns.boundsTable.get(c.col_cells.elementAt(j)))).y;
                     int h1=((java.awt.Rectangle)(Columns.boundsTable.get(c.col_cells.elementAt(j)))).height;
                     if (Math.abs(curr-(prev+h))<ROW_GAP+2)
                     {
                         h=h1;
                         prev=curr;
                         j++;
                     }
                     else
                     {
                         // At a gap, the cells before j are emitted as a finished column. The
                         // remaining cells become the new c, which is scanned again from its
                         // second cell.
                         Columns first=new Columns(c.col_cells.firstElement());
                         for(int counter=1;counter<j;counter++)
                         {
                             first.add_monotonic_obj(c.col_cells.elementAt(counter));
                         }

                         col_in_table.addElement(first);
                         Columns second=new Columns(c.col_cells.elementAt(j));
                         for(int counter=j+1;counter<c.obj_num;counter++)
                         {
                             second.add_monotonic_obj(c.col_cells.elementAt(counter));
                         }
                         c=second;
                         j=1;
                         h=h1;
                         prev=curr;

                      }

                 }

              // The last run is always emitted, so each input column yields at least one output
              // column.
              col_in_table.addElement(c);
          }
    }


   protected static void initVariable()
   {
       // A zero configuration value leaves the current setting unchanged, so none of these can be
       // set to zero. Changes persist across calls because the fields are static.
       int p = com.melsaro.ftjadin.utils.Config.getVariableAsInt("max_row_gap");
       if(p!=0)
           ROW_GAP = p;
       p = com.melsaro.ftjadin.utils.Config.getVariableAsInt("max_column_gap");
       if(p!=0)
           COLUMN_GAP = p;
       p = com.melsaro.ftjadin.utils.Config.getVariableAsInt("column_number");
       if(p!=0)
           COLUMN_NUMBER = p;
       p = com.melsaro.ftjadin.utils.Config.getVariableAsInt("max_line_deviation");
       if(p!=0)
           DIFF = p;
       p = com.melsaro.ftjadin.utils.Config.getVariableAsInt("min_rows_number");
       if(p!=0)
           MIN_ROWS_NUM = p;

       if (com.melsaro.ftjadin.utils.Config.isDebug("ptable"))
       {
           com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().println("BaseTable vars: row_gap "+ROW_GAP+" column_gap "+COLUMN_GAP+
               " column_number "+COLUMN_NUMBER+
               " max_line_deviation "+DIFF+
               " min_rows_number  "+MIN_ROWS_NUM);
       }

   }

	private java.awt.Rectangle getRec(Object o)
	{
		ObjectCS clazz = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(o);
		// The geometry arrives as strings from the object's support class and is parsed as ints;
		// non-numeric text throws NumberFormatException.
		int w = (new Integer(clazz.objGetInfo(o,"width"))).intValue();
		int h = (new Integer(clazz.objGetInfo(o,"height"))).intValue();
		int x = (new Integer(clazz.objGetInfo(o,"x"))).intValue();
		int y = (new Integer(clazz.objGetInfo(o,"y"))).intValue();
		java.awt.Rectangle r=new java.awt.Rectangle(x,y,w,h);
		return r;
	}

	/**
	 * Hoare-style quicksort that uses the middle element as the pivot and orders by cell_equale.
	 */
	private static void QuickSort(Columns a[],int lo,int hi)
	{
	   int i=lo, j=hi;

	   if(hi>lo)
	   {
	   Columns x = a[(lo+hi)/2];
	   do
   	   {

	      while(i<hi && cell_equale(a[i],x)<0) i++;
	      while(j>lo && cell_equale(a[j],x)>0) j--;

          if (i<=j)
          {
	    	     swap(a,i,j);
	    	     i++; j--;
          }
   	   }
	   while(i<=j);

	   if(lo<j) QuickSort(a,lo,j);
	   if(i<hi) QuickSort(a,i,hi);
	   }
	}

	private static void swap(Columns a[],int i,int j)
	{
	   Columns t;
	   t=a[i];
	   a[i]=a[j];
	   a[j]=t;
	}

      public static void sort(Columns a[])
	{
	    // An empty array gives hi=-1, so QuickSort does nothing.
	    QuickSort(a,0,a.length-1);
	}


    private static int cell_equale(Columns a,Columns b)
    {
	// Reading-order comparison: columns whose tops differ by less than DIFF+2 count as one band
	// and are ordered by x; otherwise the higher column comes first. With DIFF=8, tops of 100 and
	// 105 are compared by x, while tops of 100 and 130 put the first column earlier.
	if (Math.abs(a.y-b.y) < DIFF+2 && a.x<b.x)
	    return -1;
	if (a.y==b.y && a.x==b.x)
	    return 0;
	if (Math.abs(a.y-b.y) < DIFF+2 && a.x>b.x)
	    return 1;
	if (a.y<b.y)
	    return -1;
	return 1;

    }


}
