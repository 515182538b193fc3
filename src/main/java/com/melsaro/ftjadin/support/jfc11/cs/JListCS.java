/*
 * Records and replays user actions on Swing JList components. Mouse and key handlers turn
 * selection changes into script calls such as list_select_item or list_deselect_item, naming each
 * item through itemIndex2ItemString. The *_rep_func methods go the other way: itemString2ItemIndex
 * resolves item text to an index, and indexToLocation turns that index into a point to click.
 * Reads of the list are wrapped in blockEDT/releaseEDT pairs, and every early return releases
 * first. The static selectedIndices snapshot, taken on mouse entry and refreshed after each
 * recorded click, is what lets Ctrl-clicks be recorded as a select, extend or deselect.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class JListCS extends JComponentCS
{
    /**
     * Placed between item values in value_attr and list_content_attr.
     */
    private static final String ITEM_SEPARATOR = "\030";
    /**
     * Selection seen before the current click, compared with the new one to classify Ctrl-clicks.
     * It is static, so every JListCS instance shares one snapshot.
     */
    private static int[] selectedIndices = null;
    /**
     * Key code saved on press, because only the release handler records and it needs to know which
     * key started the action.
     */
    private int key_code = -1;

    // Abstract mthods implementation

    protected Object keyboardRecordTarget(KeyEvent event)
    {
	return null;
    }

    protected Object mouseRecordTarget(MouseEvent event)
    {
	return null;
    }

    // event handler methods

    protected void _keyPressed(KeyEvent event)
    {
	key_code = event.getKeyCode();
    }

    /**
     * Only Up and Down are recorded, as a select of the new lead item. Every other key is ignored.
     */
    protected void _keyReleased(KeyEvent event)
    {
	// No recording if no recorder exists
	if(!isInRecord())
	    return;

	JList jlist = (JList)event.getSource();

	// Handle arrow keys
	if(key_code == KeyEvent.VK_UP || key_code == KeyEvent.VK_DOWN)
	{
	    int _lead_index = jlist.getSelectionModel().getLeadSelectionIndex();
	    String item = itemIndex2ItemString(jlist, _lead_index);
	    String s = "list_select_item(\"%m\", \"" + item + "\")";

	    getRecorder().record(jlist, s, 500);
	    return;
	}
    }

    protected void _mouseEntered(MouseEvent event)
    {
	// Save the selection indices
	JList jlist = (JList)event.getSource();
	// Snapshot taken on entry, so the first Ctrl-click inside the list has a prior selection to
	// compare against.
	selectedIndices = jlist.getSelectedIndices();
    }

    protected void _mouseExited(MouseEvent event)
    {
	// Clear the saved selection indices
	selectedIndices = null;
    }

    /**
     * Classifies a left-button release from the new selection and the saved snapshot. A double
     * click records an activate; a Shift-click records a select when one item is selected,
     * otherwise a range from anchor to lead; a plain click records a select of the lead.
     */
    protected void _mouseReleased(MouseEvent event)
    {
	if (!SwingUtilities.isLeftMouseButton(event))
        {
           return;
        }

	JList jlist = (JList)event.getSource();
        int[] indices = jlist.getSelectedIndices();

        // An empty model gives nothing to name, so nothing is recorded.
        if ( jlist.getModel().getSize() == 0 )
        {
            return;
        }

        int _anchor_index = jlist.getSelectionModel().getAnchorSelectionIndex();
	int _lead_index   = jlist.getSelectionModel().getLeadSelectionIndex();
        String s = "";

	if (event.getClickCount() == 2)
	{
	    // mouse double click on an item
	    s = "list_activate_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
            selectedIndices = indices;
	    getRecorder().record(jlist, s);
	    return;
	}

        int prev_size = 0;
	if (selectedIndices != null)
	{
	    prev_size = selectedIndices.length;
	}
        // Size change since the snapshot, e.g. two items before and one now gives -1. Its sign
        // decides deselect versus extend below.
        int size = indices.length;
        size -= prev_size;

	// mouse single click on an item
	if(event.isShiftDown())
        {
            if (indices.length == 1)
            {
                s = "list_select_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
            }
            else
            {
                s = "list_select_range(\"%m\", \"" + itemIndex2ItemString(jlist, _anchor_index) + "\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
            }
        }
        else if(event.isControlDown())
        {
            // With no snapshot, or an empty one, a Ctrl-click cannot be compared and is recorded
            // as a plain select of the lead.
            if (prev_size != 0)
            {
                Vector diff = get_diff(selectedIndices, indices);
                if (diff.size() == 0)
                {
                    if(Config.isRecordDebug)
                    {
                        UtilsDepot.getGeneralUtils().println("Nothing to record in JListCS._mouseReleased " + event);
                    }
                    return;
                }
                else if (diff.size() == 1)
                {
                    // A shrinking selection records a deselect of the single differing index. A
                    // growing one records an extend only in MULTIPLE_INTERVAL_SELECTION mode,
                    // otherwise a select of the lead.
                    if (size < 0)
                    {
                        s = "list_deselect_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, ((Integer)diff.elementAt(0)).intValue()) + "\")";
                    }
                    else
                    {
		        int sMode = jlist.getSelectionMode();
     		        if (sMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
		        {
                            s = "list_extend_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, ((Integer)diff.elementAt(0)).intValue()) + "\")";
		        }
		        else
		        {
                            s = "list_select_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
		        }
                    }
                }
                else
                {
                    if (indices.length == 1)
                    {
                        s = "list_select_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
                    }
                    else
                    {
                        if (diff.size() > 0)
                        {
                            s = "list_deselect_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, ((Integer)diff.elementAt(0)).intValue()) + "\")";
                        }
                        else
                        {
                            if(Config.isRecordDebug)
                            {
                                UtilsDepot.getGeneralUtils().println("Nothing to record in JListCS._mouseReleased " + event);
                            }
                            return;
                        }
                    }
                }
            }
            else
            {
                s = "list_select_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
            }
        }
        else
        {
	    s = "list_select_item" + "(\"%m\", \"" + itemIndex2ItemString(jlist, _lead_index) + "\")";
	}
        // Refreshes the snapshot so the next Ctrl-click compares against this result.
        selectedIndices = indices;

	// Select actions use the three-argument record call with 500; all others use the two-argument
	// form.
	if(s.startsWith("list_select_item"))
	    getRecorder().record(jlist, s, 500);
	else
	    getRecorder().record(jlist, s);
    }

    /**
     * Walks up three parents. Only when the third is a JPopupMenu is its invoker returned; a
     * missing parent or any other container gives null.
     */
    public Object getWrapperObject(Object obj)
    {
	Container container = ((Component)obj).getParent();
	if(container == null)
	    return null;

	container = container.getParent();
	if(container == null)
	    return null;

	container = container.getParent();

	if(container instanceof JPopupMenu)
	{
	    getEventQueueUtils().blockEDT();
	    obj = ((JPopupMenu)container).getInvoker();
	    getEventQueueUtils().releaseEDT();
	    return obj;
	}

	return null;
    }

    // No subcomponents are reported for lists
    public Vector enumChildren(Object obj)
    {
	return null;
    }

    protected String itemIndex2ItemString(JList obj, int index)
    {
	return (itemIndex2ItemString(obj, index, true));
    }

    /**
     * Builds the script name of an item, falling back to "#index" in several cases. The
     * two-argument form passes adjust=true for recording, while replay lookups pass false to
     * compare raw names.
     */
    protected String itemIndex2ItemString(JList obj, int index, boolean adjust)
    {
	getEventQueueUtils().blockEDT();
	// A negative index, such as the -1 lead of an empty selection, or a null model gives "#0".
	if(index < 0 || obj.getModel() == null)
	{
	    getEventQueueUtils().releaseEDT();
	    return("#0");
	}
	// When RECORD_BY_NUM contains "list", adjusted names are always numeric, e.g. index 4 gives
	// "#4".
	if(adjust && Config.getVariable("RECORD_BY_NUM", "").indexOf("list") >= 0)
	{
	    getEventQueueUtils().releaseEDT();
	    return("#" + Integer.toString(index));
	}

	String s = null;
	ListCellRenderer lrender = obj.getCellRenderer();
	Object value;

	try
	{
	    // An index past the model end is treated like a null element and falls back to "#index".
	    value = obj.getModel().getElementAt(index);
	}
	catch(ArrayIndexOutOfBoundsException e)
	{
	    value = null;
	}
	if(value == null)
	{
	    getEventQueueUtils().releaseEDT();
	    return("#" + Integer.toString(index));
	}
	if(lrender != null)
	{
	    // Renders the item unselected and unfocused and asks the query manager for its
	    // list_item_name. Only String and Integer values fall back to toString when that gives
	    // null.
	    Component ccomp = lrender.getListCellRendererComponent(obj, value, index, false, false);
	    if(ccomp != null)
	    {
		s = getQueryManager().objGetInfo(ccomp, "list_item_name");
	    }
	}
	getEventQueueUtils().releaseEDT();
	if(s == null && (value instanceof String || value instanceof Integer))
		s = value.toString();

	// check for uniqueness of the name
	if(adjust && Config.getVariable("RECORD_NON_UNIQUE_BY_NUM", "").indexOf("list") >= 0)
	{
		// Compares against raw toString values from getAllItemsStrings, not rendered names. A
		// second equal entry clears s, so a duplicate name is recorded as "#index".
		String[] _al = getAllItemsStrings(obj);
		boolean is_unique = false;
		for(int i = 0; i < _al.length; i++)
		{
			if(_al[i].equals(s))
			{
				if(is_unique)
				{
					s = null;
					break;
				}
				is_unique = true;
			}
		}
	}
	// Blank or whitespace-only names also become "#index".
	if(s == null || s.trim().equals(""))
	    return("#" + Integer.toString(index));
	if(adjust)
	    return(TextUtils.adjustString(s));
	else
	    return(s);
    }

    /**
     * Resolves script item text to an index, throwing ITEM_NOT_FOUND or OUT_OF_RANGE. The model
     * size is read once under the EDT block and reused below.
     */
    protected int itemString2ItemIndex(JList obj, String val) throws Retval
    {

        // If there is a format error it exits with exception
	getEventQueueUtils().blockEDT();
	int _model_size =  obj.getModel().getSize();
	getEventQueueUtils().releaseEDT();

	int index = UtilsDepot.getGeneralUtils().string2int(val, 2);

	// When the first parse fails, item names win over numbers: each unadjusted name is compared in
	// order, and the first match is returned.
	if(index == Integer.MIN_VALUE)
	{
	    for(int i = 0; i < _model_size; i++)
	    {
		if(TextUtils.compare(itemIndex2ItemString(obj, i, false), val))
		    return(i);
	    }
	    // The second parse is tried only after no name matched, and only if
	    // LIST_FORBID_NUMERIC_PARAMETER is false.
	    if(Config.getVariableAsBoolean("LIST_FORBID_NUMERIC_PARAMETER"))
	    {
		// numeric index is forbidden
		index = Integer.MIN_VALUE;
	    }
	    else
	    {
		// perhaps it's in #%d format
		index = UtilsDepot.getGeneralUtils().string2int(val, 1);
	    }
	    if(index == Integer.MIN_VALUE)
	    {
		throw Retval.ITEM_NOT_FOUND;
	    }
	}
	// Both parse paths are range checked here, e.g. "#7" on a five-item list throws OUT_OF_RANGE.
	if(index < 0 || index >= _model_size)
	    throw Retval.OUT_OF_RANGE;
	return(index);
    }

    /**
     * Scrolls the cell into view and returns a point just inside its top-left corner. For a cell
     * at (0,40) it tries (3,43); if that point does not map back to the same index, it uses
     * (1,41).
     */
    private Point indexToLocation(JList jlist, int index)
    {
	getEventQueueUtils().blockEDT();
  	jlist.ensureIndexIsVisible(index);
	Point pt = jlist.indexToLocation(index);
	pt.translate(3, 3);
	int index2 = jlist.locationToIndex(pt);
	getEventQueueUtils().releaseEDT();
	if(index2 != index)
	    pt.translate(-2, -2);
	return(pt);
    }

    // Implementation of abstract methods

    public String class_attr(Object obj)
    {
	return("list");
    }

    /**
     * Renders each selected value through the list's renderer against a fresh JList at row 0,
     * joining each "value" info with ITEM_SEPARATOR. No selection, or an out-of-bounds read, gives
     * "".
     */
    public String value_attr(Object obj)
    {
	JList jlist = (JList)obj;

	getEventQueueUtils().blockEDT();
	if(jlist.isSelectionEmpty())
	{
	    getEventQueueUtils().releaseEDT();
	    return("");
	}
	Object[] _vals;
	try
	{
	    _vals = jlist.getSelectedValues();
	}
	catch(ArrayIndexOutOfBoundsException e)
	{
	    getEventQueueUtils().releaseEDT();
	    return("");
	}
	StringBuffer st = new StringBuffer(_vals.length * 5);
	ListCellRenderer lrender = jlist.getCellRenderer();
	Component ccomp;
	JList ljlist = new JList();
	for(int i = 0; i < _vals.length; i++)
	{
	    ccomp = lrender.getListCellRendererComponent(ljlist, _vals[i], 0, false, false);
	    st.append(getQueryManager().objGetInfo(ccomp, "value"));
	    if(i < _vals.length - 1)
		st.append(ITEM_SEPARATOR);
	}
	getEventQueueUtils().releaseEDT();
	return(st.toString());
    }

    /**
     * Prefers the generic text info and falls back to the selected values.
     */
    public String text_attr(Object obj)
    {
	java.lang.String txt = objGetInfo(obj, "text", 2);
	if (txt != null)
	{
	    return txt;
	}
	return(value_attr(obj));
    }

    /**
     * Joins the rendered value of every model element, with the separator written before all but
     * the first.
     */
    public String list_content_attr(Object obj)
    {
	JList jlist = (JList)obj;

	getEventQueueUtils().blockEDT();
	int _siz = jlist.getModel().getSize();
	if(jlist.getModel().getSize() == 0)
	{
	    getEventQueueUtils().releaseEDT();
	    return("");
	}
	StringBuffer st = new StringBuffer(_siz * 3);
	ListCellRenderer lrender = jlist.getCellRenderer();
	Component ccomp;
	JList ljlist = new JList();
	for(int i = 0; i < _siz; i++)
	{
	    ccomp = lrender.getListCellRendererComponent(ljlist, jlist.getModel().getElementAt(i), 0, false, false);
	    if(i > 0)
		st.append(ITEM_SEPARATOR);
	    st.append(getQueryManager().objGetInfo(ccomp, "value"));
	}
	getEventQueueUtils().releaseEDT();
	// avoid too long list_content atrributes
	if(getAgentManager().getCurrentTool() == 1 &&
		st.length() > getAgentManager().getTestingToolIf().getRpcBuffer())
	{
		if(Config.isRecordDebug || Config.isReplayDebug)
			MicAPI.logLine("JListCS.list_content_attr: list_content longer than RPC_BUFFER. Returning empty string");
		return("");
	}
	if(st.length() > 65000)
	{
		if(Config.isRecordDebug || Config.isReplayDebug)
			MicAPI.logLine("JListCS.list_content_attr: list_content longer than 65000 characters. " +
					"Returning empty string");
		return("");
	}
	return(st.toString());
    }

    public String count_attr(Object obj)
    {
	JList jlist = (JList)obj;

	getEventQueueUtils().blockEDT();
	int count = jlist.getModel().getSize();
	getEventQueueUtils().releaseEDT();
	return(String.valueOf(count));
    }

    // List methods

    public Retval list_get_item_coord_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	int index;
	try
	{
	    index = itemString2ItemIndex(jlist, item);
	}
	catch(Retval rv)
	{
	    return(rv);
	}

	getEventQueueUtils().blockEDT();
	jlist.ensureIndexIsVisible(index);
	Rectangle cellRect = jlist.getCellBounds(index, index);

	Rectangle visiblePortRect = jlist.getVisibleRect();
	getEventQueueUtils().releaseEDT();

	cellRect.x -= visiblePortRect.x;
	cellRect.y -= visiblePortRect.y;

	return(new Retval(0,
		Integer.toString(cellRect.x) + '\33' +
		Integer.toString(cellRect.y) + '\33' +
		Integer.toString(cellRect.width) + '\33' +
		Integer.toString(cellRect.height)));
    }

    public Retval list_activate_item_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	int index;
	try
	{
	    index = itemString2ItemIndex(jlist, item);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	Point loc = indexToLocation(jlist, index);
	getAWTMouseUtils().doubleClick(jlist, loc.x, loc.y);
	return(Retval.OK);
    }

    /**
     * Returns at once when the item is already the only selection. Otherwise the selection is
     * cleared first, so the plain click leaves exactly this item selected.
     */
    public Retval list_select_item_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	int index;
	try
	{
	    index = itemString2ItemIndex(jlist, item);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	getEventQueueUtils().blockEDT();
	if(jlist.isSelectedIndex(index) && jlist.getSelectedIndices().length == 1)
	{
	    getEventQueueUtils().releaseEDT();
	    return(Retval.OK);
	}
	try
	{
	    jlist.clearSelection();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	getEventQueueUtils().releaseEDT();
	Point loc = indexToLocation(jlist, index);
	getAWTMouseUtils().click(jlist, loc.x, loc.y);
	return(Retval.OK);
    }

    /**
     * Takes comma-separated items. The first is clicked plainly to replace the selection and the
     * rest are Ctrl-clicked, e.g. "a,b,c" clicks a then Ctrl-clicks b and c. An unresolved token
     * stops the loop, and earlier clicks stay applied.
     */
    public Retval list_select_multi_items_rep_func(Object obj, String val)
    {
	JList jlist = (JList)obj;

	boolean select = true;
	StringTokenizer st = new StringTokenizer(val, ",");
	while(st.hasMoreTokens())
	{
	    int index;
	    try
	    {
		index = itemString2ItemIndex(jlist, st.nextToken());
	    }
	    catch(Retval rv)
	    {
		return(rv);
	    }
	    Point loc = indexToLocation(jlist, index);
	    if(select)
	    {
		getAWTMouseUtils().click(jlist, loc.x, loc.y);
		select = false;
	    }
	    else
	    {
		getAWTMouseUtils().click(jlist, loc.x, loc.y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
	    }
	}
	return(Retval.OK);
    }

    public Retval list_deselect_item_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	int index;
	try
	{
	    index = itemString2ItemIndex(jlist, item);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	// The Ctrl-click is sent only when the item is selected, since a Ctrl-click on an unselected
	// item would select it.
	getEventQueueUtils().blockEDT();
	boolean isSelected = jlist.isSelectedIndex(index);
	getEventQueueUtils().releaseEDT();
	if(!isSelected)
	    return(Retval.OK);
	Point loc = indexToLocation(jlist, index);
	getAWTMouseUtils().click(jlist, loc.x, loc.y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
	return(Retval.OK);
    }

    public Retval list_extend_item_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	int index;
	try
	{
	    index = itemString2ItemIndex(jlist, item);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	getEventQueueUtils().blockEDT();
	// An already selected item is left alone, because a Ctrl-click would toggle it off.
	if(jlist.isSelectedIndex(index))
	{
	    getEventQueueUtils().releaseEDT();
	    return(Retval.OK);
	}
	else
	{
	    jlist.ensureIndexIsVisible(index);
	}
	getEventQueueUtils().releaseEDT();
	Point loc = indexToLocation(jlist, index);
	// extending the selection:
	getAWTMouseUtils().click(jlist, loc.x, loc.y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
	return(Retval.OK);
    }

    /**
     * Accepts numbers only, trying parse mode 1 and then mode 2, and returns the unadjusted item
     * name. Names are never matched here.
     */
    public Retval list_get_item_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	getEventQueueUtils().blockEDT();
	int _siz = jlist.getModel().getSize();
	getEventQueueUtils().releaseEDT();
	int index = UtilsDepot.getGeneralUtils().string2int(item, 1);
	if(index == Integer.MIN_VALUE)
	{
	    index = UtilsDepot.getGeneralUtils().string2int(item, 2);
	    if(index == Integer.MIN_VALUE)
	        return(Retval.OUT_OF_RANGE);
	}
	if(index < 0 || index >= _siz)
	    return(Retval.OUT_OF_RANGE);
	return(new Retval(0, itemIndex2ItemString(jlist, index, false)));
    }

    public Retval list_get_item_num_rep_func(Object obj, String item)
    {
	JList jlist = (JList)obj;

	int index;
	try
	{
	    index = itemString2ItemIndex(jlist, item);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	return(new Retval(0, Integer.toString(index)));
    }

    /**
     * Plain click on the first item sets the anchor, then a Shift-click on the second selects
     * everything between them.
     */
    public Retval list_select_range_rep_func(Object obj, String item1, String item2)
    {
	JList jlist = (JList)obj;

	int index1, index2;
	try
	{
	    index1 = itemString2ItemIndex(jlist, item1);
	    index2 = itemString2ItemIndex(jlist, item2);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	getEventQueueUtils().blockEDT();
	jlist.ensureIndexIsVisible(index1);
	getEventQueueUtils().releaseEDT();
	Point loc1 = indexToLocation(jlist, index1);
	getAWTMouseUtils().click(jlist, loc1.x, loc1.y);
	Point loc2 = indexToLocation(jlist, index2);
	getEventQueueUtils().blockEDT();
	jlist.ensureIndexIsVisible(index2);
	getEventQueueUtils().releaseEDT();
	getAWTMouseUtils().click(jlist, loc2.x, loc2.y, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK);
	return(Retval.OK);
    }

    public Retval list_deselect_range_rep_func(Object obj, String item1, String item2)
    {
	JList jlist = (JList)obj;

	int index1, index2;
	try
	{
	    index1 = itemString2ItemIndex(jlist, item1);
	    index2 = itemString2ItemIndex(jlist, item2);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	getEventQueueUtils().blockEDT();
	jlist.ensureIndexIsVisible(index1);
	// Changes the selection model directly instead of sending mouse events.
	jlist.removeSelectionInterval(index1, index2);
	getEventQueueUtils().releaseEDT();
	return(Retval.OK);
    }

    /**
     * Returns the selected values and a count joined by "\033". The count is the lead index in
     * SINGLE_SELECTION mode, otherwise the number of selected values. An empty selection gives
     * "\033" followed by "0".
     */
    public Retval list_get_selected_rep_func(Object obj)
    {
	JList jlist = (JList)obj;

	getEventQueueUtils().blockEDT();
	if(jlist.isSelectionEmpty())
	{
	    getEventQueueUtils().releaseEDT();
	    return(new Retval(0, "\033" + "0"));
	}

	int lead_index;
	try
	{
	    if(jlist.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
		lead_index =  jlist.getSelectionModel().getLeadSelectionIndex();
	    else
		lead_index =  jlist.getSelectedValues().length;
	}
	catch(ArrayIndexOutOfBoundsException e)
	{
	    getEventQueueUtils().releaseEDT();
	    return(new Retval(0, "\033" + "0"));
	}
	getEventQueueUtils().releaseEDT();
	return(new Retval(0, value_attr(jlist) + "\033" + lead_index));
    }

    public Retval list_extend_range_rep_func(Object obj, String item1, String item2)
    {
	JList jlist = (JList)obj;
	getEventQueueUtils().blockEDT();
	int sMode = jlist.getSelectionMode();
	getEventQueueUtils().releaseEDT();
	if (sMode == ListSelectionModel.SINGLE_SELECTION)
	{
	    return(Retval.ILLEGAL_OPERATION);
	}

	int index1;
	int index2;
	try
	{
	    index1 = itemString2ItemIndex(jlist, item1);
	    index2 = itemString2ItemIndex(jlist, item2);
	}
	catch(Retval rv)
	{
	    return(rv);
	}
	// Items may come in either order, e.g. items at 5 and 2 cover indices 2 to 5. Only unselected
	// indices are Ctrl-clicked, so existing selections survive.
	int lowerIndex = Math.min(index1, index2);
	int higherIndex = Math.max(index1, index2);
	for(int i = lowerIndex; i <= higherIndex; i++)
	{
	    getEventQueueUtils().blockEDT();
	    if(jlist.isSelectedIndex(i))
	    {
		getEventQueueUtils().releaseEDT();
	    }
	    else
	    {
		jlist.ensureIndexIsVisible(i);
		getEventQueueUtils().releaseEDT();
		Point loc = indexToLocation(jlist, i);
		getAWTMouseUtils().click(jlist, loc.x, loc.y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
	    }
	}
	return(Retval.OK);
    }

    public Retval list_extend_multi_items_rep_func(Object obj, String val)
    {
	JList jlist = (JList)obj;
	getEventQueueUtils().blockEDT();
	int sMode = jlist.getSelectionMode();
	getEventQueueUtils().releaseEDT();
	if (sMode == ListSelectionModel.SINGLE_SELECTION)
	{
	    return(Retval.ILLEGAL_OPERATION);
	}

	// Each comma-separated item is Ctrl-clicked only if not yet selected. The first item that
	// fails to resolve returns its error, and earlier clicks stay applied.
	StringTokenizer st = new StringTokenizer(val, ",");
	while(st.hasMoreTokens())
	{
	    int index;
	    try
	    {
		index = itemString2ItemIndex(jlist, st.nextToken());
		getEventQueueUtils().blockEDT();
		boolean isSelected = jlist.isSelectedIndex(index);
		getEventQueueUtils().releaseEDT();
		if(!isSelected)
		{
		    Point loc = indexToLocation(jlist, index);
		    getAWTMouseUtils().click(jlist, loc.x, loc.y, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
		}
	    }
	    catch(Retval rv)
	    {
		return(rv);
	    }
	}
	return(Retval.OK);
    }

    /**
     * Uses each element's toString, or "#index" for a null element.
     */
    private String[] getAllItemsStrings(Object obj)
    {
	JList jlist = (JList)obj;

	String[] sl = new String[jlist.getModel().getSize()];

	int i = 0;

	for(; i < sl.length; i++)
	{
	    Object _el = jlist.getModel().getElementAt(i);
	    sl[i] = (_el == null) ? ("#" + Integer.toString(i)) : _el.toString();
	}
	return(sl);
    }

    public String[] Select1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] Activate1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] ExtendSelect1_ListOfValues(Object obj)
    {
	JList jlist = (JList)obj;
	// Offers no values unless the list allows multiple intervals.
	if (jlist.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
	{
	    return null;
	}
	return(getAllItemsStrings(obj));
    }

    public String[] Deselect1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] AddRange1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] AddRange2_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] DeselectRange1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] DeselectRange2_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] SelectRange1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    public String[] SelectRange2_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }

    /**
     * Offers the indices "0" to "n-1" as text instead of item names.
     */
    public String[] GetItem1_ListOfValues(Object obj)
    {
	JList jlist = (JList)obj;
	int _siz = jlist.getModel().getSize();
	String[] sl = new String[_siz];
	for(int i = 0; i < _siz; i++)
	{
	    sl[i] = String.valueOf(i);
	}
	return(sl);
    }

    public String[] GetItemIndex1_ListOfValues(Object obj)
    {
	return(getAllItemsStrings(obj));
    }
}
