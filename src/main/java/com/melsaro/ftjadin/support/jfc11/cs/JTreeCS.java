/*
 * Records user actions on a Swing JTree as list_* script statements and replays those statements
 * by turning node path strings back into TreePaths and clicking the nodes' cells with the mouse
 * utilities. While recording, the expansion and selection listeners and a double-click in
 * _mousePressed build statements from pathToString, which renders each path level through the
 * tree's cell renderer or as a "#index" child number. During replay, each *_rep_func resolves its
 * item strings with stringToPath. It then uses get_rectangle to expand the parent, scroll and
 * measure the cell, and clicks three pixels inside the cell's top-left corner. Reads of tree state
 * are bracketed by blockEDT and releaseEDT from the event queue utilities.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentRecordMode;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.EventQueueUtils;
import com.melsaro.ftjadin.utils.MicStringTokenizer;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as both of its own JTree listeners; its only declared field is the point of the last mouse
 * press, which _mousePressed, valueChanged and handleActivation share.
 */
public class JTreeCS extends JComponentCS implements TreeExpansionListener, TreeSelectionListener
{
    /**
     * Last mouse press in tree coordinates; null until the first press, in which case valueChanged
     * has no clicked row to anchor a range on.
     */
    private Point mouse_loc = null;
    
    public JTreeCS()
	{
        // Registers the two listener interfaces this class implements, each with its add and
        // remove method names, through addSimpleListener from the superclass.
        addSimpleListener(
        "TreeExpansionListener", "addTreeExpansionListener", "removeTreeExpansionListener");
        addSimpleListener(
        "TreeSelectionListener", "addTreeSelectionListener",
        "removeTreeSelectionListener"
        );
    }
    
    /**
     * Both hooks return null for every event; the statements this class records come from the
     * expansion and selection listeners and from handleActivation.
     */
    protected Object mouseRecordTarget(MouseEvent e) { return null; }
    protected Object keyboardRecordTarget(KeyEvent e) { return null; }
    
    public void onCreate(Object obj)
    {
        super.onCreate(obj);
    }
    
    protected void _mousePressed(MouseEvent e)
    {
        // The press point is stored before the click count is checked because handleActivation
        // reads mouse_loc to find the node under the double-click; single presses record nothing
        // here.
        mouse_loc = e.getPoint();
        
        if ( e.getClickCount() >= 2 )
        {
            handleActivation((JTree) e.getSource(), e);
            return;
        }
    }
    
    //
    //
    // Listeners
    //
    //

    public void treeExpanded(TreeExpansionEvent e)
    {
        // Nothing is recorded unless the agent is in record mode.
        if (!isInRecord())
        {
            return;
        }
        
        JTree tree = (JTree)e.getSource();
        
        // The two-argument pathToString runs in record mode here, so the string goes through
        // TextUtils.adjustString and becomes "#index" numbers when RECORD_BY_NUM mentions tree.
        String path = pathToString(tree, e.getPath());
        
        // The %m placeholder is left in the statement for the recorder; the path is placed between
        // the quotes exactly as built.
        String fstr = "list_expand_item(\"%m\", \"" + path + "\")";
        getRecorder().record(tree, fstr);
    }
    
    public void treeCollapsed(TreeExpansionEvent e)
    {
        if (!isInRecord())
        {
            return;
        }
        
        JTree tree = (JTree)e.getSource();
        
        // Same as treeExpanded; only the statement name differs.
        String path = pathToString(tree, e.getPath());
        
        String fstr = "list_collapse_item(\"%m\", \"" + path + "\")";
        getRecorder().record(tree, fstr);
    }

    // implementation of javax.swing.event.TreeSelectionListener
    
