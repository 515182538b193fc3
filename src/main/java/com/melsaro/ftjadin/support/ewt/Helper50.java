/*
 * Supplies the component checks and actions for the EWT toolkit by overriding the Helper hooks.
 * The title bar, window, tree-style, modal and hot-key queries always answer false, and mnemonics
 * are always reported as 0. Button presses and checkbox settings go to the support class that the
 * custom-class manager returns for the component, through generic calls named "button_press" and
 * "button_set". Data-source cells are read as plain text, and list visibility is read through
 * EwtAccess.
 */
package com.melsaro.ftjadin.support.ewt;

import com.melsaro.ftjadin.access.EwtAccess;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.ewt.cs.EwtButtonCS;
import com.melsaro.ftjadin.support.ewt.cs.RadioCheckboxCS;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;

import oracle.ewt.EwtComponent;
import oracle.ewt.border.FrameBorder;
import oracle.ewt.button.EwtButton;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.LWScrollbar;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.forms.uiClient.v1_4.ui.DrawnPanel;
import oracle.forms.uiClient.v1_4.ui.RadioCheckbox;

public class Helper50 extends Helper
{
    protected boolean IsTitleBar (Object _arg)
    {
        return false;
    }

    protected boolean IsWindow (Object _arg)
    {
        return false;
    }

    protected Component GetComponentToClickOn (Object _arg)
    {
        return (Component)_arg;
    }

    /**
     * The argument comes back unchanged, with no pointer position involved.
     */
    protected Object GetComponentAtMouse (Object _arg)
    {
        return _arg; // for oracle 5 (must be implemented)
    }

    protected int GetFirstVisibleIndex (Object _arg)
    {
        // The first visible index is read through EwtAccess instead of from the list directly.
        return EwtAccess.getFirstVisibleIndex((LWDataSourceList)_arg);
    }

    protected Retval CreateButtonCS (Object _arg)
    {
        // The support class must be an EwtButtonCS, or the cast throws ClassCastException; the
        // press is sent with the fixed argument "0".
        EwtButtonCS cs = (EwtButtonCS)AgentManager.getAgentManager().getCustomClassManager().getSupportClass(_arg);
        return cs.genericCall("button_press", new Object[] {_arg, "0"});
    }

    protected Retval CreateCheckBoxCS (Object _arg, String _param)
    {
        RadioCheckboxCS cs = (RadioCheckboxCS)AgentManager.getAgentManager().getCustomClassManager().getSupportClass(_arg);
        // _param is passed through unchanged as the state to set.
        return cs.genericCall("button_set", new Object[] {_arg, _param});
    }

    protected boolean IsCheckBox (Object _arg)
    {
        return _arg instanceof RadioCheckbox;
    }

    protected boolean IsButton (Object _arg)
    {
        return (_arg instanceof EwtButton);
    }

    /**
     * Any EwtButton counts here, which is the same test that IsButton uses.
     */
    protected boolean IsButtonForScrollBar (Object _comp)
    {
        return _comp instanceof EwtButton;
    }

    protected boolean IsDrawnPanel (Object _arg)
    {
        return _arg instanceof DrawnPanel;
    }

    protected boolean IsInstanceOf (Object _arg)
    {
        return ((_arg instanceof Choice) || (_arg instanceof LWChoice) || (_arg instanceof RadioCheckbox) ||
            (_arg instanceof LWTextArea) || (_arg instanceof EwtButton));
    }

    protected boolean IsFrameBorder (Object _arg)
    {
        LWTextField field = (LWTextField)_arg;
        // The answer depends only on the class-wide default border of LWTextField, not on the
        // passed component; the cast above still requires _arg to be an LWTextField.
        return LWTextField.getDefaultBorder() instanceof FrameBorder;
    }

    protected char GetMnemonicChar (LWComponent _comp)
    {
        return 0; //Oracle5 does not support mnemonics
    }

    protected Point GetInnerOrigin (EwtComponent _comp)
    {
        return _comp.getInnerOrigin();
    }

    protected String GetRowName (TwoDDataSource _ds, int _column, int _row)
    {
        // The raw cell is converted to text without unwrapping, so a null cell throws
        // NullPointerException.
        return _ds.getData(_column, _row).toString();
    }

    protected String GetDataFromDataSource(oracle.ewt.dataSource.TwoDDataSource _ds, int _column, int _row)
    {
        Object data = _ds.getData(_column, _row);
        return data.toString();
    }

    protected boolean IsTreeStyle (TwoDDataSource _ds, int _column, int _row)
    {
        return false;
    }

    protected Retval IsExpanded (TwoDDataSource _ds, int _column)
    {
        // Expansion state cannot be queried here, so every call reports ILLEGAL_OPERATION.
        return Retval.ILLEGAL_OPERATION;
    }

    protected boolean ScrollBarInsideScrollBoxCase (LWScrollbar _sb, int _value)
    {
        // False means the scroll bar's value is left untouched.
        return false;
    }

    protected boolean hotKeyPressed (KeyEvent _evt)
    {
        return false;
    }

    protected boolean isOutsideModalWindow (Object _comp)
    {
        return false;
    }

    protected boolean hasBorder (EwtComponent _comp)
    {
        // A component counts as bordered only when getBorder returns a non-null border.
        return _comp.getBorder() != null;
    }
}
