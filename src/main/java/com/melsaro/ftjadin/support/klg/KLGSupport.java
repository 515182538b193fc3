/*
 * Builds a table that maps the fully qualified class names of JClass and KLG components to the
 * class names of the component supporters that handle them, then passes the whole table to
 * registerCS, inherited from AwtSupport, in one call. The constructor first hands the name "KLG"
 * to the AwtSupport constructor and only then runs init, so registration happens once per
 * instance, during construction. Keys cover the jclass bwt, field, table3, cell, util and contrib
 * packages, plus a set of com.klg.jclass names whose supporters live in the klg4.cs package
 * instead of klg.cs.
 */
package com.melsaro.ftjadin.support.klg;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.awt.AwtSupport;

import java.util.Hashtable;

/**
 * Support that registers the component supporters for the JClass bwt, field,
 * table, cell, util and contrib packages, and for the KLG 4.0 components.
 *
 */

public class KLGSupport extends AwtSupport{
    /**
     * Java runs the super constructor before anything else here, so the "KLG" name is already set
     * on the base class when init registers supporters.
     */
    public KLGSupport(){
        super("KLG");
        init();
    }

    /**
     * Fills a fresh local table on each call and registers it; the table is not kept in a field,
     * so everything registerCS needs must be in it by the time it is called.
     */
    private void init()
    {
	// Keys and values are plain class-name strings, not Class objects, so nothing is loaded here
	// and a misspelt name is not detected in this method; Hashtable also rejects null keys and
	// values, and a repeated key would silently replace the earlier entry.
	Hashtable componentsList = new Hashtable();
        //get an instance of the custom class manager
        AgentManager.getAgentManager().getCustomClassManager();

	// The jclass.bwt entries map each component, and inner parts such as ScrollbarThumb,
	// HeaderButton or ComboList, to a supporter class of the same simple name with a CS suffix in
	// the klg.cs package.
	componentsList.put("jclass.bwt.JCTextComponent", "com.melsaro.ftjadin.support.klg.cs.JCTextComponentCS");
        componentsList.put("jclass.bwt.JCTextField", "com.melsaro.ftjadin.support.klg.cs.JCTextFieldCS");
        componentsList.put("jclass.bwt.JCTabManager", "com.melsaro.ftjadin.support.klg.cs.JCTabManagerCS");
        componentsList.put("jclass.bwt.TabPanel", "com.melsaro.ftjadin.support.klg.cs.TabPanelCS");
        componentsList.put("jclass.bwt.TabPageArea", "com.melsaro.ftjadin.support.klg.cs.TabPageAreaCS");
        componentsList.put("jclass.bwt.JCSlider", "com.melsaro.ftjadin.support.klg.cs.JCSliderCS");
        componentsList.put("jclass.bwt.JCScrollbar", "com.melsaro.ftjadin.support.klg.cs.JCScrollbarCS");
        componentsList.put("jclass.bwt.ScrollbarThumb", "com.melsaro.ftjadin.support.klg.cs.ScrollbarThumbCS");
        componentsList.put("jclass.bwt.JCLabel", "com.melsaro.ftjadin.support.klg.cs.JCLabelCS");
        componentsList.put("jclass.bwt.JCButton", "com.melsaro.ftjadin.support.klg.cs.JCButtonCS");
        componentsList.put("jclass.bwt.JCCheckbox", "com.melsaro.ftjadin.support.klg.cs.JCCheckboxCS");
        componentsList.put("jclass.bwt.JCListComponent", "com.melsaro.ftjadin.support.klg.cs.JCListComponentCS");
        componentsList.put("jclass.bwt.JCList", "com.melsaro.ftjadin.support.klg.cs.JCListCS");
        componentsList.put("jclass.bwt.JCMultiColumnList", "com.melsaro.ftjadin.support.klg.cs.JCMultiColumnListCS");
        componentsList.put("jclass.bwt.HeaderButton", "com.melsaro.ftjadin.support.klg.cs.HeaderButtonCS");
        componentsList.put("jclass.bwt.HeaderLabel", "com.melsaro.ftjadin.support.klg.cs.HeaderLabelCS");

        componentsList.put("jclass.bwt.JCSpinBox", "com.melsaro.ftjadin.support.klg.cs.JCSpinBoxCS");
        componentsList.put("jclass.bwt.JCSpinBoxString", "com.melsaro.ftjadin.support.klg.cs.JCSpinBoxStringCS");
        componentsList.put("jclass.bwt.JCComboBox", "com.melsaro.ftjadin.support.klg.cs.JCComboBoxCS");
        componentsList.put("jclass.bwt.ComboList", "com.melsaro.ftjadin.support.klg.cs.ComboListCS");
        componentsList.put("jclass.bwt.JCOutliner", "com.melsaro.ftjadin.support.klg.cs.JCOutlinerCS");
        componentsList.put("jclass.bwt.JCOutlinerComponent", "com.melsaro.ftjadin.support.klg.cs.JCOutlinerComponentCS");

        componentsList.put("jclass.bwt.JCTextArea", "com.melsaro.ftjadin.support.klg.cs.JCTextAreaCS");
        componentsList.put("jclass.bwt.JCTextAreaComponent", "com.melsaro.ftjadin.support.klg.cs.JCTextAreaComponentCS");

        componentsList.put("jclass.bwt.JCHeader", "com.melsaro.ftjadin.support.klg.cs.JCHeaderCS");
        componentsList.put("jclass.bwt.JCArrowButton", "com.melsaro.ftjadin.support.klg.cs.JCArrowButtonCS");
        componentsList.put("jclass.bwt.TabArrowPanel", "com.melsaro.ftjadin.support.klg.cs.TabArrowPanelCS");

        // Field-package components, including the calendar popup and the spin arrow button, follow
        // the same naming pattern.
        componentsList.put("jclass.field.JCFieldText", "com.melsaro.ftjadin.support.klg.cs.JCFieldTextCS");
        componentsList.put("jclass.field.JCFieldCombo", "com.melsaro.ftjadin.support.klg.cs.JCFieldComboCS");
        componentsList.put("jclass.field.JCFieldSpin", "com.melsaro.ftjadin.support.klg.cs.JCFieldSpinCS");
        componentsList.put("jclass.field.JCCalendarPopup", "com.melsaro.ftjadin.support.klg.cs.JCCalendarPopupCS");
        componentsList.put("jclass.field.JCCalendarComponent", "com.melsaro.ftjadin.support.klg.cs.JCCalendarComponentCS");
        componentsList.put("jclass.field.SpinField", "com.melsaro.ftjadin.support.klg.cs.SpinFieldCS");
        componentsList.put("jclass.field.SpinArrowButton", "com.melsaro.ftjadin.support.klg.cs.SpinArrowButtonCS");

        // Table3 classes and the cell editors used inside tables; the cell editor supporter
        // registered here records edits as table cell statements.
        componentsList.put("jclass.table3.Table", "com.melsaro.ftjadin.support.klg.cs.TableCS");
        componentsList.put("jclass.table3.Clip", "com.melsaro.ftjadin.support.klg.cs.ClipCS");
        componentsList.put("jclass.table3.DefaultScrollbar", "com.melsaro.ftjadin.support.klg.cs.DefaultScrollbarCS");
        componentsList.put("jclass.cell.editors.BaseCellEditor", "com.melsaro.ftjadin.support.klg.cs.BaseCellEditorCS");

        componentsList.put("jclass.cell.editors.MultilineCellEditor", "com.melsaro.ftjadin.support.klg.cs.MultilineCellEditorCS");
        componentsList.put("jclass.cell.editors.WordWrapCellEditor", "com.melsaro.ftjadin.support.klg.cs.WordWrapCellEditorCS");
        componentsList.put("jclass.cell.editors.ChoiceCellEditor", "com.melsaro.ftjadin.support.klg.cs.ChoiceCellEditorCS");

        // JCString is registered like a component even though it sits in the util package.
        componentsList.put("jclass.util.JCString", "com.melsaro.ftjadin.support.klg.cs.JCStringCS");


        // Single entry for the contrib applet class.
        componentsList.put("jclass.contrib.ContribApplet", "com.melsaro.ftjadin.support.klg.cs.ContribAppletCS");

        //KLG4.0
        componentsList.put("com.klg.jclass.table.JCTable", "com.melsaro.ftjadin.support.klg4.cs.JCTableCS");
        componentsList.put("com.klg.jclass.table.CellArea", "com.melsaro.ftjadin.support.klg4.cs.CellAreaCS");
        componentsList.put("com.klg.jclass.cell.editors.BaseCellEditor", "com.melsaro.ftjadin.support.klg4.cs.BaseCellEditorCS");
        componentsList.put("com.klg.jclass.cell.editors.JCImageCellEditor", "com.melsaro.ftjadin.support.klg4.cs.JCImageCellEditorCS");
        componentsList.put("com.klg.jclass.field.cell.JCTextFieldCellEditor", "com.melsaro.ftjadin.support.klg4.cs.JCTextFieldCellEditorCS");
        componentsList.put("com.klg.jclass.cell.editors.JCComboBoxCellEditor", "com.melsaro.ftjadin.support.klg4.cs.JCComboBoxCellEditorCS");

        componentsList.put("com.klg.jclass.cell.renderers.JCComboBoxCellRenderer", "com.melsaro.ftjadin.support.klg4.cs.JCComboBoxCellRendererCS");
        componentsList.put("com.klg.jclass.cell.editors.JCCheckBoxCellEditor", "com.melsaro.ftjadin.support.klg4.cs.JCCheckBoxCellEditorCS");
        componentsList.put("com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer", "com.melsaro.ftjadin.support.klg4.cs.JCCheckBoxCellRendererCS");
        componentsList.put("com.klg.jclass.util.calendar.CalendarContainer", "com.melsaro.ftjadin.support.klg4.cs.CalendarContainerCS");
        componentsList.put("com.klg.jclass.field.JCPopupField", "com.melsaro.ftjadin.support.klg4.cs.JCPopupFieldCS");
        componentsList.put("com.klg.jclass.swing.JCMDIFrame", "com.melsaro.ftjadin.support.klg4.cs.JCMDIFrameCS");

        // Must stay the last step of init so every entry above is included in the single
        // registration.
        registerCS(componentsList);

    }

}