    public void valueChanged(TreeSelectionEvent e)
    {
        // Turns one selection event into at most one statement, using the changed paths and the
        // resulting selection count. One added path is a select when it leaves exactly one node
        // selected, otherwise an extend. One removed path is a deselect. Several changed paths are
        // summarised from the final selection as a select or a range.
        if (!isInRecord())
        {
            return;
        }
        
        String fstr = "";
        
        JTree tree = (JTree)e.getSource();
        
        // getPaths holds every path whose selection changed in this event, added or removed;
        // isAddedPath tells which.
        TreePath [] tps = e.getPaths();
        
        TreeSelectionModel selmod = tree.getSelectionModel();
        
        // Only single-node selects are sent as timer messages; every other statement goes straight
        // to record.
        boolean isTimerMsg = false;
        
        if ( tps != null && selmod != null )
        {
            int len = tps.length, selcount = selmod.getSelectionCount();
            
            if ( len == 1 )
            {
                // Example: ctrl-clicking a second node adds one path and leaves selcount at 2,
                // giving list_extend_item. A plain click that moves the selection removes one path
                // and adds another, so len is 2 and the len > 1 branch handles it.
                if ( e.isAddedPath(tps[0]) )
                    if ( selcount == 1 )
                    {
                        fstr = "list_select_item(\"%m\", \"" + pathToString(tree, tps[0]) + "\")";
                        
                        isTimerMsg = true;
                    }
                    else  // extending without control
                    
                        fstr = "list_extend_item(\"%m\", \"" + pathToString(tree, tps[0]) + "\")";
                    
                else
                {
                    // A removal while the recorder's timer action object is this tree is dropped
                    // without recording anything.
                    if ( getRecorder().getTimerActionObject() == tree )
                        return; // ignore this message
                    
                    fstr = "list_deselect_item(\"%m\", \"" + pathToString(tree, tps[0]) + "\")";
                }
            }
            // more items in this notification. Since we do not know the exact
            // sequence of notifications, what we know is the resulting selection.
            // We will translate it to range select or single select.
            else if ( len > 1 )
            {
                // With several changed paths, only the final selection is used; a single selected
                // node becomes a select of tree.getSelectionPath().
                if ( selcount == 1 )// selection of one item
                {
                    fstr = "list_select_item(\"%m\", \"" +
                    pathToString(tree, tree.getSelectionPath()) + "\")";
                    
                    isTimerMsg = true;
                }
                else if ( selcount != 0 )
                {
                    // determine edge nodes of the range in the order
                    // of selection. (That is the edge is the NOT last node)
                    
                    TreePath lp = (mouse_loc == null) ? null : tree.getClosestPathForLocation(mouse_loc.x, mouse_loc.y);
                    
                    int min = selmod.getMinSelectionRow();
                    int max = selmod.getMaxSelectionRow();
                    
                    int lrow = tree.getRowForPath(lp);
                    
                    // first is the edge of the selection opposite the clicked row: the min row
                    // when the click hit the max row, otherwise the max row.
                    TreePath first = tree.getPathForRow(((lrow == max) ? min : max));
                    
                    // Example: rows 2 to 5 are selected. A click at row 5 records the range from
                    // row 2 to row 5, and a click at row 2 records it from row 5 to row 2. A click
                    // at row 3 takes the else branch and records row 2 to row 5.
                    if ( lrow == min || lrow == max )
                        fstr =
                            "list_select_range(\"%m\", \"" + pathToString(tree,
                        first) + "\", \"" + pathToString(tree, lp) + "\")";
                    else
                    {
                        fstr =
                            "list_select_range(\"%m\", \"" + pathToString(tree,
                        tree.getPathForRow(min)) + "\", \"" + pathToString(tree,
                        tree.getPathForRow(max)
                        ) + "\")";
                    }
                }
                else    // selcount == 0, no selected items
                    return;
            }
            if ( isTimerMsg )
            {
                // The single select is wrapped in a RecordMessage sent in TIMER_RECORD mode with
                // the default timer turned off, with 500 passed to getRecordMessageInstance as
                // given.
                RecordMessage msg = RecordMessage.getRecordMessageInstance(tree, fstr,500);
                msg.setSendMode(AgentRecordMode.TIMER_RECORD);
                msg.setUseDefaultTimer(false);
                getRecorder().sendRecordMessage(msg);
            }
            else
                getRecorder().record(tree, fstr);
        }
    }
    
    //
    // list_get_item_coord
    //
     
    public Retval list_get_item_coord_rep_func(Object obj, String item)
    {
        // Resolves the item, lets get_rectangle expand its parent and scroll it into view, and
        // returns its bounds relative to the visible area. The result is x, y, width and height
        // joined by the escape control character; a path that cannot be parsed returns the Retval
        // thrown by stringToPath.
        JTree tree = (JTree)obj;
        
        TreePath tp;
        
        try
        {
            tp = stringToPath(tree, item);
        }
        catch ( Retval e )
        {
            return e;
        }
        
        Rectangle r = get_rectangle(tree, tp);
        
        if ( r == null )
            return Retval.GENERAL_ERROR;
        
        // coordinates should be normalized to visible area position
        getEventQueueUtils().blockEDT();
        Rectangle viewrect = tree.getVisibleRect();
        getEventQueueUtils().releaseEDT();
       
        // Example: a node whose bounds start at y = 400 while the visible rectangle starts at y =
        // 350 reports y = 50.
        r.x -= viewrect.x;
        r.y -= viewrect.y;
        
        return new Retval(0, Integer.toString(r.x) + '\u001b' + Integer.toString(r.y) + '\u001b' + Integer.toString(r.width) + '\u001b' + Integer.toString(r.height));
    }

    //
    // list_select_item
    //

    public Retval list_select_item_rep_func(Object obj, String item)
    {
        // sel true makes replay_action click even when the node is already selected; -1 asks for a
        // click with no modifier argument.
        return replay_action((JTree) obj, true, false, -1, item);
    }

    //
    // list_deselect_item
    //
     
    public Retval list_deselect_item_rep_func(Object obj, String item)
    {
        // desel true makes replay_action skip the click when the node is already unselected; the
        // modifier mask 18 is passed to click unchanged.
        return replay_action((JTree) obj, false, true, 18, item);
    }

    //
    // list_extend_item
    //

    public Retval list_extend_item_rep_func(Object obj, String item)
    {
        JTree tree = (JTree)obj;
        
        getEventQueueUtils().blockEDT();
        // Extending needs a mode that allows more than one selected path; in single-selection mode
        // the call fails before any click.
        int mode = tree.getSelectionModel().getSelectionMode();
        getEventQueueUtils().releaseEDT();
        
        if ( mode == TreeSelectionModel.SINGLE_TREE_SELECTION )
            return Retval.ILLEGAL_OPERATION;
        
        // With sel and desel both false, a node that is already selected is left untouched.
        return replay_action(tree, false, false, 18, item);
    }

