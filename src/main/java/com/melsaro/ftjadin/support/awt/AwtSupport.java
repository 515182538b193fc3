/*
 * Registers the "AWT" toolkit by handing registerCS a table that maps AWT and applet class names
 * to the names of ObjectCS implementation classes. It also supplies one lazily created WrapperCS,
 * which the instance getter and the static getter share. The event handler utils come from
 * UtilsDepot, while the widget, mouse, key stroke and event queue getters return null. Only the
 * public constructor runs init. The protected one passes its own toolkit name and registers no
 * table.
 */
package com.melsaro.ftjadin.support.awt;

import com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.WrapperCS;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Hashtable;

/**
 * SupportManager for an AWT class library
 */
public class AwtSupport extends CustomToolkitSupport
{
	/**
	 * Static, so getWrapperSupportClass and getStaticAwtWrapper read the same field: whichever
	 * runs first creates the WrapperCS, and later calls return that object.
	 */
	private static ObjectCS wrapper_supp_class = null;
	private static boolean initialized = false;
  	public static boolean swtLoaded = false;

  /**
	* Constructor
	*/
  public AwtSupport()
  {
	super("AWT");
	// Runs after super, so the class table is registered under the toolkit name "AWT".
	init();
  }

	/**
	 * Does not call init, so no AWT class table is registered for the given toolkit name.
	 */
	protected AwtSupport(String toolkitName) {
		super(toolkitName);
	}

	/**
	 * @return the object widget utils
	 */
	public com.melsaro.jacob.utils.GuiUtils getWidgetUtils()
	{
	  // No widget utils are offered, so callers receive null.
	  return null;
	}

	/**
	 * @return the object set mouse pos method
	 */
	public com.melsaro.ftjadin.infra.abstr.ToolkitMouseUtils getMouseUtils()
	{
	  return null;
	}

	/**
	 * @return the object set key stroke method
	 */
	public com.melsaro.ftjadin.infra.abstr.ToolkitKeyStrokeUtils getKeyStrokeUtils()
	{
	  return null;
	}

	/**
	 * @return the event handler utils
	 */
	public com.melsaro.jacob.utils.EventHandlerUtils getEventHandlerUtils()
	{
	  // Gives the event queue utils from UtilsDepot, even though getEventQueueUtils below returns
	  // null.
	  return UtilsDepot.getEventQueueUtils();
	}

	/**
	 * @return the event queue utils
	 */
	public com.melsaro.ftjadin.infra.abstr.ToolkitEventQueueUtils getEventQueueUtils()
	{
	  return null;
	}

	/**
	* @return the AWT wrapper ObjectCS Impl
	*/
	public ObjectCS getWrapperSupportClass()
	{
		// The WrapperCS is created on the first call only and reused afterwards.
		if (wrapper_supp_class == null)
			wrapper_supp_class = new WrapperCS();
		return wrapper_supp_class;
	}

	private void init()
  {
    // Keys and values are plain class-name strings, so no listed class is loaded while the table
    // is built, and registerCS receives the whole table in one call.
    Hashtable lookup_table = new Hashtable();
    lookup_table.put("java.awt.Component",		"com.melsaro.ftjadin.support.awt.cs.ComponentCS");
	lookup_table.put("java.awt.Container", 		"com.melsaro.ftjadin.support.awt.cs.ContainerCS");
    lookup_table.put("java.awt.Window",			"com.melsaro.ftjadin.support.awt.cs.WindowCS");
    lookup_table.put("java.awt.Frame",			"com.melsaro.ftjadin.support.awt.cs.FrameCS");
    lookup_table.put("java.awt.Dialog",			"com.melsaro.ftjadin.support.awt.cs.DialogCS");
    lookup_table.put("java.awt.FileDialog",		"com.melsaro.ftjadin.support.awt.cs.FileDialogCS");
    lookup_table.put("java.awt.MenuBar",		"com.melsaro.ftjadin.support.awt.cs.MenuBarCS");
    lookup_table.put("java.awt.Menu",			"com.melsaro.ftjadin.support.awt.cs.MenuCS");
    lookup_table.put("java.awt.MenuItem",		"com.melsaro.ftjadin.support.awt.cs.MenuItemCS");
    lookup_table.put("java.awt.Label",			"com.melsaro.ftjadin.support.awt.cs.LabelCS");
 	lookup_table.put("java.awt.Button",			"com.melsaro.ftjadin.support.awt.cs.ButtonCS");
  	lookup_table.put("java.awt.Scrollbar",		"com.melsaro.ftjadin.support.awt.cs.ScrollbarCS");
    lookup_table.put("java.awt.Checkbox",		"com.melsaro.ftjadin.support.awt.cs.CheckboxCS");
    lookup_table.put("java.awt.List",			"com.melsaro.ftjadin.support.awt.cs.ListCS");
    lookup_table.put("java.awt.Choice",			"com.melsaro.ftjadin.support.awt.cs.ChoiceCS");
    lookup_table.put("java.awt.TextComponent",	"com.melsaro.ftjadin.support.awt.cs.TextComponentCS");
    lookup_table.put("java.awt.TextField",		"com.melsaro.ftjadin.support.awt.cs.TextFieldCS");
	lookup_table.put("java.awt.TextArea",		"com.melsaro.ftjadin.support.awt.cs.TextAreaCS");
	lookup_table.put("java.awt.CheckboxMenuItem", "com.melsaro.ftjadin.support.awt.cs.CheckboxMenuItemCS");
    lookup_table.put("java.awt.Panel",			"com.melsaro.ftjadin.support.awt.cs.PanelCS");
    lookup_table.put("java.applet.Applet",		"com.melsaro.ftjadin.support.awt.cs.AppletCS");
	lookup_table.put("java.awt.ScrollPane",		"com.melsaro.ftjadin.support.awt.cs.ScrollPaneCS");
    lookup_table.put("java.awt.Canvas", 		"com.melsaro.ftjadin.support.awt.cs.CanvasCS");

	// Connectors to other toolkits:

	lookup_table.put("sun.awt.EmbeddedFrame",	"com.melsaro.ftjadin.support.awt.cs.EmbeddedFrameCS");
	// These entries name frame classes from other runtimes; since only strings are stored, a name
	// missing from the running JVM causes no error here.
	lookup_table.put("com.ms.applet.BrowserAppletFrame","com.melsaro.ftjadin.support.awt.cs.BrowserAppletFrameCS");
	lookup_table.put("sun.beans.ole.OleEmbeddedFrame", "com.melsaro.ftjadin.support.awt.cs.OleEmbeddedFrameCS");
	lookup_table.put("sun.applet.AppletViewer", "com.melsaro.ftjadin.support.awt.cs.AppletViewerFrameCS");

    registerCS(lookup_table);
  }

	/**
	 * Gives the same shared WrapperCS as getWrapperSupportClass without needing an AwtSupport
	 * instance.
	 */
	public static ObjectCS getStaticAwtWrapper()
	{
		if (wrapper_supp_class == null)
			wrapper_supp_class = new WrapperCS();
		return wrapper_supp_class;
	}
}
