/*
 * Implements the Helper hooks for lightweight EWT components: TitleBar and LWWindow detection,
 * button and checkbox dispatch to support classes, reading cells from two-dimensional data
 * sources, including hierarchical HDataObject rows, scrolling inside a ScrollBox, hot-key
 * detection through the Forms KeyBinder, and modal-window hit testing. GetRowName builds tree
 * paths by walking upward from a row. IsExpanded reuses IsTreeStyle to find the tree column.
 * isOutsideModalWindow runs its checks on the event queue through invokeAndWait.
 */
package com.melsaro.ftjadin.support.ewt;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.ewt.cs.LWCheckboxCS;
import com.melsaro.ftjadin.support.ewt.cs.LWWindowCS;
import com.melsaro.ftjadin.support.ewt.cs.PushButtonCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.EwtComponent;
import oracle.ewt.button.ContinuousButton;
import oracle.ewt.button.PushButton;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.grid.hGrid.HTwoDDataSource;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.LWScrollbar;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwWindow.LWWindow;
import oracle.ewt.lwAWT.lwWindow.ModalStyle;
import oracle.ewt.lwAWT.lwWindow.laf.TitleBar;
import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.scrolling.ScrollableException;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.util.ComponentUtils;
import oracle.forms.engine.KeyBinder;
import oracle.forms.properties.FormAction;

public class Helper60 extends Helper
{
    protected boolean IsTitleBar (final Object _arg)
    {
        return _arg instanceof TitleBar;
    }

    protected boolean IsWindow (final Object _arg)
    {
        return _arg instanceof LWWindow;
    }

    /**
     * Returns the first child of the first child of _arg, which under the layout shown is the
     * TitleBar. Each level is cast to Container, so a different nesting throws ClassCastException
     * or ArrayIndexOutOfBoundsException.
     */
    protected Component GetComponentToClickOn (final Object _arg)
    {
        // Must skip the additional Component that surrounds the TitleBar.
        // The structure is:
        // LWWindow
        //       ->Container(Lw)
        //            ->TitleBar(Lw)
        //            ->Container(Lw)
        //                 ->FormContainer(Lw)

        return ((Container)((Container)_arg).getComponent(0)).getComponent(0);
    }

    protected Object GetComponentAtMouse (final Object _arg)
    {
        // using queryPointer() because mouseover() places the pointer exactly at the given point
        Point mouse_loc = AgentManager.getAgentManager().getTestingToolIf().queryPointerNative();
        // Subtracting the component's screen location turns the pointer's screen position into
        // offsets from the component's corner; a pointer at (300,200) over a component at
        // (250,150) gives (50,50).
        Point loc = ((Component)_arg).getLocationOnScreen();
        mouse_loc.x -= loc.x;
        mouse_loc.y -= loc.y;
        return ComponentUtils.getTargetComponent(((Component)_arg).getParent(), mouse_loc); //not generic-reentrant
    }

    protected int GetFirstVisibleIndex (final Object _arg)
    {
        return ((LWDataSourceList)_arg).getFirstVisibleIndex();
    }

    protected Retval CreateButtonCS (Object _arg)
    {
        // The support class must be a PushButtonCS; a press always carries the fixed argument "0".
        PushButtonCS cs = (PushButtonCS)AgentManager.getAgentManager().getCustomClassManager().getSupportClass(_arg);
        return cs.genericCall("button_press", new Object[] {_arg, "0"});
    }

    protected Retval CreateCheckBoxCS (Object _arg, String _param)
    {
        LWCheckboxCS cs = (LWCheckboxCS)AgentManager.getAgentManager().getCustomClassManager().getSupportClass(_arg);
        return cs.genericCall("button_set", new Object[] {_arg, _param});
    }

    protected boolean IsCheckBox (Object _arg)
    {
        return _arg instanceof LWCheckbox;
    }

    protected boolean IsButton (Object _arg)
    {
        return (_arg instanceof PushButton);
    }

    protected boolean IsButtonForScrollBar (Object _comp)
    {
        // Only ContinuousButton instances count, so a plain PushButton is not taken for a
        // scroll-bar button.
        return _comp instanceof ContinuousButton;
    }