    //
    // list_select_range
    //
     
    public Retval list_select_range_rep_func(Object obj, String item1, String item2)
    {
        JTree tree = (JTree)obj;
        
        getEventQueueUtils().blockEDT();
        int mode = tree.getSelectionModel().getSelectionMode();
        getEventQueueUtils().releaseEDT();
        
        if ( mode == TreeSelectionModel.SINGLE_TREE_SELECTION )
            return Retval.ILLEGAL_OPERATION;
        
        // Selects item1 with a plain click, then shift-clicks item2, so the range runs between the
        // two rows whatever their order. A failure on item1 returns before item2 is touched.
        Retval ret = replay_action(tree, true, false, -1, item1);
        
        if ( !ret.ok() )
            return ret;
        
        return replay_action(tree, true, false, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK, item2);
    }
     
    //
    // list_extend_range
    //

    public Retval list_extend_range_rep_func(Object obj, String item1, String item2)
    {
        JTree tree = (JTree)obj;
        
        getEventQueueUtils().blockEDT();
        
        int mode = tree.getSelectionModel().getSelectionMode();
        
        getEventQueueUtils().releaseEDT();
        
        if ( mode == TreeSelectionModel.SINGLE_TREE_SELECTION )
            return Retval.ILLEGAL_OPERATION;
        
        // Unlike list_select_range, this keeps the current selection and ctrl-clicks only those
        // rows between the two items that are not yet selected.
        return replay_range_action(tree, true, item1, item2);
    }
     
    //
    // list_deselect_range
    //

    public Retval list_deselect_range_rep_func(Object obj, String item1, String item2)
    {
        JTree tree = (JTree)obj;
        
        getEventQueueUtils().blockEDT();
        int mode = tree.getSelectionModel().getSelectionMode();
        getEventQueueUtils().releaseEDT();
        
        if ( mode == TreeSelectionModel.SINGLE_TREE_SELECTION )
            return Retval.ILLEGAL_OPERATION;
        
        // Same walk as list_extend_range, but only rows that are currently selected get clicked.
        return replay_range_action(tree, false, item1, item2);
    }
     
    //
    // list_select_multi_items
    //

    public Retval list_select_multi_items_rep_func(Object obj, String items)
    {
        JTree tree = (JTree)obj;
        
        boolean first = true;
        
        getEventQueueUtils().blockEDT();
        int mode = tree.getSelectionModel().getSelectionMode();
        getEventQueueUtils().releaseEDT();
        
        if ( mode == TreeSelectionModel.SINGLE_TREE_SELECTION )
            return Retval.ILLEGAL_OPERATION;
        
        // Items are split on every comma, so each token is one path string; an empty items string
        // gives no tokens and returns OK without clicking.
        StringTokenizer st = new StringTokenizer(items, ",");
        
        while ( st.hasMoreTokens() )
        {
            String path = st.nextToken();
            
            Retval ret;
            
            // The first path gets a plain click that replaces the selection; later ones are
            // ctrl-clicks that add to it. Example: "a,b,c" clicks a, then ctrl-clicks b and c; a
            // failure on b returns at once and c is never clicked.
            if ( first )
            {
                ret = replay_action(tree, true, false, -1, path);
            }
            else
            {
                ret = replay_action(tree, true, false, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, path);
            }
            
            if ( !ret.ok() )
                return ret;
            
            first = false;
        }
        
        return Retval.OK;
    }
     
    //
    // list_extend_multi_items
    //

    public Retval list_extend_multi_items_rep_func(Object obj, String items)
    {
        JTree tree = (JTree)obj;
        
        getEventQueueUtils().blockEDT();
        
        int mode = tree.getSelectionModel().getSelectionMode();
        
        getEventQueueUtils().releaseEDT();
        
        if ( mode == TreeSelectionModel.SINGLE_TREE_SELECTION )
            return Retval.ILLEGAL_OPERATION;
        
        StringTokenizer st = new StringTokenizer(items, ",");
        
        while ( st.hasMoreTokens() )
        {
            String path = st.nextToken();
            // Every token is ctrl-clicked with sel false, so paths already selected are skipped
            // and the existing selection is kept.
            Retval ret = replay_action(tree, false, false, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, path);
            
            if ( !ret.ok() )
                return ret;
        }
        
        return Retval.OK;
    }
    
    //
    // list_expand_item
    //

    public Retval list_expand_item_rep_func(Object obj, String item)
    {
        JTree tree = (JTree)obj;
        
        TreePath tp;
        
        try
        {
            tp = stringToPath(tree, item);
        }
        catch ( Retval e )
        {
            return e;
        }
        
        // check expansion state
        getEventQueueUtils().blockEDT();
        // An already expanded node returns OK without any mouse action.
        boolean state = tree.isExpanded(tp);
        getEventQueueUtils().releaseEDT();
        
        if ( state == true )
            return Retval.OK;
        
        // get_rectangle expands only the parent of tp and scrolls the node into view, so the node
        // itself is still collapsed when the double-click lands 3 pixels inside its cell and
        // toggles it open.
        Rectangle r = get_rectangle(tree, tp);
        
        if ( r == null )
            return Retval.GENERAL_ERROR;
        
        // finishing expanding by a mouse action
        getAWTMouseUtils().doubleClick(tree, r.x + 3, r.y + 3);
        
        return Retval.OK;
    }

