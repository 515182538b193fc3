package com.melsaro.ftjadin.support.abstr;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.WindowCS;
import com.melsaro.ftjadin.utils.Retval;

/**
 * <p>Mother Table Class Support</p>*
 */

public abstract class BaseTableCS extends ObjectCS
{

	/**
	 * The object must be a BaseTable, or the cast throws ClassCastException.
	 */
	public Object getParent(Object o)
	{
		return ((BaseTable)o).getParent();
	}

	/** <p>Represent make_obj_visible action</p>
	  * <p>doNothig is represent make_obj_visible to table</p>
	  */
	public Retval make_obj_visible_rep_func(Object obj_obj)
	{
		// Always OK; no action is taken to make a table visible.
		return Retval.OK;
	}

	public Retval tbl_get_rows_count_rep_func(Object obj)
	{
		return new Retval(0,rows_attr(obj));
	}

	public Retval tbl_get_cols_count_rep_func(Object obj)
	{
		return new Retval(0,cols_attr(obj));
	}

	/**
	 * Has a table fixed number of rows and columns or is it always "synchronized"
	 */
    public abstract Retval tbl_synchronize_rep_func(BaseTable obj);

	public Retval tbl_get_cell_coords_rep_func(BaseTable obj, String param1, String param2)
	{
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval dump_content_rep_func(BaseTable hObj,String test)
	{
		// The content is followed by the escape character and "0".
		return new Retval(0,hObj.getContent()+"\u001b"+0);
	}


	/** Returns the class_attr value of the object CS rep. Can be overridden by class.*/
	public  String class_attr(Object obj)
	{
		return "table";
	}

	public String rows_attr(Object obj)
	{
		return String.valueOf(((BaseTable)obj).getRowsCount());
	}

	public String cols_attr(Object obj)
	{
		return String.valueOf(((BaseTable)obj).getColsCount());
	}

	/** Return the object attributes label. */
	public  String tag_attr(Object obj)
	{
		return "Table[" + label_attr(obj) +"]";
	}

	/** Return object arg representation */
	public String label_attr(Object obj)
	{
		return ((BaseTable)obj).paramString();
	}

	public String toolkit_class_attr(Object obj_obj)
	{
        // Tool value 2 uses the inherited class name; any other tool reports "table".
        if (getAgentManager().getCurrentTool() == 2)
            return super.toolkit_class_attr(obj_obj);
        else
            return "table";
	}

	public String displayed_attr(Object obj_obj)
	{
		BaseTable t = (BaseTable)obj_obj;

		return  t.isShowing()? "1":"0";
	}

	public String enabled_attr(Object obj)
	{
		BaseTable t = (BaseTable)obj;
		// Enabled only when the table itself is enabled and not outside a modal window.
		if (t.isEnabled() && !WindowCS.isOutsideModalWindow(t))
			return "1";
		return "0";
	}
}