    protected boolean IsDrawnPanel (Object _arg)
    {
        if (_arg == null) {
            return false;
        }

        // Matching a class-name suffix up the superclass chain, rather than using instanceof,
        // accepts any class whose own name or an ancestor's name ends in DrawnPanel, whatever its
        // package.
        Class cls = _arg.getClass();
        boolean res = false;
        while(cls != null) {
            String clsName = cls.getName();
            if(clsName.endsWith("DrawnPanel")) {
                res = true;
                break;
            }
            cls = cls.getSuperclass();
        }

        return res;
    }

    protected boolean IsInstanceOf (Object _arg)
    {
        return ((_arg instanceof Choice) || (_arg instanceof LWChoice) || (_arg instanceof LWCheckbox) ||
            (_arg instanceof LWTextArea) || (_arg instanceof PushButton));
    }

    protected boolean IsFrameBorder (Object _arg)
    {
        return true;
    }

    protected char GetMnemonicChar(LWComponent _comp)
    {
        return _comp.getMnemonicChar();
    }

    protected Point GetInnerOrigin (EwtComponent _comp)
    {
        return _comp.getInnerOrigin();
    }

    protected String GetDataFromDataSource(TwoDDataSource _ds, int _column, int _row)
    {
        Object data = _ds.getData(_column, _row);
        // Hierarchical cells wrap their value in an HDataObject, which is unwrapped first; a null
        // cell throws NullPointerException.
        if (!(data instanceof HDataObject))
            return data.toString();
        return ((HDataObject)data).getData().toString();
    }

    protected String GetRowName(TwoDDataSource src, int rowno, int colno)
    {
        return GetRowName(src, rowno, colno, -1);
    }

    protected String GetRowName(TwoDDataSource _ds, int _column, int _row, int levelLimit)
    {
        Object data = _ds.getData(_column, _row);
        // A row that is not an HDataObject returns its plain text, which also ends any upward walk
        // at that row.
        if(data instanceof HDataObject) {
            HDataObject ho = (HDataObject)data;
            final String name = ho.getData().toString();
            final int levelOfCurrentRow = ho.getDepth();

            // A depth of zero or less marks a root and ends the recursion.
            if (levelOfCurrentRow <= 0) //root node level
                return name;

            // A row at or below the requesting depth is a sibling or a sibling's descendant rather
            // than an ancestor. Its name is dropped, and the same limit is passed on so the walk
            // keeps looking for a shallower row.
            final boolean skipName = levelLimit > 0 && levelOfCurrentRow >= levelLimit;
            // Example with rows A(depth 0), B(1), C(2) and D(2), asking for D: D recurses to C
            // with limit 2. C is skipped and recurses to B with limit 2, and B recurses to A with
            // limit 1. A returns "A", B returns "A;B", C passes "A;B" through, and D returns
            // "A;B;D".
            String parentName =  GetRowName(_ds, _column, _row-1, skipName ? levelLimit : levelOfCurrentRow);
            if (skipName)
                return parentName.toString();
            else
                return parentName.toString() + ";" + name;
        }else
            return data.toString();
    }

    protected boolean IsTreeStyle (TwoDDataSource _ds, int _column, int _row)
    {
        // A cell is tree-style exactly when it holds an HDataObject.
        return (_ds.getData(_column, _row) instanceof HDataObject);
    }

    protected Retval IsExpanded (TwoDDataSource _ds, int _column)
    {
        if (!(_ds instanceof HTwoDDataSource)) {
            return Retval.ILLEGAL_OPERATION;
        }

        // The _column argument is used as the row index while columns 0 to colCount-1 are scanned
        // in order; the first tree-style cell decides the result.
        int colCount = _ds.getColumnCount();
        for(int i=0; i<colCount; i++) {
            if(IsTreeStyle(_ds, i, _column)) {
                HDataObject ho = (HDataObject)_ds.getData(i, _column);
                // Success carries the expanded state as a Boolean and the tree column's index as
                // an Integer.
                return new Retval(0, new Object[]{ho.isExpanded() ? Boolean.TRUE : Boolean.FALSE, new Integer(i)});
            }
        }
        // NOT_IMPLEMENTED means a hierarchical source with no tree-style cell in that row, as
        // distinct from ILLEGAL_OPERATION for a source that is not hierarchical.
        return Retval.NOT_IMPLEMENTED;
    }

