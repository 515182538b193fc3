/*
 * Records and replays a two-state button. A mouse release is recorded as a button_set step
 * carrying ON or OFF, and replay clicks the component only when its normalized value differs from
 * the requested state.
 */
package com.melsaro.ftjadin.support.wizard.cs;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class check_buttonCS extends customCS {

    protected void _mouseReleased( MouseEvent e )
    {
       // value_attr already yields "1" or "0", so this only maps it to the ON or OFF word written
       // into the step.
       String v = (value_attr(e.getSource()).equals("1")) ? "ON" : "OFF";
       getRecorder().record( e.getSource(), "button_set(\"%m\", " + v + ")" );
    }

    public Retval button_set_rep_func(Object target, String onState) {
        if (value_attr(target).equals(onState)) return Retval.OK;
        // Clicks once to change the state; button_press_rep_func does not use the "0" button
        // number.
        return button_press_rep_func(target, "0");
    }

    public Retval button_press_rep_func(Object target, String buttonNo) {
        Component c = (Component)target;
        c.requestFocus();
        getAWTMouseUtils().click(c);
        return Retval.OK;
    }


    public String class_attr(Object target) {
        return "check_button";
    }

    public String value_attr(Object target) {
       String retval = custObjGetInfo(target, "value", value_attr);
       // "true", "ON" and "1" become "1"; any other text, such as "false" or "OFF", becomes "0".
       if (retval.equals("true") || retval.equals("ON") || retval.equals("1")) {
           retval = "1";
       } else {
           retval = "0";
       }
       return retval;
    }
}
