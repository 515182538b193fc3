/*
 * Builds pseudo lists and tables out of the widgets laid out on an ewt drawn panel, and finds
 * which of them holds a given widget. enumChildren sorts the panel's direct children into plain
 * components, list candidates and typed table cells, builds PList or PTable objects from the
 * candidates, and returns plain children first, then tables, then edit fields. The static searches
 * climb to the enclosing drawn panel and scan the objects that getObjectEnumerator reports for it;
 * the button, checkbox and choice support classes call searchEnumPtable while recording.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.abstr.BaseTable;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.support.ewt.pseudo.PList;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.scrolling.scrollBox.ScrollBox;

public class DrawnPanelCS extends LWComponentCS
{
	protected boolean isMyNewEventModel()
	{
		return true;
	}

	/**
	 * The climb starts at the parent, not c itself, and stops at the first ancestor Helper accepts
	 * as a drawn panel; if there is none the result is null. The point goes to belongsTo as given:
	 * recording callers pass a fresh Point and then read its y and x as the cell row and column,
	 * while pointer queries pass null.
	 */
	public static PTable searchEnumPtable(Component c, Point pos)
	{
		Container drawn_panel;
		Vector v;

		drawn_panel = c.getParent();
		while (drawn_panel != null && !Helper.HelperIsDrawnPanel(drawn_panel))
			drawn_panel = drawn_panel.getParent();
		if (drawn_panel == null)
			return null;
		v = getObjectEnumerator().enumObjects(drawn_panel, 1);
		if(v!=null) 
			for (int i = 0; i < v.size(); i++)
				if ((v.elementAt(i) instanceof PTable)) {
					if (((PTable) v.elementAt(i)).belongsTo(c, pos)) {
						return (PTable) v.elementAt(i);
					}
				}
		return null;
	}

	/**
	 * Same climb and scan as searchEnumPtable, but PList entries are matched by component alone.
	 */
	public static PList searchEnumPlist(Component c)
	{
		Container drawn_panel;
		Vector v;

		drawn_panel = c.getParent();
		while (drawn_panel != null && !Helper.HelperIsDrawnPanel(drawn_panel))
			drawn_panel = drawn_panel.getParent();
		if (drawn_panel == null)
			return null;
		v = getObjectEnumerator().enumObjects(drawn_panel, 1);
		if(v!=null) 
			for (int i = 0; i < v.size(); i++)
				if ((v.elementAt(i) instanceof PList)) {
					if (((PList) v.elementAt(i)).belongsTo(c)) {
						return (PList) v.elementAt(i);
					}
				}
		return null;
	}

	public Vector enumChildren(Object instance)
	{
		Component[] children = ((Container) instance).getComponents();

		Vector rc = new Vector(children.length);
		Vector list_objs = new Vector(children.length);
		Vector tbl_objs = new Vector(children.length);
		if (Config.isDebug("ptable"))
			UtilsDepot.getGeneralUtils().println("DrawnPanelCS.enumChildren: start enumerate chiildren of " + instance);

		// The order of the tests matters: a list candidate goes only to list_objs and skips the
		// type test below.
		for (int i = 0; i < children.length; i++) {
			if (isListOrTableCandidate(children[i], (Container) instance)) {
				list_objs.addElement(children[i]);
				if (Config.isDebug("ptable"))
					UtilsDepot.getGeneralUtils().println("Object[" + i + "] added to list_objs: "
						+ children[i]);
				continue;
			}
			if (children[i] instanceof ScrollBox) {
				if (Config.isDebug("ptable"))
					UtilsDepot.getGeneralUtils().println("Object[" + i + "] is a ScrollBox: " + children[i]);
				Component[] children1 = ((Container) children[i]).getComponents();
				// The unwrap happens only when the ScrollBox holds exactly one child and that
				// child is an LWTextArea; the text area then takes the ScrollBox's place, even in
				// rc.
				if (children1.length == 1 && children1[0] instanceof LWTextArea)
					children[i] = children1[0];
			}
			//in case of ScrollBox, we unwrap the internal object to get correct type
			if (Helper.HelperIsInstanceOf(children[i])
				&& children[i].isShowing()) {
				tbl_objs.addElement(children[i]);
				if (Config.isDebug("ptable"))
					UtilsDepot.getGeneralUtils().println("Object[" + i
						+ "] added to tbl_objs because of its type: " + children[i]);
			}
			else
				rc.addElement(children[i]);
		}

		Vector tables = new Vector();
		Vector edit_fields = new Vector();

		// A PList is tried only when every child was a list candidate; tbl_objs and rc are empty
		// then, so skipping construct_tables after a list is built loses nothing.
		if(list_objs.size()==children.length && list_objs.size()>0) PList.construct_plist(list_objs, tables);

		// If no list was built, the list candidates join the typed cells, and construct_tables
		// groups all of them into PTable instances plus edit fields.
		if (tables.size() == 0) {
			if (Config.isDebug("ptable"))
				UtilsDepot.getGeneralUtils().println("Prepare to create ptables...");

			for (int i = 0; i < list_objs.size(); i++) {
				tbl_objs.addElement(list_objs.elementAt(i));
			}
			if (Config.isDebug("ptable")) {
				UtilsDepot.getGeneralUtils().println("DrawnPanelCS.enumChildren: before calling construct_tables, objects in tbl_objs are:");
				for (int i = 0; i < tbl_objs.size(); i++)
					UtilsDepot.getGeneralUtils().println("Object[" + i + "] is: " + tbl_objs.elementAt(i));
			}

			BaseTable.construct_tables(tbl_objs, tables, edit_fields, "com.melsaro.ftjadin.support.ewt.pseudo.PTable");

			if (Config.isDebug("ptable"))
				UtilsDepot.getGeneralUtils().println("DrawnPanelCS.enumChildren: construct_tables returned: "
					+ tables.size() + " tables and " + edit_fields.size() + " edit fields");
		}

		for (int i = 0; i < tables.size(); i++)
			rc.addElement(tables.elementAt(i));

		for (int i = 0; i < edit_fields.size(); i++)
			rc.addElement(edit_fields.elementAt(i));

		return rc;
	}

	/**
	 * Every LWTextField qualifies except a read-only one that has no border and whose background
	 * equals the parent's; anything that is not an LWTextField is rejected.
	 */
	protected boolean isListOrTableCandidate(Object o, Container parent)
	{
		if (!(o instanceof LWTextField))
			return false;
		LWTextField c = (LWTextField) o;
		if (!c.isEditable()
			&& c.getBackground().equals(parent.getBackground())
			&& !Helper.HelperHasBorder(c)) {
			if (Config.isDebug("ptable")) {
				UtilsDepot.getGeneralUtils().println("text field disqualified from table");
				UtilsDepot.getGeneralUtils().println("editable " + c.isEditable());
				if (parent != null)
					UtilsDepot.getGeneralUtils().println("backgrounds " + c.getBackground() + " - " + parent.getBackground());
				UtilsDepot.getGeneralUtils().println("has border " + Helper.HelperHasBorder(c));
			}
			return false;
		}
		return true;
	}

	/**
	 * A hidden component gives an empty rectangle. Otherwise the size is the parent's, with each
	 * dimension cut to the smallest found among all further ancestors, and the position is the
	 * instance's own screen location; for example a 300x200 parent inside a 250x400 grandparent
	 * gives 250x200.
	 */
	public Rectangle getAbsPos(Object instance)
	{
		Container c;
		Rectangle r;
		Container parent;

		if (!((Component) instance).isShowing())
			return new Rectangle();
		c = ((Component) instance).getParent();
		r = c.getBounds();
		for (parent = c.getParent(); parent != null; parent = parent.getParent()) {
			Rectangle new_rect = parent.getBounds();
			if (new_rect.height < r.height)
				r.height = new_rect.height;
			if (new_rect.width < r.width)
				r.width = new_rect.width;
		}
		Point location = ((Component) instance).getLocationOnScreen();
		r.x = location.x;
		r.y = location.y;
		return r;
	}
}