    protected boolean ScrollBarInsideScrollBoxCase (LWScrollbar _sb, int _value)
    {
        //TO DO: Improve this function so that it may be good for both 6.0 & 6i.
        Container par = _sb.getParent();
        if (!(par instanceof ScrollBox))
            return false;

        ScrollBox sb = (ScrollBox)par;
        Point portion = sb.getScrollPosition();
        // Only the axis that matches the bar's orientation is replaced, so a vertical bar set to
        // 40 at position (10,20) scrolls to (10,40).
        if (_sb.getOrientation() == Scrollbar.VERTICAL)
            portion.y = _value;
        else
            portion.x = _value;
        try {
            // If the ScrollBox rejects the position, the value is set on the scroll bar itself
            // instead; true is returned either way.
            sb.setScrollPosition(portion.x, portion.y);
        } catch (ScrollableException se) {
            // may be this exception was thrown by some *other* ScrollBox component
            // so, better to set the direct value as before
            _sb.setValue(_value);
        }
        return true;
    }

    protected boolean hotKeyPressed (KeyEvent _evt)
    {
        // Shift+Tab counts as a hot key and plain Tab does not, before any key binding is
        // consulted.
        if (_evt.getKeyCode() == KeyEvent.VK_TAB) {
            return ((_evt.getModifiers() & KeyEvent.SHIFT_MASK) != 0);
        }

        try {
            // Probing the class by name first makes a client without KeyBinder return false here,
            // rather than fail when KeyBinder is referenced below.
            Class.forName("oracle.forms.engine.KeyBinder");
        } catch (ClassNotFoundException ex) {
            return false;
        }

        if (KeyBinder.isKeyBindingsAvailable() && KeyBinder.getFormAction(_evt) != null) {
            return true;
        }

        FormAction fa = null;
        try {
            // Without this method, the fallback treats any action key except Enter and Caps Lock
            // as a hot key; any other key leaves fa null and returns false.
            fa = KeyBinder.getDispatcher().getKeyMapTable().getFormAction(_evt);
        } catch (NoSuchMethodError nsme) {
            if (Config.isRecordDebug)
                MicAPI.logLine("KeyMapTable is unreachable.Recording actions keys only ...");
            if (_evt.isActionKey() &&
                _evt.getKeyCode() != KeyEvent.VK_ENTER &&
                _evt.getKeyCode() != KeyEvent.VK_CAPS_LOCK) {
                return true;
            }
        }

        if (fa != null) {
            return true;
        }

        return false;
    }

    /**
     * The function checks if the event goes outside a LW modal window.
     * In this case, the event must be ignored.
     *
     * @return true if the event goes outside the modal window, false otherwise
     */
    protected boolean isOutsideModalWindow(final Object _comp)
    {
        // The check runs through invokeAndWait with _comp, and its Boolean answer is handed back
        // here.
        Object ret = UtilsDepot.getEventQueueUtils().invokeAndWait(_comp, new RunAndReturn() {
            public Object run() {
                LWWindow activeWindow = LWWindowCS.getActiveWindow();
                if (activeWindow == null) {
                    return Boolean.FALSE;
                }

                ModalStyle modalStyle = activeWindow.getModalStyle();
                if (modalStyle == null)
                    return Boolean.FALSE;

                // A synthetic left-button press at (1,1) of _comp, with a click count of 1, exists
                // only to ask the modal style whether it would grab such an event.
                MouseEvent mev = new MouseEvent((Component)_comp,
                    java.awt.event.MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(),
                    InputEvent.BUTTON1_MASK, 1, 1, 1, false);
                try {
                    // Any exception counts as not outside; its stack trace is logged only in
                    // record or replay debug mode.
                    return new Boolean(modalStyle.grabMouseEvent(activeWindow, mev));
                } catch (Exception e) {
                    if (Config.isRecordDebug || Config.isReplayDebug) {
                        MicAPI.logStackTrace(e);
                    }
                    return Boolean.FALSE;
                }
            }
        });

        // Comparing with Boolean.TRUE makes a null or non-Boolean result count as false.
        return Boolean.TRUE.equals(ret);
    }

    protected boolean hasBorder (EwtComponent _comp)
    {
        BorderPainter borderPainter = _comp.getBorderPainter();

        // A NullPainter counts as no border, the same as a missing painter.
        return borderPainter != null && !(borderPainter instanceof NullPainter);
    }
}
