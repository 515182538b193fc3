/*
 * Adapts SWT Tree widgets for a script-driven testing tool in two directions: replaying steps such
 * as select, expand, collapse, check, activate, range selection, context menu and content dump,
 * and recording user actions on trees as script steps. Replay addresses items by path strings,
 * which pathToTreeItems resolves one level at a time, expanding each found item before descending;
 * the caller then changes the selection or state and sends the matching SWT event itself.
 * Recording arrives through the listeners registered in the constructor, which turn selection,
 * default selection, expand and collapse into commands built from getItemPath. The content dump
 * keeps its progress in static fields across calls, so a stage "1" call must start a dump and
 * later calls continue it until the final marker '0'.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.MicStringTokenizer;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TreeCS extends CompositeCS implements VariableCallback, SelectionListener, TreeListener, MouseTrackListener {
	public static final String DEBUG_TREE = "SWT_Tree";
	public static final String SWT_TREE_REC_BY_NAME = "SWT_TREE_REC_BY_NAME";
	private boolean recordByName = true;

	// Dump content variables
	private static int dumped_r = -1;
	/**
	 * Column within the current row where the next dump call resumes; it equals the column count
	 * when a call returned before the row's newline was written. Like the other dump fields it is
	 * static, so all instances share one dump in progress.
	 */
	private static int dumped_c = 0;
	/**
	 * Exclusive end row of the dump; rows dumped_r up to dump_last_row - 1 are written.
	 */
	private static int dump_last_row = 0;
	/**
	 * Dump text built but not yet returned; each call sends at most getRpcBuffer() characters of
	 * it and keeps the rest here.
	 */
	private static String chunk = "";
	/**
	 * Row source for the dump: either a snapshot of the visible items or the tree's raw item
	 * array, chosen in init_dump.
	 */
	private static TreeItem[] treeItems = null;

	/**
	 * Set by mouseEnter and cleared by mouseExit; treeExpanded compares it with the tree to spot
	 * expands made with the mouse on a tree that lacks focus.
	 */
	Object objUnderMouse;

	/**
	 * Cached lazily by isSWT32Tree so the class lookup happens once.
	 */
	static Class treeClass;

	public TreeCS() {
		// Registers for the config variable and for each SWT event type this class records; the
		// mouse enter/exit events keep objUnderMouse current.
		Config.setVariableCallback(SWT_TREE_REC_BY_NAME, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.DefaultSelection, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Expand, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Collapse, this);
		
		SwtDisplayListener.instance().registerEventHandler(SWT.MouseEnter, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.MouseExit, this);
	}

	public String class_attr(Object uiObject) {
		return "list";
	}

	public String to_class_attr(Object uiObject) {
		return "JavaTree";
	}

	public String value_attr(Object uiObject) {
		String strVal = "";
		TreeItem[] selItems = ((Tree) uiObject).getSelection();
		if (selItems != null && selItems.length != 0) {
			for (int i = 0; i < selItems.length; i++) {
				strVal += getItemPath(selItems[i]);
				if (i < selItems.length - 1) {
					strVal += "\u0018";
				}
			}
			return strVal;
		} else {
			return strVal;
		}
	}

	public String text_attr(Object uiObject) {
		// The "text" info lookup wins when it gives a non-null value; otherwise the selection
		// paths from value_attr are used.
		String text = objGetInfo(uiObject, "text", 2);
		if (text != null)
			return text;

		return value_attr(uiObject);
	}

	public String count_attr(Object uiObject) {
		// Counts only rows a user can see: root items plus the descendants of expanded items, as
		// built by getVisibleItems.
		Tree tree = (Tree) uiObject;
		Vector items = getVisibleItems(tree.getItems());
		return String.valueOf(items.size());
	}

	public String columns_count_attr(Object uiObject) {
		Tree tree = (Tree) uiObject;
		if (!isSWT32Tree(tree)) {
			return "0";
		} else {
			return String.valueOf(TreeTableHelper32.getColumnCount(tree));
		}
	}

	public String count_all_items_attr(Object uiObject) {
		Tree tree = (Tree) uiObject;
		int countAll = countAllRows(tree);
		return String.valueOf(countAll);
	}

	private int countAllRows(Tree tree) {
		// trailing empty slots of the item array are not counted
		int countAll = tree.items.length;
		for (int i = countAll - 1; i >= 0; i--) {
			if (tree.items[i] != null) {
				break;
			} else {
				countAll--;
			}
		}

		return countAll;
	}

	private boolean isSWT32Tree(Tree tree) {
		// The answer depends only on whether the loaded Tree class has getColumnCount; the tree
		// argument is not examined. Column-based methods in this class return NOT_IMPLEMENTED or
		// empty results when this is false.
		try {
			if (treeClass == null) {
				treeClass = loadClass("org.eclipse.swt.widgets.Tree");
			}

			treeClass.getMethod("getColumnCount");

			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private Vector getVisibleItems(TreeItem[] items) {
		// Depth-first pre-order walk that descends only into expanded items: root A expanded with
		// children A1, A2 and root B collapsed give [A, A1, A2, B]. getItemByIndex,
		// list_get_item_rep_func and init_dump rely on this order.
		Vector v = new Vector();

		for (int i = 0; i < items.length; i++) {
			v.add(items[i]);

			if (items[i].getExpanded() && items[i].getItemCount() > 0) {
				v.addAll(getVisibleItems(items[i].getItems()));
			}
		}

		return v;
	}

	protected String getItemPath(TreeItem item) {
		// Walks from the item up through getParentItem collecting column-0 text, then emits the
		// names root first, joined by the first character of Utils.treeview_path_separator; item C
		// under B under root A gives A, B, C with that character between them.
		String strPath = "";

		if (item.getParent() == null)
			return strPath;
		
		Vector names = new Vector();		
		TreeItem currItem = item;

		while (currItem != null) {
			names.add(getItemText(currItem));
			currItem = currItem.getParentItem();
		}

		for (int i = names.size() - 1; i >= 0; i--) {
			strPath += names.elementAt(i);

			if (i > 0)
				strPath += Utils.treeview_path_separator.charAt(0);
		}

		return strPath;
	}

	// return treeItem under tree which defined by input path string
	protected TreeItem findItem(Tree tree, String pathString) throws Retval {
		// The result holds one item per path token, so the last element is the item the whole path
		// names.
		TreeItem[] treeItems = pathToTreeItems(tree, pathString);

		if (treeItems == null) {
			throw Retval.ITEM_NOT_FOUND;
		} else {
			return treeItems[treeItems.length - 1];
		}
	}

	protected TreeItem[] pathToTreeItems(Tree tree, String pathString) throws Retval {
		// Each token is matched in the children of the item found for the previous token, or in
		// the root items for the first token. A token that string2int parses is used as a
		// zero-based index; otherwise the first item whose column-0 text TextUtils.compare accepts
		// is taken. Failures: no tokens, a level with no children or no text match give
		// ITEM_NOT_FOUND, and an index outside the level gives OUT_OF_RANGE. For tokens Docs and
		// 1, the root item Docs is found, expanded, and its second child returned.
		int itemIndex = 0;
		TreeItem[] retval;
		TreeItem lastItemFound = null;
		TreeItem[] items;
		MicStringTokenizer tok = new MicStringTokenizer(pathString, Utils.treeview_path_separator);
		int tokensCount = tok.countTokens();
		if (tokensCount == 0)
			throw Retval.ITEM_NOT_FOUND;
		retval = new TreeItem[tokensCount];
		while (tok.hasMoreTokens()) {
			String pathPart = tok.nextToken();
			if (Config.isDebug(DEBUG_TREE)) {
				UtilsDepot.getGeneralUtils().println("Search for item " + itemIndex + ": " + pathPart);
			}
			// Every item except the last one named is expanded, and its Expand event is sent,
			// before its children are read; so a resolved path always leaves its ancestors open.
			if (lastItemFound != null)
				expandItem(lastItemFound);
			if (itemIndex == 0) {
				items = tree.getItems();
			} else {
				if (lastItemFound == null) {
					if (Config.isDebug(DEBUG_TREE)) {
						UtilsDepot.getGeneralUtils().println(
								"Failed to find item in level " + itemIndex + ": " + pathPart);
					}
					throw Retval.ITEM_NOT_FOUND;
				}
				items = lastItemFound.getItems();
			}
			if (items.length <= 0) {
				throw Retval.ITEM_NOT_FOUND;
			} else {
				int pathPartNum = UtilsDepot.getGeneralUtils().string2int(pathPart, 2);
				// Integer.MIN_VALUE is the not-a-number result, which switches to matching by
				// text.
				if (pathPartNum == Integer.MIN_VALUE) {
					boolean result = false;

					for (int i = 0; i < items.length; ++i) {
						// Only the first matching item counts, so a later sibling with the same
						// text can be reached only by its index.
						if (TextUtils.compare(getItemText(items[i]), pathPart)) {
							if (Config.isDebug(DEBUG_TREE)) {
								UtilsDepot.getGeneralUtils().println(
										"Founds item " + pathPart + " in level " + itemIndex + " in line " + i);
							}
							lastItemFound = items[i];
							result = true;
							break;
						}
					}
					if (!result)
						throw Retval.ITEM_NOT_FOUND;
				} else if (pathPartNum >= 0 && pathPartNum < items.length) {
					lastItemFound = items[pathPartNum];
				} else {
					throw Retval.OUT_OF_RANGE;
				}
			}
			retval[itemIndex++] = lastItemFound;
		}
		return retval;
	}

	protected void expandPath(Tree tree, String path) throws Retval {
		TreeItem[] items = null;
		try {
			// Only the final item can still be collapsed here, since pathToTreeItems already
			// expanded the others and expandItem skips items that are already open.
			items = pathToTreeItems(tree, path);
		} catch (Retval r) {
			throw r;
		}
		if (items == null)
			throw Retval.ITEM_NOT_FOUND;

		for (int i = 0; i < items.length; ++i)
			expandItem(items[i]);
	}

	protected void expandItem(TreeItem item) {
		// Sends SWT.Expand only when the state actually changes, so already-open items produce no
		// duplicate events.
		if (!item.getExpanded()) {
			item.setExpanded(true);
			Event event = new Event();
			event.item = item;
			getSWTEventHandlerUtils().sendEvent(SWT.Expand, item.getParent(), event, true);
		}
	}

	// ------------------------------------------------------- //
	// public Retval list_select_item_rep_func(Object, String);
	public Retval list_select_item_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		// A disabled tree returns DISABLED before focus or selection are touched; the same guard
		// opens most replay methods.
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		TreeItem item = null;
		try {
			item = findItem(tree, nodePath);
		} catch (Retval r) {
			return r;
		}
		if (item == null)
			return Retval.ITEM_NOT_FOUND;

		// Replaces the whole selection with the one item, scrolls to it, and sends a Selection
		// event so application listeners react as to a real click.
		TreeItem[] items = new TreeItem[1];
		items[0] = item;
		tree.setSelection(items);
		tree.showSelection();
		Event event = new Event();
		event.item = item;
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		return Retval.OK;
	}

	// _____________________________________________________________________ //
	public String[] list_select_item1_ListOfValues(Object uiObject) {
		Tree tree = (Tree) uiObject;
		// Lists every item with non-empty text as a full path, including children of collapsed
		// items; an item with empty text is skipped together with its whole subtree.
		int count = tree.getItemCount();
		Vector vect = new Vector(count);
		collectItemStrings(tree.getItems(), vect, null);

		String[] res = new String[vect.size()];
		for (int i = 0; i < res.length; ++i)
			res[i] = (String) vect.get(i);

		return res;
	}

	private void collectItemStrings(TreeItem[] items, Vector vect, String prefix) {
		String pf = "";
		// A null prefix marks the root level, so root paths get no leading separator.
		if (prefix == null)
			pf = "";
		else
			pf = prefix + Utils.treeview_path_separator.charAt(0);
		for (int i = 0; i < items.length; ++i) {
			String s = getItemText(items[i]);
			if (s != null && s.length() > 0) {
				s = pf + s;
				vect.add(s);
				TreeItem[] subitems = items[i].getItems();
				if (subitems != null && subitems.length > 0)
					collectItemStrings(subitems, vect, s);
			}
		}
	}

	// ------------------------------------------------------- //
	// public Retval list_set_item_state_rep_func(Object, String,
	// String);
	public Retval list_set_item_state_rep_func(Object uiObject, String nodePath, String requestState) {
		// Integer.valueOf throws on non-numeric input before any check runs; 1 means checked and
		// any other number unchecked.
		long state = Integer.valueOf(requestState).longValue();
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		// Only trees created with SWT.CHECK have check boxes, so others return ILLEGAL_OPERATION.
		if ((tree.getStyle() & SWT.CHECK) == 0)
			return Retval.ILLEGAL_OPERATION;
		tree.setFocus();

		TreeItem item = null;
		try {
			item = findItem(tree, nodePath);
		} catch (Retval r) {
			return r;
		}
		if (item == null)
			return Retval.ITEM_NOT_FOUND;

		// Nothing is sent when the item already has the requested state; otherwise the Selection
		// event carries detail SWT.CHECK, which widgetSelected records as SetItemState.
		boolean checked = (state == 1L) ? true : false;
		boolean actualChecked = item.getChecked();
		if (checked != actualChecked && checked) {
			item.setChecked(true);
			Event event = new Event();
			event.item = item;
			event.detail = SWT.CHECK;
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		}
		if (checked != actualChecked && !checked) {
			item.setChecked(false);
			Event event = new Event();
			event.item = item;
			event.detail = SWT.CHECK;
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		}
		return Retval.OK;
	}

	// ------------------------------------------------------- //
	// public Retval list_expand_item_rep_func(Object, String);
	public Retval list_expand_item_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		try {
			expandPath(tree, nodePath);
		} catch (Retval r) {
			return r;
		}

		// A zero Retval reports success here, as Retval.OK does in the other methods.
		return new Retval(0);
	}

	// ------------------------------------------------------- //
	// public Retval list_collapse_item_rep_func(Object, String);
	public Retval list_collapse_item_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		TreeItem item = null;
		try {
			item = findItem(tree, nodePath);
		} catch (Retval r) {
			return r;
		}
		if (item == null)
			return Retval.ITEM_NOT_FOUND;

		// Unlike expandItem, the Collapse event is sent even when the item was already collapsed;
		// findItem has just expanded its ancestors.
		item.setExpanded(false);
		Event event = new Event();
		event.item = item;
		getSWTEventHandlerUtils().sendEvent(SWT.Collapse, tree, event, true);
		return Retval.OK;
	}

	// ------------------------------------------------------- //
	// public Retval list_activate_item_rep_func(Object, String);
	public Retval list_activate_item_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		TreeItem item = null;
		try {
			item = findItem(tree, nodePath);
		} catch (Retval r) {
			return r;
		}
		if (item == null)
			return Retval.ITEM_NOT_FOUND;

		TreeItem[] items = new TreeItem[1];
		items[0] = item;
		tree.setSelection(items);
		tree.showSelection();
		// Selects the item, then double-clicks a third of the way into its bounds in both
		// directions, so the click lands inside the item's row.
		Rectangle rect = item.getBounds();
		getMouseUtils().doubleClick(tree, rect.x + rect.width / 3, rect.y + rect.height / 3);
		return Retval.OK;
	}

	// ------------------------------------------------------- //
	// public Retval list_get_selected_rep_func(Object);
	public Retval list_get_selected_rep_func(Object uiObject) {
		Tree tree = (Tree) uiObject;
		TreeItem[] items = tree.getSelection();
		// The reply is the selection paths followed by \033 and the count; an empty selection
		// gives \033 then 0.
		if (items == null || items.length == 0)
			return new Retval(0, "\033" + "0");
		return new Retval(0, value_attr(tree) + "\033" + Integer.toString(items.length));
	}

	protected TreeItem getItemByIndex(int index, TreeItem[] tree, int startIndex) {
		// startIndex is the visible-row number of tree[0]; a subtree search that misses adds that
		// subtree's visible size, because the child call's own increments are lost on return. For
		// index 2 and items [A expanded with A1, A2; B]: A is row 0, the call on A's children
		// counts A1 as 1 and returns A2 as 2.
		for (int i = 0; i < tree.length; i++) {
			if (startIndex++ == index) {
				return tree[i];
			} else if (tree[i].getExpanded()) {
				TreeItem item = getItemByIndex(index, tree[i].getItems(), startIndex);
				if (item != null) {
					return item;
				}
				startIndex += getVisibleItems(tree[i].getItems()).size();
			}
		}
		return null;
	}

	// ------------------------------------------------------- //
	// public Retval list_get_item_rep_func(Object, String);
	public Retval list_get_item_rep_func(Object uiObject, String index) {
		// The index counts visible rows in getVisibleItems order, and the reply is that row's full
		// path.
		int idx = UtilsDepot.getGeneralUtils().string2int(index, 1);
		if (idx == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;

		Tree tree = (Tree) uiObject;
		Vector itemsList = getVisibleItems(tree.getItems());
		if (idx < 0 || idx >= itemsList.size())
			return Retval.OUT_OF_RANGE;
		TreeItem item = (TreeItem) itemsList.get(idx);

		if (item != null) {
			String name = getItemPath(item);
			return new Retval(0, name);
		} else {
			return Retval.GENERAL_ERROR;
		}
	}

	// ------------------------------------------------------- //
	// public Retval list_deselect_item_rep_func(Object, String);
	public Retval list_deselect_item_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		TreeItem[] itemsNeeded = null;
		try {
			// Resolving the path also expands the item's ancestors, even when the item turns out
			// not to be selected.
			itemsNeeded = pathToTreeItems(tree, nodePath);
		} catch (Retval r) {
			return r;
		}

		TreeItem[] items = tree.getSelection();
		int deletedIndex = -1;
		int insIndex = 0;
		TreeItem[] newItems = new TreeItem[items.length];

		for (int i = 0; i < items.length; i++) {
			// Every selected entry equal to the item named by the path is dropped; the rest keep
			// their order.
			if (!items[i].equals(itemsNeeded[itemsNeeded.length - 1])) {
				newItems[insIndex++] = items[i];
			} else {
				deletedIndex = i;
			}
		}
		// An item that was not selected leaves the selection unchanged and sends no event.
		if (deletedIndex == -1) {
			return Retval.OK;
		}
		tree.setSelection(newItems);
		tree.showSelection();
		Event event = new Event();
		event.item = items[deletedIndex];
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		return Retval.OK;
	}

	// ------------------------------------------------------- //
	// public Retval list_select_multi_items_rep_func(Object, String);
	public Retval list_select_multi_items_rep_func(Object uiObject, String nodesPathStr) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		// Needs a tree created with SWT.MULTI; others return ILLEGAL_OPERATION.
		if ((tree.getStyle() & SWT.MULTI) == 0)
			return Retval.ILLEGAL_OPERATION;
		tree.setFocus();

		TreeItem[] items;
		TreeItem[] allPathItems = null;
		int index = 0;
		// Paths are separated by commas. After each one the selection becomes all items resolved
		// so far and a Selection event is sent for the new item; if a later path fails, the
		// earlier items stay selected and the error is returned.
		StringTokenizer tok = new StringTokenizer(nodesPathStr, ",");
		items = new TreeItem[tok.countTokens()];
		while (tok.hasMoreTokens()) {
			String nodePath = tok.nextToken();
			try {
				allPathItems = pathToTreeItems(tree, nodePath);
			} catch (Retval r) {
				return r;
			}
			items[index++] = allPathItems[allPathItems.length - 1];
			tree.setSelection(items);
			tree.showSelection();
			Event event = new Event();
			event.item = allPathItems[allPathItems.length - 1];
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		}
		return new Retval(0);
	}

	// ------------------------------------------------------- //
	// public Retval list_get_item_coord_rep_func(Object, String);
	public Retval list_get_item_coord_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		TreeItem item = null;
		try {
			item = findItem(tree, nodePath);
		} catch (Retval r) {
			return r;
		}

		// The reply is x, y, width and height of the item's bounds, separated by \033.
		Rectangle rect = item.getBounds();
		return new Retval(0, Integer.toString(rect.x) + '\033'
				+ Integer.toString(rect.y) + '\033'
				+ Integer.toString(rect.width) + '\033'
				+ Integer.toString(rect.height));
	} // list_get_item_coord_rep_func(Object, String)

	// ------------------------------------------------------- //
	// public Retval tree_open_context_menu_rep_func(Object, String);
	public Retval tree_open_context_menu_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		TreeItem item = null;
		try {
			item = findItem(tree, nodePath);
		} catch (Retval r) {
			return r;
		}
		if (item != null) {
			// showItem scrolls the item into view first so the computed click point lies on
			// visible screen area.
			tree.showItem(item);
			Rectangle r = item.getBounds();
			getMouseUtils().click(tree, r.x + r.width / 3, r.y + r.height / 3, 1);
			return Retval.OK;
		} else {
			return new Retval(-10105);
		}
	} // tree_open_context_menu_rep_func(Object, String)

	// collects all descendant items in depth-first order
	protected Vector getFlatTreeItemsList(TreeItem item) {
		// Depth-first pre-order over all descendants, expanded or not, so indices are stable
		// whatever the expansion state.
		TreeItem[] items = item.getItems();
		Vector vect = new Vector(items.length);
		for (int i = 0; i < items.length; ++i) {
			vect.addElement(items[i]);
			vect.addAll(getFlatTreeItemsList(items[i]));
		}
		return vect;
	}

	// collects all items of the tree in depth-first order
	protected Vector getFlatTreeItemsList(Tree item) {
		TreeItem[] items = item.getItems();
		Vector vect = new Vector(items.length);
		for (int i = 0; i < items.length; ++i) {
			vect.addElement(items[i]);
			vect.addAll(getFlatTreeItemsList(items[i]));
		}
		return vect;
	}

	// ------------------------------------------------------- //
	// public Retval list_select_range_rep_func(Object, String,
	// String);
	public Retval list_select_range_rep_func(Object uiObject, String fromNodePath, String toNodePath) {
		Tree tree = (Tree) uiObject;
		Event event;
		TreeItem fromItem, toItem;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		if ((tree.getStyle() & SWT.MULTI) == 0)
			return Retval.ILLEGAL_OPERATION;
		tree.setFocus();

		// The range is measured in the full depth-first list, so collapsed items between the two
		// ends also fall inside it.
		Vector vect = getFlatTreeItemsList(tree);
		try {
			fromItem = findItem(tree, fromNodePath);
			toItem = findItem(tree, toNodePath);
		} catch (Retval r) {
			return r;
		}
		int indexstart = vect.indexOf(fromItem);
		int indexend = vect.indexOf(toItem);
		// Ends given in reverse order are swapped: from B to A1 in [A, A1, A2, B] gives indexes 1
		// to 3, selecting A1, A2 and B.
		if (indexend < indexstart) {
			int tmp = indexstart;
			indexstart = indexend;
			indexend = tmp;
		}
		// SWT's showItem expands ancestors as needed, so both ends are visible before the
		// visibility filter runs.
		tree.showItem(fromItem);
		tree.showItem(toItem);

		TreeItem[] items = new TreeItem[indexend - indexstart + 1];
		int index = 0;
		for (int i = 0; i < items.length; ++i) {
			TreeItem curItem = (TreeItem) vect.elementAt(indexstart + i);
			// Only items whose ancestors are all expanded go into the array; the rest of the range
			// is left out.
			if (IsItemVisible(curItem)) {
				items[index++] = curItem;
			}
		}

		TreeItem[] oldItems = tree.getSelection();
		tree.setSelection(items);
		tree.showSelection();

		boolean found = false;

		// A Selection event for the start item is sent only if it was not already selected; one
		// for the end item is always sent.
		for (int i = 0; i < oldItems.length; ++i) {
			if (oldItems[i].equals(fromItem)) {
				found = true;
			}
		}
		if (!found) {
			event = new Event();
			event.item = fromItem;
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		}
		event = new Event();
		event.item = toItem;
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);

		return new Retval(0);
	} // list_select_range_rep_func(Object, String, String)

	// ------------------------------------------------------- //
	// public Retval list_extend_item_rep_func(Object, String);
	public Retval list_extend_item_rep_func(Object uiObject, String nodePath) {
		Tree tree = (Tree) uiObject;
		if (!tree.getEnabled())
			return Retval.DISABLED;
		tree.setFocus();

		TreeItem[] itemsNeeded = null;
		try {
			itemsNeeded = pathToTreeItems(tree, nodePath);
		} catch (Retval r) {
			return r;
		}
		if (itemsNeeded.length == 0) {
			return Retval.ILLEGAL_PARAMETER;
		}

		TreeItem itemNeeded = itemsNeeded[itemsNeeded.length - 1];

		TreeItem[] items = tree.getSelection();
		// The new array has one extra slot for the added item; when the item is already selected
		// the method returns OK without changing anything.
		TreeItem[] newItems = new TreeItem[items.length + 1];

		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(itemNeeded)) {
				return Retval.OK;
			} else {
				newItems[i] = items[i];
			}
		}
		newItems[newItems.length - 1] = itemNeeded;
		tree.setSelection(newItems);
		tree.showSelection();
		Event event = new Event();
		event.item = itemNeeded;
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, tree, event, true);
		return Retval.OK;
	} // list_extend_item_rep_func(Object, String)

	// ------------------------------------------------------- //
	// public Retval list_extend_range_rep_func(Object, String,
	// String);
	public Retval list_extend_range_rep_func(Object uiObject, String fromItemLabel, String toItemLabel) {
		// The api is a stub currently.
		return new Retval(-10028);
	} // list_extend_range_rep_func(Object, String, String)

	// ------------------------------------------------------- //
	// public Retval list_deselect_range_rep_func(Object, String,
	// String);
	public Retval list_deselect_range_rep_func(Object uiObject, String fromItemLabel, String toItemLabel) {
		// The api is a stub currently.
		return new Retval(-10028);
	} // list_deselect_range_rep_func(Object, String, String)

	// ------------------------------------------------------- //
	// public Retval list_extend_multi_items_rep_func(Object,
	// String);
	public Retval list_extend_multi_items_rep_func(Object uiObject, String itemNamesStr) {
		// The api is a stub currently.
		return new Retval(-10028);
	} // list_extend_multi_items_rep_func(Object, String)

	// ------------------------------------------------------- //
	// public Retval list_get_subitem_rep_func(Object, String,
	// String);
	public Retval list_get_subitem_rep_func(Object uiObject, String itemPath, String strColumnN) {
		Tree tree = (Tree) uiObject;
		String strItemName = "";
		// Columns exist only when the Tree class has getColumnCount.
		if (!isSWT32Tree(tree))
			return Retval.NOT_IMPLEMENTED;

		// The column argument is tried as a number in two forms and, if neither parses, looked up
		// as a column name through TreeTableHelper32.getColumnIndex.
		int column = UtilsDepot.getGeneralUtils().string2int(strColumnN, 2);
		if (column == Integer.MIN_VALUE) {
			column = UtilsDepot.getGeneralUtils().string2int(strColumnN, 1);
		}

		TreeItem item = null;
		try {
			if (column == Integer.MIN_VALUE)
				column = TreeTableHelper32.getColumnIndex(tree, strColumnN);
			item = findItem(tree, itemPath);
			strItemName = getItemText(item, column);
		} catch (Retval r) {
			return r;
		}

		return new Retval(0, strItemName);
	} // list_get_subitem_rep_func(Object, String, String)

	// ------------------------------------------------------- //
	// public Retval list_get_column_header_rep_func(Object, String);
	public Retval list_get_column_header_rep_func(Object uiObject, String columnNum) {
		Tree tree = (Tree) uiObject;
		if (!isSWT32Tree(tree))
			return Retval.NOT_IMPLEMENTED;

		// The header index is tried in two number forms; a value neither accepts is
		// ILLEGAL_PARAMETER.
		int nColumnIndex = UtilsDepot.getGeneralUtils().string2int(columnNum, 2);
		if (nColumnIndex == Integer.MIN_VALUE)
			nColumnIndex = UtilsDepot.getGeneralUtils().string2int(columnNum, 1);

		if (nColumnIndex == Integer.MIN_VALUE)
			return Retval.ILLEGAL_PARAMETER;

		String result = null;
		try {
			result = TreeTableHelper32.getColumnName(tree, nColumnIndex);
		} catch (Retval r) {
			return r;
		}
		return new Retval(0, result);
	} // list_get_column_header_rep_func(Object, String)

	// ------------------------------------------------------ //
	// **** dump_content_ex_rep_func ********* //
	// ------------------------------------------------------ //
	public Retval dump_content_ex_rep_func(Object uiObject, String stage, String rowFrom, String rowTo) {
		// A dump spans several calls. Stage "1" resets the static state and writes the header
		// line; every call then appends rows, tab-separated with escaped cells, until the text
		// exceeds getRpcBuffer(). It returns that many characters followed by \033 and 1 while
		// text remains, and the remainder followed by \033 and 0 at the end.
		Retval retval = null;
		Tree tree = (Tree) uiObject;

		if (!isSWT32Tree(tree))
			return Retval.NOT_IMPLEMENTED;

		int columnCount = TreeTableHelper32.getColumnCount(tree);

		// reset the result string
		if (stage.equals("1")) {
			init_dump(rowTo, rowFrom, tree);

			// add columns headers
			dump_columns_header(columnCount, tree);
		}

		// Both loops resume from the static counters, so a call continues exactly where the
		// previous one stopped.
		for (; dumped_r < dump_last_row; dumped_r++) {
			for (; dumped_c < columnCount; dumped_c++) {
				chunk += simpleAdjustString(TreeTableHelper32.getCellValue(treeItems[dumped_r], dumped_c));

				if (dumped_c < columnCount - 1) {
					// separate the columns with a tab
					chunk += '\t';
				}
			} // for

			// When a row overflows, the newline and the dumped_r increment are held back. With
			// buffer 100 and 250 pending characters, this call returns 100; the next skips the
			// cell loop because dumped_c still equals the column count, returns 100 more, and the
			// third finishes the row with the remaining 50.
			if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
				retval = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + '\033' + '1');
				// keep the rest for the next call
				chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
				return retval;
			}
			dumped_c = 0;
			chunk += '\n';

		}

		// After the last row, leftover text is still drained in buffer-sized pieces, each marked
		// 1.
		if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
			retval = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + '\033' + '1');
			// keep the rest for the next call
			chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
			return retval;
		}
		// Clears the shared dump state so the next dump needs a fresh stage "1" call.
		treeItems = null;
		dumped_r = 0;
		dumped_c = 0;
		dump_last_row = 0;
		return new Retval(0, chunk + '\033' + '0');
	} // dump_content_ex_rep_func(Object, String, String, String)

	// ---------------------------------------------------------- //
	// *************** dump_columns_header ***************** //
	// ---------------------------------------------------------- //
	private void dump_columns_header(int columnCount, Tree tree) {
		// Every header name, the last included, is followed by a tab, unlike data rows; with zero
		// columns no header line is written.
		for (int i = 0; i < columnCount; i++) {
			chunk += getAdjustedColumnName(tree, i);

			// add column separator
			chunk += '\t';
		}
		if (columnCount > 0)
			chunk += '\n';
	}

	// ---------------------------------------------------------- //
	// ********************** init_dump *******************
	// ---------------------------------------------------------- //
	private void init_dump(String rowTo, String rowFrom, Tree tree) {
		// parseInt throws on non-numeric bounds. Rows run from rowFrom up to rowTo exclusive, so 2
		// and 5 dump rows 2, 3 and 4.
		dump_last_row = Integer.parseInt(rowTo);

		int startRow = Integer.parseInt(rowFrom);

		// Both bounds 0 selects every visible row in visible order; any other range indexes the
		// tree's raw item array.
		if (startRow == 0 && dump_last_row == 0) {
			// dump all visible items
			treeItems = null;
			Vector items = getVisibleItems(tree.getItems());
			dump_last_row = items.size();
			treeItems = new TreeItem[dump_last_row];
			for (int i = 0; i < dump_last_row; i++) {
				treeItems[i] = (TreeItem) items.get(i);
			}
		} else {
			// an explicit row range is taken from the tree's item array
			treeItems = tree.items;
		}

		dumped_r = startRow;
		dumped_c = 0;
		chunk = "";
	} // init_dump(String, String, Tree)

	// ********** simpleAdjustString(String) ********** //
	private String simpleAdjustString(String golden) {
		// Escapes newline, tab and carriage return so one cell cannot break the dump's row and
		// column layout: a cell holding a, tab, b becomes a\tb written out with a backslash.
		// Strings without these characters are returned unchanged, and null becomes "".
		if (golden == null) {
			return "";
		}

		if (golden.indexOf('\n') >= 0 || golden.indexOf('\t') >= 0 || golden.indexOf('\r') >= 0) {
			String result = "";
			int len = golden.length();
			char ch;
			for (int i = 0; i < len; i++) {
				ch = golden.charAt(i);
				switch (ch) {
				case '\n':
					result += "\\n";
					break;
				case '\t':
					result += "\\t";
					break;
				case '\r':
					result += "\\r";
					break;
				default:
					result += ch;
				}
			}
			return result;
		}
		return golden;
	} // simpleAdjustString(String)

	// ********* getAdjustedColumnName(Tree, int) ********* //
	private String getAdjustedColumnName(Tree tree, int index) {
		String colName;
		try {
			// A failed lookup or a blank name yields a placeholder such as #3 for column index 3.
			colName = TextUtils.adjustString(TreeTableHelper32.getColumnName(tree, index));
		} catch (Retval e) {
			colName = "";
		}

		if (colName.trim().equals("")) {
			return "#" + index;
		}

		return colName;
	}

	private boolean IsItemVisible(TreeItem item) {
		// An item counts as visible when every ancestor is expanded; scroll position is not
		// considered, and null is never visible.
		if (item == null)
			return false;

		TreeItem parent = item.getParentItem();

		while (parent != null) {
			if (!parent.getExpanded())
				return false;
			parent = parent.getParentItem();
		}

		return true;
	}

	public void valueChanged(String variableName) {
		// Keeps recordByName in step with the SWT_TREE_REC_BY_NAME config variable.
		if (variableName.equalsIgnoreCase(SWT_TREE_REC_BY_NAME)) {
			recordByName = Config.getVariableAsBoolean(SWT_TREE_REC_BY_NAME);
		}
	}

	/*
	 * (non-Javadoc) This method is called on the component on which
	 * widgetSelected was performed.
	 * 
	 * @see
	 * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
	 * .events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		try {
			// Events outside recording are ignored; any Throwable is logged so a recording fault
			// never reaches the widget's event loop.
			if (!isInRecord())
				return;

			Tree tree = (Tree) e.widget;
			TreeItem item = (TreeItem) e.item;
			String path = getItemPath(item);

			// Check-box toggles carry detail SWT.CHECK and become SetItemState with the item's new
			// state; other selections become Select, or ExtendSelect when more than one item is
			// selected.
			if (e.detail == SWT.CHECK) {
				// the item was checked
				String strState = item.getChecked() ? "MicScriptConstant::micChecked"
						: "MicScriptConstant::micUnchecked";
				recordSwt(tree, "SetItemState", new String[] { path, strState });
			} else {
				String method = "Select";
				if (tree.getSelection() != null && tree.getSelection().length > 1) {
					method = "ExtendSelect";
				} else {
					RecordMessage lastMsg = getRecorder().getWaitingMessage();
					if (lastMsg != null && lastMsg.getCommand().equals("Collapse")) {
						return; // do not record click on tree if last recorded
								// input was collapse through '-'
					}
				}

				recordSwt(tree, method, new String[] { path }, 500);
			}

		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse
	 * .swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		try {
			// A default selection, such as a double-click or Enter on an item, is recorded as
			// Activate on that item's path.
			if (!isInRecord())
				return;

			Tree tree = (Tree) e.widget;
			TreeItem item = (TreeItem) e.item;
			String path = getItemPath(item);
			recordSwt(tree, "Activate", new String[] { path });
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.swt.events.TreeListener#treeCollapsed(org.eclipse.swt.events
	 * .TreeEvent)
	 */
	public void treeCollapsed(TreeEvent e) {
		try {
			if (!isInRecord())
				return;

			Tree tree = (Tree) e.widget;
			TreeItem item = (TreeItem) e.item;
			String path = getItemPath(item);
			// Collapses are recorded with their path; widgetSelected later checks the waiting
			// message for this Collapse command.
			recordSwt(tree, "Collapse", new String[] { path }, 500);
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.swt.events.TreeListener#treeExpanded(org.eclipse.swt.events
	 * .TreeEvent)
	 */
	public void treeExpanded(TreeEvent e) {
		try {
			if (!isInRecord())
				return;

			Tree tree = (Tree) e.widget;
			TreeItem item = (TreeItem) e.item;
			String path = getItemPath(item);
			// An expand on a tree without focus while the mouse is over it calls enableRecord on
			// the tree before the Expand step is recorded.
			if (!tree.isFocusControl() && tree.equals(objUnderMouse)) {
				getRecorder().enableRecord(tree);
			}
			recordSwt(tree, "Expand", new String[] { path }, 500);
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}

	public void mouseEnter(MouseEvent e) {
		// Records which widget the mouse is over, for treeExpanded.
		objUnderMouse = e.getSource();
	}

	public void mouseExit(MouseEvent e) {
		objUnderMouse = null;
	}

	public void mouseHover(MouseEvent e) {
	}

	protected void appendTreeItemsChildrenStrings(TreeItem[] ti, String prefix, Vector v) {
		// Builds prefixed paths of visible items only: children are added just for expanded items,
		// and each child's prefix is its parent's path plus the separator character.
		if (ti.length == 0)
			return;

		for (int i = 0; i < ti.length; i++) {
			String postfix = getItemText(ti[i]);
			String value = prefix + postfix;
			v.addElement(value);
			if (ti[i].getExpanded() && ti[i].getItemCount() > 0) {
				appendTreeItemsChildrenStrings(ti[i].getItems(), value
						+ Utils.treeview_path_separator.charAt(0), v);
			}
		}
	}

	protected String[] getTreeNodesPaths(Tree tree) {
		TreeItem[] items = tree.getItems();
		Vector strings = new Vector();
		appendTreeItemsChildrenStrings(items, "", strings);
		
		// Entries ending with the separator are dropped, for example the path of an empty-text
		// child under A, which is A followed by the separator.
		String separator = Utils.treeview_path_separator.charAt(0) + "";
		Vector tmp = new Vector();
		for (int i = 0; i < strings.size(); i++) {
			String node = (String) strings.elementAt(i);
			if (!node.endsWith(separator)) {
				tmp.addElement(node);
			}
		}
		
		String[] ret = new String[tmp.size()];
		for (int i = 0; i < tmp.size(); i++) {
			ret[i] = (String) tmp.elementAt(i);
		}
		return ret;
	}

	protected String[] getTreeNodesLOV(Object uiObject) {
		if (uiObject instanceof Tree) {
			// Any failure while building paths is logged and an empty list is returned instead.
			try {
				return getTreeNodesPaths((Tree) uiObject);
			} catch (Throwable t) {
				MicAPI.logStackTrace("LOV", t);
			}
		}
		return new String[0];
	}

	protected String[] getTreeColumnsLOV(Object uiObject) {
		// Column names are offered only when the Tree class supports columns; otherwise, or on
		// failure, the list is empty.
		if (uiObject instanceof Tree && isSWT32Tree((Tree) uiObject)) {
			try {
				return TreeTableHelper32.getColumnsNames((Tree) uiObject);
			} catch (Throwable t) {
				MicAPI.logStackTrace("LOV", t);
			}
		}
		return new String[0];
	}

	public String getItemText(TreeItem item) {
		// Item text means column 0, so paths and text matches always use the first column.
		return getItemText(item, 0);
	}

	public String getItemText(TreeItem item, int column) {
		return TreeTableHelper32.getCellValue(item, column);
	}

	protected String[] getTreeColumnsIndexesLOV(Object uiObject) {
		if (uiObject instanceof Tree) {
			String[] res = null;
			int columnsCount = 0;
			// Offers #0 up to #n-1, one entry per column.
			if (isSWT32Tree((Tree) uiObject)) {
				try {
					columnsCount = TreeTableHelper32.getColumnCount((Tree) uiObject);
					res = new String[columnsCount];
					for (int i = 0; i < columnsCount; i++) {
						res[i] = "#" + i;
					}
					return res;
				} catch (Throwable t) {
					MicAPI.logStackTrace("LOV", t);
				}
			}
		}

		return new String[0];
	}

	public String[] Activate1_ListOfValues(Object o) {
		// Node-path argument lists come from getTreeNodesLOV, column arguments from
		// getTreeColumnsLOV, and the header argument from getTreeColumnsIndexesLOV.
		return getTreeNodesLOV(o);
	}

	public String[] AddRange1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] AddRange2_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] SelectRange1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] SelectRange2_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] DeselectRange1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] DeselectRange2_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] Select1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] Deselect1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] Expand1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] Collapse1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] ExtendSelect1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] OpenContextMenu1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] SetItemState1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] SetItemState2_ListOfValues(Object o) {
		return getTreeColumnsLOV(o);
	}

	public String[] GetColumnValue1_ListOfValues(Object o) {
		return getTreeNodesLOV(o);
	}

	public String[] GetColumnValue2_ListOfValues(Object o) {
		return getTreeColumnsLOV(o);
	}

	public String[] GetColumnHeader1_ListOfValues(Object o) {
		return getTreeColumnsIndexesLOV(o);
	}

	@Override
	public boolean shouldRecordKeyAccels(Object source, KeyEvent keyEvent) {
		// Key accelerators pressed on a tree are never recorded.
		return false;
	}

	static Class loadClass(String className) {
		try {
			// A missing class is rethrown as NoClassDefFoundError with the original exception as
			// its cause, so isSWT32Tree's NoSuchMethodException handler does not catch it.
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}
}
