/*
 * Support module for a lightweight toolkit built on AWT. The constructor names the module through
 * the superclass and then registers a table that maps component class names to the names of their
 * support classes. Static helpers decide which key events are worth recording and derive a label
 * from a component's name.
 */
package com.melsaro.ftjadin.support.ewt;

import com.melsaro.ftjadin.support.awt.AwtSupport;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

public class EwtSupport extends AwtSupport {

    public EwtSupport(){
        super("EWT");
        // init runs only after the superclass constructor has finished, so registration happens on
        // a fully built AwtSupport.
        init();
    }

    private void init() {

        // Keys and values are plain class-name strings, so none of the listed classes has to be
        // loadable here. Names containing $ use the binary form for nested classes, as
        // Class.getName reports them.
        Hashtable csList = new Hashtable();
        csList.put("oracle.ewt.lwAWT.LWComponent","com.melsaro.ftjadin.support.ewt.cs.LWComponentCS");
        csList.put("oracle.ewt.lwAWT.BufferedPanel","com.melsaro.ftjadin.support.ewt.cs.BufferedPanelCS");
        csList.put("java.awt.Choice","com.melsaro.ftjadin.support.ewt.cs.ChoiceListCS");
        csList.put("oracle.ewt.grid.Grid","com.melsaro.ftjadin.support.ewt.cs.GridCS");
        csList.put("oracle.ewt.lwAWT.LWChoice","com.melsaro.ftjadin.support.ewt.cs.LWChoiceCS");
        csList.put("oracle.ewt.lwAWT.LWDataSourceList","com.melsaro.ftjadin.support.ewt.cs.LWDataSourceListCS");
        csList.put("oracle.ewt.lwAWT.LWLabel","com.melsaro.ftjadin.support.ewt.cs.LWLabelCS");
        csList.put("oracle.ewt.lwAWT.LWScrollbar","com.melsaro.ftjadin.support.ewt.cs.LWScrollbarCS");
        csList.put("oracle.ewt.lwAWT.lwText.LWTextField","com.melsaro.ftjadin.support.ewt.cs.LWTextFieldCS");
        csList.put("oracle.ewt.lwAWT.lwText.LWTextComponent","com.melsaro.ftjadin.support.ewt.cs.LWTextComponentCS");
        csList.put("oracle.ewt.lwAWT.lwText.LWTextArea","com.melsaro.ftjadin.support.ewt.cs.LWTextAreaCS");
        csList.put("oracle.ewt.multiLineLabel.MultiLineLabel","com.melsaro.ftjadin.support.ewt.cs.MultiLineLabelCS");
        csList.put("oracle.ewt.statusBar.StatusBar","com.melsaro.ftjadin.support.ewt.cs.StatusBarCS");
        csList.put("oracle.ewt.tabBar.TabBar","com.melsaro.ftjadin.support.ewt.cs.TabBarCS");
        csList.put("com.melsaro.ftjadin.support.ewt.pseudo.PTable","com.melsaro.ftjadin.support.ewt.cs.PTableCS");
        csList.put("com.melsaro.ftjadin.support.ewt.pseudo.PList","com.melsaro.ftjadin.support.ewt.cs.PListCS");
        csList.put("oracle.ewt.button.EwtButton","com.melsaro.ftjadin.support.ewt.cs.EwtButtonCS");
        csList.put("oracle.ewt.lwAWT.button.EwtButton","com.melsaro.ftjadin.support.ewt.cs.lwAWT_EwtButtonCS");
        csList.put("oracle.forms.uiClient.v1_4.ui.RadioCheckbox","com.melsaro.ftjadin.support.ewt.cs.RadioCheckboxCS");
        csList.put("oracle.forms.uiClient.v1_4.ui.LWMenuBar","com.melsaro.ftjadin.support.ewt.cs.LWMenuBarCS");
        csList.put("oracle.forms.uiClient.v1_4.ui.LWMenuBarLabel","com.melsaro.ftjadin.support.ewt.cs.LWMenuBarLabelCS");
        // Some support classes appear under more than one key, such as DrawnPanelCS and
        // GlassMouseGrabProviderProxyCS, so same-named components from different packages get the
        // same support.
        csList.put("oracle.forms.uiClient.v1_4.ui.DrawnPanel","com.melsaro.ftjadin.support.ewt.cs.DrawnPanelCS");
        csList.put("oracle.forms.uiClient.v1_4.ui.GlassMouseGrabProvider$Proxy","com.melsaro.ftjadin.support.ewt.cs.GlassMouseGrabProviderProxyCS");
        csList.put("oracle.ewt.lwAWT.AbstractButton","com.melsaro.ftjadin.support.ewt.cs.AbstractButtonCS");
        csList.put("oracle.ewt.lwAWT.lwWindow.DesktopContainer","com.melsaro.ftjadin.support.ewt.cs.DesktopContainerCS");
        csList.put("oracle.ewt.dTree.DTree","com.melsaro.ftjadin.support.ewt.cs.DTreeCS");
        csList.put("oracle.ewt.event.tracking.GlassMouseGrabProvider$Proxy","com.melsaro.ftjadin.support.ewt.cs.GlassMouseGrabProviderProxyCS");
        csList.put("oracle.ewt.lwAWT.LWCheckbox","com.melsaro.ftjadin.support.ewt.cs.LWCheckboxCS");
        csList.put("oracle.ewt.lwAWT.LWDataSourceList$Content","com.melsaro.ftjadin.support.ewt.cs.LWDataSourceListContentCS");
        csList.put("oracle.ewt.lwAWT.lwMenu.LWMenuItem","com.melsaro.ftjadin.support.ewt.cs.LWMenuItemCS");
        csList.put("oracle.ewt.lwAWT.lwMenu.LWMenu","com.melsaro.ftjadin.support.ewt.cs.LWMenuCS");
        csList.put("oracle.ewt.lwAWT.lwMenu.LWPopupMenu","com.melsaro.ftjadin.support.ewt.cs.LWPopupMenuCS");
        csList.put("oracle.ewt.lwAWT.lwWindow.LWWindow","com.melsaro.ftjadin.support.ewt.cs.LWWindowCS");
        csList.put("oracle.ewt.button.PushButton","com.melsaro.ftjadin.support.ewt.cs.PushButtonCS");
        csList.put("oracle.ewt.lwAWT.lwWindow.laf.TitleBar$CaptionComp","com.melsaro.ftjadin.support.ewt.cs.TitleBarCaptionCompCS");
        csList.put("oracle.ewt.lwAWT.lwWindow.laf.TitleBar$SystemMenu","com.melsaro.ftjadin.support.ewt.cs.TitleBarSystemMenuCS");
        csList.put("oracle.ewt.lwAWT.lwWindow.laf.TitleBar","com.melsaro.ftjadin.support.ewt.cs.TitleBarCS");
        csList.put("oracle.ewt.toolBar.ToolBar","com.melsaro.ftjadin.support.ewt.cs.ToolBarCS");
        csList.put("oracle.forms.ui.DrawnPanel","com.melsaro.ftjadin.support.ewt.cs.DrawnPanelCS");    
        csList.put("oracle.forms.ui.ListView","com.melsaro.ftjadin.support.ewt.cs.ListViewCS");    
        csList.put("oracle.ewt.laf.basic.BasicTabBarUI$Scroller","com.melsaro.ftjadin.support.ewt.cs.BasicTabBarUIScrollerCS");    
        csList.put("oracle.apps.fnd.ui.CalendarCell","com.melsaro.ftjadin.support.ewt.cs.CalendarCellCS");    
        csList.put("oracle.apps.fnd.ui.FormattedTextField","com.melsaro.ftjadin.support.ewt.cs.FormattedTextFieldCS");    
        // The whole table is handed over in one call once every entry is in.
        registerCS(csList);
    }

