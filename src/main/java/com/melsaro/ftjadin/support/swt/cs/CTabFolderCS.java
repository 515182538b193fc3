/*
 * Records and replays user actions on SWT CTabFolder widgets. While recording, the folder's
 * selection, close, minimize, maximize and restore notifications become named steps ("Select",
 * "CloseTab", "Minimize", "Maximize", "Restore"). Steps that name a tab take a label built from
 * the tab's text, its "#index" position or names cached on the last mouse up. On replay, the
 * *_rep_func methods resolve a tab from a label or a numeric index, then either set the selection
 * and send a Selection event, or click inside the tab's close area or the folder's private min/max
 * rectangles. The *_attr methods report folder state as strings.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.lang.reflect.Field;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;

/**
 * One instance serves as the folder's CTabFolder2Listener, selection listener, config-variable
 * callback and dispose listener, so all of these share the recordByName flag and the mouse-up
 * snapshot.
 */
public class CTabFolderCS extends CompositeCS implements CTabFolder2Listener, SelectionListener,
        VariableCallback, DisposeListener {

    public static final String DEBUG_CTABFOLDER = "SWT_CTabFolder";
    public static final String SWT_CTABFOLDER_REC_BY_NAME = "SWT_CTABFOLDER_REC_BY_NAME";

    /**
     * When true, getLabelForItem returns a tab's non-empty text; when false it goes straight to
     * the "#index" form. valueChanged keeps it in step with the config variable.
     */
    private boolean recordByName = true;
    /**
     * Parallel to currentlyFocusedNames: entry i of one matches entry i of the other. Both are
     * refilled on each recorded mouse up, so a tab that is gone by the time its close is recorded
     * can still be named.
     */
    private Vector currentlyFocusedItems = new Vector();
    private Vector currentlyFocusedNames = new Vector();

    /**
     * Key under which orig_logical_location_attr caches its first result in the folder's data.
     */
    private static final String DATA_KEY_ORIG_LOGICAL_LOC = "OrigLogicalLoc";

    public CTabFolderCS() {
        SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.MouseUp, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.Dispose, this);

        // Adding and removing the tab-folder listener is deferred through invokeLater, and each
        // runnable does nothing if the folder was disposed before it ran.
        addListnerRegistrar("CTabFolderListeners", new ListenerRegistrar() {

            public void addListener(final Object obj, ObjectCS cs) {
                getEventHandlerUtils().invokeLater(obj, new Runnable() {

                    public void run() {
                        CTabFolder folder = (CTabFolder) obj;
                        if (folder.isDisposed())
                            return;

                        folder.addCTabFolder2Listener((CTabFolderCS) cs);
                        SwtWidgetUtils.makeSureWereFirst(folder, "folderListeners");
                    }

                });
            }

            public void removeListener(final Object obj, ObjectCS cs) {
                getEventHandlerUtils().invokeLater(obj, new Runnable() {

                    public void run() {
                        CTabFolder folder = (CTabFolder) obj;
                        if (folder.isDisposed())
                            return;

                        folder.removeCTabFolder2Listener((CTabFolderCS) cs);
                    }

                });
            }
        });

        // Until this callback first fires, recordByName keeps its default of true.
        Config.setVariableCallback(SWT_CTABFOLDER_REC_BY_NAME, this);
    }

    public String class_attr(Object o) {
        return "tab";
    }

    /**
     * Returns the selected tab's text only, with no tooltip fallback, and "" when the selection
     * index is -1.
     */
    public String value_attr(Object o) {
        CTabFolder folder = (CTabFolder) o;
        int index = folder.getSelectionIndex();
        if (index == -1)
            return "";

        CTabItem[] items = folder.getItems();
        return items[index].getText();
    }

    public String count_attr(Object o) {
        CTabFolder folder = (CTabFolder) o;

        return String.valueOf(folder.getItemCount());
    }

    /**
     * Third tab selected gives "2"; no selection gives "" rather than "-1".
     */
    public String selected_index_attr(Object o) {
        CTabFolder folder = (CTabFolder) o;
        int index = folder.getSelectionIndex();
        if (index == -1) {
            return "";
        }
        return String.valueOf(index);
    }

    public boolean isAgentHierarchyRelevant(Object o) {
        return true;
    }

    /**
     * Uses the tooltip when the text is empty, so a tab with text "" and tooltip "Console" yields
     * "Tab:Console". Returns "" when no tab is selected.
     */
    public String getAgentHierarchyDesc(Object o) {
        CTabFolder folder = (CTabFolder) o;
        CTabItem item = folder.getSelection();

        if (item != null) {
            String text = item.getText();

            if (text == null
                    || (text != null && text.length() == 0)) {
                text = item.getToolTipText();
            }

            return "Tab:" + text;
        }

        return "";
    }

    /**
     * Fails with ILLEGAL_OPERATION when the minimize button is hidden or the folder is already
     * minimized. Otherwise it clicks the centre of the folder's minRect.
     */
    public Retval tab_minimize_rep_func(Object o) {
        CTabFolder folder = (CTabFolder) o;
        if (!folder.getMinimizeVisible() || folder.getMinimized())
            return Retval.ILLEGAL_OPERATION;

        return replayClickOnRect(folder, "minRect");
    }

    public Retval tab_maximize_rep_func(Object o) {
        CTabFolder folder = (CTabFolder) o;
        if (!folder.getMaximizeVisible() || folder.getMaximized())
            return Retval.ILLEGAL_OPERATION;

        return replayClickOnRect(folder, "maxRect");
    }

    public Retval tab_restore_rep_func(Object o) {
        CTabFolder folder = (CTabFolder) o;
        // A minimized folder is restored through the minRect button, a maximized one through the
        // maxRect button. The matching button must be shown.
        if (folder.getMinimized()) {
            if (!folder.getMinimizeVisible())
                return Retval.ILLEGAL_OPERATION;
            return replayClickOnRect(folder, "minRect");
        }
        // A folder that is neither minimized nor maximized also ends here, so restoring it gives
        // ILLEGAL_OPERATION.
        if (!folder.getMaximizeVisible() || !folder.getMaximized())
            return Retval.ILLEGAL_OPERATION;

        return replayClickOnRect(folder, "maxRect");
    }

    /**
     * setSelection on its own does not notify SWT listeners. The Selection event is sent
     * afterwards so the application reacts as it would to a user click.
     */
    public Retval tab_select_item_rep_func(Object o, String item) {

        CTabFolder folder = (CTabFolder) o;

        CTabItem selectedItem = getItemWithLabel(folder, item);
        if (selectedItem != null) {
            folder.setSelection(selectedItem);
            sendCTabFolderNotification(folder, selectedItem);

            if (Config.isSWT_TabFolderDebug)
                UtilsDepot.getGeneralUtils().println("Setting selection on item");
            return Retval.OK;
        }

        if (Config.isSWT_TabFolderDebug)
            UtilsDepot.getGeneralUtils().println("Could not find matcing object to select");
        return Retval.ITEM_NOT_FOUND;
    }

    public Retval tab_close_item_rep_func(Object o, String item) {

        CTabFolder folder = (CTabFolder) o;

        if (!folder.getUnselectedCloseVisible()) {
            // CTabFolders without close button for each item can still
            // have an additional X button on the upper right corner in which
            // case it might still be possible to close only the selected item.

            int index = UtilsDepot.getGeneralUtils().string2int(item, 2);
            CTabItem selectedItem = folder.getSelection();
            // Integer.MIN_VALUE means the label did not parse as a number, the same sentinel
            // getItemWithLabel uses. The label is then compared with the selected tab's text, or
            // its tooltip when the text is empty; with no selection the text is null and nothing
            // matches.
            if (index == Integer.MIN_VALUE) {
                if (Config.isSWT_TabFolderDebug)
                    UtilsDepot.getGeneralUtils().println("Item identified by label");
                String text = selectedItem == null ? null : selectedItem.getText();
                if (text != null && text.length() == 0)
                    text = selectedItem.getToolTipText();
                if (item.equals(text)) {
                    closeItem(selectedItem);
                    return Retval.OK;
                }
            } else {
                // A numeric label can close only the currently selected tab; any other index falls
                // through to ILLEGAL_OPERATION.
                if (folder.getSelectionIndex() == index) {
                    if (Config.isSWT_TabFolderDebug)
                        UtilsDepot.getGeneralUtils().println("Item identified by number. Closing...");

                    closeItem(selectedItem);
                    return Retval.OK;
                }
            }

            if (Config.isSWT_TabFolderDebug)
                UtilsDepot.getGeneralUtils().println("Item is not closeable");

            return Retval.ILLEGAL_OPERATION;
        } else {
            CTabItem selectedItem = getItemWithLabel(folder, item);
            if (selectedItem != null) {
                // The folder shows close buttons on unselected tabs, but each tab can still hide
                // its own close button through showClose.
                if (!selectedItem.showClose) {
                    if (Config.isSWT_TabFolderDebug)
                        UtilsDepot.getGeneralUtils().println("Item is not closeable");

                    return Retval.ILLEGAL_OPERATION;
                }
                closeItem(selectedItem);
                return Retval.OK;
            }

            if (Config.isSWT_TabFolderDebug)
                UtilsDepot.getGeneralUtils().println("Could not find matcing item to close");
            return Retval.ITEM_NOT_FOUND;
        }
    }

    void closeItem(CTabItem item) {
        if (Config.isSWT_TabFolderDebug) {
            UtilsDepot.getGeneralUtils().println(
                                        "Clicking Close button for item. location (relative to folder): " + (item.closeRect.x
                                            + 3) + ", " + (item.closeRect.y + 3));
        }

        // Clicks 3 pixels right and below the close area's top-left corner, in folder coordinates;
        // a closeRect at (120, 4) gives a click at (123, 7).
        getSWTMouseUtils().click(item.getParent(), item.closeRect.x + 3, item.closeRect.y + 3);
    }

    /**
     * A non-numeric label returns the first tab whose text, or tooltip when the text is empty,
     * equals it. If none matches, index is still Integer.MIN_VALUE, fails the bounds check, and
     * null is returned. A label that parses as a number is always treated as an index, even if a
     * tab's text is that same number.
     */
    CTabItem getItemWithLabel(CTabFolder folder, String item) {

        CTabItem[] items = folder.getItems();

        int index = UtilsDepot.getGeneralUtils().string2int(item, 2);
        if (index == Integer.MIN_VALUE) {
            for (int i = 0; i < items.length; i++) {
                String text = items[i].getText();
                if (text == null || text.length() == 0)
                    text = items[i].getToolTipText();
                if (item.equals(text)) {
                    if (Config.isSWT_TabFolderDebug)
                        UtilsDepot.getGeneralUtils().println("Found item " + i + " as matching");
                    return items[i];
                }
            }
        }

        if (Config.isSWT_TabFolderDebug)
            UtilsDepot.getGeneralUtils().println("Retreiving item with index " + index);
        // Bounds check on the numeric index: with three tabs, "5" gives null.
        if (index >= 0 && items.length > index)
            return items[index];

        if (Config.isSWT_TabFolderDebug)
            UtilsDepot.getGeneralUtils().println("Item " + index + " is out of folder bounds");
        return null;
    }

    String getLabelForItem(CTabFolder folder, CTabItem item) {
        // Prefer the item's text; otherwise fall back to its index or to the
        // names cached on the last mouse up.

        if (recordByName && !item.isDisposed()) {
            String text = item.getText();
            if (text != null && text.length() > 0)
                return text;
        }

        CTabItem[] items = folder.getItems();

        for (int i = 0; i < items.length; i++) {
            // Matches by position, so the second tab gives "#1" when its text is empty or
            // recordByName is off.
            if (items[i].equals(item))
                return "#" + String.valueOf(i);
        }

        //If we're here, then either the item has been disposed or CTabFolder
        //has been disposed.
        //Check if its in the list of items currently being recorded
        int index = currentlyFocusedItems.indexOf(item);
        // Looks the tab up in the mouse-up snapshot and returns the text captured then, which may
        // be empty.
        if (index != -1)
            return (String) currentlyFocusedNames.get(index);

        return "----Unknown---";
    }

    void sendCTabFolderNotification(CTabFolder folder, CTabItem item) {
        Event event = new Event();
        event.item = item;
        getSWTEventHandlerUtils().sendEvent(SWT.Selection, folder, event, true);
    }

    /**
     * Builds one label per tab, in folder order, from the text, then the tooltip, then "#i". These
     * labels are the choice lists offered for the Select and CloseTab steps.
     */
    private String[] getAllItemsString(CTabFolder folder) {
        CTabItem[] items = folder.getItems();
        String strs[] = new String[items.length];

        for (int i = 0; i < items.length; i++) {
            String itemStr = items[i].getText();
            if (itemStr == null || itemStr.length() == 0)
                itemStr = items[i].getToolTipText();
            if (itemStr == null || itemStr.length() == 0)
                itemStr = "#" + i;
            strs[i] = itemStr;
        }

        return strs;
    }

    public String[] Select1_ListOfValues(Object widget) {
        return getAllItemsString((CTabFolder) widget);
    }

    public String[] CloseTab1_ListOfValues(Object widget) {
        return getAllItemsString((CTabFolder) widget);
    }

    /**
     * Raw mouse events on the folder yield no record target here. Folder steps come from
     * widgetSelected, close and the minimize/maximize/restore callbacks.
     */
    protected Object mouseRecordTarget(MouseEvent mouseEvent) {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent keyEvent) {
        return null;
    }

    /**
     * Every Throwable is caught and logged so that a recording error does not propagate out of the
     * SWT listener call.
     */
    public void widgetSelected(SelectionEvent e) {
        try {
            if (!isInRecord())
                return;
            CTabFolder folder = (CTabFolder) e.widget;

            //Do not record a selection while a delayed recording is pending
            if (getRecorder().getDelayedRecorder() != null)
                return;

            // The label is built while the selected tab is still alive, so text or index is
            // normally available.
            recordSwt(folder, "Select", new String[] {getLabelForItem(folder, (CTabItem) e.item)});
        }
        catch (Throwable e1) {
            MicAPI.logStackTrace(e1);
        }
    }

    public void widgetDefaultSelected(SelectionEvent e) {

    }

    /**
     * Re-reads the flag only for this class's own variable and ignores other names.
     */
    public void valueChanged(String varName) {
        if (varName.equals(SWT_CTABFOLDER_REC_BY_NAME)) {
            recordByName = Config.getVariableAsBoolean(SWT_CTABFOLDER_REC_BY_NAME);
        }
    }

    public void close(CTabFolderEvent event) {
        try {
            if (!isInRecord())
                return;
            CTabFolder folder = (CTabFolder) event.widget;
            // A disposed folder is not recorded; a tab closed together with its folder is handled
            // by widgetDisposed instead.
            if (folder.isDisposed())
                return;

            recordSwt(folder, "CloseTab", new String[] {getLabelForItem(folder, (CTabItem) event.item)}, 500);
        }
        catch (Throwable e1) {
            MicAPI.logStackTrace(e1);
        }
    }

    public void minimize(CTabFolderEvent event) {
        recordParamlessFunc(event, "Minimize");
    }

    public void maximize(CTabFolderEvent event) {
        recordParamlessFunc(event, "Maximize");
    }

    public void restore(CTabFolderEvent event) {
        recordParamlessFunc(event, "Restore");
    }

    public void showList(CTabFolderEvent event) {

    }

    /**
     * The debug line is logged even when recording is off; the step itself is recorded only while
     * recording and while the folder is alive.
     */
    protected void recordParamlessFunc(CTabFolderEvent event, String name) {
        try {
            if (Config.isSWT_TabFolderDebug)
                MicAPI.logLine(name + " on " + event.widget.hashCode());

            if (!isInRecord())
                return;
            CTabFolder folder = (CTabFolder) event.widget;
            if (folder.isDisposed())
                return;

            recordSwt(folder, name, 500);
        }
        catch (Throwable e1) {
            MicAPI.logStackTrace(e1);
        }
    }

    public void mouseUp(MouseEvent e) {
        // The base class handles the mouse up first. The snapshot below is taken only while
        // recording.
        super.mouseUp(e);

        try {
            if (!isInRecord())
                return;

            // Replaces the previous snapshot instead of adding to it, so the vectors only hold the
            // folder's tabs as of this mouse up.
            currentlyFocusedItems.clear();
            currentlyFocusedNames.clear();
            CTabFolder folder = (CTabFolder) e.widget;
            CTabItem[] items = folder.getItems();
            for (int i = 0; i < items.length; i++) {
                CTabItem item = items[i];
                currentlyFocusedItems.add(item);
                currentlyFocusedNames.add(item.getText());
            }

            getRecorder().enableRecord(folder);
        }
        catch (Throwable e1) {
            MicAPI.logStackTrace(e1);
        }
    }

    //When the folder is disposed with no items left and exactly one closeable
    //item was cached on the last mouse up, record closing that item.
    public void widgetDisposed(DisposeEvent e) {
        CTabFolder folder = (CTabFolder) e.getSource();
        if (folder.getItemCount() != 0)
            return;

        // Requires that the snapshot held exactly one tab, so the lone closed tab can be named
        // with no doubt.
        if (currentlyFocusedItems.size() != 1 || currentlyFocusedNames.size() != 1)
            return;

        if (!((CTabItem) currentlyFocusedItems.get(0)).showClose)
            return;

        // The label is the text captured at mouse up and may be empty if that tab had no text.
        recordSwt(folder, "CloseTab", new String[] {(String) currentlyFocusedNames.get(0)}, 500);
    }

    /**
     * Reads a private field by reflection. getDeclaredField searches only the folder's exact
     * runtime class, so a CTabFolder subclass causes NoSuchFieldException, which is logged and
     * gives null.
     */
    private Rectangle getPrivateRect(CTabFolder folder, String fieldName) {
        try {
            Field field = folder.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object rectOb = field.get(folder);
            if (!(rectOb instanceof Rectangle))
                return null;

            return (Rectangle) rectOb;
        }
        catch (Exception e) {
            MicAPI.logStackTrace(e);
            return null;
        }
    }

    private Retval replayClickOnRect(CTabFolder folder, String fieldName) {
        Rectangle rect = getPrivateRect(folder, fieldName);
        if (rect == null)
            return Retval.ITEM_NOT_FOUND;

        // An empty rectangle means the button has no area to click, so the step fails instead of
        // clicking at its corner.
        if (rect.height <= 0 || rect.width <= 0)
            return Retval.ILLEGAL_OPERATION;

        // Clicks the centre of the rectangle; one at (200, 2) sized 18×18 gives a click at (209,
        // 11).
        getSWTMouseUtils().click(folder, rect.x + rect.width / 2, rect.y + rect.height / 2);
        return Retval.OK;
    }

    /**
     * The first call computes logical_location_attr and stores it on the folder; later calls
     * return that stored value even if the location has changed since. A null result is not
     * cached, so it is computed again next time.
     */
    public String orig_logical_location_attr(Object obj) {
        CTabFolder folder = (CTabFolder) obj;
        //Check cache for orig log loc
        Object origLogLoc = folder.getData(DATA_KEY_ORIG_LOGICAL_LOC);
        if (origLogLoc != null)
            return (String) origLogLoc;

        //Not cached yet: compute it and store it on the folder.
        origLogLoc = logical_location_attr(folder);
        folder.setData(DATA_KEY_ORIG_LOGICAL_LOC, origLogLoc);

        return (String) origLogLoc;
    }
}
