/*
 * Records and replays toggle-button state. While recording, item events become button_set
 * statements with ON or OFF. On replay, setValue normalizes text values and hands them to
 * button_set_rep_func, which reads the selection with the event dispatch thread blocked and clicks
 * only when that selection differs from the request. A toggle button inside a toolbar resolves to
 * the toolbar itself.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class JToggleButtonCS extends AbstractButtonCS implements ItemListener, SetValueIf
{

    public JToggleButtonCS()
    {
        addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
    }

    public void onCreate(Object object)
    {
        super.onCreate(object);
    }

    /**
     * Overridden with no body and no super call, so the superclass handling of mouse releases does
     * not run here.
     */
    protected void _mouseReleased(MouseEvent event)
    {
    }

    /**
     * Also empty, so action events record nothing and recording goes through itemStateChanged
     * alone.
     */
    public void actionPerformed(ActionEvent event)
    {
    }

    public void itemStateChanged(ItemEvent event)
    {
        if (!isInRecord())
            return;
        JComponent source = (JComponent) event.getSource();

        if (event.getStateChange() == ItemEvent.SELECTED)
            getRecorder().record(source, "button_set(\"%m\", ON)");
        else
            getRecorder().record(source, "button_set(\"%m\", OFF)", 500);

    }

    public Retval setValue(Object object, String value)
    {
        // "true" and "on" are mapped to "1", "false" to "0"; "0" and "off" pass through unchanged,
        // while any other text reaches button_set_rep_func as-is and gets ILLEGAL_PARAMETER.
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on"))
            value = "1";
        else if (value.equalsIgnoreCase("false"))
            value = "0";
        return button_set_rep_func(object, value);
    }
    
    public String class_attr(Object object)
    {
      return("check_button");
    }

    public Retval button_set_rep_func(Object object, String param)
    {
        boolean checkBoxState;
        // "1" and "0" must match exactly, while ON and OFF ignore case: "on" gives true, "yes"
        // returns ILLEGAL_PARAMETER before any cast or click.
        if (param.equals("1") || param.equalsIgnoreCase("ON"))
            checkBoxState = true;
        else if (param.equals("0") || param.equalsIgnoreCase("OFF"))
            checkBoxState = false;
        else
            return Retval.ILLEGAL_PARAMETER;
        AbstractButton button = (AbstractButton) object;

        boolean isSelected;

        getEventQueueUtils().blockEDT();
        isSelected = button.isSelected();
        getEventQueueUtils().releaseEDT();

        // A click toggles the button, so it is sent only on a mismatch; asking ON of an already
        // selected button leaves it unchanged.
        if (isSelected != checkBoxState)
            getAWTMouseUtils().click(button);

        return Retval.OK;
    }

    public Retval button_get_value_rep_func(Object object)
    {
        AbstractButton checkbox = (AbstractButton) object;
        int result = 0;

        getEventQueueUtils().blockEDT();
        if (checkbox.isSelected())
            result = 1;
        getEventQueueUtils().releaseEDT();
        // Result code 0 with the text "1" when selected and "0" otherwise.
        return new Retval(0, Integer.toString(result));
    }

    public String[] Set1_ListOfValues(Object obj)
    {
        return new String[]
        { "OFF", "ON" };
    }

    public Object queryPointer2(Object object, int type_id, int flags)
    {
        JComponent component = (JComponent) object;
        // A toolbar parent replaces the button; any other parent returns the button itself.
        if (component.getParent() instanceof JToolBar)
            return component.getParent();
        return object;
    }

}
