/*
 * Registers the Swing handlers under the adapter name "JFC". It builds a Hashtable that maps Swing
 * class names, plus one JNLP applet container class, to the class names of handlers in the jfc11
 * cs package, and passes it to the inherited registerCS. Both sides are plain strings, so this
 * code loads none of the named classes. The public constructor passes "JFC" to the parent and then
 * fills the table. The protected constructor only passes its own adapter name, so a subclass that
 * uses it gets none of these entries unless it registers them itself.
 */
package com.melsaro.ftjadin.support.jfc;

import com.melsaro.ftjadin.support.awt.AwtSupport;

import java.util.Hashtable;

/**
 * JFC Support  - the main class
 *
 */

public class JFCSupport extends AwtSupport 
{

	public JFCSupport() 
	{
		super("JFC");
		// Runs after super(...) so that the parent is fully set up before registerCS is called on
		// it.
		init();
	}

	/**
	 * Skips init(), so no handler table is registered by this constructor.
	 */
	protected JFCSupport(String adapter) 
	{
		super(adapter);
	}

	private void init()
	{
		Hashtable csList = new Hashtable();

		csList.put("javax.swing.JComponent", "com.melsaro.ftjadin.support.jfc11.cs.JComponentCS");
        csList.put("javax.swing.JLabel", "com.melsaro.ftjadin.support.jfc11.cs.JLabelCS");
        csList.put("javax.swing.AbstractButton", "com.melsaro.ftjadin.support.jfc11.cs.AbstractButtonCS");
        csList.put("javax.swing.JToggleButton", "com.melsaro.ftjadin.support.jfc11.cs.JToggleButtonCS");
        csList.put("javax.swing.JRadioButton", "com.melsaro.ftjadin.support.jfc11.cs.JRadioButtonCS");
        csList.put("javax.swing.JScrollBar", "com.melsaro.ftjadin.support.jfc11.cs.JScrollBarCS");
        csList.put("javax.swing.JSlider", "com.melsaro.ftjadin.support.jfc11.cs.JSliderCS");
        csList.put("javax.swing.JMenu", "com.melsaro.ftjadin.support.jfc11.cs.JMenuCS");
        csList.put("javax.swing.JMenuItem", "com.melsaro.ftjadin.support.jfc11.cs.JMenuItemCS");
        csList.put("javax.swing.JTree", "com.melsaro.ftjadin.support.jfc11.cs.JTreeCS");
        csList.put("javax.swing.JTextField", "com.melsaro.ftjadin.support.jfc11.cs.JTextFieldCS");
        csList.put("javax.swing.JPasswordField", "com.melsaro.ftjadin.support.jfc11.cs.JPasswordFieldCS");
        csList.put("javax.swing.JTextArea", "com.melsaro.ftjadin.support.jfc11.cs.JTextAreaCS");
        csList.put("javax.swing.JList", "com.melsaro.ftjadin.support.jfc11.cs.JListCS");
        csList.put("javax.swing.JComboBox", "com.melsaro.ftjadin.support.jfc11.cs.JComboBoxCS");
        csList.put("javax.swing.JTabbedPane", "com.melsaro.ftjadin.support.jfc11.cs.JTabbedPaneCS");
        csList.put("javax.swing.JPopupMenu", "com.melsaro.ftjadin.support.jfc11.cs.JPopupMenuCS");
        csList.put("javax.swing.JTable", "com.melsaro.ftjadin.support.jfc11.cs.JTableCS");
        csList.put("javax.swing.table.JTableHeader", "com.melsaro.ftjadin.support.jfc11.cs.JTableHeaderCS");
        csList.put("javax.swing.JInternalFrame", "com.melsaro.ftjadin.support.jfc11.cs.JInternalFrameCS");
        // Nested classes are keyed by their binary name with '$', the form Class.getName returns,
        // so a dotted name would not match.
        csList.put("javax.swing.JInternalFrame$JDesktopIcon", "com.melsaro.ftjadin.support.jfc11.cs.JDesktopIconCS");
        csList.put("javax.swing.JDesktopPane", "com.melsaro.ftjadin.support.jfc11.cs.JDesktopPaneCS");
        // Two different popup class names share one handler, JPanelPopupCS.
        csList.put("javax.swing.JPopupMenu$JPanelPopup", "com.melsaro.ftjadin.support.jfc11.cs.JPanelPopupCS");
        csList.put("javax.swing.DefaultPopupFactory$JPanelPopup", "com.melsaro.ftjadin.support.jfc11.cs.JPanelPopupCS");
        csList.put("javax.swing.JEditorPane", "com.melsaro.ftjadin.support.jfc11.cs.JEditorPane11CS");
        csList.put("javax.swing.JScrollPane", "com.melsaro.ftjadin.support.jfc11.cs.JScrollPaneCS");
        csList.put("javax.swing.JWindow", "com.melsaro.ftjadin.support.jfc11.cs.JWindowCS");
        csList.put("javax.swing.JPanel", "com.melsaro.ftjadin.support.jfc11.cs.JPanelCS");
        
        csList.put("javax.swing.JSpinner", "com.melsaro.ftjadin.support.jfc11.cs.JSpinnerCS");
        
        //JNLP support
        csList.put("com.sun.jnlp.AppletContainer", "com.melsaro.ftjadin.support.jfc11.cs.AppletContainerCS");
     
		// Keys in a Hashtable are unique, so a repeated put for the same class name keeps only the
		// last handler.
		registerCS(csList);
	}
}
