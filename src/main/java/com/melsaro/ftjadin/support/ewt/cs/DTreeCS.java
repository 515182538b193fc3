/*
 * Records user actions on a DTree as list commands and replays them with synthetic mouse clicks.
 * The mouse handlers keep the latest mouse event. dTreeSelectionChanged uses it to find the
 * clicked item and the held modifiers, then picks select, extend, deselect or range. previousItem
 * keeps the anchor for shift ranges between calls. The replay methods resolve a path with
 * path2node, then click at points derived from the item's bounds. Paths come from node2path and
 * node2string. When the record_by_num variable contains "tree", recorded names become "#index"
 * instead of labels.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.access.EwtAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeActivateListener;
import oracle.ewt.dTree.DTreeBaseItem;
import oracle.ewt.dTree.DTreeExpansionListener;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeRangeSet;
import oracle.ewt.dTree.DTreeRootItem;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSelectionListener;
import oracle.ewt.dTree.DTreeSingleSelection;

public class DTreeCS extends LWComponentCS
implements
	DTreeSelectionListener,
	DTreeActivateListener,
	DTreeExpansionListener
{
	private final static String RECORD_BY_NUM_VAR_NAME = "record_by_num";
	private final static boolean FOR_RECORD = true;

	protected MouseEvent lastMouseEvent;

	/**
	 * Anchor for shift-range recording. It is set after each recorded selection change that is
	 * made without shift. It stays null until the first such change, and while it is null a shift
	 * selection records nothing.
	 */
	DTreeItem previousItem;
	
	private boolean recordByNum = false;
	
	public DTreeCS()
	{		
		Config.setVariableCallback(RECORD_BY_NUM_VAR_NAME, new VariableCallback(){
			public void valueChanged(String what)
			{
				if ( what.equals(RECORD_BY_NUM_VAR_NAME) ) {
					// The flag follows the variable on every change. For example, the value
					// "list,tree" gives true and "list" gives false.
					recordByNum = Config.getVariable(RECORD_BY_NUM_VAR_NAME, "").indexOf("tree")>=0;
				}			
			}			
		});
		
		addSimpleListener("SelectionListener", "addSelectionListener", "removeSelectionListener");
		addSimpleListener("ActivateListener", "addActivateListener", "removeActivateListener");
		addSimpleListener("ExpansionListener", "addExpansionListener", "removeExpansionListener");
	}
		
	/**
	 * Because dTreeSelectionChanged returns when no mouse event is stored, a keyboard-driven
	 * selection change produces no recorded command. Returning null also keeps key events from
	 * being recorded through this path.
	 */
	public Object keyboardRecordTarget( KeyEvent e )
	{
		// A key event makes the stored mouse event obsolete for later selection changes.
		setObjectLastMouseEvent(null);
		return null;
	}
	public Object mouseRecordTarget( MouseEvent e )
	{
		return null;
	}
	
	public void onCreate( Object object) 
	{
		super.onCreate( object );
	}

	/**
	 * Stores the last mouse event seen on the tree; the selection listener
	 * uses it to find the clicked item and the pressed modifiers.
	 */
	protected void setObjectLastMouseEvent(MouseEvent ev) 
	{
		lastMouseEvent = ev;
	}
	protected MouseEvent getObjectLastMouseEvent()
	{
		return lastMouseEvent;
	}
	
	protected void _mousePressed( MouseEvent e )
	{
		setObjectLastMouseEvent(e);
	}	
	protected void _mouseReleased( MouseEvent e )
	{
		setObjectLastMouseEvent(e);
	}
	protected void _mouseClicked( MouseEvent e )
	{
		setObjectLastMouseEvent(e);
	}	

	public void dTreeSelectionChanging(DTreeSelectionEvent event)
	{

	}
	/**
	 * Turns a selection change into one list command, using the stored mouse event to locate the
	 * item and its modifiers. A stored event from another tree, a point outside any item, or an
	 * IllegalArgumentException from getItemAt all end the method without recording anything.
	 */
	public void dTreeSelectionChanged(DTreeSelectionEvent event)
	{
		if (!isInRecord())
			return;          
                
		boolean needDelay = false;
                
		// Obtain last mouse event.
		DTree tree = (DTree)event.getSource();
        	    		
		MouseEvent mouseEvent = getObjectLastMouseEvent();

		if ( Config.isRecordDebug )
			MicAPI.logLine("mouseevent = " + mouseEvent);
                
		// Only a mouse event on this tree is taken into account.
		if ( mouseEvent == null || tree != mouseEvent.getSource() )
			return;

		// Obtain current position of the event.
		Point point = tree.convertOuterToCanvas(mouseEvent.getX(), mouseEvent.getY());             
		if ( Config.isRecordDebug )
			MicAPI.logLine("point = " + point);
                
		DTreeItem item;
		try {
			item = tree.getItemAt(point.x, point.y);
			if (item == null)
				return;
		} catch (IllegalArgumentException e) {
			if ( Config.isRecordDebug )
				MicAPI.logLine("Exception " + e.getMessage() + " was catched during tree.getItemAt call " + point);
			return;
		}
                
		// Start to record.
		String args = null;
                
		// Get the modifier: ctrl or shift or none.
		int modifiers = mouseEvent.getModifiers();

		// Shift takes precedence over ctrl. If both are held, the change is recorded as a range
		// from previousItem to the clicked item.
		if ((modifiers & InputEvent.SHIFT_MASK) != 0) {
			// Shift selection.
			if ( previousItem != null ) {
				args = 
					"list_select_range" + "(\"%m\", " +
					"\"" + node2path(previousItem, FOR_RECORD) + "\", " +
					"\"" + node2path(item, FOR_RECORD) + "\")";
			}
		} else if ((modifiers & InputEvent.CTRL_MASK) != 0) {
			// Control selection.
			DTreeRangeSet newRange = event.getNewSelectionRanges();
			DTreeRangeSet oldRange = event.getOldSelectionRanges();
			// The clicked item's membership before and after the change decides the command. Newly
			// selected gives extend and newly unselected gives deselect. If membership did not
			// change, args stays null and nothing is recorded.
			boolean contained = rangeContains(oldRange, item);
			boolean newContained = rangeContains(newRange, item);
			if (newContained && !contained) {
				// add it into selection
				args = 
					"list_extend_item" + "(\"%m\", " +
					"\"" + node2path(item, FOR_RECORD) + "\")";
			} else if (contained && !newContained) {
				// remove it from selection.
				args = 
					"list_deselect_item" + "(\"%m\", " +
					"\"" + node2path(item, FOR_RECORD) + "\")";
			}
		} else {
			// No shift or control key is held down.
			args = 
				"list_select_item" + "(\"%m\", " +
				"\"" + node2path(item, FOR_RECORD) + "\")";
			// Only a plain single selection is recorded through the record overload that takes the
			// extra 500 argument.
			needDelay = true;
		}
                
		// Record the previous item if this is not a shift key multi-selection.
		if ((modifiers & InputEvent.SHIFT_MASK) == 0)
			previousItem = item;
                
		// Output the recorded string.
		if ( Config.isRecordDebug )
			MicAPI.logLine("recordedString = " + args);

		// Call record method.
		if ( args != null ) {
			if ( needDelay ){
				getRecorder().record(tree, args, 500);
			}
			else {
				getRecorder().record(tree, args);
			}
		}
	}

	public void dTreeItemActivate(DTreeItemEvent event)
	{
		if (!isInRecord())
			return;
		
		DTree tree = (DTree)event.getSource();
		DTreeItem item = event.getItem();
		// Activation, expansion and collapse are recorded directly from the tree events, without
		// the stored mouse event. The Expanding and Collapsing callbacks are empty.
		getRecorder().record(tree, 
			"list_activate_item" + "(\"%m\", " +
			"\"" + node2path(item, FOR_RECORD) + "\")");
	}

	public void dTreeItemExpanded(DTreeItemEvent event)
	{
		if (!isInRecord())
			return;
		
		DTree tree = (DTree)event.getSource();
		DTreeItem item = event.getItem();
		getRecorder().record(tree,
			"list_expand_item" + "(\"%m\", " +
			"\"" + node2path(item, FOR_RECORD) + "\")");
	}

	public void dTreeItemCollapsing(DTreeItemEvent event)
	{
	}
	public void dTreeItemCollapsed(DTreeItemEvent event)
	{
		if (!isInRecord())
			return;
		
		DTree tree = (DTree)event.getSource();
		DTreeItem item = event.getItem();
		getRecorder().record(tree,
			"list_collapse_item" + "(\"%m\", " +
			"\"" + node2path(item, FOR_RECORD) + "\")");
	}

	public void dTreeItemExpanding(DTreeItemEvent event)
	{
	}

	/**
	 * Makes the tree answer as a list class, so the list_* commands and replay methods apply to
	 * it.
	 */
	public String class_attr(Object object)
	{
		return "list";
	}
	public String to_class_attr( Object object )
	{
		return "JavaTree";
	}
	
	/**
	 * Replay of expand. It fails with ILLEGAL_OPERATION on a leaf and returns OK without clicking
	 * if the item is already expanded, so replaying the command twice is harmless. Every ancestor
	 * must already be expanded, or path2node throws.
	 */
	public Retval list_expand_item_rep_func( Object object, String text )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item = path2node(tree, text);

			if (!item.isExpandable()) {
				return Retval.ILLEGAL_OPERATION;
			}
			if (item.isExpanded()) {
				return Retval.OK;
			}
			
			// Click just left of the item, on the expand handle.
			Point toolTip = tree.convertCanvasToOuter(item.getX(), item.getY());
			// The click goes 2 pixels left of the item's left edge, at its vertical middle. For an
			// item at outer point (40,100) with height 16, the click lands at (38,108).
			int x = toolTip.x - 2;	
			int y = toolTip.y + item.getSize().height / 2;

			getAWTMouseUtils().click(tree, x, y);				
			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	/**
	 * Mirror of expand. It returns OK without clicking when the item is already collapsed, and
	 * clicks the same handle point.
	 */
	public Retval list_collapse_item_rep_func( Object object, String text )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item = path2node(tree, text);

			if (!item.isExpandable()) {
				return Retval.ILLEGAL_OPERATION;
			}
			if (!item.isExpanded()) {
				return Retval.OK;
			}

			Point toolTip = tree.convertCanvasToOuter(item.getX(), item.getY());
			int x = toolTip.x - 2;
			int y = toolTip.y + item.getSize().height / 2;
			
			getAWTMouseUtils().click(tree, x, y);				
			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	public Retval list_activate_item_rep_func( Object object, String text )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item = path2node(tree, text);

			Point toolTip = tree.convertCanvasToOuter(item.getX(), item.getY());
			// Activation double-clicks 2 pixels inside the item's left edge instead of at the
			// handle.
			int x = toolTip.x + 2;
			int y = toolTip.y + item.getSize().height / 2;
			
			getAWTMouseUtils().doubleClick(tree, x, y);	
			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	public Retval list_select_item_rep_func( Object object, String text )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item = path2node(tree, text);

			Point toolTip = tree.convertCanvasToOuter(item.getX(), item.getY());
			// The click lands at the item's centre. An item at outer (40,100) with size 80x16 is
			// clicked at (80,108).
			int x = toolTip.x + item.getSize().width / 2;
			int y = toolTip.y + item.getSize().height / 2;
			
			getAWTMouseUtils().click(tree, x, y);				
			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	public Retval list_deselect_item_rep_func( Object object, String text )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item = path2node(tree, text);
			
			// Deselecting an item that is not selected is a no-op that returns OK.
			if (!tree.getSelection().isSelected(item)) {
				return Retval.OK;
			}

			Point toolTip = tree.convertCanvasToOuter(item.getX(), item.getY());
			int x = toolTip.x + item.getSize().width / 2;
			int y = toolTip.y + item.getSize().height / 2;
			
			// Ctrl + left click toggles the item.
			getAWTMouseUtils().click(tree, x, y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);				
			
			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	public Retval list_extend_item_rep_func( Object object, String text )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item = path2node(tree, text);
			
			// A single-selection tree cannot add to its selection, so extend is rejected. An item
			// that is already selected returns OK without a click.
			if (tree.getSelection() instanceof DTreeSingleSelection) {
				return Retval.ILLEGAL_OPERATION;
			} else {
				if (tree.getSelection().isSelected(item)) {
					return Retval.OK;
				}
			}
			
			Point toolTip = tree.convertCanvasToOuter(item.getX(), item.getY());
			int x = toolTip.x + item.getSize().width / 2;
			int y = toolTip.y + item.getSize().height / 2;
			
			// Ctrl + left click adds the item to the selection.
			getAWTMouseUtils().click(tree, x, y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);				
			
			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	public Retval list_select_range_rep_func( Object object, String text, String text2 )
	{
		try {
			DTree tree = (DTree)object;
			DTreeItem item1 = path2node(tree, text);
			DTreeItem item2 = path2node(tree, text2);
			
			Point toolTip1 = tree.convertCanvasToOuter(item1.getX(), item1.getY());
			Point toolTip2 = tree.convertCanvasToOuter(item2.getX(), item2.getY());
			
			// Click at startItem first.
			int x = toolTip1.x + item1.getSize().width / 2;
			int y = toolTip1.y + item1.getSize().height / 2;
			// The plain click first makes item1 the only selection. The shift click at item2 then
			// selects the range between them.
			getAWTMouseUtils().click(tree, x, y);

			// Shift + click at endItem.
			x = toolTip2.x + item2.getSize().width / 2;
			y = toolTip2.y + item2.getSize().height / 2;
			getAWTMouseUtils().click(tree, x, y, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK);

			return Retval.OK;
		} catch (Retval r) {
			return r;
		}
	}

	public Retval list_get_item_rep_func( Object object, String text )
	{
		DTree tree = (DTree)object;
		
		// Integer.MIN_VALUE from string2int means the text could not be parsed as a number. The
		// index is 0-based over the visible items below the root, hence index + 1, because index 0
		// in index2node is the root itself.
		int index = UtilsDepot.getGeneralUtils().string2int( text, 1 );
		if (index == Integer.MIN_VALUE) {
			return Retval.ILLEGAL_OPERATION;
		}
		if ( index < 0 ) {
			return Retval.OUT_OF_RANGE;
		}
		// An Integer result means the index ran past the last visible item.
		Object res = index2node(tree.getRoot(), index + 1);
		if ( res instanceof DTreeItem ) {
			return new Retval(0, node2path((DTreeItem)res, false));
		} else {
			return Retval.OUT_OF_RANGE;
		}
	}

	public Retval list_get_selected_rep_func( Object object )
	{
		String val = value_attr(object);
		
		if (val.length() == 0 )
			return new Retval(0, "\u001b0");
		int count = 0;
		for(int i = 0; i < val.length(); i++  ){
			if (val.charAt(i) ==  '\u0018')
				count += 1;
		}
		return new Retval(0, value_attr(object) + "\u001b" + (count + 1));
	}

	/**
	 * Returns the visible item at the given index, or an Integer holding
	 * the number of visible items of the subtree if the index is beyond it.
	 */
	Object index2node(DTreeItem item, int index)
	{
		// Walks visible items depth-first, counting the item itself and its children only if it is
		// expanded. Example: an expanded root with a collapsed A and an expanded B holding C. Call
		// (root,2): A consumes 1, leaving 0 for B, so B is returned. Call (root,10): the count 4
		// comes back.
		int count = 0;
		if (index == 0)
			return item;
		
		index--;
		count++;
		
		int numChildren = item.isExpanded() ? item.getItemCount() : 0;
		for (int i = 0; i < numChildren; i++) {
			Object res = index2node(item.getItem(i), index);
			if (res instanceof DTreeItem)
				return res;
			index -= ((Integer)res).intValue();
			count += ((Integer)res).intValue();
		}
		return new Integer(count);
	}	


	public String count_attr( Object object )
	{
		DTreeRootItem root = ((DTree)object).getRoot();
		if (root == null)
			return "-1";
		// Integer.MAX_VALUE is larger than any tree's count of visible items, so the total comes
		// back. One is subtracted to leave out the root. A null root gives "-1".
		return Integer.toString(((Integer)index2node(root, Integer.MAX_VALUE)).intValue() - 1);
	}
	
	public String value_attr( Object object )
	{
		DTree tree = (DTree)object;
		
		DTreeItem[] items = tree.getSelection().getSelectionRanges().getItems();
		if (items == null)
			return "";
		String res = "";
		for (int i=0; i < items.length; i++) {
			res += ( i == 0 ? "" : "\u0018") + node2path(items[i], false);
		}
		return res;
	}
	
	String node2string(DTreeItem item, boolean forRecord)
	{
		// When recording with record_by_num active, the child index is always used. Otherwise the
		// label is used, falling back to "#index" when the item has no label, a blank one, or is
		// not a DTreeBaseItem.
		if (forRecord && recordByNum)
			return "#" + Integer.toString(item.getIndex());

		String r = null;
		if ( item instanceof DTreeBaseItem ) {
			r = EwtAccess.getLabel((DTreeBaseItem)item);
		}
		
		if (r == null || r.trim().equals(""))
			r = "#" + 
				Integer.toString(item.getIndex());

		return r;
	}
	
	String node2path(DTreeItem item, boolean forRecord)
	{
		String res = "";
		boolean first = true;
		DTreeRootItem root = item.getTree().getRoot();
		while (item != root) {
			// Names are prepended from the item upward to the root, and the root's own name is
			// never included. With separator s, item C under B gives B, s, C. Only the first
			// character of treeview_path_separator is used as the separator. Recorded paths also
			// go through TextUtils.adjustString.
			res =  node2string(item, forRecord) + (first ? "" : String.valueOf(Utils.treeview_path_separator.charAt(0)))  + res;
			item = item.getParent();
			first = false;
		}
		if (forRecord) {
			return TextUtils.adjustString(res);
		}
		return res;
	}

	DTreeItem path2node(DTree tree, String text)
		throws Retval
	{
		DTreeItem item = tree.getRoot();
		// StringTokenizer splits on any character of the separator string. The root and each
		// intermediate item must be expanded, or ITEM_NOT_FOUND is thrown. Empty text yields the
		// root.
		StringTokenizer st = new StringTokenizer(text, Utils.treeview_path_separator);
		
		while (st.hasMoreTokens()) {
			if (!item.isExpanded())
				throw Retval.ITEM_NOT_FOUND;
			item = string2node(item, st.nextToken());
		}
		return item;
	}

	DTreeItem string2node(DTreeItem item, String text)
		throws Retval
	{
		// A numeric token is a child index and must be within 0 to numChildren - 1. Any other
		// token is matched against each child's label-based name via TextUtils.compare, and the
		// first match wins.
		int index = UtilsDepot.getGeneralUtils().string2int(text, 2);
		int numChildren = item.getItemCount();
		if (index != Integer.MIN_VALUE) {
			if ( index < 0 || index >= numChildren ) {
				throw Retval.OUT_OF_RANGE;
			}
			return item.getItem(index);
		} else {
			for (int i = 0; i < numChildren; i++) {
				DTreeItem child = item.getItem(i);
				if( TextUtils.compare(node2string(child, false), text ) )
					return child;
			}
			throw Retval.ITEM_NOT_FOUND;
		}
	}

	boolean rangeContains(DTreeRangeSet range, DTreeItem item)
	{
		DTreeItem[] items = range.getItems();
		if (items == null)
			return false;
		for (int i = 0; i < items.length; i++) {
			// Items are compared by identity, not by equals.
			if (item == items[i])
				return true;
		}
		return false;
	}

	/**
	 * For this class, the new event model is used.
	 */
	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
