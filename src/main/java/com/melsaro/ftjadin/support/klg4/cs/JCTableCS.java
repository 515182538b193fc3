package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.table.DataViewModel;
import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCEditCellEvent;
import com.klg.jclass.table.JCEditCellListener;
import com.klg.jclass.table.JCListTable;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCSortEvent;
import com.klg.jclass.table.JCSortListener;
import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.support.jfc11.cs.JComponentCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.EventObject;
import java.util.GregorianCalendar;

import javax.swing.JScrollBar;

public class JCTableCS extends JComponentCS implements ContainerListener, JCEditCellListener,
  JCSelectListener, JCSortListener, VariableCallback, WrapperInspector {
 protected static boolean isJCTableCSDebug = false;
 /**
  * Recording state is static and shared by all tables. It holds one press, select or edit sequence
  * at a time.
  */
 private static MouseEvent lastMousePressedEvent = null;
 private static JCTable currentTable         = null;
 private static String stringToRecord        = null;
 private static final Coords rect = new Coords();
 private static JCSelectEvent lastSelectEvent = null;
 private static Component lastEditor = null;
 private static String lastValue = null;
 private static JCCellPosition lastCellPosition = null;
 private static boolean lastShiftDown = false;
 private static boolean lastControlDown = false;
 private static int dumpRow, dumpCol;
 private static int dumpSize;
 private static StringBuffer dumpBuff = null;
 private static final int MAX_DUMP_SIZE = 10485760; // 10MB of data (in chars)
 private static boolean checkDumpLimit = true;
 static Object timeValidator = null;
 static Class calendarClass = null;
 static Class dateClass = null;
 static Class gregorianCalendarClass = null;
 static Class sqlDateClass = null;
 static Class sqlTimeClass = null;
 static Class sqlTimestampClass = null;

 static {
  // If the JClass field classes are not on the classpath, creating the validator throws an Error.
  // timeValidator then stays null, and getCellData uses DateFormat instead.
  try {
   timeValidator = new JCDateTimeValidator();
  }
  catch (Error err) {
   if (isJCTableCSDebug) {
    MicAPI.logLine("JCTableCS:static_section: error creating time validator");
    MicAPI.logLine("JCTableCS.static_section: "+err);
   }
  }
 }
 
 protected Object mouseRecordTarget(MouseEvent e) {
  // FIXME : Allow recording with mouse in low level mode.
  return null;
 }
 
 /**
  * A key event from a child of the table, such as a cell editor, is attributed to the nearest
  * enclosing JCTable. The result is null if there is none.
  */
 protected Object keyboardRecordTarget(KeyEvent e) {
  boolean isDebug = Config.isRecordDebug || isJCTableCSDebug;
  Component src = (Component) e.getSource();
  if (isDebug)
   MicAPI.logLine("JCTableCS.keyboardRecordTarget: source is: "+src);
  
  // Key events are routed to the table only in low-level mode. In high-level mode, recording comes
  // from the select and edit listeners instead.
  if (!isLowLevel()) return null;
  
  currentTable = null;
  if (src instanceof JCTable)
   currentTable = (JCTable) src;
  else
   currentTable = getTableFromEvent(e);
  
  if (isDebug)
   MicAPI.logLine("JCTableCS.keyboardRecordTarget: table is: "+currentTable);
  
  return currentTable;
 }

 public JCTableCS() {
  Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, this);
 }
 
 public void valueChanged(String var_name) {
  this.isJCTableCSDebug = Config.isDebug("JCTableCS");
 }
 
 // Setting wrapper inspector
 static Class jComponentClass = null;
 public void registerWrapperInspector() {
  try {
   getCustomClassManager().registerWrapperInspector(
    jComponentClass != null ? jComponentClass :
       (jComponentClass = loadClass("javax.swing.JComponent")), this);
  }
  catch (Error err) {
   if (isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.registerWrapperInspector(): "+err);   
  }
 }
 
 /**
  * Only the nearest JCTable ancestor is checked. The object is mapped to that table only while it
  * is the table's current editing component; otherwise null is returned.
  */
 public Object checkWrappedObject(Object obj) {
  Container parent = ((Component) obj).getParent();
  while (parent != null) {
   if (!(parent instanceof JCTable)) {
    parent = parent.getParent();
    continue;
   }
   // Parent is a table. Check to see if we're in edit mode
   if (((JCTable) parent).getEditingComponent() == obj)   // Yes!
    return parent;
   // An outer table is never considered once an inner table has been found.
   break; 
  }
  
  return null;
 }

 public void onCreate(Object obj) {
  JCTable table = (JCTable) obj;
  // Removing before adding keeps one registration per listener when onCreate runs more than once
  // for the same table.
  table.removeSelectListener(this);
  table.addSelectListener(this);
  table.removeEditCellListener(this);
  table.addEditCellListener(this);
  super.onCreate(obj);
 }
 
 protected boolean isMyNewEventModel() {
  return true;
 }
 
 protected void _mousePressed(MouseEvent evt)
 {
  boolean isDebug = isJCTableCSDebug;
  if (isDebug) MicAPI.logLine("\nJCTableCS._mousePressed: received event: "+evt);
  lastMousePressedEvent = evt;
  if (!isInRecord() || !isLowLevel()) return;
  
  // Assumes a table
  Component c = (Component) evt.getSource();
  if (!(c instanceof JCTable)) return;
  JCTable table = (JCTable) c;
  JCCellPosition position = getCellFromClick(table, evt);
  if (isDebug) MicAPI.logLine("\nJCTableCS._mousePressed: position returned: "+position);
  
  // -999 marks a position outside of any cell
  if (position.row != -999 && position.column != -999)
   lastCellPosition = position;
  else
   lastCellPosition = null;
  // Modifier state is taken at press time, because the release event builds the record string from
  // it.
  lastShiftDown = evt.isShiftDown();
  lastControlDown = evt.isControlDown();
 }
 
 // For a drag operation we check the x,y position on mouseRelease.
 // If it's different than mousePressed, we record a drag between the two cells.
 protected void _mouseReleased(MouseEvent evt)
 {
  boolean isDebug = isJCTableCSDebug;
  if (isDebug) MicAPI.logLine("\nJCTableCS._mouseReleased: received event: "+evt);
  if (!isInRecord() || !isLowLevel()) return;
  
  Component c = (Component) evt.getSource();
  if (!(c instanceof JCTable))
  {
   lastCellPosition = null;
   return;
  }
  
  JCTable table = (JCTable) c;
  JCCellPosition lastPosition = lastCellPosition;
  JCCellPosition position = getCellFromClick(table, evt);
  if (isDebug) MicAPI.logLine("\nJCTableCS._mouseReleased: position returned: "+position);
  if (lastPosition == null) return;
  
  // Press and release on the same cell record a click, or a double click when the click count is 2
  // or more. Different cells record a drag from the press cell to the release cell.
  if (position.equals(lastPosition))
  {
   int clickCount = evt.getClickCount();
   if (clickCount >= 2)
   stringToRecord =
    "tbl_dbl_click_cell (\"%m\", \""+getAdjustedRowName(table, position.row)+
     "\", \""+getAdjustedColumnName(table, position.column)+"\"";
   else
   stringToRecord =
    "tbl_click_cell (\"%m\", \""+getAdjustedRowName(table, position.row)+
     "\", \""+getAdjustedColumnName(table, position.column)+"\"";
  }
  else
  {
   stringToRecord = 
    "tbl_drag (\"%m\", \""+getAdjustedRowName(table, lastPosition.row)+
     "\", \""+getAdjustedColumnName(table, lastPosition.column)+
     "\", \""+getAdjustedRowName(table, position.row)+
     "\", \""+getAdjustedColumnName(table, position.column)+"\"";
  }
  
  // The button is left out only for a plain left click. For example, a shift+left click gives
  // tbl_click_cell ("%m", "row", "col", LEFT, SHIFT).
  String button = ModifierToBtnName(evt.getModifiers());
  if (lastShiftDown && lastControlDown)
   stringToRecord += ", "+button+", CONTROL_SHIFT";
  else if (lastShiftDown)
   stringToRecord += ", "+button+", SHIFT";
  else if (lastControlDown)
   stringToRecord += ", "+button+", CONTROL";
  else if (!button.equals("LEFT"))
   stringToRecord += ", "+button;
  stringToRecord += ")";
  
  // Put record and call record()
  getRecorder().record(table, stringToRecord, 300);
 }
 
 protected void _keyPressed(KeyEvent e) {
  if (Config.isRecordDebug || isJCTableCSDebug)
   MicAPI.logLine("\nJCTableCS._keyPressed: received event: "+e);
 }
 
 protected void _keyReleased(KeyEvent e) {
  if (Config.isRecordDebug || isJCTableCSDebug)
   MicAPI.logLine("\nJCTableCS._keyReleased: received event: "+e);
 }
 
 public void beforeSelect(JCSelectEvent selectEvent) {
 }
  
 public void select(JCSelectEvent selectEvent) { 
 
  if (Config.isRecordDebug || isJCTableCSDebug)
   MicAPI.logLine("\nJCTableCS.select: received JCSelectEvent event: "+selectEvent);
  
  if (!isInRecord() || isLowLevel()) return;
  currentTable = getCurrentTable(selectEvent);
  if (currentTable.getSelectionPolicy() == 0) return;
  // Only actions 0 and 2 are handled here; the final action
  // is handled in afterSelect().
  int action = selectEvent.getAction();
  // Intermediate select events of these two actions are queued with a 2000 ms timer. The action
  // afterSelect handles replaces or confirms them, so a drag is recorded once instead of once per
  // event.
  if (action == 0 ||
      action == 2) {
   // If this selection is not the same operation as the last one
   // and the timer holds this table, flush the timer.
   if (lastSelectEvent != null && !isSameOperation(selectEvent, lastSelectEvent)) {
    Object timerActObj = getRecorder().getTimerActionObject();

    if (timerActObj == currentTable) {
     getRecorder().flushTimer();
     getRecorder().enableRecord(currentTable);
    }
   }
   
   // This event is stored so that afterSelect can tell whether its final event belongs to the same
   // operation.
   lastSelectEvent = selectEvent;
   stringToRecord = prepareSelectRecordString(currentTable, selectEvent);
   RecordMessage rmesg =
    RecordMessage.getRecordMessageInstance(currentTable, stringToRecord,
    2000);
   // The default timer is turned off so the 2000 ms delay set above applies.
   rmesg.setUseDefaultTimer(false);
   getRecorder().sendRecordMessage(rmesg);
  }
 }

 public void afterSelect(JCSelectEvent selectEvent) {
  if (Config.isRecordDebug || isJCTableCSDebug)
   MicAPI.logLine("\nJCTableCS.afterSelect: received event: "+selectEvent);
  
  if (!isInRecord() || isLowLevel()) return;
  currentTable = getCurrentTable(selectEvent);
  if (currentTable.getSelectionPolicy() == 0) return;
  if (selectEvent.getAction() != 4) return;
  
  // The stored select event belongs to the same operation
  if (lastSelectEvent != null && isSameOperation(lastSelectEvent, selectEvent)) {
   
   // Rebuild the record string, unless the stored event was action 2
   // on a single row - then the string prepared in select() is kept
   if (lastSelectEvent.getAction() != 2 ||
       selectEvent.getStartRow() != selectEvent.getEndRow()) {
    stringToRecord = prepareSelectRecordString(currentTable, selectEvent);
   }

   // Recording is enabled before record() for this table so that the string is not held back.
   getRecorder().enableRecord(currentTable); 
   getRecorder().record(currentTable, stringToRecord);
  } else {
   // We have no matching prior select event, and perhaps there
   // is a stored event in recorder. In this case we should flush
   // the event to record manager.
   Object actObj = getRecorder().getActionObject();

   // With no matching earlier event, any pending string is flushed first so it is not lost or
   // merged with this selection.
   getRecorder().flushTimer();
   // This means that there were flags in recorder coming from
   // another object.
   if (actObj != currentTable)
    MicAPI.logLine("JCTableCS.afterSelect: User action object different than table: "+actObj);
   
   // Prepare the select string.
   stringToRecord = prepareSelectRecordString(currentTable, selectEvent);
   
   // Send this select - we don't have any last event
   getRecorder().enableRecord(currentTable); 
   getRecorder().record(currentTable, stringToRecord);
  }
  
  // The stored event is cleared so that the next operation starts unmatched.
  lastSelectEvent = null;
 }
 
 public void beforeEditCell(JCEditCellEvent evt) {
  if (Config.isRecordDebug || isJCTableCSDebug)
   MicAPI.logLine("\nJCTableCS.beforeEditCell: received event: "+evt);
 }
 
 public void editCell(JCEditCellEvent evt) {
  boolean isDebug = Config.isRecordDebug || isJCTableCSDebug;
  if(isDebug) MicAPI.logLine("\nJCTableCS.editCell: received event: "+evt);
  if (!isInRecord() || isLowLevel()) return;
  
  JCTable table = getCurrentTable(evt);
  DataViewModel model = (DataViewModel) table.getDataView();
  try
  {
   Object val = model.getTableDataItem(evt.getRow(), evt.getColumn());
   // The value from before the edit is kept so that afterEditCell can skip recording when nothing
   // changed. A null cell item ends up in the catch and leaves lastValue null.
   lastValue = val.toString();
  }
  catch (NullPointerException excep)
  {
   lastValue = null;
  }
  if (isJCTableCSDebug) MicAPI.logLine("\nJCTableCS.editCell: value from data source is: "+lastValue);
  
  lastEditor = evt.getEditingComponent();
  if (isDebug) MicAPI.logLine("\nJCTableCS.editCell: editing component is: "+
   (lastEditor != null ? lastEditor.getClass().toString() : "null"));
  
  // Pending selection strings are flushed before the edit starts, so they are recorded ahead of
  // the cell-data command.
  getRecorder().flushTimer();
  getRecorder().enableRecord(table);
 }
 
 public void afterEditCell(JCEditCellEvent evt) {
  boolean isDebug = Config.isRecordDebug || isJCTableCSDebug;
  if(isDebug) MicAPI.logLine("\nJCTableCS.afterEditCell: received event: "+evt);
  if (!isInRecord() || isLowLevel()) return;
  
  Component newEditor = evt.getEditingComponent();
  if (isDebug) MicAPI.logLine("\nJCTableCS.afterEditCell: editing component is: "+
   (newEditor != null ? newEditor.getClass().toString() : " null. Using editor from editCell()"));
  String value = null;
  // Nothing is recorded for a cancelled edit, or when neither event supplied an editor.
  if (evt.isCancelled() || (newEditor == null && lastEditor == null)) return;
  // If we took ownership of the editor from table, we use the one
  // gotten from afterEditCell() event.
  if (newEditor != null) lastEditor = newEditor;
  // Replay can set the value only through a SetValueIf support class, so editors without one are
  // not recorded.
  ObjectCS support = getCustomClassManager().getSupportClass(lastEditor);
  
  if (lastEditor instanceof JCCellEditor)   // Editor is a KLG cell editor
  {
   // Check that our support class implements SetValueIf, if we need
   // to play back in this case
   if (support == null ||
       !(support instanceof SetValueIf))
   {
    if (isDebug)
    {
     MicAPI.logLine("JCTableCS.afterEditCell: Record discarded! Cannot "+
       "replay 'setValue' on editor");
     MicAPI.logLine("JCTableCS.afterEditCell: Editor's support class does not "+
                    "implement SetValueIf");
    }
    lastEditor = null;
    return;
   }
      
   Object obj = ((JCCellEditor) lastEditor).getCellEditorValue();
   if (obj != null)
   {
    // We're only interested in value of editor, so we call
    // Support class's format_value()
    Retval result = support.format_value(lastEditor, obj);
    if (0 != result.err_code)
    {
     if (isDebug)
      MicAPI.logLine("JCTableCS.afterEditCell(): couldn't successfully "+
       "format the value");
     lastEditor = null;
     return;
    }
    
    value = (String) result.ret_val;
    // Truncate according to max attribute length
    int maxLen = getTestingToolIf().getMaxAttrLength();
    if (value.length() > maxLen) value = value.substring(0, maxLen-1);
   }
   
   if (isDebug)
    MicAPI.logLine("\nJCTableCS.afterEditCell: Cell editor value is: "+value);
  }   // Editor is a KLG cell editor
  // Editor isn't a KLG cell editor
  else
  {
   // We support only editors that have a setValue() and play it back
   if (!(support instanceof SetValueIf))
   {
    lastEditor = null;
    if (isDebug)
     MicAPI.logLine("JCTableCS.afterEditCell: Record discarded! Cannot "+
      "replay 'setValue' on editor");
    return;
   }

   value = getQueryManager().objGetInfo(lastEditor, "value");
   
   if (isDebug)
    MicAPI.logLine("\nJCTableCS.afterEditCell: objGetInfo on editor "+
     "returned: "+value);
  }   // Editor isn't a KLG cell editor
  
  // The editor reference is dropped before the comparison, so the next edit starts from the editor
  // found by editCell.
  lastEditor = null;
  
  // Current val is different than value retrieved prior to edit?
  if (value == null || value.equals(lastValue)) return;
  
  JCTable table = getCurrentTable(evt);
  
  //record change in cell data
  String rowName = getAdjustedRowName(table, evt.getRow());
  String colName = getAdjustedColumnName(table, evt.getColumn());
  stringToRecord =
   "tbl_set_cell_data(\"%m\", \""+rowName+"\", \""+colName+"\", \""+
   TextUtils.adjustString(value)+"\")";
  // The string is recorded first and recording is re-enabled afterwards for later table events.
  getRecorder().record(table, stringToRecord);
  getRecorder().enableRecord(table);
 }
 
 public void sort(JCSortEvent sortEvent) {
  if (Config.isRecordDebug || isJCTableCSDebug)
   MicAPI.logLine("\nJCTableCS.sort: received event: "+sortEvent);
 }
 
 /**
  * Returns value of a cell in the specified data view.
 */
 private static String getCellData(DataViewModel dataView, int row, int col) {
  String value = null;
  Object cellData = dataView.getTableDataItem(row, col);
  if (cellData == null) return value;

  // If it is a String, simply show it
  if (cellData instanceof String) {
   value = (String) cellData;
  }
  else {
   // Reflection access to prevent exception if no sql package is found
   // Let's check if we have a known date/time class
   if (timeValidator != null) {
    try {
     Class cl = cellData.getClass();
     // Classes are matched exactly, not with instanceof, so subclasses of these date types fall
     // through to objGetInfo or toString. Each Class object is loaded once and then cached in its
     // static field.
     if (cl == (calendarClass != null ? calendarClass :
         (calendarClass = loadClass("java.util.Calendar"))) ||
         cl == (dateClass != null ? dateClass : 
         (dateClass = loadClass("java.util.Date"))) ||
         cl == (gregorianCalendarClass != null ? gregorianCalendarClass :
         (gregorianCalendarClass = loadClass("java.util.GregorianCalendar"))) ||
         cl == (sqlDateClass != null ? sqlDateClass :
         (sqlDateClass = loadClass("java.sql.Date"))) ||
         cl == (sqlTimeClass != null ? sqlTimeClass :
         (sqlTimeClass = loadClass("java.sql.Time"))) ||
         cl == (sqlTimestampClass != null ? sqlTimestampClass :
         (sqlTimestampClass = loadClass("java.sql.Timestamp")))) {
      // Found a known date/time class - use the validator to format the value
      value = (String) ((JCDateTimeValidator) timeValidator).format(cellData);
      return value;
     }
    } catch (Error err) {
    }
   }
   
   // No validator - format a GregorianCalendar with the default date format
   else if (cellData instanceof java.util.GregorianCalendar) {
    try {
     DateFormat df = DateFormat.getDateInstance();
     value = df.format(((GregorianCalendar) cellData).getTime());
    }
    catch (Error err) {
    }
   }

   // Try to get it's value
   if (value == null) {
    AgentManager am = AgentManager.getAgentManager();
    value = am.getQueryManager().objGetInfo(cellData, "value");
   }
   
   // Still don't have a value - use the toString() object
   if (value == null) value = cellData.toString();
  }

  return value;
 }
 
 private static JCCellPosition getCellFromClick(JCTable table, MouseEvent e)
 {
  JCCellPosition position = new JCCellPosition();
  table.getMouseInputHandler().getCellPosition(e.getX(), e.getY(), position);
  return position;
 }
 
 // Determine low level or high level recording by the table_record_mode var.
 public static boolean isLowLevel() {
  // Low-level mode is on whenever table_record_mode holds anything other than "CS", compared
  // without case. An unset variable defaults to "CS", which means high-level mode.
  String var_value = Config.getVariable("table_record_mode", "CS");
  return !var_value.equalsIgnoreCase("CS");
 }
 
 private static boolean isSameOperation(JCSelectEvent evt1, JCSelectEvent evt2) {
  // This reuses the shared rect, so it overwrites whatever coordinates and swap flags an earlier
  // caller stored there.
  rect.updateCoords(evt1.getStartRow(), evt1.getStartColumn(),
   evt1.getEndRow(), evt1.getEndColumn());
  rect.normalizeCoords();
  
  int startRow = rect.start.y;
  int endRow   = rect.end.y;
  int startCol = rect.start.x;
  int endCol   = rect.end.x;
  // An open-ended end column (Integer.MAX_VALUE) is compared as -1 on both sides, so two whole-row
  // selections still compare equal.
  if (endCol == Integer.MAX_VALUE) endCol = -1;
  
  rect.updateCoords(evt2.getStartRow(), evt2.getStartColumn(),
   evt2.getEndRow(), evt2.getEndColumn());
  rect.normalizeCoords();
  
  int startRow2 = rect.start.y;
  int endRow2   = rect.end.y;
  int startCol2 = rect.start.x;
  int endCol2   = rect.end.x;
  if (endCol2 == Integer.MAX_VALUE) endCol2 = -1;
  
  boolean isDebug = Config.isRecordDebug || isJCTableCSDebug;
  if (isDebug) {
   MicAPI.logLine("JCTableCS.isSameOperation: 1st event coords: "+startRow+", "+startCol+" - "+endRow+", "+endCol);
   MicAPI.logLine("JCTableCS.isSameOperation: 2nd event coords: "+startRow2+", "+startCol2+" - "+endRow2+", "+endCol2);
  }
  
  // Two selections count as one operation if, after normalizing, they share a start corner or an
  // end corner. For example, a drag anchored at row 1, col 1 that grows from (1,1)-(3,2) to
  // (1,1)-(5,4) matches, because the start corner is the same.
  if ((startRow == startRow2 && startCol == startCol2) ||
      (endRow == endRow2 && endCol == endCol2)) {
   if (isDebug) MicAPI.logLine("JCTableCS.isSameOperation: return TRUE!");
   return true;
  }
  else {
   if (isDebug) MicAPI.logLine("JCTableCS.isSameOperation: return FALSE!");
   return false;
  }
 }
  
 /**
  * Returns a record string describing the cells selected.
  */
 private static String prepareSelectRecordString(JCTable table, JCSelectEvent evt) {
  // In the coordinates, -1 stands for a label row or label column, and Integer.MAX_VALUE as an end
  // stands for "up to the last row or column". The record string depends on which of these appear.
  // For example, rows -1..MAX_VALUE in column 2 give tbl_select_col_header for column 2.
  String result = null;
  rect.updateCoords(evt.getStartRow(), evt.getStartColumn(),
      evt.getEndRow(), evt.getEndColumn());
  rect.normalizeCoords();
  int startRow = rect.start.y;
  int endRow   = rect.end.y;
  int startCol = rect.start.x;
  int endCol   = rect.end.x;

  // Lots of different cases here
  if (startRow == endRow) {   // Same row
   if (startRow == -1) {   // Selecting the column's label
    // Check to see if we're doing a range of columns labels
    if (startCol == endCol) {   // Just one column label
     result = "tbl_select_col_header (\"%m\", \""+getAdjustedColumnName(table, startCol)+"\")";
    }
    else {
     // In a range of column labels
     result = "tbl_select_cols_range (\"%m\", \""+getAdjustedColumnName(table, startCol)+
      "\", \""+getAdjustedColumnName(table, endCol)+"\")";
    }
   }
   else {
    // Either only one row label selected (row header was clicked)
    String rowName = getAdjustedRowName(table, startRow);
    if (startCol == -1) {
     result = "tbl_set_selected_row (\"%m\", \""+rowName+"\")";
    }
    else if (startCol == endCol) {   // Just one cell clicked
     result = "tbl_set_selected_cell (\"%m\", \""+rowName+"\", \""+
       getAdjustedColumnName(table, startCol)+"\")";
    }
    else if (startCol == 0 && (endCol == Integer.MAX_VALUE ||
            endCol == table.getNumColumns() - 1)) {
      // One row clicked or dragged through all columns
     result = "tbl_set_selected_row (\"%m\", \""+rowName+"\")";
    }
    else {   // Range of cells clicked
     result = "tbl_select_cells_range (\"%m\", \""+rowName+"\", \""+
        getAdjustedColumnName(table, startCol)+"\", \""+
        rowName+"\", \""+
        getAdjustedColumnName(table, endCol)+"\")";
    }
   }
  }
  else   // Not the same row
  {
   // Check if the range of rows includes columns or row header
   if (startRow == -1 || startRow == 0) {
      // Starting from row of column label
      // Check if the end row is the final row
    if (endRow == Integer.MAX_VALUE ||
        endRow == table.getNumRows() - 1) {
     // A range of full columns is selected
     if (startCol == endCol) {
      // Only one column is selected
      if (startRow == -1) {
       result = "tbl_select_col_header (\"%m\", \""+getAdjustedColumnName(table, startCol)+"\")";
      }
      else {
       result = "tbl_set_selected_col (\"%m\", \""+getAdjustedColumnName(table, startCol)+"\")";
      }
     }
     else {
      result = "tbl_select_cols_range (\"%m\", \""+getAdjustedColumnName(table, startCol)+"\", \""+
       getAdjustedColumnName(table, endCol)+"\")";
     }

     // A selection spanning all rows is recorded as a column command, and the rest of the row and
     // column analysis is skipped.
     return result;
    }
         
    // Check if a drag was done from column header - if so, the first
    // row selected is not the column header but first row
    if (startRow == -1) {     
     // If the label is placed on the bottom of the table, we need
     // to start selecting from the last row, otherwise it's the
     // first row that's selected.
     startRow = (rect.colSwapped || table.getColumnLabelPlacement() != 3) ? 0 : (table.getNumRows()-1);
     
     // A small adjustment to use startRow for both possible values
     if (startRow > endRow) {
      // Interchange between startRow and endRow
      int temp = startRow;
      startRow = endRow;
      endRow = temp;
     }
    }
   }
   
   // The same check can be done for row label
   if (startCol == -1 && endCol != Integer.MAX_VALUE) {   // Selecting the row's label - adjust coords
    
    // If the label is placed on the right of the table, we need
    // to start selecting from the last col, otherwise it's the
    // first column that's selected.
    startCol = (rect.rowSwapped || table.getRowLabelPlacement() != 4) ? 0 : (table.getNumColumns()-1);

    // A small adjustment to use startCol for both possible values
    if (startCol > endCol) {
     // Interchange between startCol and endCol
     int temp = startCol;
     startCol = endCol;
     endCol = temp;
    }
   }

   // Determine the selection type
   // The only range of cells between columns is rows selection
   if (startCol == -1 ||
      (startCol == 0 && endCol == table.getNumColumns() - 1)) {
    result = "tbl_select_rows_range (\"%m\", \""+
     getAdjustedRowName(table, startRow)+"\", \""+
     getAdjustedRowName(table, endRow)+"\")";
   }
   else {
    String startColName = getAdjustedColumnName(table, startCol);
    result = "tbl_select_cells_range (\"%m\", \""+
     getAdjustedRowName(table, startRow)+"\", \""+
     startColName+"\", \""+
     getAdjustedRowName(table, endRow)+"\", \""+
     (startCol == endCol ?
      startColName : getAdjustedColumnName(table, endCol))+"\")";
   }
  }
  
  return result;
 }
 
 private static JCTable getCurrentTable(EventObject evt) {
  JCTable table = (JCTable) evt.getSource();

  if (table != null) return table;
  return lastMousePressedEvent != null ? getTableFromEvent(lastMousePressedEvent) : null;
 }
 
 private static JCTable getTableFromEvent(InputEvent evt) {
  Component src = (Component) evt.getSource();
  while (!(src instanceof JCTable)) {
   src = src.getParent();
   if (src == null) return null;
  }
  return (JCTable) src;
 }
 
 public static String getAdjustedColumnName(JCTable table, int index) {
  // When RECORD_BY_NUM contains "table" in any case, names are never looked up. Index 3 is
  // recorded as "#3".
  if (Config.getVariable("RECORD_BY_NUM", "").toLowerCase().indexOf("table") >= 0)
   return "#"+index;
  
  String colName;
  try
  {
   colName = TextUtils.adjustString(colIndex2Name(table, index));
  }
  catch (Retval excep)
  {
   boolean isDebug = Config.isRecordDebug || isJCTableCSDebug;
   if (isDebug) MicAPI.logLine("JCTableCS.getAdjustedColumnName: Couldn't convert column index: "+index+" to a name");
   colName = "#"+index;
  }
  // Blank names fall back to the index form, so a recorded name is never empty.
  if (colName == null || colName.trim().equals("")) colName = "#"+index;
  
  return colName;
 }
  
 public static String getAdjustedRowName(JCTable table, int index) {
  if (Config.getVariable("RECORD_BY_NUM", "").toLowerCase().indexOf("table") >= 0)
   return "#"+index;
  
  String rowName;
  try
  {
   rowName = TextUtils.adjustString(rowIndex2Name(table, index));
  }
  catch (Retval excep)
  {
   boolean isDebug = Config.isRecordDebug || isJCTableCSDebug;
   if (isDebug) MicAPI.logLine("JCTableCS.getAdjustedRowName: Couldn't convert row index: "+index+" to a name");
   rowName = "#"+index;
  }
  if (rowName == null || rowName.trim().equals("")) rowName = "#"+index;   
  return rowName;
 }
 
 private static int rowName2Index(JCTable table, String name) throws Retval {
  int index = UtilsDepot.getGeneralUtils().string2int(name);
  String cur_name;
  // -1 is valid here only while column labels are shown, because row -1 is the row of column
  // labels.
  int start = table.isColumnLabelDisplay() ? -1 : 0;
  int numRows = table.getNumRows();
        
  // Integer.MIN_VALUE from string2int triggers a search by name. The search covers only rows
  // 0..numRows-1, so the label row (-1) can be reached only by a numeric index.
  if (index == Integer.MIN_VALUE) {   // Search for row by name
   for (int ix = 0; ix < numRows; ++ix) {
    cur_name = rowIndex2Name(table, ix);
    if (TextUtils.compare(cur_name, name))
     return ix;
   }
   throw Retval.ITEM_NOT_FOUND;
  }

  if (index < start || index >= numRows) {   // Row index out of range
   throw Retval.OUT_OF_RANGE;
  }

  return index;
 }
 
 private static int colName2Index(JCTable table, String name) throws Retval {
  int index = UtilsDepot.getGeneralUtils().string2int(name);
  int ix;
  String cur_name;
  // -1 is valid only while row labels are shown, because column -1 is the column of row labels.
  int start = table.isRowLabelDisplay() ? -1 : 0;
  int numCols = table.getNumColumns();

  if (index == Integer.MIN_VALUE) {   // Search for column by name
   for (ix = 0; ix < numCols; ++ix) {
    cur_name = colIndex2Name(table, ix);
    if (TextUtils.compare(cur_name, name))
     return ix;
   }
   throw Retval.ITEM_NOT_FOUND;
  }

  if (index < start || index >= numCols) {   // Column index out of range
   throw Retval.OUT_OF_RANGE;
  }

  return index;
 }
 
 private static String colIndex2Name(JCTable table, int index) throws Retval {
  int numCols = table.getNumColumns();
  // The label row and label column (-1) have no name here. Callers turn this error into the
  // "#index" form.
  if (index < 0 || index >= numCols) throw Retval.OUT_OF_RANGE;

  String colName = null;
  try {
   Object value = table.getDataView().getTableColumnLabel(index);
   if (value instanceof String)
    colName = value.toString();
   else if (value != null) {
    if (Config.isRecordDebug || Config.isReplayDebug || isJCTableCSDebug)
     MicAPI.logLine("Label returned is: "+value);
    colName = AgentManager.getAgentManager().getQueryManager().objGetInfo(value, "value");
   }
  } catch(NullPointerException excep) {
   // Fall back to the column index
   colName = "#"+index;
  }

  // A label whose value lookup gives null or blank is replaced by "#index".
  if (colName == null || colName.trim().equals("")) colName = "#"+index;
  return colName;
 }
  
 private static String rowIndex2Name(JCTable table, int index) throws Retval {
  if (index < 0 || index >= table.getNumRows()) throw Retval.OUT_OF_RANGE;

  String rowName = null;
  try {
   Object value = table.getDataView().getTableRowLabel(index);
   if (value instanceof String)
    rowName = value.toString();
   else if (value != null) {
    if (Config.isRecordDebug || Config.isReplayDebug || isJCTableCSDebug)
     MicAPI.logLine("Label returned is: "+value);
    rowName = AgentManager.getAgentManager().getQueryManager().objGetInfo(value, "value");
   }
  } catch(NullPointerException excep) {
   // Fall back to the row index
   rowName = "#"+index;
  }

  if (rowName == null || rowName.trim().equals("")) rowName = "#"+index;
  return rowName;
 }
 
 // ----- Attributes -----
 public String class_attr(Object obj) {
  return "table";
 }
 
 public String toolkit_class_attr(Object obj) {
  return getAgentManager().getCurrentTool() == 2 ?
                                super.toolkit_class_attr(obj) : "table";
 }
 
 public String cols_attr(Object obj) {
  JCTable table = (JCTable) obj;
  return Integer.toString(table.getNumColumns());
 }
 
 public String rows_attr(Object obj) {
  JCTable table = (JCTable) obj;
  return Integer.toString(table.getNumRows());
 }
 
 public String row_headers_attr(Object obj) {
  JCTable table = (JCTable) obj;
  return table.isRowLabelDisplay() ? "1" : "0";
 }
 
 public String dump_value_attr(Object obj) {
  return "[KLG Table]";
 }
 
 private static void clickCell(JCTable table, int row, int column) {
  clickCell(table, row, column, MouseEvent.BUTTON1_MASK, 1);
 }
 
 private static void clickCell(JCTable table, int row, int column, int button, int clickCount) {
  boolean isReplayDebug = Config.isReplayDebug;
  if (isReplayDebug || isJCTableCSDebug) MicAPI.logLine("JCTableCS.clickCell: request to click in row: "+row+" col: "+column+" with modifiers: "+button+" "+clickCount+" times");
  
  // If the cell cannot be scrolled into view, nothing is clicked.
  if (!table.makeVisible(row, column)) {   // Make the cell visible
   if (isReplayDebug) MicAPI.logLine("JCTableCS.clickCell: makeVisible returned false");
   return;
  }
  UtilsDepot.getGeneralUtils().sleep(200);
  
  Rectangle r = null;
  r = table.getCellBounds(row, column);
  // Label cells are not shifted by the scroll offsets; only data cells are.
  if (row != -1 && column != -1) adjustCellBounds(table, r);   
  if (isJCTableCSDebug) MicAPI.logLine("JCTableCS.clickCell: going to click in x: "+(r.x+6)+" and y: "+(r.y+6));
  // The click lands 6 pixels inside the cell's top-left corner. For cell bounds at (120, 40), it
  // goes to (126, 46).
  getAWTMouseUtils().click(table, r.x+6, r.y+6, button, clickCount);
 }
 
 /**
  * The scrollbar values are subtracted so that bounds in scrolled content become points in the
  * table's visible area.
  */
 private static void adjustCellBounds(JCTable table, Rectangle rect) {
  JScrollBar hBar = table.getHorizSB();
        JScrollBar vBar = table.getVertSB();
        
  if (hBar != null)
  {
      rect.x -= hBar.getValue();
  }
      
  if (vBar != null)
  {
      rect.y -= vBar.getValue();
  }
 }
  
 /**
  * If the user finished editing cells and we want to move the mouse off the table, this will
  * bring the focus to a different component.
  */
 private void moveFromEdit(JCTable table) {
  // Only editable data sources can leave a cell editor open after the replayed clicks.
  Object model = table.getDataSource();
  
  // If the table is not editable, just return
  if (!(model instanceof EditableTableDataModel)) return;
  
  // Give it a chance to commit its data changes
  UtilsDepot.getGeneralUtils().sleep(100);
  Component comp = table.getEditingComponent();
  
  // If there is no editing component, just return!
  if (comp == null) return;

  // The tab typed into the editor moves focus out of the cell and ends the edit.
  transferFocusTo(comp);
  TypeTextParams tt = new TypeTextParams(comp, "\t", "PTR");
  typeText(tt);
 }
 
 // ----- Record Functions -----
 public Retval tbl_set_selected_cell_rep_func(Object obj, String rowName, String colName) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  // The selection-policy checks use the table's numeric policy codes. Policy 0 rejects every
  // selection command, and policy 1 rejects every command except single-cell selection.
  if (selPolicy == 0 || (obj instanceof JCListTable)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_set_selected_cell_rep_func: Single cell selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int rowIndex = 0, colIndex = 0;
  try {
   rowIndex = rowName2Index(table, rowName);
   colIndex = colName2Index(table, colName);
  } catch (Retval err) {
   return err;
  }
        
  // clickCell makes the cell visible again anyway, so this only scrolls earlier.
  if (!table.isCellVisible(rowIndex, colIndex))
   table.makeVisible(rowIndex, colIndex);   // Make sure the cell is visible
        
  clickCell(table, rowIndex, colIndex);
  return Retval.OK;
 }
    
 public Retval tbl_set_selected_row_rep_func(Object obj, String rowName) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  if (selPolicy == 0 || selPolicy == 1 ||
   (obj instanceof JCListTable && ((JCListTable) obj).getSelectionType() == 1)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_set_selected_row_rep_func: Row selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int row;
  try {
   row = rowName2Index(table, rowName);
  } catch (Retval err) {
   return err;
  }
        
  // Clear current selection
  table.clearSelectedCells();
        
        
  // Click in a cell according to it's visual type
  if (obj instanceof JCListTable) {
   JCCellRange range = table.getVisibleCells();
   clickCell(table, row, range.start_column);
  } else if (table.isRowLabelDisplay()) {
   // With row labels, clicking the label selects the whole row in one click.
   clickCell(table, row, -1);
  } else {
   // Without row labels, the row is selected by clicking its first cell and shift-clicking its
   // last cell.
   clickCell(table, row, 0);
   clickCell(table, row, table.getNumColumns()-1, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
   moveFromEdit(table);
  }
        
  return Retval.OK;
 }
    
 public Retval tbl_set_selected_col_rep_func(Object obj, String colName) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  if (selPolicy == 0 || selPolicy == 1 ||
   (obj instanceof JCListTable && ((JCListTable) obj).getSelectionType() == 0)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_set_selected_col_rep_func: Column selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int column;
  try {
   column = colName2Index(table, colName);
  } catch (Retval err) {
   return err;
  }

  // Click in a cell according to it's visual type
  if (obj instanceof JCListTable) {
   JCCellRange range = table.getVisibleCells();
   clickCell(table, range.start_row, column);
  } else if (table.isColumnLabelDisplay()) {
   clickCell(table, -1, column);
  } else  {
   clickCell(table, 0, column);
   clickCell(table, table.getNumRows()-1, column, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
   moveFromEdit(table);
  }
        
  return Retval.OK;
 }
    
 public Retval tbl_select_cells_range_rep_func(Object obj, String startRowName,
  String startColName, String endRowName, String endColName) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  if (selPolicy == 0 || selPolicy == 1 || (obj instanceof JCListTable)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_select_cells_range_rep_func: Cell range selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int startRowIndex, startColIndex, endRowIndex, endColIndex;
  try {
   startRowIndex = rowName2Index(table, startRowName);
   endRowIndex = rowName2Index(table, endRowName);
   startColIndex = colName2Index(table, startColName);
   endColIndex = colName2Index(table, endColName);
  } catch (Retval err) {
   return err;
  }

  // Clear current selection
  table.clearSelectedCells();
        
  clickCell(table, startRowIndex, startColIndex);
  clickCell(table, endRowIndex, endColIndex, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
  moveFromEdit(table);
  
  return Retval.OK;
 }
    
 public Retval tbl_select_col_header_rep_func(Object obj, String colName, String modifiers) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  if (selPolicy == 0 || selPolicy == 1 || !table.isColumnLabelDisplay() ||
   (obj instanceof JCListTable && ((JCListTable) obj).getSelectionType() == 0)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_select_col_header_rep_func: Column header selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int colIndex = 0, mod;
  try {
   colIndex = colName2Index(table, colName);
   // Modifiers must be a plain integer. Text that does not parse is reported as OUT_OF_RANGE.
   mod = Integer.parseInt(modifiers);
  }
  catch (NumberFormatException excep) {
   return Retval.OUT_OF_RANGE;
  } catch (Retval err) {
   return err;
  }

  // Clear current selection
  table.clearSelectedCells();
        
  // A value of 0 or less means a plain left click on the header.
  if (mod > 0)
  {
      clickCell(table, -1, 
                colIndex,
                constructModifiers(mod, -1), 1);
  }
  else
  {
      clickCell(table, -1, colIndex);
  }
  
  return Retval.OK;
 }
    
 public Retval tbl_select_rows_range_rep_func(Object obj, String startRowName,
  String endRowName) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  if (selPolicy == 0 || selPolicy == 1 ||
      (obj instanceof JCListTable && ((JCListTable) obj).getSelectionType() == 1)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_select_rows_range_rep_func: Row range selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int startRowIndex, endRowIndex;
  try {
   startRowIndex = rowName2Index(table, startRowName);
   endRowIndex = rowName2Index(table, endRowName);
  } catch (Retval err) {
   return err;
  }

  // Clear current selection
  table.clearSelectedCells();
        
  //get column index range
  JCCellRange range;
  int startColIndex = 0;
  
  if (obj instanceof JCListTable) {   // List table special handling
   range = table.getVisibleCells();
   startColIndex = range.start_column;
   clickCell(table, startRowIndex, startColIndex);
   clickCell(table, endRowIndex, startColIndex, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
   moveFromEdit(table);
  } else  {
   clickCell(table, startRowIndex, startColIndex);
   clickCell(table, endRowIndex, table.getNumColumns()-1, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
   moveFromEdit(table);
  }
        
  return Retval.OK;
 }
    
 public Retval tbl_select_cols_range_rep_func(Object obj, String startColName,
  String endColName) {
  JCTable table = (JCTable) obj;
        
  int selPolicy = table.getSelectionPolicy();
  if (selPolicy == 0 || selPolicy == 1 ||
   (obj instanceof JCListTable && ((JCListTable) obj).getSelectionType() == 0)) {
   if (Config.isReplayDebug || isJCTableCSDebug)
    MicAPI.logLine("JCTableCS.tbl_select_cols_range_rep_func: Col range selection is not allowed!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  int startColIndex, endColIndex;
  try {
   startColIndex = colName2Index(table, startColName);
   endColIndex = colName2Index(table, endColName);
  } catch (Retval err) {
   return err;
  }

  // Clear current selection
  table.clearSelectedCells();
        
  //get row index range
  JCCellRange range;
  int startRowIndex = 0;

  if (obj instanceof JCListTable) {   // List table special handling
   range = table.getVisibleCells();
   startRowIndex = range.start_row;
   clickCell(table, startRowIndex, startColIndex);
   clickCell(table, startRowIndex, endColIndex, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
   moveFromEdit(table);
  } else  {
   clickCell(table, startRowIndex, startColIndex);
   clickCell(table, table.getNumRows()-1, endColIndex, MouseEvent.BUTTON1_MASK|MouseEvent.SHIFT_MASK, 1);
   moveFromEdit(table);
  }
        
  return Retval.OK;
 }
    
 public Retval tbl_set_cell_data_rep_func(Object obj, String rowName, String colName, String value) {
  Retval result;
  final JCTable table = (JCTable) obj;
  boolean isDebug = Config.isReplayDebug || isJCTableCSDebug;
  
  if (!(table.getDataSource() instanceof EditableTableDataModel)) {
   if (isDebug) MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: Table is not editable!");
   return Retval.ILLEGAL_OPERATION;
  }
        
  final int row, col;
  try {
   row = rowName2Index(table, rowName);
   col = colName2Index(table, colName);
  } catch (Retval err) {
   return err;
  }
        
  // If the cell isn't editable, we don't know what to do
  if (!table.isEditable(row, col)) {
   return Retval.ILLEGAL_OPERATION;
  }
  
  // Make sure the cell is visible
  if (!table.makeVisible(row, col)) {
   if (isDebug) MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: makeVisible returned false");
   return Retval.OUT_OF_RANGE;
  }
        
  // For editing to happen, we need a cell editor. That is, the editing
  // component should be non-null.
  
  // Get editing component from table
  Component editor = table.getEditingComponent();
  
  // If the editor exists but it's not the right one, or not active, we need
  // a workaround...
  if (editor == null || table.getCurrentColumn() != col || table.getCurrentRow() != row) {
   
   // A stale editor belonging to another cell is discarded, so a value is never set into the wrong
   // cell.
   editor = null;
   int numTries = 0;
   
   // Traverse the table to the specific cell, get editor
   while (numTries++ < 2 && editor == null) {
    if (isDebug) MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: Traversing into cell to make it active");
   
    getEventQueueUtils().invokeAndWait(table, new Runnable() {
     public void run() {
      table.traverse(row, col, true, false);
     }
    });
    
    getEventQueueUtils().waitForQueueEmpty(table,2000);
    
    editor = table.getEditingComponent();
   }
   
   // Sometimes traverse does not open the editor - we'll click
   // the cell and get its editor
   if (editor == null) {
    // If traversing opened no editor, a single click is tried and then a double click, each
    // followed by a 200 ms wait. The method fails only after all of these give no editor.
    clickCell(table, row, col);
    UtilsDepot.getGeneralUtils().sleep(200);
    editor = table.getEditingComponent();
   }
   
   // Sometimes click doesn't go thought. One more try.
   if (editor == null) {
    clickCell(table, row, col, MouseEvent.BUTTON1_MASK, 2);
    UtilsDepot.getGeneralUtils().sleep(200);
    editor = table.getEditingComponent();
   }
   
   if (editor == null) {
    if (isDebug)
     MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: editor is null!");
    return Retval.GENERAL_ERROR;
   }
  }
        
  if (isDebug)
   MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: editor is: "+
    editor.getClass().getName());
        
  // Get support class for editor
  ObjectCS support = getCustomClassManager().getSupportClass(editor);
  if (support != null)
  {
   if (!(support instanceof SetValueIf))
   {
    if (isDebug)
     MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: setValue() not "+
      "implemented for editor!");
    return Retval.NOT_IMPLEMENTED;
   }
   
   if (isDebug)
    MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: invoking "+
     "setValue() on support obj: "+support.getClass().getName());
   
   result = ((SetValueIf) support).setValue(editor, value);
   if (isDebug)
    MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: "+
                   "setValue() returned: "+result.err_code);
   // This pause lets the editor take in the value before the table commits it.
   UtilsDepot.getGeneralUtils().sleep(150);
   boolean success = false;
   // The edit is committed only if setValue succeeded. A failed setValue or a rejected commit both
   // end as OUT_OF_RANGE.
   if (result.ok()) success = table.commitEdit(true);
   
   if (isDebug)
    MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: "+
     "table.commitEdit() returned: "+success);
   if (!success) return Retval.OUT_OF_RANGE;
  }
  else   // No support class available
  {
   if (isDebug) MicAPI.logLine("JCTableCS.tbl_set_cell_data_rep_func: "+
     "Cannot find support class for editor!");
   return Retval.GENERAL_ERROR;
  }

  return Retval.OK;
 }
    
 /**
  * On a missing data view the code returns error -10001. The same error is used when the 10 MB
  * limit is exceeded.
  */
 public Retval dump_content_rep_func(Object obj, String incr) {
  boolean isDebug = Config.isRecordDebug || Config.isReplayDebug || isJCTableCSDebug;
  JCTable table = (JCTable) obj;
  int rows = table.getNumRows(), columns = table.getNumColumns();
  int ix, jx;
  
  int start = table.isRowLabelDisplay() ? -1 : 0;
  
  // A dump runs over several calls. "1" starts a new dump and resets the buffer, the start row and
  // column, and the size counters. Any other value resumes from dumpRow and dumpCol, which were
  // saved by the previous call, so all chunks of one dump must come through this method in
  // sequence.
  if (incr.equals("1"))   // First chunck is returned
  {
   dumpBuff = new StringBuffer(getTestingToolIf().getRpcBuffer());
   // Without column labels, dump index headers
   dumpRow = table.isColumnLabelDisplay() ? -1 : 0;
   // Row 0 here means there are no column labels. A header line of index names is written instead,
   // e.g. 3 columns give "#0\t#1\t#2\n".
   if (dumpRow == 0) {
    for (ix = 0; ix < columns-1; ++ix) {
     dumpBuff.append(new StringBuffer().append("#").append(ix).append('\t').toString());
    }
    dumpBuff.append(new StringBuffer().append("#").append(ix).append('\n').toString());
   }
   dumpCol = start;
   
   // First dump, reset the dump limit check and dump size variable
   checkDumpLimit = true;
   dumpSize = 0;
  }
  
  DataViewModel model = (DataViewModel) table.getDataView();
  if (model == null) {
   return new Retval(-10001);
  }
  
  // Rows are added whole and the chunk size is checked only after each row, so one call can hold
  // much more than one RPC buffer. The extra text carries over in dumpBuff to the next call.
  for (ix = dumpRow; ix < rows; ++ix) {   // For all rows
   for (jx = dumpCol; jx < columns; ++jx) {   // For all cols
    if (ix == -1)  {   // Row of Col Headers?
     // The corner cell above the row labels and left of the column labels gets only a space and a
     // tab, so later columns stay aligned.
     if (jx == -1)  {   // Top left cell?
      dumpBuff.append(" \t");
      continue;               // Just skip top left cell before row and colum labels
     } else
      dumpBuff.append(getAdjustedColumnName(table, jx));
    } else if (jx == -1)      // Row Header?
     dumpBuff.append(getAdjustedRowName(table, ix));
    else   // TableDataItem
    {
     String value = getCellData(model, ix, jx);
     if (value == null)
      dumpBuff.append("");
     else
      dumpBuff.append(value);
    }
    dumpBuff.append('\t');
   }
   if (isDebug) MicAPI.logLine("JCTableCS.dump_content_rep_func: Finished dump of row: "+ix);
   // Every row after the first resumes from the label column, or from column 0 when there are no
   // row labels.
   dumpCol = start;
   dumpRow = ix+1;   // Next time start with next row
   int len = dumpBuff.length();
   // Every cell is followed by a tab, so this turns the tab after the row's last cell into the
   // row's line break.
   dumpBuff.setCharAt(len-1, '\n');
   // Once the buffer is larger than one RPC buffer, exactly one buffer's worth of text is sent now
   // and the rest is kept. For example, with an RPC buffer of 1000 and 2500 chars collected, chars
   // 0-999 are returned and 1500 carry over.
   if (len > getTestingToolIf().getRpcBuffer()) {   // New chunck needs to be returned
    // Only the text actually sent is counted here. The text still held in dumpBuff is counted
    // once, by the final check below.
    dumpSize += getTestingToolIf().getRpcBuffer();   // Make sure we won't exceed limit (total dump must be under 10MB)
    if (dumpSize > MAX_DUMP_SIZE) {
     dumpBuff = null;
     if (isDebug) {
      MicAPI.logLine("\nJCTableCS.dump_content_rep_func: Total length of table dump exceeded the limit of "+MAX_DUMP_SIZE+" characters!");
      MicAPI.logLine("========================  Table Dump Aborted  ========================");
     }
     return new Retval(-10001);
    }
    
    // Each chunk ends with ESC followed by a flag. 1 means more chunks follow; the last chunk
    // carries 0.
    Retval response = new Retval(0,
     new StringBuffer().append(dumpBuff.substring(0, getTestingToolIf().getRpcBuffer())).append('\033').append(1).toString());
    dumpBuff = new StringBuffer(dumpBuff.toString().substring(getTestingToolIf().getRpcBuffer()));
    if (isDebug) MicAPI.logLine("JCTableCS.dump_content_rep_func: ===== Returning data chunck! =====");
    return response;
   }
  }
  
  // Check if the total buffer size with current chunk is too big
  int len = dumpBuff.length();
  // This check runs once per dump, on the first call that reaches the end of the rows. Later calls
  // only drain dumpBuff and add no new data.
  if (checkDumpLimit) {
   checkDumpLimit = false;
   // Going over the limit drops the whole buffer, so the caller gets an error instead of a partial
   // table.
   if (dumpSize + len > MAX_DUMP_SIZE) {
    dumpBuff = null;
    if (isDebug) {
     MicAPI.logLine("\nJCTableCS.dump_content_rep_func: Total length of table dump exceeded the limit of "+MAX_DUMP_SIZE+" characters!");
     MicAPI.logLine("========================  Table Dump Aborted  ========================");
    }
    return new Retval(-10001);
   }
  }
  
  if (len > getTestingToolIf().getRpcBuffer()) {
   Retval response = new Retval(0,
    new StringBuffer().append(dumpBuff.substring(0, getTestingToolIf().getRpcBuffer())).append('\033').append(1).toString());
   dumpBuff = new StringBuffer(dumpBuff.toString().substring(getTestingToolIf().getRpcBuffer()));
   if (isDebug) MicAPI.logLine("JCTableCS.dump_content_rep_func: ===== Returning data chunck! =====");
   return response;
  }
  
  Retval response = new Retval(0,
    new StringBuffer().append(dumpBuff.toString()).append('\033').append(0).toString());
  // The buffer is cleared after the last chunk. A call that does not pass "1" after this point
  // would find dumpBuff null.
  dumpBuff = null; // release resource
  if (isDebug) MicAPI.logLine("JCTableCS.dump_content_rep_func: Returning ===== last ===== chunck!");
  return response;
 }

 public Retval tbl_get_cell_data_rep_func(Object obj, String rowName, String colName)
 {
  JCTable table = (JCTable) obj;
  DataViewModel model = (DataViewModel) table.getDataView();
  int row, col;
  try
  {
   row = rowName2Index(table, rowName);
   col = colName2Index(table, colName);
  }
  catch (Retval err)
  {
   return err;
  }
      
  // Row -1 is the column-label row and column -1 is the row-label column. Their "data" is the
  // label name. The corner cell, where both are -1, has no data and gets error -10005.
  if (row == -1)
  {
   return col == -1 ?
    new Retval(-10005) :
    new Retval(0, getAdjustedColumnName(table, col));
  }
  
  if (col == -1)
  {
   return new Retval(0, getAdjustedRowName(table, row));
  }
      
  String value = getCellData(model, row, col);
  if (value == null) value = "";   // An empty string so we can return it

  return new Retval(0, value);
 }
 
 public Retval tbl_get_cols_count_rep_func(Object obj) {
  return new Retval(0, cols_attr(obj));
 }
 public Retval tbl_get_rows_count_rep_func(Object obj) {
  return new Retval(0, rows_attr(obj));
 }
 
 public Retval tbl_click_cell_rep_func(Object obj, String rowName, String colName,
  String modifiers, String btn) {
  JCTable table = (JCTable) obj;
  int row, col;
  
  try {
   row = rowName2Index(table, rowName);
   col = colName2Index(table, colName);
  } catch (Retval err) {
   return err;
  }
        
  int mod = UtilsDepot.getGeneralUtils().string2int(modifiers, 1);
  int button = UtilsDepot.getGeneralUtils().string2int(btn, MouseEvent.BUTTON1);
  
  // An unparsable modifier or button string is rejected without clicking.
  if (mod != Integer.MIN_VALUE && button != Integer.MIN_VALUE) {
   clickCell(table, row, col, constructModifiers(mod, button), 1);
   return Retval.OK;
  }
        
  return Retval.ILLEGAL_PARAMETER;
 }
 
 public Retval tbl_dbl_click_cell_rep_func(Object obj, String rowName, String colName,
  String modifiers, String btn) {
  JCTable table = (JCTable) obj;
  int row, col;
  
  try {
   row = rowName2Index(table, rowName);
   col = colName2Index(table, colName);
  } catch (Retval err) {
   return err;
  }
        
  int mod = UtilsDepot.getGeneralUtils().string2int(modifiers, 1);
  int button = UtilsDepot.getGeneralUtils().string2int(btn, MouseEvent.BUTTON1);
  
  if (mod != Integer.MIN_VALUE && button != Integer.MIN_VALUE) {
   clickCell(table, row, col, constructModifiers(mod, button), 2);
   return Retval.OK;
  }
        
  return Retval.ILLEGAL_PARAMETER;
 }
    
 public Retval tbl_drag_rep_func(Object obj, String sRowName, String sColName,
  String eRowName, String eColName, String modifiers, String btn) {
  boolean isDebug = Config.isReplayDebug || isJCTableCSDebug;
  
  JCTable table = (JCTable) obj;
  int mod = UtilsDepot.getGeneralUtils().string2int(modifiers, 1);
  int button = UtilsDepot.getGeneralUtils().string2int(btn, MouseEvent.BUTTON1);

  if (mod != Integer.MIN_VALUE && button != Integer.MIN_VALUE) {
   int startRow, endRow;
   int startCol, endCol;
   try {
    startRow = rowName2Index(table, sRowName);
    endRow = rowName2Index(table, eRowName);
    startCol = colName2Index(table, sColName);
    endCol = colName2Index(table, eColName);
   } catch (Retval err) {
    return err;
   }

   // Make sure both cells are visible
   if (!table.makeVisible(startRow, startCol)) {
    if (isDebug) MicAPI.logLine("JCTableCS.tbl_drag_rep_func: makeVisible returned false for start cell: "+startRow+','+startCol);
    return Retval.OUT_OF_RANGE;
   }
   
   if (!table.makeVisible(endRow, endCol)) {
    if (isDebug) MicAPI.logLine("JCTableCS.tbl_drag_rep_func: makeVisible returned false for end cell: "+endRow+','+endCol);
    return Retval.OUT_OF_RANGE;
   }

   Rectangle startRect = table.getCellBounds(startRow, startCol);
   Rectangle endRect = table.getCellBounds(endRow, endCol);
   if (startRow != -1 && startCol != -1) adjustCellBounds(table, startRect);
   if (endRow != -1 && endCol != -1) adjustCellBounds(table, endRect);
   
   // The drag runs from the center of one cell to the center of the other. For bounds x=100,
   // width=80, the x coordinate used is 140.
   if (!getAWTMouseUtils().drag(table, startRect.x+startRect.width/2,
    startRect.y+startRect.height/2, endRect.x+endRect.width/2, endRect.y+endRect.height/2,
    constructModifiers(mod, button))) {
    return Retval.ILLEGAL_PARAMETER;
   }
   return Retval.OK;
  }
  
  return Retval.ILLEGAL_PARAMETER;
 }
    
 public Retval tbl_synchronize_rep_func(Object obj) {
  return Retval.OK;
 }
    
 public Retval tbl_get_cell_coords_rep_func(Object obj, String rowName, String colName) {
  return Retval.NOT_IMPLEMENTED;
 }
 
  /**
   * A missing class is rethrown as an Error, so callers can handle it with their existing catch
   * (Error) blocks instead of a checked exception.
   */
  static Class loadClass(String name) {
      try {
          return Class.forName(name);
      } catch (ClassNotFoundException err) {
          throw new NoClassDefFoundError(err.getMessage());
      }
 }
 
 /**
  * This is scratch storage for one selection rectangle, with x as the column and y as the row. A
  * single static instance is shared, so update, normalize and reads must follow each other without
  * another use in between.
  */
 private static final class Coords {
  private Point start, end;   // x - col, y - row
  private boolean rowSwapped = false;
  private boolean colSwapped = false;
  
  private Coords() {
   start = new Point();
   end = new Point();
  }
  
  /**
   * Both swap flags are reset here, so they always describe the latest coordinates only.
   */
  private void updateCoords(int startRow, int startCol, int endRow, int endCol) {
   start.y = startRow;
   end.y = endRow;
   start.x = startCol;
   end.x = endCol;
   
   rowSwapped = false;
   colSwapped = false;
  }
  
  /**
   * After this call, start is at or before end on both axes, and the flags record which axis was
   * reversed. For example, rows 5->2 and columns 3->1 become (2,1)-(5,3), with both flags true.
   */
  private void normalizeCoords() {
   int temp;
   if (start.x > end.x) {
    temp = start.x;
    start.x = end.x;
    end.x = temp;
    
    colSwapped = true;
   }
   if (start.y > end.y) {
    temp = start.y;
    start.y = end.y;
    end.y = temp;
    
    rowSwapped = true;
   }
  }
 }
}