    //
    // list_collapse_item
    //

    public Retval list_collapse_item_rep_func(Object obj, String item)
    {
        JTree tree = (JTree)obj;
        
        TreePath tp;
        
        try
        {
            tp = stringToPath(tree, item);
        }
        catch ( Retval e )
        {
            return e;
        }
        
        // check expansion state
        getEventQueueUtils().blockEDT();
        // Same steps as list_expand_item, with isCollapsed as the early-out test; the double-click
        // toggles the expanded node closed.
        boolean state = tree.isCollapsed(tp);
        getEventQueueUtils().releaseEDT();
        
        if ( state == true )
            return Retval.OK;
        
        Rectangle r = get_rectangle(tree, tp);
        
        if ( r == null )
            return Retval.GENERAL_ERROR;
        
        // finishing collapsing by a mouse action
        getAWTMouseUtils().doubleClick(tree, r.x + 3, r.y + 3);
        
        return Retval.OK;
    }

    //
    // list_activate_item
    //

    public Retval list_activate_item_rep_func(Object obj, String item)
    {
        JTree tree = (JTree)obj;
        
        TreePath tp;
        
        try
        {
            tp = stringToPath(tree, item);
        }
        catch ( Retval e )
        {
            return e;
        }
        
        // No state check is made here; the node is double-clicked whatever its selection or
        // expansion state.
        Rectangle r = get_rectangle(tree, tp);
        
        if ( r == null )
            return Retval.GENERAL_ERROR;
        
        // activating node by a mouse action not by a key
        getAWTMouseUtils().doubleClick(tree, r.x + 3, r.y + 3);
        
        return Retval.OK;
    }
     
    //
    // list_get_selected
    //

    public Retval list_get_selected_rep_func(Object obj)
    {
        JTree tree = (JTree)obj;
        
        // returns the selected paths followed by their count
        
        getEventQueueUtils().blockEDT();
        // Result is value_attr, the escape control character, then the number of selected paths.
        // Example: two selected rows give the two paths joined by value_attr's separator, then the
        // escape character and "2". No selection gives just the escape character followed by "0".
        TreePath [] tps = tree.getSelectionPaths();
        getEventQueueUtils().releaseEDT();
        
        if ( tps == null )
        {
            return new Retval(0, "\u001b0");
        }
        else
        {
            return new Retval(0, new StringBuffer().append(value_attr(tree)).append("\u001b").append(Integer.toString(tps.length)).toString());
        }
    }

    //
    // list_get_item
    //

    public Retval list_get_item_rep_func(Object obj, String index_string)
    {
        int ind = UtilsDepot.getGeneralUtils().string2int(index_string, 1);
        
        // A string that string2int cannot convert comes back as Integer.MIN_VALUE and is reported
        // as OUT_OF_RANGE.
        if ( ind == Integer.MIN_VALUE )
            return Retval.OUT_OF_RANGE;
        
        JTree tree = (JTree)obj;
       
        getEventQueueUtils().blockEDT();
        // Rows count only displayed nodes, so a node under a collapsed parent has no row;
        // getPathForRow gives null for a row outside 0 to getRowCount() - 1.
        TreePath tp = tree.getPathForRow(ind);
        getEventQueueUtils().releaseEDT();
        
        if ( tp == null )
            return Retval.OUT_OF_RANGE;
        
        // The path string is record-style only while the agent is recording, through the
        // two-argument pathToString.
        return new Retval(0, pathToString(tree, tp));
    }

    //
    // list_set_item_state
    //
     
    public Retval list_set_item_state_rep_func(Object obj, String item, String state)
    {
        // item and state are ignored.
        return Retval.NOT_IMPLEMENTED;
    }
    
    //
    //
    // Custom Commands
    //
    //

    public Retval tree_open_context_menu_rep_func(Object obj, String item)
    {
        // sel true means the right-button click happens even when the node is already selected.
        return replay_action(
            (JTree) obj, true, false, InputEvent.BUTTON3_MASK, item);
    }
    
    //
    //
    // Attributes
    //
    //

    public String class_attr(Object obj)
    {
        // The tree reports the "list" class, the same family as the list_* statements it records;
        // to_class_attr gives its specific type name.
        return "list";
    }
    
    public String to_class_attr(Object obj)
    {
        return "JavaTree";
    }
    
    public String value_attr(Object obj)
    {
        // Selected rows are sorted so the value lists paths top to bottom, whatever order they
        // were selected in. Each path is rendered with isRecord false, so RECORD_BY_NUM and
        // adjustString never apply. An empty string means nothing is selected.
        JTree tree = (JTree)obj;
        
        // Value of the list is the concatenated paths of the selected 
        // items separated by a control character.
        
        getEventQueueUtils().blockEDT();
        int [] selrows = tree.getSelectionRows();
        getEventQueueUtils().releaseEDT();
        
        String s = "";
        
        if ( selrows == null )
            return s;
        
        UtilsDepot.getGeneralUtils().quickSort(selrows);
        
        getEventQueueUtils().blockEDT();
        
        for ( int i = 0; i < selrows.length; ++i )
        {
            TreePath tp = tree.getPathForRow(selrows[i]);
            
            s += pathToString(tree, tp, false);
            
            // The separator goes between entries only, never after the last one.
            if ( i < selrows.length - 1 )
                s += "\u0018";
        }
        
        getEventQueueUtils().releaseEDT();
        
        return s;
    }
    
