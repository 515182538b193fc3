/*
 * Records user actions on a JCOutliner tree as script calls, and replays those calls by clicking
 * on nodes. The outliner's select, unselect and folder-state callbacks store the node path and the
 * tree in fields. A mouse or key press that JCOutlinerComponentCS forwards later calls _doRecord,
 * which picks a call from those fields and the modifier flags in JCOutlinerUtils, records it and
 * clears the fields. Paths are ";"-joined strings built by nodeToString and resolved by
 * stringToNode, so the two must agree on the format. The *_rep_func methods resolve a path, check
 * the current selection or folder state, and click only when needed.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Event;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutliner2Listener;
import jclass.bwt.JCOutlinerComponent;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.util.JCVector;

public class JCOutlinerCS extends ContainerCS implements JCActionListener, JCOutliner2Listener 
{
	/**
	 * Path of the node from the last outliner callback; it is null once _doRecord has used it.
	 */
	private String	action_path; 
	private JCOutliner	action_tree;
	/**
	 * True after a select callback and false after an unselect; only the control branch of
	 * _doRecord reads it.
	 */
	private boolean	select_action;
	/**
	 * When true, the next _doRecord records an expand or collapse instead of a selection.
	 */
	private boolean is_folder_action = false;
	private boolean is_collapse_action = false;
	
	protected Object mouseRecordTarget (MouseEvent e)
	{
		return null;
	}

	
	protected Object keyboardRecordTarget (KeyEvent e)
	{
		return null;
	}


	public void onCreate (Object obj)
	{
		JCOutliner out = (JCOutliner)obj;
		
		// Removing before adding keeps a single registration if onCreate runs again for the same
		// outliner, so an action is not recorded twice.
		out.removeActionListener(this);
		out.addActionListener(this);
		out.removeItemListener(this);
		out.addItemListener(this);
		super.onCreate(obj);
	}


	/**
	 * Resolves a path back to a node. The first token must equal the root label or be accepted by
	 * string2int with mode 2. Each later token picks a child by position when string2int accepts
	 * it, or else the first child whose label compares equal, so duplicate labels resolve to the
	 * earliest sibling. A missing child, a node without children or an empty path gives null. For
	 * example, "Root;Docs;Readme" finds Docs under Root and then Readme under Docs.
	 */
	private JCOutlinerNode stringToNode (JCOutliner out, String treepath)
	{		
		JCOutlinerNode curr = out.getRootNode();

		if (curr == null || treepath == null || treepath.length() == 0)
			return null;

		StringTokenizer st = new StringTokenizer(treepath, ";");
		String firstToken = st.nextToken();

		if (!TextUtils.compare(firstToken, curr.getLabelString()) &&
			UtilsDepot.getGeneralUtils().string2int(firstToken, 2) == Integer.MIN_VALUE)
			return null;

		while (st.hasMoreTokens())
		{
			// open the folder so its children can be reached
			if (curr instanceof JCOutlinerFolderNode)
				out.setNodeState(curr, 5, true);
			if (curr.getChildren() == null)
				return null;
			Enumeration e = curr.getChildren().elements();
			String currToken = st.nextToken();

			curr = null;
			int i = UtilsDepot.getGeneralUtils().string2int(currToken, 2);
			// inx counts the siblings as they are scanned, so a numeric token of 2 selects the
			// third child.
			int inx = 0;

			while (e.hasMoreElements())
			{
				JCOutlinerNode son = (JCOutlinerNode)e.nextElement();

				if (i != Integer.MIN_VALUE)
				{
					if (i == inx)
					{
						curr = son;
						break;
					}
				}
				else
				{
					if (TextUtils.compare(son.getLabelString(), currToken))
					{
						curr = son;
						break;
					}
				}
				inx++;
			}
			if (curr == null)
				return null;
		}
		return curr;
	}


	/**
	 * Gives "#" plus the node's position among its siblings, or "#0" for the root; it gives null
	 * if the parent does not list the node.
	 */
	private String enumerateNode (JCOutlinerNode node)
	{
		JCOutlinerNode parent = node.getParent();

		if (parent == null)
			return "#0";

		JCVector children = parent.getChildren();
		
		for (int i = 0; i < children.size(); i++)
			if (((JCOutlinerNode)children.elementAt(i)).equals(node))
				return "#" + String.valueOf(i);

		return null;	
	}


	private String nodeToString (JCOutlinerNode node)
	{
		if (node == null)
			return null;

		String name;
		JCOutlinerNode curr;
		
		// When RECORD_BY_NUM contains "tree", the path is built from positions, e.g. "#0;#1;#3";
		// otherwise it is built from labels, e.g. "Root;Docs;Readme". Both branches prefix each
		// ancestor while walking up to the root.
		if (Config.getVariable("RECORD_BY_NUM", "").indexOf("tree") >= 0)
		{
			name = enumerateNode(node);
			curr = node.getParent();
			while (curr != null)
			{
				name = enumerateNode(curr) + ";" + name;
				curr = curr.getParent();
			}
		}
		else
		{
			name = node.getLabelString();
			curr = node.getParent();
			while (curr != null)
			{
				name = curr.getLabelString() + ";" + name;
				curr = curr.getParent();
			}
		}
		return TextUtils.adjustString(name);
	}


	/**
	 * Steps index times through the visible nodes starting at the root, so index 0 is the root
	 * itself.
	 */
	private JCOutlinerNode getNodeByIndex (JCOutliner out, int index)
	{
		JCOutlinerNode node = out.getRootNode();
		JCOutlinerComponent comp = out.getOutliner();

		for (int i = 0; i < index; i++)
			node = comp.getNextVisibleNode(node);
		return node;
	}


	/**
	 * Finds the contiguous run of selected rows around the selected node whose path equals path,
	 * and writes its first and last index into ri. Both stay -1 when no selected node matches.
	 * flag marks every selected index; start and end walk outward until they reach an unselected
	 * row. For example, selected indexes {2,3,4,7} with path at index 3 give ri = {2,4}.
	 */
	private void getRangeIndexes (JCOutliner out, int ri[], String path)
	{
		if (ri.length != 2 || out == null)
			return;

		ri[1] = -1;
		ri[0] = -1;

		int sind[] = out.getSelectedIndexes();
		JCOutlinerNode snod[] = out.getSelectedNodes();

		if (snod == null)
			return;

		int max = 0;
		for (int i = 0; i < sind.length; i++)
			if (sind[i] > max)
				max = sind[i];

		boolean flag[] = new boolean[max + 1];
		
		for (int i = 0; i <= max; i++)
			flag[i] = false;
		for (int i = 0; i < sind.length; i++)
			if (sind[i] >= 0)
				flag[sind[i]] = true;

		boolean found = false;
		int inx = 0;
		
		while (inx < snod.length && !found)
		{
			if (nodeToString(snod[inx]).equals(path))
				found = true;
			else
				inx++;
		}			
		if (inx == snod.length)
			return;
			
		// sind and snod are read at the same position, so both arrays must list the selection in
		// the same order.
		int start = sind[inx];
		boolean flag1 = false;
		
		while (!flag1 && start > 0)
		{
			if (flag[start - 1] == false)
				flag1 = true;
			else
				start--;
		}

		int end = sind[inx];
		boolean flag2 = false;

		while (!flag2 && end < max)
		{
			if (flag[end + 1] == false)
				flag2 = true;
			else
				end++;
		}

		ri[0] = start;
		ri[1] = end;		
	}


	/**
	 * Records a shift-selection as the whole run around action_path. A one-row run is recorded as
	 * list_select_item; a longer run is recorded as list_select_range with the paths of its first
	 * and last nodes.
	 */
	private void recordListSelectRange ()
	{	
		int ri[] = new int[2];

		getRangeIndexes(action_tree, ri, action_path);
		if (ri[0] == -1 || ri[1] == -1)
			return;

		JCOutlinerNode start = getNodeByIndex(action_tree, ri[0]);
		JCOutlinerNode end = getNodeByIndex(action_tree, ri[1]);

		if (start == null || end == null)
			return;
		if (start == end)
			getRecorder().record(action_tree, 
				"list_select_item(\"%m\", \"" + action_path + "\")", 500);
		else
			getRecorder().record(action_tree, 
				"list_select_range(\"%m\", \"" + nodeToString(start) + "\", \"" + nodeToString(end) + "\")", 500);
	}


	/**
	 * Only a null argument proceeds, which is how JCOutlinerComponentCS forwards a press after
	 * setting the modifier flags.
	 */
	protected void _mousePressed (MouseEvent e)
	{
		if (e != null)
			return;
		_doRecord();
	}


	protected void _keyPressed (KeyEvent e)
	{
		if (e != null)
			return;
		_doRecord();
	}


	/**
	 * The branch order matters: a pending folder change wins, then control (extend or deselect),
	 * then shift (range), then a plain select. Clearing the fields afterwards means a press with
	 * no new outliner callback records nothing.
	 */
	private void _doRecord ()
	{
		if (action_tree == null)
			return;
		if (action_path == null)
			return;
		if (is_folder_action)
		{
			if (is_collapse_action)
				getRecorder().record(action_tree, 
							"list_collapse_item(\"%m\", \"" + action_path + "\")");
			else
				getRecorder().record(action_tree, 
							"list_expand_item(\"%m\", \"" + action_path + "\")");
			is_folder_action = false;
			action_path = null;
			action_tree = null;
			return;
		}
		else if (JCOutlinerUtils.outlinerIsControlPressed() == true)
		{
			if (select_action)
				getRecorder().record(action_tree, 
							"list_extend_item(\"%m\", \"" + action_path + "\")", 500);
			else
				getRecorder().record(action_tree, 
							"list_deselect_item(\"%m\", \"" + action_path + "\")", 500);
		}
		else if (JCOutlinerUtils.outlinerIsShiftPressed() == true)
			recordListSelectRange();
		else
			getRecorder().record(action_tree, 
						"list_select_item(\"%m\", \"" + action_path + "\")", 500);
		action_path = null;
		action_tree = null;
	}


	/**
	 * Finds the activated node by building a MOUSE_DOWN event at the last non-popup click point
	 * and asking the outliner which node is there. If there is no node, nothing is recorded.
	 */
	public void actionPerformed (JCActionEvent e)
	{
		if (!isInRecord())
			return;

		Event ev = new Event(e.getSource(), 0L, Event.MOUSE_DOWN, getLastClickedNonPopupPoint().x, 
									getLastClickedNonPopupPoint().y, 0, 0);
		JCOutlinerNode node = ((JCOutliner)e.getSource()).eventToNode(ev);

		if (node == null)
			return;

		getRecorder().record(e.getSource(), 
							"list_activate_item(\"%m\", \"" + nodeToString(node) + "\")");
	}


	public void itemStateChanged (JCItemEvent e)
	{}


	public void outlinerFolderStateChangeBegin (JCOutlinerEvent e)
	{}


	public void outlinerFolderStateChangeEnd (JCOutlinerEvent e)
	{
		if (!isInRecord())
			return;
		// Only stores the change; the next forwarded press records it through _doRecord.
		action_path = nodeToString((JCOutlinerNode)e.getItem());
		action_tree = (JCOutliner)e.getSource();
		is_folder_action = true;
		// state 1 is the collapsed folder state
		if (e.getNewState() == 1)
			is_collapse_action = true;
		else
			is_collapse_action = false;
	}


	public void outlinerNodeSelectBegin (JCOutlinerEvent e)
	{}


	public void outlinerNodeSelectEnd (JCOutlinerEvent e)
	{
		if (!isInRecord())
			return;
		action_path = nodeToString((JCOutlinerNode)e.getItem());
		action_tree = (JCOutliner)e.getSource();
		select_action = true;
	}
	

	public void outlinerNodeUnselectBegin (JCOutlinerEvent e)
	{}


	public void outlinerNodeUnselectEnd (JCOutlinerEvent e)
	{
		if (!isInRecord())
			return;
		action_path = nodeToString((JCOutlinerNode)e.getItem());
		action_tree = (JCOutliner)e.getSource();
		select_action = false;
	}


	/**
	 * A node that is already selected, compared by path string, is left alone so the selection
	 * does not change. Otherwise one plain click selects it.
	 */
	public Retval list_select_item_rep_func (Object caller, String path)
	{
		JCOutliner out = (JCOutliner)caller;
		JCOutlinerNode node = stringToNode(out, path);

		if (node == null)
			return Retval.ITEM_NOT_FOUND;

		JCOutlinerNode sel[] = out.getSelectedNodes();

		if (sel == null)
		{
			clickOnNode(out, node, false);
			return Retval.OK;
		}

		int i;

		for (i = 0; i < sel.length; i++)
			if (nodeToString(sel[i]).equals(nodeToString(node)))
				break;
		if (i != sel.length)
			return Retval.OK;
		clickOnNode(out, node, false);
		return Retval.OK;
	}


	/**
	 * Control-clicks only when the node is currently selected, so deselecting an unselected node
	 * returns OK without a click.
	 */
	public Retval list_deselect_item_rep_func (Object caller, String path)
	{
		JCOutliner out = (JCOutliner)caller;
		JCOutlinerNode node = stringToNode(out, path);

		if (node == null)
			return Retval.ITEM_NOT_FOUND;

		JCOutlinerNode sel[] = out.getSelectedNodes();

		if (sel == null)
			return Retval.OK;

		int i;

		for (i = 0; i < sel.length; i++)
			if (nodeToString(sel[i]).equals(nodeToString(node)))
				break;
		if (i != sel.length)
		{
			// unselect it...			
			clickOnNode(out, node, false, InputEvent.CTRL_MASK | InputEvent.BUTTON1_MASK);
		}
		return Retval.OK;
	}


	/**
	 * Requires multiple selection; only a node that is not yet selected is control-clicked to add
	 * it.
	 */
	public Retval list_extend_item_rep_func (Object caller, String path)
	{
		JCOutliner out = (JCOutliner)caller;

		if (out.getAllowMultipleSelections() == false)
			return Retval.ILLEGAL_OPERATION;

		JCOutlinerNode node = stringToNode(out, path);

		if (node == null)
			return Retval.ITEM_NOT_FOUND;

		JCOutlinerNode sel[] = out.getSelectedNodes();

		if (sel == null)
		{
			clickOnNode(out, node, false, InputEvent.CTRL_MASK | InputEvent.BUTTON1_MASK);
			return Retval.OK;
		}

		int i;

		for (i = 0; i < sel.length; i++)
			if (nodeToString(sel[i]).equals(nodeToString(node)))
				break;
		if (i != sel.length)
			return Retval.OK;
		clickOnNode(out, node, false, InputEvent.CTRL_MASK | InputEvent.BUTTON1_MASK);
		return Retval.OK;
	}


	/**
	 * Keeps rows that are already selected from being toggled off. If start_item is in a selected
	 * run, the start moves to the row after that run; if end_item is in a run, the end moves to
	 * the row before it. For example, runs {2,4} and {8,9} give row 5, which is control-clicked,
	 * and row 7, which is then shift-clicked. Runs that touch or overlap return OK at once.
	 */
	public Retval list_select_range_rep_func (Object caller, String start_item, String end_item)
	{
		JCOutliner out = (JCOutliner)caller;

		if (out.getAllowMultipleSelections() == false)		
			return Retval.ILLEGAL_OPERATION;

		int sr[] = new int[2];
		int er[] = new int[2];

		getRangeIndexes(out, sr, start_item);
		getRangeIndexes(out, er, end_item);
		if (sr[1] != -1)
		{
			if (er[0] == -1 || sr[1] < er[0] - 1)
				start_item = nodeToString(getNodeByIndex(out, sr[1] + 1));
			else
				return Retval.OK;
		}
		if (er[0] != -1 && sr[1] + 1 < er[0])
			end_item = nodeToString(getNodeByIndex(out, er[0] - 1));

		Retval ref = list_extend_item_rep_func(caller, start_item);

		if (ref == Retval.OK)
		{
			JCOutlinerNode node = stringToNode(out, end_item);

			if (node == null)
				return Retval.ITEM_NOT_FOUND;
			clickOnNode(out, node, false, InputEvent.SHIFT_MASK | InputEvent.BUTTON1_MASK);
		}
		else
			return ref;
		return Retval.OK;
	}


	/**
	 * Double-clicks only a folder in state 1; a folder in any other state returns OK without a
	 * click, and a non-folder gives ILLEGAL_OPERATION.
	 */
	public Retval list_expand_item_rep_func (Object caller, String path)
	{
		JCOutliner out = (JCOutliner)caller;
		JCOutlinerNode node = stringToNode(out, path);

		if (node == null)
			return Retval.ITEM_NOT_FOUND;
		if (!(node instanceof JCOutlinerFolderNode))
			return Retval.ILLEGAL_OPERATION;
		if (node.getState() != 1)
			return Retval.OK;
		clickOnNode(out, node, true);
		return Retval.OK;
	}


	/**
	 * Double-clicks only a folder whose state is not 1.
	 */
	public Retval list_collapse_item_rep_func (Object caller, String path)
	{
		JCOutliner out = (JCOutliner)caller;
		JCOutlinerNode node = stringToNode(out, path);

		if (node == null)
			return Retval.ITEM_NOT_FOUND;
		if (!(node instanceof JCOutlinerFolderNode))
			return Retval.ILLEGAL_OPERATION;
		if (node.getState() == 1)
			return Retval.OK;
		clickOnNode(out, node, true);
		return Retval.OK;
	}


	public Retval list_activate_item_rep_func (Object caller, String path)
	{
		JCOutliner out = (JCOutliner)caller;
		JCOutlinerNode node = stringToNode(out, path);

		if (node == null)
			return Retval.ITEM_NOT_FOUND;

		clickOnNode(out, node, true);
		return Retval.OK;
	}


	/**
	 * The index is parsed with mode 1; a parse failure or an index outside 0 to length-1 gives
	 * OUT_OF_RANGE. A trailing "(FOLDER)", which is 8 characters, is cut off and the rest trimmed,
	 * so "  Docs(FOLDER)" returns "Docs".
	 */
	public Retval list_get_item_rep_func (Object caller, String index)
	{
		JCOutliner out = (JCOutliner)caller;
		String all[] = out.getTree();

		int i = UtilsDepot.getGeneralUtils().string2int(index, 1);

		if (i == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;

		if (i < 0 || i > all.length - 1)
			return Retval.OUT_OF_RANGE;

		if (all[i].endsWith("(FOLDER)"))
			all[i] = all[i].substring(0, all[i].length() - 8);
		return new Retval(0, all[i].trim());
	}


	public Retval list_get_selected_rep_func (Object caller)
	{
		JCOutliner out = (JCOutliner)caller;
		JCOutlinerNode sel[] = out.getSelectedNodes();

		// Joins value_attr and the number of selected nodes with the "\033" separator; the count
		// is 0 when nothing is selected.
		return new Retval(0, value_attr(caller) + "\033" + 
						(sel == null ? 0 : sel.length));
	}	


	private void clickOnNode (JCOutliner out, JCOutlinerNode node, boolean dclick)
	{
		clickOnNode(out, node, dclick, InputEvent.BUTTON1_MASK);
	}


	/**
	 * Scrolls the node into view and sleeps before reading its bounds, so the click lands where
	 * the node now is. The click is 3 pixels right and down from the node's corner on the inner
	 * component, and mod carries the button and modifier masks.
	 */
	private void clickOnNode (JCOutliner out, JCOutlinerNode node, boolean dclick, int mod)
	{
		out.makeNodeVisible(node);
		UtilsDepot.getGeneralUtils().sleep(100);

		Rectangle rec = out.getBounds(node, null);

		if (dclick)
			getAWTMouseUtils().doubleClick(out.getOutliner(), rec.x + 3, rec.y + 3, mod);
		else
			getAWTMouseUtils().click(out.getOutliner(), rec.x + 3, rec.y + 3, mod);
	}

	
	public String class_attr (Object obj)
	{
		return "list";
	}

	
	public String to_class_attr (Object obj)
	{
		return "JavaTree";
	}

	
	/**
	 * Joins the selected labels with "\030", with no trailing separator; it returns an empty
	 * string when nothing is selected.
	 */
	public String value_attr (Object obj)
	{
		JCOutlinerNode selected[] = ((JCOutliner)obj).getSelectedNodes();
		String oval = "";

		if (selected == null)
			return oval;
		for (int i = 0; i < selected.length; i++)
		{
			oval += selected[i].getLabelString();
			if (i < selected.length - 1)
				oval += "\030";
		}
		return oval;
	}


	public String count_attr (Object obj)
	{
		return String.valueOf(((JCOutliner)obj).getNumNodes());
	}


	protected boolean isMyNewEventModel ()
	{
		return true;
	}

}
