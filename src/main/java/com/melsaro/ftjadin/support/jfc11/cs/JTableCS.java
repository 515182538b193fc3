/*
 * Records user actions on Swing JTable components as script statements and replays such statements
 * against a live table. Mouse and key handlers compare the current selection with the static
 * snapshots prev_rows_sel and prev_columns_sel and pass statement text to getRecorder().record,
 * while editingStopped records cell edits as tbl_set_cell_data. The *_rep_func methods resolve row
 * and column arguments to indices and read the table with the event thread held by blockEDT and
 * releaseEDT. They then synthesize clicks and drags or set selections directly. A release depends
 * on state saved at the preceding press, and dump_content_rep_func keeps a static cursor across
 * calls.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.IdCacheData;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.MicStringTokenizer;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Besides the event hooks, the instance attaches itself as the CellEditorListener on table editors
 * and as a TableModelListener on the models of tables where no editor was found. It also serves as
 * the WrapperInspector for JComponent. The selection snapshots and the statement being built are
 * static, so every instance shares them.
 */
public class JTableCS extends JComponentCS
implements TableModelListener, ListSelectionListener, CellEditorListener, WrapperInspector
{

    private static final int ROW_TSL = 0;
    private static final int COL_TSL = 1;
    private static final int ADD_SEL = 0;
    private static final int REMOVE_SEL = 1;
    private static final int SELECT = 0;
    private static final int EXTEND = 1;
    private static final int DESELECT = 2;
    /**
     * Modifier state captured at mouse press. checkSelection uses it to choose a diff-based extend
     * or deselect statement, and handleSimpleMode appends it as SHIFT, CONTROL or CONTROL_SHIFT.
     * handleRegularMode clears both flags after recording.
     */
    private boolean shift_down = false;
    private boolean control_down = false;
    /**
     * Key code from the last key press, -1 when none. _keyReleased records only on arrow keys and
     * resets it to -1, except when it returns early because CS mode is off or the table is
     * editing.
     */
    private int key_code = -1;
    /**
     * Cell selected when a mouse or key release happened during an edit. _editingStopped uses it
     * when the table no longer reports an editing cell, then resets both to -1, so the position
     * applies to one edit at most.
     */
    private int editing_row = -1;
    private int editing_col = -1;
    /**
     * Cell under the mouse at press time, as built by cellAtMouse: x holds the column and y the
     * row. It is compared with the release cell to choose between a drag and a click.
     */
    private Point start_cell = null;
    /**
     * Table the mouse last entered. editingStopped ignores editor events while it is null, and
     * _editingStopped reads the editing cell and the column labels from it.
     */
    private JTable curr_table = null;
    /**
     * Scratch buffer for the statement being assembled. Because it is static, every instance and
     * table writes the same field, and each handler rebuilds it from the start before recording.
     */
    private static String str_to_record = null;
    /**
     * Last selection seen, refreshed after each recorded action and on mouse enter; it starts as
     * {-1}. diff compares it with the new selection, and handleSelection skips recording when a
     * single-entry snapshot is still selected.
     */
    private static int prev_rows_sel[] = {
        -1
    };
    private static int prev_columns_sel[] = {
        -1
    };
    /**
     * Nesting depth of editingStopped. Only the outermost call, at depth 1, records, so a
     * notification raised while _editingStopped is still running produces no second statement.
     */
    private static int editingStopped_recurs = 0;
    private static boolean bDebug = false;
    /**
     * Position where the mouse left the table it was pressed on. It is valid only between that
     * exit and the next release, press or re-entry. handleSimpleMode uses it instead of the
     * release point, so a drag ending outside the table resolves to the cell where the pointer
     * left.
     */
    private Point exitPoint;
    private boolean exitPointValid;
    /**
     * Table that received the last press, cleared on release. Only its exit and re-entry update
     * exitPoint.
     */
    private JTable tableClicked;
    /**
     * Editor class names read from configuration, null until the matching variable is reported.
     * isSupportedEditor checks the external list first, so a class named in both lists is treated
     * as unsupported.
     */
    private static MicStringTokenizer tableExternalEditorsList = null;
    private static MicStringTokenizer tableInternalEditorsList = null;
    /**
     * Set from configuration. When it is true and setValue on a SetValueIf support class ran
     * without throwing, the queued final step in tbl_set_cell_data_rep_func skips priming the
     * editor with the converted value.
     */
    private static boolean tableSetValueIfOnly = false;
    private static final String TABLE_EXTERNAL_EDITORS_LIST = "table_external_editors_list";
    private static final String TABLE_INTERNAL_EDITORS_LIST = "table_internal_editors_list";
    private static final String TABLE_SET_VALUE_IF_ONLY_VAR_NAME = "jtable_set_value_if_only";
    /**
     * True while table_record_mode is unset or equals CS, ignoring case. It selects
     * handleRegularMode over handleSimpleMode on release and gates keyboard recording.
     */
    private static boolean bCSRecordMode = true;
    /**
     * Hash codes of tables whose model listener was added because no cell editor had been found.
     * tableChanged looks each one up in editorlessTablesCache and reruns onCreate for it.
     */
    private Vector vecEditorlessTables;
    /**
     * Whether the last CellEditorListenerRegistrar.addListener call found at least one column
     * editor. TableModelListenerRegistrar reads it to decide whether to track the table.
     */
    private boolean editorsValid;
    IdCacheData editorlessTablesCache;
    /**
     * Configuration variable names that set where replayed clicks land inside a cell, as
     * percentages of the cell's width and height; read by getCoordsToClickInCell.
     */
    public static final String JTABLE_CLICK_X_PERCENT = "jtable_click_x_percent";
    public static final String JTABLE_CLICK_Y_PERCENT = "jtable_click_y_percent";

	// Fields shared between set_cell_data replay and its callbacks
	JTable table;
	/**
	 * The queued Runnables in tbl_set_cell_data_rep_func copy the values they need when they are
	 * queued, so a second call that starts before they run does not change what they use.
	 */
	TableCellEditor editor;
	/**
	 * Result of converting the replayed text with the editor component's support class. A failing
	 * result is returned to the caller unchanged.
	 */
	Retval valueRetval;
	/**
	 * Editor component of the cell being replayed. The queued final step overwrites it with the
	 * component from getTableCellEditorComponent unless noSetNeeded holds.
	 */
	Component comp;
	/**
	 * Row index resolved from the replay arguments; it is written before the cell is selected and
	 * edited.
	 */
	int row;
	int column;

    /**
     * Cursor for dump_content_rep_func, kept across calls. dumped_r is the row being written (-1
     * for the header line), dumped_c is the next column within it, and chunk holds text produced
     * but not yet returned. Because the cursor is static, one dump must finish or be reset before
     * another table is dumped.
     */
    static private int dumped_r = -1;
    static private int dumped_c = 0;
    static private String chunk = "";

    // Lazily loaded class objects
    static Class jComponentClass;
    static Class defaultCellEditorClass;
    static Class jTableClass;
    static Class objectClass;

	//--------------------------------------------------------------------------
    static
    {
        // One callback serves all five variables. Until each variable is reported, the static
        // fields keep their initial values: CS record mode on, debug off and no editor lists.
        JTableVariableCallback callback = new JTableVariableCallback();
        Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, callback);
        Config.setVariableCallback(TABLE_EXTERNAL_EDITORS_LIST, callback);
        Config.setVariableCallback(TABLE_INTERNAL_EDITORS_LIST, callback);
        Config.setVariableCallback("table_record_mode", callback);
        Config.setVariableCallback(TABLE_SET_VALUE_IF_ONLY_VAR_NAME, callback);
    }

	//--------------------------------------------------------------------------
    /** Creates a new instance of JTableCS */
    public JTableCS()
    {
        // Starts invalid; exitPoint is only read after _mouseExited has set it for the pressed
        // table.
        exitPoint = new Point(-1, -1);
        exitPointValid = false;
        tableClicked = null;
        vecEditorlessTables = new Vector();
        editorsValid = false;
        // Maps a table's hash code back to the table for tableChanged; filled by
        // TableModelListenerRegistrar.
        editorlessTablesCache = UtilsDepot.getJavaPlatformUtils().createIdCacheData();
        editorlessTablesCache.setMode(1);
        // Registers the three registrars by listener name. Each one casts this object to the
        // listener type and attaches it to the selection model, the cell editors or the model of a
        // table.
        addListnerRegistrar("ListSelectionListener", new ListSelectionListenerRegistrar());
        addListnerRegistrar("CellEditorListener", new CellEditorListenerRegistrar());
        addListnerRegistrar("TableModelListener", new TableModelListenerRegistrar());
    }

    public void registerWrapperInspector()
	//--------------------------------------------------------------------------
    {
        // Registers this object as the wrapper inspector for JComponent, so checkWrappedObject is
        // consulted for components that may sit inside a table.
        getCustomClassManager().registerWrapperInspector(jComponentClass != null ? jComponentClass : (jComponentClass = loadClass("javax.swing.JComponent")), this);
    }

    /**
     * Returns the enclosing JTable only when the component and every ancestor below the table pass
     * isSupportedEditor. For a text field inside a panel inside a table, the field is checked,
     * then the panel, then the table is returned. If the panel fails, the result is null, and a
     * component with no JTable ancestor also yields null.
     */
    public Object checkWrappedObject(Object wrapper)
	//--------------------------------------------------------------------------
    {
        if(wrapper == null)
            return null;
        Component c = (Component)wrapper;
        for(Container container = c.getParent(); container != null; container = container.getParent())
        {
            // The check applies to the current component before its parent is tested, so the
            // JTable itself is never checked.
            if(!isSupportedEditor(wrapper))
                return null;
            if(container instanceof JTable)
                return container;
            wrapper = container;
        }

        return null;
    }

    /**
     * A class named in the external list is rejected and one named in the internal list is
     * accepted. Otherwise acceptance depends on whether the component's support class implements
     * SetValueIf, the interface tbl_set_cell_data replay uses to write a value directly.
     */
    public boolean isSupportedEditor(Object wrapper)
	//--------------------------------------------------------------------------
    {
        if(wrapper == null)
            return false;
        String sClassName = wrapper.getClass().getName();
        if(tableExternalEditorsList != null && tableExternalEditorsList.contains(sClassName))
            return false;
        if(tableInternalEditorsList != null && tableInternalEditorsList.contains(sClassName))
            return true;
        Object supportClass = getCustomClassManager().lookupSupportClass(wrapper);
        if((supportClass instanceof SetValueIf))
            return true;
        else
            return false;
    }

    /**
     * Returns null for every event; table clicks are recorded by this class's own _mouse handlers.
     */
    protected Object mouseRecordTarget(MouseEvent e)
	//--------------------------------------------------------------------------
    {
        return null;
    }

    /**
     * Returns null for every event; keyboard selection is recorded by _keyPressed and
     * _keyReleased.
     */
    protected Object keyboardRecordTarget(KeyEvent e)
	//--------------------------------------------------------------------------
    {
        return null;
    }

    /**
     * Returns the column's own editor, or the table's default editor for the column's class when
     * the column has none. It returns null when neither exists or the lookup throws, and the error
     * is then logged. releaseEDT sits in finally, so each blockEDT here is paired even for an
     * invalid column index.
     */
    private TableCellEditor getEditor(JTable table, int column)
	//--------------------------------------------------------------------------
    {
        TableCellEditor editor = null;
        try
        {
            getEventQueueUtils().blockEDT();
            editor = table.getColumnModel().getColumn(column).getCellEditor();
            if(bDebug)
                MicAPI.logLine((new StringBuffer()).append("getEditor(): column editor is ").append(editor).toString());
            if(editor == null)
            {
                Class cls = getColumnClass(table, column);
                if(cls != null)
                    editor = table.getDefaultEditor(cls);
                if(bDebug)
                    MicAPI.logLine((new StringBuffer()).append("getEditor(): default class editor is ").append(editor).toString());
            }
        }
        catch(Exception e)
        {
            MicAPI.logLine((new StringBuffer()).append("getEditor: Internal Error: cannot get cell editor for column ").append(column).toString());
            MicAPI.logStackTrace(e);
        }
        finally
        {
            getEventQueueUtils().releaseEDT();
        }
        return editor;
    }

    /**
     * Resolves the editor for the column and returns its component, or null when the column has no
     * editor.
     */
    private Component getComponentAt(JTable table, int row, int column)
	//--------------------------------------------------------------------------
    {
        TableCellEditor editor = getEditor(table, column);
        if(editor == null)
            return null;
        else
            return getComponentAt(editor, table, row, column);
    }

    /**
     * Returns the editor's component for the cell, or null after logging when it cannot be
     * obtained.
     */
    private Component getComponentAt(TableCellEditor editor, JTable table, int row, int column)
	//--------------------------------------------------------------------------
    {
        Component comp = null;
        try
        {
            Class class1 = editor.getClass();
            if(bDebug)
                MicAPI.logLine((new StringBuffer()).append("getComponentAt(): editor class is ").append(class1).toString());
            getEventQueueUtils().blockEDT();
            // Applies only to DefaultCellEditor instances whose class is DefaultCellEditor itself
            // or a class declared inside JTable, such as JTable's built-in default editors. These
            // hand out their component through getComponent. Any other editor is asked for a
            // component via getTableCellEditorComponent, using its current value.
            if((editor instanceof DefaultCellEditor) && (class1 == (defaultCellEditorClass != null ? defaultCellEditorClass : (defaultCellEditorClass = loadClass("javax.swing.DefaultCellEditor"))) || class1.getDeclaringClass() == (jTableClass != null ? jTableClass : (jTableClass = loadClass("javax.swing.JTable")))))
            {
                comp = ((DefaultCellEditor)editor).getComponent();
                if(bDebug)
                    MicAPI.logLine((new StringBuffer()).append("getComponentAt(): got default editor component - ").append(comp).toString());
            } else
            {
                // The editor call is bracketed by SaveRecordState and RestoreRecordState on the
                // recorder, so it runs under a saved recording state that is put back afterwards.
                getRecorder().SaveRecordState(null);
                comp = editor.getTableCellEditorComponent(table, editor.getCellEditorValue(), false,row, column);
                getRecorder().RestoreRecordState();
                if(bDebug)
                    MicAPI.logLine((new StringBuffer()).append("getComponentAt(): got custom editor component - ").append(comp).toString());
            }
            // A null component is routed to the catch block so it is logged like any other
            // failure; the method still returns null.
            if(comp == null)
                throw new NullPointerException();
        }
        catch(Exception e)
        {
            MicAPI.logLine((new StringBuffer()).append("Internal Error: getComponentAt: can't get component for editor ").append(editor).toString());
            MicAPI.logStackTrace(e);
        }
        finally
        {
            getEventQueueUtils().releaseEDT();
        }
        return comp;
    }

    /**
     * Column label used in recorded statements. It is the header value passed through
     * TextUtils.adjustString, or "#<index>" when that is blank, so column 3 with an empty header
     * becomes "#3". col_index2name gives the same "#<index>" form when the header cannot be read.
     */
    public static String getAdjustedColumnName(JTable table, int col)
	//--------------------------------------------------------------------------
    {
        String columnName = TextUtils.adjustString(col_index2name(table, col));
        if(columnName.trim().equals(""))
            return (new StringBuffer()).append("#").append(col).toString();
        else
            return columnName;
    }

    /**
     * Text that string2int converts is taken as a column index and must lie in [0, column count),
     * otherwise OUT_OF_RANGE. When string2int reports Integer.MIN_VALUE, the text is matched with
     * TextUtils.compare against each header in order. The first match wins, and no match gives
     * ITEM_NOT_FOUND. A header whose text converts as a number is therefore read as an index.
     */
    private static int col_name2index(JTable table, String sCol)
        throws Retval
	//--------------------------------------------------------------------------
    {
        int iCol = UtilsDepot.getGeneralUtils().string2int(sCol);
        // Only the count is read under the EDT block; each name comparison calls col_index2name,
        // which blocks and releases on its own.
        getEventQueueUtils().blockEDT();
        int count = table.getColumnCount();
        getEventQueueUtils().releaseEDT();
        if(iCol == Integer.MIN_VALUE)
        {
            for(int idx = 0; idx < count; idx++)
                if(TextUtils.compare(col_index2name(table, idx), sCol))
                    return idx;

            throw Retval.ITEM_NOT_FOUND;
        }
        if(iCol < 0 || iCol >= count)
            throw Retval.OUT_OF_RANGE;
        else
            return iCol;
    }

    /**
     * Rows are addressed by index only. Text that string2int cannot convert gives ITEM_NOT_FOUND,
     * and an index outside [0, row count) gives OUT_OF_RANGE.
     */
    private static int row_name2index(JTable table, String sRow)
        throws Retval
	//--------------------------------------------------------------------------
    {
        int iRow = UtilsDepot.getGeneralUtils().string2int(sRow);
        if(iRow == Integer.MIN_VALUE)
            throw Retval.ITEM_NOT_FOUND;
        getEventQueueUtils().blockEDT();
        int count = table.getRowCount();
        getEventQueueUtils().releaseEDT();
        if(iRow < 0 || iRow >= count)
            throw Retval.OUT_OF_RANGE;
        else
            return iRow;
    }

    /**
     * Returns the string form of the column's header value. Any exception, including one from a
     * null header value or an invalid index, yields "#<index>", and the finally block releases the
     * EDT on both paths.
     */
    private static String col_index2name(JTable table, int col)
	//--------------------------------------------------------------------------
    {
        try
        {
            getEventQueueUtils().blockEDT();
            return table.getColumnModel().getColumn(col).getHeaderValue().toString();
        }
        catch(Exception e)
        {
            return (new StringBuffer()).append("#").append(col).toString();
        }
        finally
        {
            getEventQueueUtils().releaseEDT();
        }
    }

    /** Computes the differences between 2 sets (arrays) of selected cells */
    private Vector diff(int old_sel[], int new_sel[])
	//--------------------------------------------------------------------------
    {
        // Walks both arrays in one merge pass, which requires each to be sorted ascending, as
        // getSelectedRows and getSelectedColumns return them. An index found only in new_sel
        // becomes "+n", and one found only in old_sel becomes "-n". For old {1,2,4} and new
        // {2,3,4,5} the pass yields "-1" and "+3", and the tail adds "+5". An empty result means
        // no change.
        Vector vec = new Vector(10, 10);
        if(old_sel == null && new_sel == null)
            return vec;
        int oldsel = old_sel != null ? old_sel.length : 0;
        int newsel = new_sel != null ? new_sel.length : 0;
        int i = 0;
        int j = 0;
        // The loop stops when either array is exhausted. The tail step below then adds every
        // leftover new index as "+", or, when none are left, every leftover old index as "-". A
        // null old array makes all of new_sel additions, and a null new array makes all of old_sel
        // removals.
        while(j < newsel)
            if(i >= oldsel)
                break;
            else
            if(old_sel[i] < new_sel[j])
                vec.addElement((new StringBuffer()).append("-").append(old_sel[i++]).toString());
            else
            if(old_sel[i] > new_sel[j])
                vec.addElement((new StringBuffer()).append("+").append(new_sel[j++]).toString());
            else
            {
                i++;
                j++;
            }

        if(j < newsel)
            for(int k = j; k < new_sel.length; k++)
                vec.addElement((new StringBuffer()).append("+").append(new_sel[k]).toString());
        else
        if(i < oldsel && old_sel != null)
            for(int l = i; l < old_sel.length; l++)
                vec.addElement((new StringBuffer()).append("-").append(old_sel[l]).toString());

        return vec;
    }

    /**
     * Only forwards to the base class. tableChanged calls it again for tracked tables whose model
     * changed.
     */
    public void onCreate(Object obj)
	//--------------------------------------------------------------------------
    {
        super.onCreate(obj);
    }

    /**
     * Re-entering the pressed table invalidates the exit point. The current selection then becomes
     * the baseline for the next diff, so selection changes made while the pointer was elsewhere
     * are not attributed to the next click.
     */
    protected void _mouseEntered(MouseEvent mouseevent)
	//--------------------------------------------------------------------------
    {
        if(mouseevent.getSource() == tableClicked)
            exitPointValid = false;
        JTable table = (JTable)mouseevent.getSource();
        prev_columns_sel = table.getSelectedColumns();
        prev_rows_sel = table.getSelectedRows();
        curr_table = table;
    }

    /**
     * Only the table that received the press records an exit point. The point is in that table's
     * coordinates and may lie outside its bounds.
     */
    protected void _mouseExited(MouseEvent mouseevent)
	//--------------------------------------------------------------------------
    {
        if(mouseevent.getSource() == tableClicked)
        {
            exitPointValid = true;
            exitPoint.x = mouseevent.getX();
            exitPoint.y = mouseevent.getY();
        }
    }

    /**
     * Stored for _keyReleased, which records only for the arrow keys it checks against this value.
     */
    protected void _keyPressed(KeyEvent keyevent)
	//--------------------------------------------------------------------------
    {
        key_code = keyevent.getKeyCode();
    }

    /**
     * Keyboard selection changes are recorded only in CS mode. Rows react to up and down,
     * and columns to left and right. While editing, only the cell position is saved, for
     * editingStopped.
     */
    protected void _keyReleased(KeyEvent keyevent)
	//--------------------------------------------------------------------------
    {
        if(!bCSRecordMode)
            return;
        JTable table = (JTable)keyevent.getSource();
        if(table.isEditing())
        {
            editing_row = table.getSelectedRow();
            editing_col = table.getSelectedColumn();
            return;
        }
        // Cell selection is checked first, so any key records the resulting cell or range. The
        // other branches react only to arrow keys along the axis the table can select.
        if(table.getCellSelectionEnabled())
        {
            handleCellSelection(table);
            prev_rows_sel = table.getSelectedRows();
            prev_columns_sel = table.getSelectedColumns();
        } else
        if(table.getRowSelectionAllowed() && table.getColumnSelectionAllowed() && (key_code == KeyEvent.VK_UP || key_code == KeyEvent.VK_DOWN || key_code == KeyEvent.VK_LEFT || key_code == KeyEvent.VK_RIGHT))
        {
            int row[] = table.getSelectedRows();
            checkSelection(table, table.getSelectedColumns(), row);
            prev_rows_sel = table.getSelectedRows();
            prev_columns_sel = table.getSelectedColumns();
        } else
        if(table.getRowSelectionAllowed() && (key_code == KeyEvent.VK_UP || key_code == KeyEvent.VK_DOWN))
        {
            int row[] = table.getSelectedRows();
            checkSelection(table, prev_rows_sel, row, 0);
            prev_rows_sel = table.getSelectedRows();
        } else
        if(table.getColumnSelectionAllowed() && (key_code == KeyEvent.VK_LEFT || key_code == KeyEvent.VK_RIGHT))
        {
            int col[] = table.getSelectedColumns();
            checkSelection(table, prev_columns_sel, col, 1);
            prev_columns_sel = table.getSelectedColumns();
        }
        // Reached only when the table was not editing; the editing return above leaves key_code
        // unchanged.
        key_code = -1;
    }

    /**
     * With the basic look and feel's table UI, only left-button events count; tables with any
     * other UI class have every button handled.
     */
    protected boolean ignoreMouseEvent(MouseEvent e)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)e.getSource();
        if(table.getUI().getClass().getName().equals("javax.swing.plaf.basic.BasicTableUI") && !SwingUtilities.isLeftMouseButton(e))
            return true;
        else
            return false;
    }

    protected void _mousePressed(MouseEvent mouseevent)
	//--------------------------------------------------------------------------
    {
        // tableClicked is set before the ignore check, so exit tracking also applies to ignored
        // presses.
        tableClicked = (JTable)mouseevent.getSource();
        exitPointValid = false;
        if(ignoreMouseEvent(mouseevent))
            return;
        // cellAtMouse clamps the point it is given. getPoint returns a new Point, so the event
        // itself is not altered.
        start_cell = cellAtMouse((JTable)mouseevent.getSource(), mouseevent.getPoint());
        shift_down = mouseevent.isShiftDown();
        control_down = mouseevent.isControlDown();
    }

    protected void _mouseReleased(MouseEvent mouseevent)
	//--------------------------------------------------------------------------
    {
        // The pressed table is forgotten first. exitPointValid is cleared on every path, so a
        // later release never uses a stale exit point.
        tableClicked = null;
        if(ignoreMouseEvent(mouseevent))
        {
            exitPointValid = false;
            return;
        }
        if(bCSRecordMode)
            handleRegularMode(mouseevent);
        else
            handleSimpleMode(mouseevent);
        exitPointValid = false;
    }

    /**
     * Clamps the point one pixel inside the visible rectangle, modifying the caller's Point, and
     * returns the cell as (column, row). With a visible rectangle starting at y = 0 and 200 high,
     * a release at y = 250 becomes y = 199. A drag that ends below the table therefore resolves to
     * the last visible row rather than to no row.
     */
    private Point cellAtMouse(JTable table, Point point)
	//--------------------------------------------------------------------------
    {
        Rectangle rectangle = table.getVisibleRect();
        if(point.y < rectangle.y)
            point.y = rectangle.y + 1;
        else
        if(point.y > rectangle.y + rectangle.height)
            point.y = (rectangle.y + rectangle.height) - 1;
        if(point.x < rectangle.x)
            point.x = rectangle.x + 1;
        else
        if(point.x > rectangle.x + rectangle.width)
            point.x = (rectangle.x + rectangle.width) - 1;
        return new Point(table.columnAtPoint(point), table.rowAtPoint(point));
    }

    /**
     * Records a raw mouse statement. It records tbl_drag when the press and release cells differ,
     * tbl_dbl_click_cell for a click count of 2 or more, and tbl_click_cell otherwise. A plain
     * left click on row 4 of column Name records tbl_click_cell("%m", "#4", "Name"). Modifiers add
     * the button name followed by SHIFT, CONTROL or CONTROL_SHIFT.
     */
    private void handleSimpleMode(MouseEvent mouseevent)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)mouseevent.getSource();
        Point point;
        if(exitPointValid)
            point = exitPoint;
        else
            point = mouseevent.getPoint();
        Point point1 = cellAtMouse(table, point);
        // Point.equals compares both coordinates, so a press and release within one cell count as
        // a click even if the mouse moved.
        if(!start_cell.equals(point1))
            str_to_record = (new StringBuffer()).append("tbl_drag(\"%m\", \"#").append(start_cell.y).append("\", \"").append(getAdjustedColumnName(table, start_cell.x)).append("\", \"#").append(point1.y).append("\", \"").append(getAdjustedColumnName(table, point1.x)).append("\"").toString();
        else
        if(mouseevent.getClickCount() >= 2)
            str_to_record = (new StringBuffer()).append("tbl_dbl_click_cell(\"%m\", \"#").append(point1.y).append("\", \"").append(getAdjustedColumnName(table, point1.x)).append("\"").toString();
        else
            str_to_record = (new StringBuffer()).append("tbl_click_cell(\"%m\", \"#").append(point1.y).append("\", \"").append(getAdjustedColumnName(table, point1.x)).append("\"").toString();
        // The button name is added only when a modifier was held or the button is not LEFT. A
        // plain left click therefore stays a three-argument call.
        String sCurButton = ModifierToBtnName(mouseevent.getModifiers());
        if(shift_down && control_down)
            str_to_record = (new StringBuffer()).append(str_to_record).append(", ").append(sCurButton).append(", CONTROL_SHIFT").toString();
        else
        if(shift_down)
            str_to_record = (new StringBuffer()).append(str_to_record).append(", ").append(sCurButton).append(", SHIFT").toString();
        else
        if(control_down)
            str_to_record = (new StringBuffer()).append(str_to_record).append(", ").append(sCurButton).append(", CONTROL").toString();
        else
        if(!sCurButton.equals("LEFT"))
            str_to_record = (new StringBuffer()).append(str_to_record).append(", ").append(sCurButton).toString();
        // The closing parenthesis comes last because the length of the argument list depends on
        // the branch taken above.
        str_to_record = (new StringBuffer()).append(str_to_record).append(")").toString();
        getRecorder().record(table, str_to_record, 500);
    }

    /**
     * Records selection-level statements. A double click becomes an activation, and a click while
     * a supported editor is open is left to editingStopped. Otherwise the table's selection mode
     * chooses between cell, row-and-column, row and column handling, and each branch refreshes the
     * shared snapshots.
     */
    private void handleRegularMode(MouseEvent mouseevent)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)mouseevent.getSource();
        TableCellEditor tablecelleditor = table.getCellEditor();
        if(tablecelleditor != null)
        {
            // Removing before adding keeps this object registered only once on the current editor
            // across many clicks, so editingStopped is notified once per edit.
            tablecelleditor.removeCellEditorListener(this);
            tablecelleditor.addCellEditorListener(this);
        }
        if(mouseevent.getClickCount() >= 2)
        {
            handleActivation(table);
            return;
        }
        // The cell position is kept for _editingStopped. When the editor component is supported,
        // its value will be recorded as tbl_set_cell_data, so no selection statement is recorded
        // for this click.
        if(table.isEditing())
        {
            editing_row = table.getSelectedRow();
            editing_col = table.getSelectedColumn();
            if(tablecelleditor == null)
                return;
            if(isSupportedEditor(table.getEditorComponent()))
                return;
        }
        if(table.getCellSelectionEnabled())
        {
            handleCellSelection(table);
            prev_rows_sel = table.getSelectedRows();
            prev_columns_sel = table.getSelectedColumns();
        } else
        if(table.getRowSelectionAllowed() && table.getColumnSelectionAllowed())
        {
            int row[] = table.getSelectedRows();
            checkSelection(table, table.getSelectedColumns(), row);
            prev_rows_sel = table.getSelectedRows();
            prev_columns_sel = table.getSelectedColumns();
        } else
        if(table.getRowSelectionAllowed())
        {
            int row[] = table.getSelectedRows();
            checkSelection(table, prev_rows_sel, row, 0);
            prev_rows_sel = table.getSelectedRows();
        } else
        if(table.getColumnSelectionAllowed())
        {
            int col[] = table.getSelectedColumns();
            checkSelection(table, prev_columns_sel, col, 1);
            prev_columns_sel = table.getSelectedColumns();
        } else
        {
            handleCellSelection(table);
            prev_rows_sel = table.getSelectedRows();
            prev_columns_sel = table.getSelectedColumns();
        }
        // Clears both modifier flags; the second assignment copies the value just cleared.
        shift_down = false;
        control_down = shift_down;
    }

    /**
     * For a single cell, records tbl_activate_cell when the column's editor component is a
     * JButton, or tbl_set_selected_cell otherwise. For several cells, records
     * tbl_select_cells_range from the reported row and column to the opposite corner. With rows
     * {2,3,4} and columns {1,2} selected and getSelectedRow returning 2, the range runs from #2 in
     * column 1 to #4 in column 2.
     */
    private void handleCellSelection(JTable table)
	//--------------------------------------------------------------------------
    {
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();
        int row_sel[] = table.getSelectedRows();
        int col_sel[] = table.getSelectedColumns();
        boolean inside_editor = false;
        // An empty row or column selection is only reported on standard error. Nothing is
        // recorded, and the caller still refreshes the snapshots.
        if(row_sel.length == 0 || col_sel.length == 0)
        {
            System.err.println("WARNING: unhandled selection");
            return;
        }
        if(row_sel.length == 1 && col_sel.length == 1)
        {
            Component comp = getComponentAt(table, row, col);
            inside_editor = comp instanceof JButton;

            if(inside_editor)
                str_to_record = "tbl_activate_cell";
            else
                str_to_record = "tbl_set_selected_cell";
            str_to_record = (new StringBuffer()).append(str_to_record).append("(\"%m\", \"#").append(Integer.toString(row)).append("\", \"").append(getAdjustedColumnName(table, col)).append("\")").toString();
        } else
        {
            int iRowEnd;
            int iColEnd;
            // If the reported row or column is not the lowest selected one, the range ends at the
            // lowest. Otherwise it ends at the highest selected row and column.
            if(row != row_sel[0] || col != col_sel[0])
            {
                iRowEnd = row_sel[0];
                iColEnd = col_sel[0];
            } else
            {
                iRowEnd = row_sel[row_sel.length - 1];
                iColEnd = col_sel[col_sel.length - 1];
            }
            str_to_record = (new StringBuffer()).append("tbl_select_cells_range(\"%m\", \"#").append(Integer.toString(row)).append("\", \"").append(getAdjustedColumnName(table, col)).append("\", \"#").append(Integer.toString(iRowEnd)).append("\", \"").append(getAdjustedColumnName(table, iColEnd)).append("\")").toString();
        }
        Object obj = getRecorder().getActionObject();
        boolean bAvoidRecordingReadEvent = false;
        // When getTableForEditor maps the recorder's current action object to this table, the
        // record call is bracketed by SaveRecordState and RestoreRecordState, and the saved state
        // is put back afterwards.
        if(getTableForEditor(obj) == table)
            bAvoidRecordingReadEvent = true;
        if(bAvoidRecordingReadEvent)
            getRecorder().SaveRecordState();
        // Button activations are recorded without the extra 500 argument that the selection
        // statements pass.
        if(inside_editor)
            getRecorder().record(table, str_to_record);
        else
            getRecorder().record(table, str_to_record, 500);
        if(bAvoidRecordingReadEvent)
            getRecorder().RestoreRecordState();
    }

    /**
     * Diff-based statements are used only when shift or control was held at the press and the row
     * selection model allows multiple intervals; otherwise the whole new selection is recorded.
     * The row model is consulted for column selections too.
     */
    private void checkSelection(JTable table, int old_sel[], int row_sel[], int selection)
	//--------------------------------------------------------------------------
    {
        ListSelectionModel listselectionmodel = table.getSelectionModel();
        if(listselectionmodel == null)
            return;
        if((shift_down || control_down) && listselectionmodel.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
            handleDiff(table, old_sel, row_sel, selection);
        else
            handleSelection(table, row_sel, selection);
    }

    /**
     * Row-and-column tables go straight to the cell-style handleSelection overload, with the
     * column array passed first.
     */
    private void checkSelection(JTable table, int col_sel[], int row_sel[])
	//--------------------------------------------------------------------------
    {
        handleSelection(table, col_sel, row_sel);
    }

    /**
     * Label of the first diff entry, formatted by elementStr.
     */
    private String firstElementValue(JTable table, String s, Vector vector)
	//--------------------------------------------------------------------------
    {
        return elementStr(table, s, vector, 0);
    }

    /**
     * Label of the last diff entry; the vector must be non-empty.
     */
    private String lastElementValue(JTable table, String s, Vector vector)
	//--------------------------------------------------------------------------
    {
        return elementStr(table, s, vector, vector.size() - 1);
    }

    /**
     * Formats a diff entry. When s contains "col", the index becomes a column label via
     * getAdjustedColumnName; otherwise it becomes "#<index>", so "+3" gives "#3" for rows.
     */
    private String elementStr(JTable table, String s, Vector vector, int idx)
	//--------------------------------------------------------------------------
    {
        int val = elementValue(vector, idx);
        if(s.indexOf("col") >= 0)
            return getAdjustedColumnName(table, val);
        else
            return (new StringBuffer()).append("#").append(val).toString();
    }

    /**
     * Parses the digits after the leading sign, so "-12" gives 12; a malformed entry gives 0.
     */
    private int elementValue(Vector vector, int idx)
	//--------------------------------------------------------------------------
    {
        String s = (String)vector.elementAt(idx);
        try
        {
            return Integer.parseInt(s.substring(1));
        }
        catch(NumberFormatException numberformatexception)
        {
            return 0;
        }
    }

    /**
     * Returns 0 for an addition ("+n") and 1 for anything else.
     */
    private int elementType(Vector vector, int idx)
	//--------------------------------------------------------------------------
    {
        if(((String)vector.elementAt(idx)).startsWith("+"))
            return 0;
        else
            return 1;
    }

    /**
     * Classifies a non-empty diff: 1 when every entry is an addition, 2 when every entry is a
     * removal, and 0 when they are mixed. For "+2", "+3" the result is 1; for "+2", "-5" it is 0.
     */
    private int whichSelection(Vector vector)
	//--------------------------------------------------------------------------
    {
        int elementtype = elementType(vector, 0);

        for(int idx = 1; idx < vector.size(); idx++)
            if(elementType(vector, idx) != elementtype)
                return 0;

        if(elementtype == 0)
            return 1;
        else
            return 2;
    }

    /**
     * Records activation of the selected cell, row or column after a double click, choosing by the
     * table's selection mode in that order. Nothing is recorded when no cell is selected or no
     * kind of selection is allowed.
     */
    private void handleActivation(JTable table)
	//--------------------------------------------------------------------------
    {
        int selected_row = table.getSelectedRow();
        int selected_col = table.getSelectedColumn();
        if(selected_row < 0 || selected_col < 0)
            return;
        if(table.getCellSelectionEnabled())
            str_to_record = (new StringBuffer()).append("tbl_activate_cell(\"%m\", \"#").append(Integer.toString(selected_row)).append("\", \"").append(getAdjustedColumnName(table, selected_col)).append("\")").toString();
        else
        if(table.getRowSelectionAllowed())
            str_to_record = (new StringBuffer()).append("tbl_activate_row(\"%m\", \"#").append(Integer.toString(selected_row)).append("\")").toString();
        else
        if(table.getColumnSelectionAllowed())
            str_to_record = (new StringBuffer()).append("tbl_activate_col(\"%m\", \"").append(getAdjustedColumnName(table, selected_col)).append("\")").toString();
        else
            return;
        // As in handleCellSelection, a current action object that maps to this table makes the
        // record call run between SaveRecordState and RestoreRecordState.
        Object obj = getRecorder().getActionObject();
        if(getTableForEditor(obj) == table)
        {
            getRecorder().SaveRecordState();
            getRecorder().record(table, str_to_record);
            getRecorder().RestoreRecordState();
        } else
        {
            getRecorder().record(table, str_to_record);
        }
    }

    /**
     * Turns the difference between the old and new selection into one statement. A single "+2" on
     * rows records tbl_extend_row("%m", "#2"), and a single "-2" records tbl_deselect_row. Several
     * entries of one sign record a range from the first entry to the last: old {1} and new {1,2,3}
     * record tbl_extend_rows_range("%m", "#2", "#3"). Entries of mixed sign record nothing.
     */
    private void handleDiff(JTable table, int old_sel[], int new_sel[], int selection)
	//--------------------------------------------------------------------------
    {
        if(table == null)
            return;
        Vector vector = diff(old_sel, new_sel);
        if(vector.isEmpty())
            return;
        String s;
        String s1;
        if(selection == 0)
        {
            s = "row";
            s1 = "rows";
        } else
        {
            s = "col";
            s1 = "cols";
        }
        if(vector.size() == 1)
        {
            if(elementType(vector, 0) == 0)
                str_to_record = (new StringBuffer()).append("tbl_extend_").append(s).append("(\"%m\", \"").append(elementStr(table, s, vector, 0)).toString();
            else
                str_to_record = (new StringBuffer()).append("tbl_deselect_").append(s).append("(\"%m\", \"").append(elementStr(table, s, vector, 0)).toString();
        } else
        {
            // The range ends are the first and last diff entries, which diff produces in ascending
            // order. Indices between them that did not change still fall inside the recorded
            // range.
            int seltype = whichSelection(vector);
            if(seltype == 2)
                str_to_record = (new StringBuffer()).append("tbl_deselect_").append(s1).append("_range(\"%m\", \"").append(firstElementValue(table, s, vector)).append("\", \"").append(lastElementValue(table, s, vector)).toString();
            else
            if(seltype == 1)
                str_to_record = (new StringBuffer()).append("tbl_extend_").append(s1).append("_range(\"%m\", \"").append(firstElementValue(table, s, vector)).append("\", \"").append(lastElementValue(table, s, vector)).toString();
            else
                return;
        }
        // Closes the last argument and the call; every branch above leaves a quoted argument open.
        str_to_record = (new StringBuffer()).append(str_to_record).append("\")").toString();
        getRecorder().record(table, str_to_record, 500);
    }

    /**
     * Records the whole current row or column selection. selection 0 means rows and anything else
     * means columns, in which case row_sel holds column indices. One index records
     * tbl_set_selected_row or tbl_set_selected_col. Several record a range from the lowest index
     * to the highest, so rows {1,2,5} record tbl_select_rows_range("%m", "#1", "#5").
     */
    private void handleSelection(JTable table, int row_sel[], int selection)
	//--------------------------------------------------------------------------
    {
        if(table == null)
            return;
        if(row_sel.length == 0)
        {
            return;
        } else
        {
            if(row_sel.length == 1)
            {
                if(selection == 0)
                {
                    // Skipped when the previous snapshot held exactly one row and that row is
                    // still selected. With the new selection also a single row, clicking the
                    // already selected row records nothing.
                    if(prev_rows_sel.length == 1 && table.isRowSelected(prev_rows_sel[0]))
                        return;
                    str_to_record = (new StringBuffer()).append("tbl_set_selected_row(\"%m\", \"#").append(row_sel[0]).toString();
                } else
                {
                    if(prev_columns_sel.length == 1 && table.isColumnSelected(prev_columns_sel[0]))
                        return;
                    str_to_record = (new StringBuffer()).append("tbl_set_selected_col(\"%m\", \"").append(getAdjustedColumnName(table, row_sel[0])).toString();
                }
            } else
            if(selection == 0)
                str_to_record = (new StringBuffer()).append("tbl_select_rows_range(\"%m\", \"#").append(row_sel[0]).append("\", \"#").append(row_sel[row_sel.length - 1]).toString();
            else
                str_to_record = (new StringBuffer()).append("tbl_select_cols_range(\"%m\", \"").append(getAdjustedColumnName(table, row_sel[0])).append("\", \"").append(getAdjustedColumnName(table, row_sel[row_sel.length - 1])).toString();
            str_to_record = (new StringBuffer()).append(str_to_record).append("\")").toString();
            Object obj = getRecorder().getActionObject();
            if(getTableForEditor(obj) == table)
            {
                getRecorder().SaveRecordState();
                getRecorder().record(table, str_to_record, 500);
                getRecorder().RestoreRecordState();
            } else
            {
                getRecorder().record(table, str_to_record, 500);
            }
            return;
        }
    }

    /**
     * Cell counterpart for tables that allow both rows and columns. One cell records
     * tbl_set_selected_cell, unless the previous single row and column are both still selected.
     * More cells record tbl_select_cells_range from the lowest row and column to the highest.
     */
    private void handleSelection(JTable table, int col_sel[], int row_sel[])
	//--------------------------------------------------------------------------
    {
        if(table == null)
            return;
        if(col_sel.length == 0 || row_sel.length == 0)
            return;
        if(col_sel.length == 1 && row_sel.length == 1)
        {
            if(prev_rows_sel.length == 1 && table.isRowSelected(prev_rows_sel[0]) && prev_columns_sel.length == 1 && table.isColumnSelected(prev_columns_sel[0]))
                return;
            str_to_record = (new StringBuffer()).append("tbl_set_selected_cell(\"%m\", \"#").append(row_sel[0]).append("\", \"").append(getAdjustedColumnName(table, col_sel[0])).append("\")").toString();
        } else
        {
            str_to_record = (new StringBuffer()).append("tbl_select_cells_range(\"%m\", \"#").append(row_sel[0]).append("\", \"").append(getAdjustedColumnName(table, col_sel[0])).append("\", \"#").append(row_sel[row_sel.length - 1]).append("\", \"").append(getAdjustedColumnName(table, col_sel[col_sel.length - 1])).append("\")").toString();
        }
        // The same save-and-restore bracketing as the row and column overload applies when the
        // action object maps to this table.
        Object obj = getRecorder().getActionObject();
        if(getTableForEditor(obj) == table)
        {
            getRecorder().SaveRecordState();
            getRecorder().record(table, str_to_record, 500);
            getRecorder().RestoreRecordState();
        } else
        {
            getRecorder().record(table, str_to_record, 500);
        }
    }

    /**
     * Escapes newline, carriage return and tab so a cell stays on one line of the tab-separated
     * dump. A string with none of them is returned unchanged.
     */
    private String simpleAdjustString(String str)
	//--------------------------------------------------------------------------
    {
        // A null cell value is written as an empty field, keeping the column count of the line
        // intact.
        if(str == null)
            return "";
        if(str.indexOf('\n') < 0 && str.indexOf('\t') < 0 && str.indexOf('\r') < 0)
            return str;
        String s = "";
        int len = str.length();
        // Each listed character becomes a backslash followed by a letter, so a tab between a and b
        // becomes the four characters a, backslash, t, b.
        for(int idx = 0; idx < len; idx++)
        {
            char c = str.charAt(idx);
            switch(c)
            {
            case 10: // '\n'
                s = (new StringBuffer()).append(s).append("\\n").toString();
                break;

            case 13: // '\r'
                s = (new StringBuffer()).append(s).append("\\r").toString();
                break;

            case 9: // '\t'
                s = (new StringBuffer()).append(s).append("\\t").toString();
                break;

            default:
                s = (new StringBuffer()).append(s).append(c).toString();
                break;
            }
        }

        return s;
    }

    /**
     * Returns the model's column class, else the class of the row 0 value when the table has rows,
     * else Object. Callers therefore always get a class to look up a default editor or renderer.
     */
    private Class getColumnClass(JTable table, int column)
	//--------------------------------------------------------------------------
    {
        Class cls = table.getColumnClass(column);
        if(cls == null && table.getRowCount() > 0)
        {
            Object obj = table.getValueAt(0, column);
            if(obj != null)
                cls = obj.getClass();
        }
        if(cls == null)
            cls = objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object"));
        if(bDebug)
            MicAPI.logLine((new StringBuffer()).append("getColumnClass() - column class: ").append(cls).toString());
        return cls;
    }

    /**
     *	Converts a table cell to string using the cell renderer.
     */
    private String cell2string(JTable table, int row, int column)
	//--------------------------------------------------------------------------
    {
        // The renderer component is set up for the cell as unselected and without focus, and its
        // "value" attribute is read through the query manager, so the text follows what the cell
        // displays. If that yields null, the model value's toString is used, and a null model
        // value then gives null.
        getEventQueueUtils().blockEDT();
        TableCellRenderer renderer = table.getColumnModel().getColumn(column).getCellRenderer();
        if(renderer == null)
        {
            Class cls = getColumnClass(table, column);
            if(cls != null)
                renderer = table.getDefaultRenderer(cls);
        }
        Object obj = table.getValueAt(row, column);
        String sValue = null;
        if(renderer != null)
        {
            Component comp = renderer.getTableCellRendererComponent(table, obj, false, false, row, column);
            sValue = getQueryManager().objGetInfo(comp, "value");
        }
        getEventQueueUtils().releaseEDT();
        if(sValue == null && obj != null)
            sValue = obj.toString();
        return sValue;
    }

    /**
     * Does nothing; selection statements come from the mouse and key handlers.
     */
    public void valueChanged(ListSelectionEvent listselectionevent)
	//--------------------------------------------------------------------------
    {
    }

    /**
     * Reruns onCreate for each tracked table whose model sent the event; a null event matches
     * every tracked table. Hash codes whose table is no longer in editorlessTablesCache are
     * skipped.
     */
    public void tableChanged(TableModelEvent tablemodelevent)
	//--------------------------------------------------------------------------
    {
        Object obj = null;
        if(tablemodelevent != null)
            obj = tablemodelevent.getSource();
        else
        if(bDebug)
            MicAPI.logLine("tableChanged(): TableModelEvent is null");
        for(Enumeration enumeration = vecEditorlessTables.elements(); enumeration.hasMoreElements();)
        {
            Integer obji = (Integer)enumeration.nextElement();
            JTable table = (JTable)editorlessTablesCache.find(obji);
            if(table != null && (table.getModel() == obj || obj == null))
                onCreate(table);
        }

    }

    /**
     * A cancelled edit records nothing.
     */
    public void editingCanceled(ChangeEvent changeevent)
	//--------------------------------------------------------------------------
    {
    }

    /**
     * Guards against reentry. The counter is raised first and lowered on every exit, so a
     * notification arriving while _editingStopped is running sees a depth above 1 and returns.
     * Events arriving before any table was entered are ignored as well.
     */
    public void editingStopped(ChangeEvent e)
	//--------------------------------------------------------------------------
    {
        editingStopped_recurs++;
        if(editingStopped_recurs != 1 || curr_table == null)
        {
            editingStopped_recurs--;
            if(bDebug)
                MicAPI.logLine("editingStopped: Editing recurs");
            return;
        }
        _editingStopped(e);
        editingStopped_recurs--;
    }

    /**
     * Records the edited value as tbl_set_cell_data. The cell comes from the table's editing row
     * and column, or from the position saved by the last release during editing. For row 2 and
     * column Qty the statement reads tbl_set_cell_data("%m", "#2", "Qty", value), where value is
     * passed through TextUtils.adjustString. It expects curr_table to be set, which editingStopped
     * ensures.
     */
    public void _editingStopped(ChangeEvent changeevent)
	//--------------------------------------------------------------------------
    {
        if(!isInRecord())
            return;
        int row = curr_table.getEditingRow();
        int col = curr_table.getEditingColumn();
        if(row < 0 || col < 0)
        {
            row = editing_row;
            col = editing_col;
        }
        if(bDebug)
            UtilsDepot.getGeneralUtils().println((new StringBuffer()).append("_editingStopped: column is ").append(col).append(", row is ").append(row).toString());
        // Saved positions are cleared before validation, so they apply to one edit at most.
        editing_col = -1;
        editing_row = -1;
        if(row < 0 || col < 0)
        {
            if(bDebug)
                UtilsDepot.getGeneralUtils().println("_editingStopped: Either column or row is less than zero");
            return;
        }
        // The event source is taken as the editor that stopped, which is one this object was
        // registered on by CellEditorListenerRegistrar or handleRegularMode.
        TableCellEditor editor = (TableCellEditor)changeevent.getSource();
        if(bDebug)
            UtilsDepot.getGeneralUtils().println((new StringBuffer()).append("_editingStopped: Table editor is ").append(editor).toString());
        Component editorComponent = getComponentAt(editor, curr_table, row, col);
        if(editorComponent == null)
        {
            if(bDebug)
                UtilsDepot.getGeneralUtils().println("_editingStopped: Editor component is null");
            return;
        }
        if(bDebug)
            UtilsDepot.getGeneralUtils().println((new StringBuffer()).append("_editingStopped: Editor component is ").append(editorComponent).toString());
        // Editors that are external or lack a SetValueIf support class record nothing here; their
        // effect reaches the script only through the mouse and key statements.
        if(!isSupportedEditor(editorComponent))
        {
            if(bDebug)
                UtilsDepot.getGeneralUtils().println("_editingStopped: Editor component is not supported (external), exiting...");
            return;
        }
        try
        {
            String s = getQueryManager().objGetInfoExcp(editorComponent, "value", null, 0);
            // A null value, or an UnsupportedAttributeException from the query below, ends
            // recording without a statement.
            if(s == null)
            {
                if(bDebug)
                    UtilsDepot.getGeneralUtils().println("_editingStopped: not recording because value changed to null");
                return;
            }
            String s2 = TextUtils.adjustString(s);
            if(bDebug)
                UtilsDepot.getGeneralUtils().println((new StringBuffer()).append("_editingStopped: The value to record is ").append(s2).toString());
            String method = (new StringBuffer()).append("tbl_set_cell_data(\"%m\", \"#").append(Integer.toString(row)).append("\", \"").append(getAdjustedColumnName(curr_table, col)).append("\", \"").append(s2).append("\")").toString();
            Object actionObject = getRecorder().getActionObject();
            // Recording happens only when the recorder's current action object is the table
            // itself, and the record call runs between SaveRecordState and RestoreRecordState.
            if(actionObject == curr_table)
            {
                getRecorder().SaveRecordState();
                getRecorder().record(curr_table, method);
                getRecorder().RestoreRecordState();
            }
        }
        catch(UnsupportedAttributeException ex)
        {
            if(bDebug)
                UtilsDepot.getGeneralUtils().println("_editingStopped: the component doesn't support value attribute (exception)");
        }
    }

    /**
     * Every table reports the class "table", regardless of its concrete JTable subclass.
     */
    public String class_attr(Object obj)
	//--------------------------------------------------------------------------
    {
        return "table";
    }

    public String toolkit_class_attr(Object owner)
    {
        if(getAgentManager().getCurrentTool() == 2)
            return super.toolkit_class_attr(owner);
        else
            return "table";
    }

    /**
     * Counts are read with the EDT blocked and returned as decimal text; the two count replay
     * methods below wrap the same strings.
     */
    public String cols_attr(Object object)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)object;
        getEventQueueUtils().blockEDT();
        int count = table.getColumnCount();
        getEventQueueUtils().releaseEDT();
        return Integer.toString(count);
    }

    public String rows_attr(Object object)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)object;
        getEventQueueUtils().blockEDT();
        int count = table.getRowCount();
        getEventQueueUtils().releaseEDT();
        return Integer.toString(count);
    }

    /**
     * Returns the lowest selected row index as text, -1 when nothing is selected, as the selection
     * model reports it.
     */
    public String SelectedRow_attr(Object object)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)object;
        getEventQueueUtils().blockEDT();
        int iRow = table.getSelectionModel().getMinSelectionIndex();
        getEventQueueUtils().releaseEDT();
        return Integer.toString(iRow);
    }

    public String column_names_attr(Object object)
    {
        return columns_names_attr(object);
    }

    /**
     * Appends a semicolon after each of the model's column names, so columns A and B give "A;B;";
     * a non-table object gives an empty string.
     */
    public String columns_names_attr(Object object)
	//--------------------------------------------------------------------------
    {
        getEventQueueUtils().blockEDT();
        String sLOV[] = getColsLOV(object);
        getEventQueueUtils().releaseEDT();
        StringBuffer sb = new StringBuffer();
        for(int iCount = 0; iCount < sLOV.length; iCount++)
        {
            sb.append(sLOV[iCount]);
            sb.append(';');
        }

        return sb.toString();
    }

    public Retval tbl_get_cols_count_rep_func(Object object)
    {
        return new Retval(0, cols_attr(object));
    }

    public Retval tbl_get_rows_count_rep_func(Object object)
    {
        return new Retval(0, rows_attr(object));
    }

    /**
     * The default of 50 percent on both axes lands in the cell's center. A value that does not
     * parse falls back to 50, and values are not limited, so 150 lands outside the cell. For a
     * cell at x 100, 80 wide, with an x percentage of 25, the click x is 100 + 80 * 25 / 100 =
     * 120.
     */
    protected Point getCoordsToClickInCell(Rectangle cellRect)
	//--------------------------------------------------------------------------
    {
        int x_percent = 50, y_percent = 50;
        String sxperc = Config.getVariable(JTABLE_CLICK_X_PERCENT);
        String syperc = Config.getVariable(JTABLE_CLICK_Y_PERCENT);

        if(sxperc != null)
            try
            {
                x_percent = Integer.parseInt(sxperc);
            }
            
            catch(Exception e)
            {
                x_percent = 50;
            }
        if(syperc != null)
            try
            {
                y_percent = Integer.parseInt(syperc);
            }
            catch(Exception e)
            {
                y_percent = 50;
            }

        // Percentages are relative to the cell's width and height
        return new Point((int)((double)cellRect.x + (double)cellRect.width * (double)x_percent / 100D), 
                            (int)((double)cellRect.y + (double)cellRect.height * (double)y_percent / 100D));
    }

    /**
     * Resolves the row and column first, so an invalid cell is reported before an invalid button
     * or shift value. Both button and shift must convert, else OUT_OF_RANGE is returned. The click
     * lands at the configured percentage point of the cell rectangle, with modifiers built by
     * constructModifiers.
     */
    public Retval tbl_click_cell_rep_func(Object obj, String sRow, String sCol, String sButton, String sShift)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iButton = UtilsDepot.getGeneralUtils().string2int(sButton, 1);
        int iShift = UtilsDepot.getGeneralUtils().string2int(sShift, 1);
        int iRow;
        int iCol;
        try
        {
            iRow = row_name2index(table, sRow);
            iCol = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            return retval;
        }
        if(iButton == Integer.MIN_VALUE || iShift == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        getEventQueueUtils().blockEDT();
        Rectangle cellRect1 = table.getCellRect(iRow, iCol, false);
        getEventQueueUtils().releaseEDT();

        Point click_coord = getCoordsToClickInCell(cellRect1);
        getAWTMouseUtils().click(table, click_coord.x, click_coord.y, constructModifiers(iButton, iShift));
        return Retval.OK;
    }

    /**
     * Same as the single click but sends a double click. Here the column is resolved before the
     * row, so the column's error wins when both are invalid.
     */
    public Retval tbl_dbl_click_cell_rep_func(Object obj, String sRow, String sCol, String sButton, String sShift)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iButton = UtilsDepot.getGeneralUtils().string2int(sButton, 1);
        int iShift = UtilsDepot.getGeneralUtils().string2int(sShift, 1);
        int iCol;
        int iRow;
        try
        {
            iCol = col_name2index(table, sCol);
            iRow = row_name2index(table, sRow);
        }
        catch(Retval retval)
        {
            return retval;
        }
        if(iButton == Integer.MIN_VALUE || iShift == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        getEventQueueUtils().blockEDT();
        Rectangle cellRect = table.getCellRect(iRow, iCol, false);
        getEventQueueUtils().releaseEDT();
        Point click_coord = getCoordsToClickInCell(cellRect);
        getAWTMouseUtils().doubleClick(table, click_coord.x, click_coord.y, constructModifiers(iButton, iShift));
        return Retval.OK;
    }

    /**
     * Button and shift are validated before any index. The drag runs from the center of the start
     * cell to the center of the end cell, ignoring the percentage settings, and a drag reported as
     * failed returns ILLEGAL_OPERATION.
     */
    public Retval tbl_drag_rep_func(Object obj, String sStartRow, String sStartCol, String sEndRow, String sEndCol, String sButton, String sShift)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iButton = UtilsDepot.getGeneralUtils().string2int(sButton, 1);
        int iShift = UtilsDepot.getGeneralUtils().string2int(sShift, 1);
        if(iButton == Integer.MIN_VALUE || iShift == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        int iStartCol;
        int iStartRow;
        int iEndCol;
        int iEndRow;
        try
        {
            iStartRow = row_name2index(table, sStartRow);
            iEndRow = row_name2index(table, sEndRow);
            iStartCol = col_name2index(table, sStartCol);
            iEndCol = col_name2index(table, sEndCol);
        }
        catch(Retval retval)
        {
            return retval;
        }
        getEventQueueUtils().blockEDT();
        Rectangle cellRect1 = table.getCellRect(iStartRow, iStartCol, false);
        Rectangle cellRect2 = table.getCellRect(iEndRow, iEndCol, false);
        getEventQueueUtils().releaseEDT();
        boolean ok = getAWTMouseUtils().drag(table, cellRect1.x + cellRect1.width / 2, cellRect1.y + cellRect1.height / 2, cellRect2.x + cellRect2.width / 2, cellRect2.y + cellRect2.height / 2, constructModifiers(iButton, iShift));
        if(!ok)
            return Retval.ILLEGAL_OPERATION;
        else
            return Retval.OK;
    }

    /**
     * Refused unless cell selection is enabled. The EDT block opened at the start is released on
     * each return path, and the double click lands at the cell's center after release.
     */
    public Retval tbl_activate_cell_rep_func(Object obj, String sRow, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iRow;
        int iCol;
        getEventQueueUtils().blockEDT();
        if(!table.getCellSelectionEnabled())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        try
        {
            iRow = row_name2index(table, sRow);
            iCol = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        Rectangle cellRect = table.getCellRect(iRow, iCol, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().doubleClick(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2);
        return Retval.OK;
    }

    /**
     * Requires row selection and double-clicks the center of the row's cell in column 0.
     */
    public Retval tbl_activate_row_rep_func(Object obj, String sRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iRow;
        getEventQueueUtils().blockEDT();
        if(!table.getRowSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        try
        {
            iRow = row_name2index(table, sRow);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        Rectangle cellRect = table.getCellRect(iRow, 0, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().doubleClick(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2);
        return Retval.OK;
    }

    /**
     * Requires column selection and double-clicks the center of the column's cell in row 0.
     */
    public Retval tbl_activate_col_rep_func(Object obj, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getColumnSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int iCol;
        try
        {
            iCol = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        Rectangle cellRect = table.getCellRect(0, iCol, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().doubleClick(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2);
        return Retval.OK;
    }

    /**
     * Replays tbl_set_cell_data in stages. It resolves the cell into the shared fields, queues a
     * scroll, selects the row or column, and starts editing unless this cell is already being
     * edited. It then stops that edit, fetches the editor component, writes through setValue when
     * the support class implements SetValueIf, and converts the text with get_value. A queued
     * final step primes the editor and calls stopCellEditing, and OK returns before it runs.
     */
    public Retval tbl_set_cell_data_rep_func(Object obj, String sRow, String sCol, String value)
	//--------------------------------------------------------------------------
    {

        boolean setValueDone = false;

        if(bDebug)
        {
        	MicAPI.logLine("\ntbl_set_cell_data_rep_func: Params list:");
        	MicAPI.logLine((new StringBuffer()).append("table - ").append(obj).append("\nrow - ").append(sRow).append("\ncolumn - ").append(sCol).append("\ndata - ").append(value).toString());
	        MicAPI.logLine("tbl_set_cell_data_rep_func: End of Params list:\n");
        }
        table = (JTable)obj;

    	try
    	{
            row = row_name2index(table, sRow);
            column = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
        	if(bDebug)
        		MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: Returning on invalid row/col convertion (").append(retval).append(")").toString());
            return retval;
        }
        
        final JTable cellTable = table;
        final int cellRow = row;
        final int cellColumn = column;
        // Queued on the table's event queue, so the scroll may happen after the selection and
        // editing steps below.
        getEventQueueUtils().invokeLater(table, new Runnable()
        {
			//------------------------------------------------------------------
            public void run()
            {
                cellTable.scrollRectToVisible(cellTable.getCellRect(cellRow, cellColumn, false));
            }
        });

        getEventQueueUtils().blockEDT();
        // A row-selection table gets only the row selected and a column-selection table only the
        // column. One already selected is left alone, so an existing multi-row selection that
        // contains the row is kept.
        if(table.getRowSelectionAllowed())
        {
            if(!table.isRowSelected(row))
                table.setRowSelectionInterval(row, row);
        } else
        if(table.getColumnSelectionAllowed() && !table.isColumnSelected(column))
            table.setColumnSelectionInterval(column, column);
        int prev_editing_col = table.getEditingColumn();
        int prev_editing_row = table.getEditingRow();
        // editCellAt is skipped when the table is already editing this exact cell. A false result
        // means the cell cannot be edited and ends the replay with ILLEGAL_OPERATION.
        if(prev_editing_col != column || prev_editing_row != row)
        {
            boolean stat = table.editCellAt(row, column);
            if(!stat)
            {
            	if(bDebug)
            		MicAPI.logLine("tbl_set_cell_data_rep_func: ERROR: editCellAt() returned false");
                getEventQueueUtils().releaseEDT();
                return Retval.ILLEGAL_OPERATION;
            }
        }
        getEventQueueUtils().releaseEDT();

        // The edit is stopped before the component is fetched, so getComponentAt runs with no edit
        // in progress; editCellAt is called again below when the setValue path is taken.
        getEditor(table, column).stopCellEditing();
        comp = getComponentAt(table, row, column);
        if(comp == null)
        {
            if(bDebug)
                MicAPI.logLine("tbl_set_cell_data_rep_func: ERROR: component returned from getComponentAt() is null.");
            return Retval.GENERAL_ERROR;
        }

        if(bDebug)
            MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: The editor component is ").append(comp).toString());

        // The support class found for the editor component decides both the direct setValue path
        // and the text conversion through get_value.
        JComponentCS ojcomponentcs = (JComponentCS)getCustomClassManager().getSupportClass(comp);
        Retval retval = null;
        try
        {
            if((ojcomponentcs instanceof SetValueIf))
            {
                if(bDebug)
                    MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: Replaying using low level (setValue() on editor component) using cs ").append(UtilsDepot.getGeneralUtils().getName(ojcomponentcs)).toString());

                boolean edit_start_stat;

                getEventQueueUtils().blockEDT();
                edit_start_stat = table.editCellAt(row, column);
                getEventQueueUtils().releaseEDT();

                if(!edit_start_stat)
                {
                    if(bDebug)
                        MicAPI.logLine("tbl_set_cell_data_rep_func: ERROR: editCellAt() returned false");
                    return Retval.ILLEGAL_OPERATION;
                }
                // setValueDone is set only when setValue returns without throwing. Its Retval is
                // logged under debug but never ends the replay, and an exception here is swallowed
                // so conversion still runs.
                retval = ((SetValueIf)ojcomponentcs).setValue(comp, value);
                setValueDone = true;
            }
        }
        catch(Exception e)
        {
            if(bDebug)
            {
                MicAPI.logLine("tbl_set_cell_data_rep_func: ERROR: setValue() threw an exception at second attempt :");
                e.printStackTrace();
            }
        }
        if(bDebug)
            MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: setValue() returned ").append(retval).toString());
        if(bDebug)
            MicAPI.logLine("tbl_set_cell_data_rep_func: Replaying using high level (calling stopCellEditing())");

        // get_value converts the replay text into the object the editor expects, carried in
        // ret_val of the returned Retval.
        valueRetval = ojcomponentcs.get_value(comp, value);

        if(bDebug)
            MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: The converted new value is ").append(valueRetval.ret_val).toString());

        if(!valueRetval.ok())
        {
            if(bDebug)
                MicAPI.logLine("tbl_set_cell_data_rep_func: ERROR: converting value failed.");
            return valueRetval;
        }

        // The final step skips getTableCellEditorComponent only when the configuration asks for
        // SetValueIf alone and setValue already ran. Otherwise the editor is primed with the
        // converted value before stopCellEditing ends the edit.
        final boolean noSetNeeded = tableSetValueIfOnly && setValueDone;
        final Retval cellValue = valueRetval;
        getEventQueueUtils().invokeLater(table, new Runnable()
        {
			//------------------------------------------------------------------
            public void run()
            {
                // The editor is fetched again when the step runs, and the editor and comp fields
                // are overwritten there. Once the step has run, these fields hold its values
                // rather than the ones set above.
                editor = getEditor(cellTable, cellColumn);
                if(!noSetNeeded)
                    comp = editor.getTableCellEditorComponent(cellTable, cellValue.ret_val, false, cellRow, cellColumn);
                boolean b = editor.stopCellEditing();
                if(bDebug)
                {
                    MicAPI.logLine("\ntbl_set_cell_data_rep_func: Inside run() setting the table cell value");
                    MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: Table is ").append(cellTable).toString());
                    MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: The editor for the column ").append(cellColumn).append(" is ").append(editor).toString());
                    MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: The editor component is ").append(comp).toString());
                    MicAPI.logLine((new StringBuffer()).append("tbl_set_cell_data_rep_func: The stopCellEditing returned ").append(b).toString());
                }
            }
        });
        return Retval.OK;
    }

    /**
     * Returns the cell's displayed text from cell2string; the Retval can hold null for a cell with
     * no value and no renderer text.
     */
    public Retval tbl_get_cell_data_rep_func(Object obj, String sRow, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iRow;
        int iCol;
        try
        {
            iRow = row_name2index(table, sRow);
            iCol = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            return retval;
        }
        return new Retval(0, cell2string(table, iRow, iCol));
    }

    /**
     * Returns OK without clicking when the row is already the only selected row. Otherwise a plain
     * click on the center of the row's first cell replaces the selection.
     */
    public Retval tbl_set_selected_row_rep_func(Object obj, String sRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getRowSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int row;
        try
        {
            row = row_name2index(table, sRow);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        if(table.getSelectedRows().length == 1 && table.isRowSelected(row))
        {
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
        Rectangle cellRect = table.getCellRect(row, 0, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2);
        return Retval.OK;
    }

    /**
     * Unlike the click-based methods, this sets the range on the selection model directly, after
     * scrolling the larger index into view. Different endpoints are refused in single-selection
     * mode. setRowSelectionInterval accepts the endpoints in either order, so 5 to 2 selects rows
     * 2 through 5.
     */
    public Retval tbl_select_rows_range_rep_func(Object obj, String sStartRow, String sEndRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iStartRow;
        int iEndRow;
        getEventQueueUtils().blockEDT();
        if(!table.getRowSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        try
        {
            iStartRow = row_name2index(table, sStartRow);
            iEndRow = row_name2index(table, sEndRow);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        ListSelectionModel listselectionmodel = table.getSelectionModel();
        if(listselectionmodel == null)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        if(iStartRow != iEndRow && listselectionmodel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        } else
        {
            showRow(table, iEndRow <= iStartRow ? iStartRow : iEndRow);
            table.setRowSelectionInterval(iStartRow, iEndRow);
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
    }

    /**
     * A row that is not selected returns OK without sending any event.
     */
    public Retval tbl_deselect_row_rep_func(Object obj, String sRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getRowSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int row;
        try
        {
            row = row_name2index(table, sRow);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        if(!table.isRowSelected(row))
        {
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
        Rectangle cellRect = table.getCellRect(row, 0, false);
        getEventQueueUtils().releaseEDT();
        // A control-click toggles the row out of the selection.
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        return Retval.OK;
    }

    /**
     * Orders the endpoints and then deselects row by row through tbl_deselect_row_rep_func,
     * passing each row back as "#n" text, so endpoints 5 and 3 visit rows 3, 4 and 5. The first
     * non-OK result is returned, leaving the rows handled before it deselected.
     */
    public Retval tbl_deselect_rows_range_rep_func(Object obj, String sStartRow, String sEndRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getRowSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        // The block covers only the mode check; each per-row call takes its own.
        getEventQueueUtils().releaseEDT();
        int iStartRow;
        int iEndRow;
        try
        {
            iStartRow = row_name2index(table, sStartRow);
            iEndRow = row_name2index(table, sEndRow);
        }
        catch(Retval retval)
        {
            return retval;
        }
        if(iEndRow < iStartRow)
        {
            int swap = iEndRow;
            iEndRow = iStartRow;
            iStartRow = swap;
        }
        int iCurrRow = iStartRow;
        do
        {
            if(iCurrRow > iEndRow)
                break;
            Retval retval = tbl_deselect_row_rep_func(table, (new StringBuffer()).append("#").append(iCurrRow).toString());
            if(retval != Retval.OK)
                return retval;
            iCurrRow++;
        } 
        while(true);
        
        return Retval.OK;
    }

    /**
     * Adds one row with a control-click. It is refused when row selection is off or the model
     * allows only single selection, and does nothing when the row is already selected.
     */
    public Retval tbl_extend_row_rep_func(Object obj, String sRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        ListSelectionModel listselectionmodel = table.getSelectionModel();
        if(listselectionmodel == null)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        if(!table.getRowSelectionAllowed() || listselectionmodel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int row;
        try
        {
            row = row_name2index(table, sRow);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        if(table.isRowSelected(row))
        {
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
        Rectangle cellRect = table.getCellRect(row, 0, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        return Retval.OK;
    }

    /**
     * Requires multiple-interval row selection. It adds the interval directly to the selection
     * model after scrolling the larger endpoint into view, so rows already selected stay selected.
     */
    public Retval tbl_extend_rows_range_rep_func(Object obj, String sStartRow, String sEndRow)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getRowSelectionAllowed() || table.getSelectionModel().getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int iStartRow;
        int iEndRow;
        int iShowRow;
        try
        {
            iStartRow = row_name2index(table, sStartRow);
            iEndRow = row_name2index(table, sEndRow);
            iShowRow = iEndRow <= iStartRow ? iStartRow : iEndRow;
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        showRow(table, iShowRow);
        table.addRowSelectionInterval(iStartRow, iEndRow);
        getEventQueueUtils().releaseEDT();
        return Retval.OK;
    }

    /**
     * Returns OK without clicking when the column is selected and at most one column is selected.
     * Otherwise it clicks the center of the column's cell in row 0.
     */
    public Retval tbl_set_selected_col_rep_func(Object obj, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getColumnSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int col;
        try
        {
            col = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        if(table.isColumnSelected(col) && table.getSelectedColumnCount() <= 1)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
        Rectangle cellRect = table.getCellRect(0, col, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2);
        return Retval.OK;
    }

    /**
     * Selects the range by dragging along row 0 from the start column's center to the end column's
     * center, with modifier value 16. The column selection model decides whether different
     * endpoints are allowed.
     */
    public Retval tbl_select_cols_range_rep_func(Object obj, String sStartCol, String sEndCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getColumnSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int iStartCol;
        int iEndCol;
        try
        {
            iStartCol = col_name2index(table, sStartCol);
            iEndCol = col_name2index(table, sEndCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        ListSelectionModel listselectionmodel = table.getColumnModel().getSelectionModel();
        if(listselectionmodel == null)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        if(iStartCol != iEndCol && listselectionmodel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        Rectangle cellRect1 = table.getCellRect(0, iStartCol, false);
        Rectangle cellRect2 = table.getCellRect(0, iEndCol, false);
        getEventQueueUtils().releaseEDT();
        boolean ok = getAWTMouseUtils().drag(table, cellRect1.x + cellRect1.width / 2, cellRect1.y + cellRect1.height / 2, cellRect2.x + cellRect2.width / 2, cellRect2.y + cellRect2.height / 2, 16);
        if(!ok)
            return Retval.ILLEGAL_OPERATION;
        else
            return Retval.OK;
    }

    /**
     * Control-clicks the column's row 0 cell when the column is selected; an unselected column
     * returns OK untouched.
     */
    public Retval tbl_deselect_col_rep_func(Object obj, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getColumnSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int col;
        try
        {
            col = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        if(!table.isColumnSelected(col))
        {
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
        Rectangle cellRect = table.getCellRect(0, col, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        return Retval.OK;
    }

    /**
     * Follows the same order-then-loop pattern as tbl_deselect_rows_range_rep_func, over columns
     * and with "#n" column text.
     */
    public Retval tbl_deselect_cols_range_rep_func(Object obj, String sStartCol, String sEndCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getColumnSelectionAllowed())
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        getEventQueueUtils().releaseEDT();
        int iStartCol;
        int iEndCol;
        try
        {
            iStartCol = col_name2index(table, sStartCol);
            iEndCol = col_name2index(table, sEndCol);
        }
        catch(Retval retval)
        {
            return retval;
        }
        if(iEndCol < iStartCol)
        {
            int iCurrCol = iEndCol;
            iEndCol = iStartCol;
            iStartCol = iCurrCol;
        }
        int iCurrCol = iStartCol;
        do
        {
            if(iCurrCol > iEndCol)
                break;
            Retval retval = tbl_deselect_col_rep_func(table, (new StringBuffer()).append("#").append(iCurrCol).toString());
            if(retval != Retval.OK)
                return retval;
            iCurrCol++;
        } 
        while(true);

        return Retval.OK;
    }

    /**
     * Control-clicks an unselected column to add it. It is refused when column selection is off or
     * the column model allows only single selection.
     */
    public Retval tbl_extend_col_rep_func(Object obj, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        ListSelectionModel listselectionmodel = table.getColumnModel().getSelectionModel();
        if(listselectionmodel == null)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        if(!table.getColumnSelectionAllowed() || listselectionmodel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int col;
        try
        {
            col = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        if(table.isColumnSelected(col))
        {
            getEventQueueUtils().releaseEDT();
            return Retval.OK;
        }
        Rectangle cellRect = table.getCellRect(0, col, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        return Retval.OK;
    }

    /**
     * Requires multiple-interval column selection. The span is removed from the column selection
     * before the drag across it along row 0 with modifier value 18.
     */
    public Retval tbl_extend_cols_range_rep_func(Object obj, String sStartCol, String sEndCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getColumnSelectionAllowed() || table.getColumnModel().getSelectionModel().getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int iStartCol;
        int iEndCol;
        try
        {
            iStartCol = col_name2index(table, sStartCol);
            iEndCol = col_name2index(table, sEndCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        ListSelectionModel listselectionmodel = table.getColumnModel().getSelectionModel();
        if(listselectionmodel == null)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        if(iStartCol != iEndCol && listselectionmodel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        table.removeColumnSelectionInterval(iStartCol, iEndCol);
        Rectangle cellRect1 = table.getCellRect(0, iStartCol, false);
        Rectangle cellRect2 = table.getCellRect(0, iEndCol, false);
        getEventQueueUtils().releaseEDT();
        boolean ok = getAWTMouseUtils().drag(table, cellRect1.x + cellRect1.width / 2, cellRect1.y + cellRect1.height / 2, cellRect2.x + cellRect2.width / 2, cellRect2.y + cellRect2.height / 2, 18);
        if(!ok)
            return Retval.ILLEGAL_OPERATION;
        else
            return Retval.OK;
    }

    /**
     * Accepted in cell mode, when both rows and columns are allowed, or when neither is allowed;
     * refused when exactly one of the two is allowed. A left-button click lands at the cell's
     * center.
     */
    public Retval tbl_set_selected_cell_rep_func(Object obj, String sRow, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        boolean ok = false;
        if(table.getCellSelectionEnabled())
            ok = true;
        else
        if(table.getRowSelectionAllowed() && table.getColumnSelectionAllowed())
            ok = true;
        else
        if(!table.getRowSelectionAllowed() && !table.getColumnSelectionAllowed())
            ok = true;
        if(!ok)
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int iCol;
        int iRow;
        try
        {
            iRow = row_name2index(table, sRow);
            iCol = col_name2index(table, sCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        Rectangle cellRect = table.getCellRect(iRow, iCol, false);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(table, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2, InputEvent.BUTTON1_MASK);
        return Retval.OK;
    }

    /**
     * Requires cell selection, or both rows and columns allowed. It drags from the start cell's
     * center to the end cell's center with modifier value 16.
     */
    public Retval tbl_select_cells_range_rep_func(Object obj, String sStartRow, String sStartCol, String sEndRow, String sEndCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        if(!table.getCellSelectionEnabled() && (!table.getRowSelectionAllowed() || !table.getColumnSelectionAllowed()))
        {
            getEventQueueUtils().releaseEDT();
            return Retval.ILLEGAL_OPERATION;
        }
        int iStartRow;
        int iEndRow;
        int iStartCol;
        int iEndCol;
        try
        {
            iStartRow = row_name2index(table, sStartRow);
            iEndRow = row_name2index(table, sEndRow);
            iStartCol = col_name2index(table, sStartCol);
            iEndCol = col_name2index(table, sEndCol);
        }
        catch(Retval retval)
        {
            getEventQueueUtils().releaseEDT();
            return retval;
        }
        Rectangle cellRect1 = table.getCellRect(iStartRow, iStartCol, false);
        Rectangle cellRect2 = table.getCellRect(iEndRow, iEndCol, false);
        getEventQueueUtils().releaseEDT();
        boolean ok = getAWTMouseUtils().drag(table, cellRect1.x + cellRect1.width / 2, cellRect1.y + cellRect1.height / 2, cellRect2.x + cellRect2.width / 2, cellRect2.y + cellRect2.height / 2, 16);
        if(!ok)
            return Retval.ILLEGAL_OPERATION;
        else
            return Retval.OK;
    }

    /**
     * The column is resolved first, so a bad column returns its resolution error. A non-numeric
     * button then returns OUT_OF_RANGE. The click goes to the center of the column's header
     * rectangle, not to a table cell.
     */
    public Retval tbl_select_col_header_rep_func(Object obj, String sCol, String sButton)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iCol;
        int iButton=0;
        try
        {
            iCol = col_name2index(table, sCol);
            iButton = (new Integer(sButton)).intValue();
        }
        catch(NumberFormatException numberformatexception)
        {
            return Retval.OUT_OF_RANGE;
        }
        catch(Retval retval)
        {
            return retval;
        }
        getEventQueueUtils().blockEDT();
        JTableHeader tableheader = table.getTableHeader();
        Rectangle cellRect = tableheader.getHeaderRect(iCol);
        getEventQueueUtils().releaseEDT();
        getAWTMouseUtils().click(tableheader, cellRect.x + cellRect.width / 2, cellRect.y + cellRect.height / 2, constructModifiers(iButton, -1));
        return Retval.OK;
    }

    /**
     * Streams the table as tab-separated lines, header first, in pieces no longer than
     * getRpcBuffer characters. Each piece ends with the escape character followed by 1 when more
     * text remains, or 0 for the last piece, and a reset value of "1" restarts from the header.
     * With a buffer of 10 and lines Name<TAB>Age and Bob<TAB>42, the first call returns
     * Name<TAB>Age<NEWLINE>B with 1, and the next returns ob<TAB>42<NEWLINE> with 0.
     */
    public Retval dump_content_rep_func(Object obj, String sReset)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        getEventQueueUtils().blockEDT();
        int iRows = table.getRowCount();
        int iColumns = table.getColumnCount();
        getEventQueueUtils().releaseEDT();

        if(sReset.equals("1"))
        {
            dumped_r = -1;
            dumped_c = 0;
            chunk = "";
        }
        while(dumped_r < iRows)
        {
            while(dumped_c < iColumns)
            {
                // Row -1 writes the header labels; later rows write cell text escaped by
                // simpleAdjustString, so embedded tabs and newlines do not break the line
                // structure.
                if(dumped_r < 0)
                    chunk += getAdjustedColumnName(table, dumped_c);
                else
                    chunk += simpleAdjustString(cell2string(table, dumped_r, dumped_c));
                if(dumped_c < iColumns - 1)
                {
                    chunk += '\t';
                }
                dumped_c++;
            }

            // The size check runs after a whole row has been appended. When a piece is returned,
            // dumped_c stays at the column count, so the next call appends no cells for that row.
            // It checks the remaining text again and only then adds the newline and moves on.
            if(chunk.length() > getTestingToolIf().getRpcBuffer())
            {
                Retval ret = new Retval(0, (new StringBuffer()).append(chunk.substring(0, getTestingToolIf().getRpcBuffer())).append('\u001b').append(1).toString());
                chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
                return ret;
            }
            dumped_c = 0;
            chunk += '\n';
            dumped_r++;
        }
        // All rows are written at this point. The remainder goes out in buffer-sized pieces
        // flagged 1 until the last one, flagged 0. The cursor is not cleared here, so a new dump
        // starts with a reset call.
        if(chunk.length() > getTestingToolIf().getRpcBuffer())
        {
            Retval ret = new Retval(0, (new StringBuffer()).append(chunk.substring(0, getTestingToolIf().getRpcBuffer())).append('\u001b').append(1).toString());
            chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
            return ret;
        } else
        {
            return new Retval(0, (new StringBuffer()).append(chunk).append('\u001b').append(0).toString());
        }
    }

    /**
     * Accepts only a numeric index, unlike the replay methods that also accept header names. It
     * returns the adjusted label, which is "#<index>" for a blank header.
     */
    public Retval tbl_get_column_name_rep_func(Object obj, String sCol)
	//--------------------------------------------------------------------------
    {
        JTable table = (JTable)obj;
        int iCol = UtilsDepot.getGeneralUtils().string2int(sCol);
        if(iCol == Integer.MIN_VALUE)
            return Retval.ITEM_NOT_FOUND;
        getEventQueueUtils().blockEDT();
        int count = table.getColumnCount();
        getEventQueueUtils().releaseEDT();
        if(iCol < 0 || iCol >= count)
            return Retval.OUT_OF_RANGE;
        else
            return new Retval(0, getAdjustedColumnName(table, iCol));
    }

    /**
     * Returns the lowest selected row and column joined by the escape character, each -1 when
     * nothing is selected.
     */
    public Retval tbl_get_selected_cell_rep_func(Object table)
	//--------------------------------------------------------------------------
    {
        JTable jtable = (JTable)table;
        getEventQueueUtils().blockEDT();
        int row = jtable.getSelectedRow();
        int column = jtable.getSelectedColumn();
        getEventQueueUtils().releaseEDT();
        return new Retval(0, (new StringBuffer()).append(Integer.toString(row)).append("\u001b").append(Integer.toString(column)).toString());
    }

    public Retval tbl_get_selected_row_rep_func(Object table)
	//--------------------------------------------------------------------------
    {
        return new Retval(0, SelectedRow_attr(table));
    }

    /**
     * Returns OK without touching the table.
     */
    public Retval tbl_synchronize_rep_func(Object obj)
	//--------------------------------------------------------------------------
    {
        return Retval.OK;
    }

    public Retval tbl_get_cell_coords_rep_func(Object obj, String sRow, String sCol)
    {
        // Reports NOT_IMPLEMENTED for every call.
        return Retval.NOT_IMPLEMENTED;
    }

    /**
     * Scrolls the enclosing viewport so row nRow shows, and does nothing when the table's parent
     * is not a JViewport. Column -1 makes getCellRect give only the row's vertical extent. The
     * rectangle is shifted into viewport coordinates by subtracting the view position, and the
     * scroll itself is queued rather than run in the caller's thread.
     */
    public void showRow(JTable table, int nRow)
	//--------------------------------------------------------------------------
    {
  
        if (!(table.getParent() instanceof JViewport))
        {
            return;
        }
        final JViewport finalViewport = (JViewport)(table.getParent());

        final Rectangle finalRect = table.getCellRect(nRow, -1, true);
        Rectangle viewRect = finalViewport.getViewRect();

        finalRect.setLocation(finalRect.x-viewRect.x, finalRect.y-viewRect.y);

        getEventQueueUtils().invokeLater(finalViewport, new Runnable()
        {
            //------------------------------------------------------------------
            public void run()
            {
                finalViewport.scrollRectToVisible(finalRect);
            }
        });

    }
    
    /**
     * Uses the model's column names from getColumnName, not the header values used in recorded
     * statements, so the two can differ. Any Throwable yields an empty array, logged when LOV
     * debugging is on.
     */
    protected static String[] getColumnsNames(JTable pTable) {
        String[] names = new String[0];
        try {
            int columncount = pTable.getColumnCount();
            names = new String[columncount];
            int j = 0;
            while (j < columncount) {
                names[j] = pTable.getColumnName(j);
                j++;
            }
        } catch (Throwable t) {
            if (Config.isLOVDebug) {
                MicAPI.logLine(t.toString());
                MicAPI.logStackTrace(t);
            }
            return new String[0];

        }
        return names;
    }

    /**
     * Column names for a JTable and an empty array for anything else.
     */
    protected String[] getColsLOV(Object cwObj) {
        if (cwObj instanceof JTable) {
            return getColumnsNames((JTable)cwObj);
        }
        if (Config.isLOVDebug) {
            MicAPI.logLine("Wrong object type in LOV: " + cwObj.getClass().toString());
        }
        return new String[0];

    }
    /**
     * Every *_ListOfValues method below returns the same list from getColsLOV. Each column
     * argument therefore offers the table's current column names at the time of the call.
     */
    public String[] ActivateCell2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectCell2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] ActivateColumn1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] ClickCell2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] DoubleClickCell2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectColumn1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] ExtendColumn1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] DeselectColumn1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectColumnsRange1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectColumnsRange2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] DeselectColumnsRange1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] DeselectColumnsRange2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] ExtendColumnsRange1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] ExtendColumnsRange2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] Drag2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] Drag4_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectCellsRange2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectCellsRange4_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SelectColumnHeader1_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] SetCellData2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }

    public String[] GetCellData2_ListOfValues(Object cwObj) {
        return getColsLOV(cwObj);
    }
    
	//--------------------------------------------------------------------------
	private static Class loadClass(String name)
	{
		// A missing class is rethrown as NoClassDefFoundError, with the original exception as its
		// cause, so callers need no checked exception handling.
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ex);
		}
	}
	
    /**
     * Attaches the listener to the table's row selection model only; a table whose selection model
     * is null is skipped.
     */
    private class  ListSelectionListenerRegistrar
	implements ListenerRegistrar
	{

		public void addListener(Object o, ObjectCS ojectcs)
		//------------------------------------------------------------------
		{
	        JTable table = (JTable)o;
    	    ListSelectionListener listselectionlistener = (ListSelectionListener)ojectcs;
        	if(table.getSelectionModel() != null)
            	table.getSelectionModel().addListSelectionListener(listselectionlistener);
		}

		public void removeListener(Object o, ObjectCS ojectcs)
		//------------------------------------------------------------------
		{
            JTable table = (JTable)o;
            ListSelectionListener listselectionlistener = (ListSelectionListener)ojectcs;
            if(table.getSelectionModel() != null)
                table.getSelectionModel().removeListSelectionListener(listselectionlistener);
		}	
	}
	
	/**
	 * Listens to a table's model only when the last cell-editor registration found no editor. The
	 * table is tracked by hash code in vecEditorlessTables and editorlessTablesCache, and an
	 * already tracked table is not registered twice.
	 */
	private class TableModelListenerRegistrar  implements ListenerRegistrar
	{
		public void addListener(Object o, ObjectCS ojectcs)
		//------------------------------------------------------------------
		{
            JTable table = (JTable)o;
            TableModelListener tablemodellistener = (TableModelListener)ojectcs;
            TableModel tablemodel = table.getModel();
            if(tablemodel != null)
                if(!editorsValid && !vecEditorlessTables.contains(new Integer(table.hashCode())))
                {
                    vecEditorlessTables.addElement(new Integer(table.hashCode()));
                    editorlessTablesCache.put(table.hashCode(), table);
                    tablemodel.addTableModelListener(tablemodellistener);
                }
		}
		
		public void removeListener(Object o, ObjectCS ojectcs)
		//------------------------------------------------------------------
		{
        JTable table = (JTable)o;
        TableModelListener tablemodellistener = (TableModelListener)ojectcs;
        TableModel tablemodel1 = table.getModel();
        if(tablemodel1 != null)
		{
            // With editorsValid false, only an untracked table is acted on: it is added to the
            // tracking list and cache, and the listener is removed from its model. With
            // editorsValid true, the hash code is dropped from the list and the listener removed,
            // while the cache entry stays.
            if(!editorsValid)
            {
                if(!vecEditorlessTables.contains(new Integer(table.hashCode())))
                {
                    vecEditorlessTables.addElement(new Integer(table.hashCode()));
                    editorlessTablesCache.put(table.hashCode(), table);
                    tablemodel1.removeTableModelListener(tablemodellistener);
                }
            }
            else
            {
                vecEditorlessTables.removeElement(new Integer(table.hashCode()));
                tablemodel1.removeTableModelListener(tablemodellistener);
            }
       	}
		}
	}
	//---------------------------------------------------
	
	private class CellEditorListenerRegistrar implements ListenerRegistrar
	{
		/**
		 * Registers the listener on each column's editor, using the column's own editor or the
		 * default one for its class. editorsValid is set when at least one editor is found, so a
		 * table with no columns leaves it false. Removing before adding prevents a second
		 * registration on an editor shared by several columns, and a failure on one column is
		 * logged while the loop continues.
		 */
		public void  addListener(Object o, ObjectCS ojectcs)
		//------------------------------------------------------------------
		{
	        JTable table = (JTable)o;
	        CellEditorListener celleditorlistener = (CellEditorListener)ojectcs;
	        int i = table.getColumnModel().getColumnCount();
	        editorsValid = false;
	        for(int j = 0; j < i; j++)
				try
				{
					TableCellEditor tablecelleditor;
					tablecelleditor = table.getColumnModel().getColumn(j).getCellEditor();
					if(tablecelleditor == null)
					{
						Class cls = getColumnClass(table, j);
						if(cls != null)
							tablecelleditor = table.getDefaultEditor(cls);
					}
					if(tablecelleditor != null)
					{
						editorsValid = true;
						tablecelleditor.removeCellEditorListener(celleditorlistener);
						tablecelleditor.addCellEditorListener(celleditorlistener);
					}
				}
				catch(Exception exception1)
				{
					MicAPI.logStackTrace(exception1);
		    	}
		    }

		/**
		 * Does nothing; listeners added to editors stay attached.
		 */
		public void  removeListener(Object o, ObjectCS ojectcs)
		//------------------------------------------------------------------
		{
		}
	}

	/**
	 * Maps each watched configuration variable to its static field; the literal names used here
	 * equal the TABLE_* constants.
	 */
	private static class JTableVariableCallback implements VariableCallback
	//--------------------------------------------------------------------------
    {
		//------------------------------------------------------------------
        public void valueChanged(String variable)
        {
            if(variable.equals(Config.SECTIONS_TO_DEBUG_VAR_NAME))
            {
                // Debug output follows Config.isJTableCSDebug each time the debug sections
                // variable changes.
                bDebug = Config.isJTableCSDebug;
            } else
            if(variable.equals("table_external_editors_list"))
            {
                tableExternalEditorsList = new MicStringTokenizer(Config.getVariable("table_external_editors_list"));
            } else
            if(variable.equals("table_internal_editors_list"))
            {
                tableInternalEditorsList = new MicStringTokenizer(Config.getVariable("table_internal_editors_list"));
            } else
            if(variable.equals("table_record_mode"))
            {
                // An unset variable defaults to "CS", so CS recording stays on; any other value
                // switches to simple mode.
                bCSRecordMode = Config.getVariable("table_record_mode", "CS").equalsIgnoreCase("CS");
            } else
            if(variable.equals(TABLE_SET_VALUE_IF_ONLY_VAR_NAME))
                tableSetValueIfOnly = Config.getVariableAsBoolean(TABLE_SET_VALUE_IF_ONLY_VAR_NAME);
        }
    }
}