    public String text_attr(Object obj)
    {
        String s = objGetInfo(obj, "text", 2);    // invoke developer's public "text" property if available
        return (s != null ? s : value_attr(obj));    // otherwise return value
    }
    
    public String count_attr(Object obj)
    {
        JTree tree = (JTree)obj;
        
        getEventQueueUtils().blockEDT();
        // getRowCount counts displayed rows only, so children of collapsed nodes are not included.
        int cnt = tree.getRowCount();
        getEventQueueUtils().releaseEDT();
        
        return String.valueOf(cnt);
    }
    
    //
    // PRIVATE methods
    //
     
    private void handleActivation(JTree tree, MouseEvent e)
    {
        // Uses the press point saved in _mousePressed; getClosestPathForLocation picks the nearest
        // row even when the press lands below the last row.
        TreePath tp = tree.getClosestPathForLocation(mouse_loc.x, mouse_loc.y);

        TreeModel model = tree.getModel();

        if ( tp == null || model == null )
        {
            return;
        }

        // should not treat combination with ctrl, shift or meta key
        int mod = e.getModifiers();
         
        // Double-clicks made with ctrl, shift or meta held are not recorded as activations.
        if ( (mod & InputEvent.CTRL_MASK) != 0 || (mod & InputEvent.SHIFT_MASK) != 0 || (mod & InputEvent.META_MASK) != 0 )
            return;
         
        String path = pathToString(tree, tp);

        String fstr = "list_activate_item(\"%m\", \"" + path + "\")";

        getRecorder().record(tree, fstr);
    }