    public Object[] enumWindows() {
        return null;
    }

    public Object[] queryPointer() {
        return null;
    }

    /**
     * Decides whether a key event is worth recording. The checks run in order and the first match
     * decides.
     */
    public static boolean  recordEvent(KeyEvent e) {
        int code = e.getKeyCode();
        // Modifier keys are rejected first, so pressing Control by itself returns false even
        // though isControlDown is true for that event.
        if(code==KeyEvent.VK_SHIFT||code==KeyEvent.VK_CONTROL||code==KeyEvent.VK_CAPS_LOCK||code==KeyEvent.VK_ALT) {
            return false;
        }
        // The range test relies on VK_F1 through VK_F12 being consecutive codes, which they are in
        // KeyEvent.
        if(code>=KeyEvent.VK_F1 && code<=KeyEvent.VK_F12) {
            return true;
        }
        // Example: Ctrl+S returns true here, while a plain S falls through to the final false.
        if(e.isControlDown()) { // any key with control
            return true;
        }
        // Up and down arrows count even without modifiers, but left and right do not.
        if(code==KeyEvent.VK_DOWN || code == KeyEvent.VK_UP) {
            return true;
        }
        return false;
    }

    public static String labelFromName(Object component) {
        // Expects a Component that has a name. Dots become underscores, so the name "block.item"
        // gives "block_item".
        String labelName = ((Component)component).getName().replace('.','_');
        // A name with no dot or underscore, such as "OK", gives the empty string.
        if(labelName.indexOf("_")>=0) return labelName;
        else return "";
    }
}