    private Retval replay_range_action(JTree tree, boolean sel, String item1, String item2)
    {
        // Resolves both items and makes them visible so both have rows. It then walks every row
        // between them in ascending order and ctrl-clicks each row whose selection state differs
        // from sel. Example: items at rows 6 and 3 with sel true and row 4 already selected means
        // rows 3, 5 and 6 are clicked.
        TreePath tp1, tp2;
        
        try
        {
            tp1 = stringToPath(tree, item1);
            tp2 = stringToPath(tree, item2);
        }
        catch ( Retval e )
        {
            return e;
        }
        
        getEventQueueUtils().blockEDT();
        tree.makeVisible(tp1);
        tree.makeVisible(tp2);
        int row1 = tree.getRowForPath(tp1);
        int row2 = tree.getRowForPath(tp2);
        
        int first = Math.min(row1, row2);
        int last = Math.max(row1, row2);
        getEventQueueUtils().releaseEDT();
         
        for ( int i = first; i <= last; ++i )
        {
            boolean state;
            TreePath tp;
        
            // Each row is read under its own block, because the clicks between reads change the
            // selection.
            getEventQueueUtils().blockEDT();
            tp = tree.getPathForRow(i);
        
            state = tree.isPathSelected(tp);
            getEventQueueUtils().releaseEDT();
            
            if ( state == sel )
                continue;
            
            Rectangle r = get_rectangle(tree, tp);
            
            // A row whose bounds cannot be found stops the walk with GENERAL_ERROR; clicks already
            // made stay in effect.
            if ( r == null )
                return Retval.GENERAL_ERROR;
            
            getAWTMouseUtils().click(tree, r.x + 3, r.y + 3, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        }
        
        return Retval.OK;
    }
    
    private Retval replay_action(JTree tree, boolean sel, boolean desel, int mods, String item)
    {
        // Trace of the skip test: with sel false and desel true on an unselected node, state false
        // equals !desel false, so OK is returned without a click. With sel false and desel false,
        // only a selected node is skipped.
        TreePath tp;
        
        try
        {
            tp = stringToPath(tree, item);
        }
        catch ( Retval e )
        {
            return e;
        }
        
        // nothing to click when the path is already in the requested state;
        // a plain select always clicks
        getEventQueueUtils().blockEDT();
        boolean state = tree.isPathSelected(tp);
        getEventQueueUtils().releaseEDT();
        
        if ( state == !desel && !sel )
            return Retval.OK;
        
        Rectangle r = get_rectangle(tree, tp);
        
        if ( r == null )
            return Retval.GENERAL_ERROR;
        
        // -1 selects the click overload with no modifier argument; any other value is passed on as
        // the modifier mask.
        if ( mods == -1 )
            getAWTMouseUtils().click(tree, r.x + 3, r.y + 3);
        else
            getAWTMouseUtils().click(tree, r.x + 3, r.y + 3, mods);
        
        return Retval.OK;
    }
    
    protected Rectangle get_rectangle(JTree tree, TreePath tp)
    {  
       // Expands the parent of a non-root path so the node has a row, scrolls the node into view
       // and reads its bounds, all under one EDT block. Every caller in this class turns a null
       // result into GENERAL_ERROR.
       getEventQueueUtils().blockEDT();
       if (tp.getPathCount() > 1) // not root node
       {
          Object [] comps = tp.getPath();
          // comps1 holds every component but the last, which is the parent path. Example: root, A,
          // B gives root, A.
          Object [] comps1 = new Object[comps.length - 1];
          
          System.arraycopy(comps, 0, comps1, 0, comps.length - 1);
          
          tree.expandPath(new TreePath(comps1)); // expand parent
       }
       
        // make the requested path visible on screen
        tree.scrollPathToVisible(tp);
        
        Rectangle r = tree.getPathBounds(tp);
        
        getEventQueueUtils().releaseEDT();
       
        if ( r == null )
        {
            // print some debugging information
            if (Config.isJTreeCSDebug)
            {
                MicAPI.logLine("Failed retrieving rectangle for path "+ tp);
                TreeModel model = tree.getModel();
                MicAPI.logLine("  The tree model class is "+(model == null ? "<null>" : model.getClass().getName()));
                Object node = tp.getLastPathComponent();
                
                if (model != null)
                {
                    MicAPI.logLine("  The node class is "+(node == null ? "<null>" : node.getClass().getName()));
                    Object rootFirst = model.getRoot();
                    Object rootSecond = model.getRoot();
                    
                    
                    MicAPI.logLine("  Retrieving tree root first time: "+rootFirst);
                    MicAPI.logLine("  Retrieving tree root second time: "+rootSecond);
                    MicAPI.logLine("  The following statement must return true: tree.getModel().getRoot().equals(tree.getModel().getRoot())");
                    
                    // b stays false when the root is null.
                    boolean b = false;
                    if (rootFirst != null){
                        b = rootFirst.equals(rootSecond);
                    }
                    
                    MicAPI.logLine("  It returns "+b);
                }
                else
                {                 
                   MicAPI.logLine("model is null");
                }
            }
            MicAPI.logLine("get_rectangle: Internal Error: can not find rectangle for path " + tp);
            MicAPI.logLine("               Implement equals() method for class " + tp.getLastPathComponent().getClass().getName());
            return null;
        }
        
        return r;
    }
     
    protected TreePath stringToPath(JTree tree, String strpath) throws Retval
    {
        // Splits strpath on Utils.treeview_path_separator and resolves one node per token,
        // starting at the model root. The nodes found become the returned TreePath, and each
        // failure is thrown as a Retval value.
        Object ret = null;
        
        getEventQueueUtils().blockEDT();
        TreeModel model = tree.getModel();
        getEventQueueUtils().releaseEDT();  
        
        Object nodes [] = null;
        MicStringTokenizer pathComp = new MicStringTokenizer(strpath, Utils.treeview_path_separator);
        int comps = pathComp.countTokens();
       
        // An empty path has no root token and is reported as not found.
        if ( comps == 0 )
            throw Retval.ITEM_NOT_FOUND;
        
        nodes = new Object[comps];
        
        int idx = 0;
        
        while ( pathComp.hasMoreTokens() )
        {
            String s = pathComp.nextToken();
            
            // treat following cases :
             
            // a. s is "#i" where 'i' is an integer
            
            int ind = UtilsDepot.getGeneralUtils().string2int(s, 2);
            
            // A token read as a number is a child index. At depth 0 only 0, the root, is accepted;
            // deeper, it must lie in 0 to getChildCount(parent) - 1. Example: "#0" then "#2"
            // yields the root's third child.
            if ( ind != Integer.MIN_VALUE )
            {
                // this string is in fact an index of the item
                
                if ( idx == 0 )
                {
                    // the top node is the root and can only be addressed as "#0"
                    if ( ind != 0 )
                        throw Retval.OUT_OF_RANGE;
                    else
                    {
                        ret = model.getRoot();
                    }
                }
                else
                {
                    // parent node index
                    int parent_ind = idx - 1;
                    
                    // check the parent node
                    Object n = nodes[parent_ind];

                    if ( ind < 0 || ind >= model.getChildCount(n) )
                        throw Retval.OUT_OF_RANGE;
                    else
                    {
                        ret = model.getChild(n, ind);
                    }
                }
            }
            else
            {
                // this part of the path is not in form #i. 
                // it is just a text string (a beginning of the path).
                if ( idx == 0 )
                {
                    // A text token at depth 0 must match the root's rendered text, otherwise the
                    // whole path is not found.
                    ret = model.getRoot();
                    
                    // solution for nodes that are lacking .equals() method and therefore
                    // can not be compared so we can only compare their string representation
                    if ( TextUtils.compare(
                        objToString(
                        tree, new TreePath(ret), 0, false), s) == false )
                        throw Retval.ITEM_NOT_FOUND;
                }
                else
                {
                        // A deeper text token scans the parent's children in model order and takes
                        // the first whose rendered text matches, so among children with equal text
                        // only the first is reachable by name. cur_nodes carries the path so far,
                        // so the renderer sees each candidate in its real position.
                        Object cur_nodes[] = new Object[idx + 1];
                        int i;
                        
                        System.arraycopy(nodes, 0, cur_nodes, 0, idx);

                        // iterate through the list of the children and find the matching one
                        int child_cnt = model.getChildCount(nodes[idx - 1]);
                        
                        for ( i = 0; i < child_cnt; ++i )
                        {
                            cur_nodes[idx] = model.getChild(nodes[idx - 1], i);
                            
                            if ( TextUtils.compare(objToString(tree, new TreePath(cur_nodes), idx, false), s) == true )
                            {
                                ret = cur_nodes[idx];
                                break;
                            }
                        }

                        // i reaches child_cnt only when no child matched, including when the
                        // parent has no children.
                        if ( i == child_cnt )
                            throw Retval.ITEM_NOT_FOUND;
                }
            }
            
            nodes[idx++] = ret;
        }
        
        return new TreePath(nodes);
    }

    protected String pathToString(JTree tree, TreePath tp)
    {
        // Renders record-style exactly when the agent is recording.
        return pathToString(tree, tp, isInRecord());
    }
    
    protected String pathToString(JTree tree, TreePath tp, boolean isRecord)
    {       
        // Joins the strings of each level, root first, with the first character of
        // treeview_path_separator; only in record mode is the joined text passed through
        // TextUtils.adjustString. Example: a three-level path yields three level strings and two
        // separators.
        String ret = "";
        
        for (int i = 0 ; i < tp.getPathCount() ; i++)
         {
         ret = new StringBuffer().append(ret)
         .append(i == 0 ? "" :
         Character.toString(Utils.treeview_path_separator.charAt(0)))
         .append(objToString(tree, tp, i, isRecord)).toString();
         }
        
        if (isRecord)
        {
            return TextUtils.adjustString(ret);
        }
        
        return ret;
    }
    
    protected String objToString(
        JTree tree,
        TreePath tp,
        int level,
        boolean isRecord)
    {
        // Gets the text for one level of tp. A null model gives "#-1", and record mode with "tree"
        // in RECORD_BY_NUM gives the child number. Otherwise it uses the renderer's "value" info,
        // then the renderer's own text when it is a JLabel, and finally the child number when both
        // are null or empty.
        boolean isTrace = Config.isJTreeCSDebug;
        
        Object node = tp.getPathComponent(level);
        
        if (isTrace)
        {
            MicAPI.logLine("JTreeCS.objToString: TreePath.getPathComponent() returned node: " + node);
        }
        
        getEventQueueUtils().blockEDT();
        TreeModel model = tree.getModel();
        getEventQueueUtils().releaseEDT();        

        if (model == null)
        {
            return "#-1";
        }
                        
        // indexOf matches "tree" anywhere in the variable's value, not only the whole value.
        if (isRecord && Config.getVariable("RECORD_BY_NUM", "").indexOf("tree") >= 0)
        {
            return objToNumberString(model, tp, level);
        }
        
        String value = null;

        TreeCellRenderer renderer = null;
        try
        {
            getEventQueueUtils().blockEDT();
            renderer = tree.getCellRenderer();

            if (isTrace)
            {
                MicAPI.logLine("JTreeCS.objToString: tree.getCellRenderer() returned: " + renderer);
            }
            
            // Renderer arguments come from the tree's current state for tp; the focus argument is
            // always false.
            boolean isSelected = tree.isPathSelected(tp);
            
            boolean isExpanded = tree.isExpanded(tp);
            
            boolean isLeaf = model.isLeaf(node);
            
            int row = tree.getRowForPath(tp);
            
            Component obj = renderer.getTreeCellRendererComponent(tree, node, isSelected, isExpanded, isLeaf, row, false);
            
            if (isTrace)
            {
                MicAPI.logLine("JTreeCS.objToString: renderer.getTreeCellRendererComponent() returned: " + obj);
            }
      
            // A failure anywhere in this block only leaves value null; it is caught below and the
            // fallbacks still run.
            value = getQueryManager().objGetInfo(obj, "value");
                                   
            if (isTrace)
            {
                MicAPI.logLine("JTree.objToString: objGetInfo(comp, \"value\") returned: " + value);
            }
        }
        
        catch (Exception e)
        {
            if (isTrace)
            {
                MicAPI.logLine("JTreeCS.objToString: exception caught: " + e);
            }
        }
        finally
        {
            getEventQueueUtils().releaseEDT();
        }
         
        if (value == null || value.equals(""))
        {
            try
            {
                getEventQueueUtils().blockEDT();
                // Reads the text the renderer object holds after being configured above for this
                // node.
                if (renderer instanceof JLabel)
                {
                    value = ((JLabel) renderer).getText();
                    
                    if (isTrace)
                    {
                        MicAPI.logLine("JTreeCS.objToString: calling ((JLabel)renderer).getText() obtained: " + value);
                    }
                }
            }
            catch (Exception e)
            {
                if (isTrace)
                {
                    MicAPI.logLine("JTreeCS.objToString: exception caught: " +e);
                }
            }
            finally
            {
                getEventQueueUtils().releaseEDT();
            }
        }
        
        if (value == null || value.equals(""))
        {
            // The child number is the last fallback, so the method never returns null or empty
            // text while a model exists.
            value = objToNumberString(model, tp, level);
        }
        
        return value;
    }

    protected String objToNumberString(TreeModel model, TreePath tp, int level)
    {
        // Level 0 is always "#0". Deeper levels give "#" plus the node's index among its parent's
        // children, and "#-1" when tp is shorter than level + 1. Example: the second child of its
        // parent at level 2 gives "#1".
        if (level == 0)
        {
            return "#0";
        }
        
        Object nodes[] = tp.getPath();
        
        if (nodes.length < level + 1)
        {
            return "#-1";
        }
        
        // getIndexOfChild returns -1 for a child the model does not list under that parent, which
        // also yields "#-1".
        return "#" + Integer.toString(model.getIndexOfChild(nodes[level - 1], nodes[level]));
    }
    
    protected TreePath[] getTreeVisiblePaths(JTree tree)
    {
        // Lists the path for each displayed row from top to bottom; nodes under collapsed parents
        // are not included.
        int rowcount =  tree.getRowCount();
        TreePath paths[] = new TreePath[rowcount];
        
        for (int i = 0 ; i < rowcount ; ++i)
        {
            paths[i] =  tree.getPathForRow(i);
        }
        
        return paths;
    }

    protected void appendChildPathes(TreeModel model, Object comps[], Vector paths)
    {
        // append the path ending at the last element of the array
        paths.addElement(new TreePath(comps));

        // comps was added as a path above; the code then recurses into each child in model order,
        // giving a depth-first pre-order list. Example: a root with children A (which has child
        // A1) and B yields root, root/A, root/A/A1, root/B.
        int len = comps.length;

        int childrens = model.getChildCount(comps[len - 1]);

        if (childrens == 0)
        {
            return;
        }

        // 'extend' the comps array
        Object comps1[] = new Object[len + 1];

        // comps1 is one slot longer than comps; its last slot is set to each child in turn before
        // recursing.
        System.arraycopy(comps, 0, comps1, 0, len);

        for (int i = 0; i < childrens; ++i)
        {
            // take i'th child
            comps1[len] = model.getChild(comps[len - 1], i);

            appendChildPathes(model, comps1, paths);
        }
    }

    protected TreePath[] getTreePaths(JTree tree)
    {
        // Covers every node the model reaches from the root, collapsed or not, unlike
        // getTreeVisiblePaths, which stops at displayed rows.
        TreeModel model = tree.getModel();

        Vector paths = new Vector();

        Object root[] =
            {
            model.getRoot()};

        appendChildPathes(model, root, paths);

        TreePath res[] = new TreePath[paths.size()];

        for (int i = 0; i < paths.size(); ++i)
        {
            res[i] = (TreePath) paths.elementAt(i);
        }

        return res;
    }
    
    protected String [] getTreeStringValues(JTree tree){
        
        // Uses displayed rows only. Null or empty path strings are dropped and are logged only
        // when LOV debugging is on, so the result can be shorter than getRowCount. Paths are
        // record-style while the agent is recording.
        TreePath [] paths = getTreeVisiblePaths(tree);
        
        Vector strings = new Vector();


        boolean isLOV = Config.isLOVDebug;

        // get stringified paths
        for (int i = 0; i < paths.length; ++i)
        {
            String path = pathToString(tree, paths[i]);

            if (path != null)
            {
                if (path.length() != 0)
                {
                    strings.addElement(path);
                }
                else if (isLOV)
                {
                    MicAPI.logLine("Got empty for row "+(i));
                }
            }
            else if (isLOV)
            {
                MicAPI.logLine("Got - null for row "+(i));
            }
        }

        // Convert Vector to string array

        String retval[] = new String[strings.size()];

        for (int i = 0; i < retval.length; ++i)
        {
            retval[i] = (String) strings.elementAt(i);
        }
        
        return retval;
    }
    
    // internal implementation of the LOV for list related actions

    protected String[] getTreeNodesLOV(Object obj)
    {
        boolean isLOV = Config.isLOVDebug;

        // Anything other than a JTree yields an empty array without touching the event queue.
        if (obj instanceof JTree)
        {
            try
            {
                // The static EDT block switch is turned off for the walk. The finally block turns
                // it back on before releasing, in the reverse order of these two setup calls.
                getEventQueueUtils().blockEDT();                          
                EventQueueUtils.disableEDTBlock(); 
                return getTreeStringValues((JTree) obj);
            }
            catch (Throwable e)
            {
                if (isLOV)
                {
                    MicAPI.logLine(e.toString());
                    MicAPI.logStackTrace(e);
                }

                // Any Throwable from the walk yields an empty array instead of propagating.
                return new String[0];
            }
            finally
            {
                EventQueueUtils.enableEDTBlock();
                getEventQueueUtils().releaseEDT();
            }

        }
        else
        {
            return new String[0];
        }
    }
    
    // lists of values offered for the arguments of the test object methods
    
        public String [] Activate1_ListOfValues(Object obj){
            // Each ListOfValues method offers the displayed node paths for its argument, except
            // SetItemState2, GetColumnValue2 and GetColumnHeader1, which offer no values.
            return getTreeNodesLOV(obj);
        }
      
        public String [] AddRange1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
        
        public String [] AddRange2_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
        
        public String [] SelectRange1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
        
        public String [] SelectRange2_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
        
        public String [] DeselectRange1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
        
        public String [] DeselectRange2_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
        
        public String [] Select1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}
         
        public String [] Deselect1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}
      
        public String [] Expand1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}
     
        public String [] Collapse1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}
        
        public String [] ExtendSelect1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}
       
        public String [] OpenContextMenu1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}
         
        public String [] SetItemState1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
        }
         
        public String [] SetItemState2_ListOfValues(Object obj){
            // The state argument has no values to offer.
            return new String[]{};
        }
           
        public String [] GetColumnValue1_ListOfValues(Object obj){
            return getTreeNodesLOV(obj);
	}            
 
        public String [] GetColumnValue2_ListOfValues(Object obj){
            return new String[]{};
        }
        
        public String [] GetColumnHeader1_ListOfValues(Object obj){
            return new String[]{};
        }
}
