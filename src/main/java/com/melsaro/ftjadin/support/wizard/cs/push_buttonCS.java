/*
 * Records a mouse release on a button as a button_press step and replays it by focusing the
 * component and clicking it once; the button number argument is not used.
 */
package com.melsaro.ftjadin.support.wizard.cs;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class push_buttonCS extends customCS {

    protected void _mouseReleased( MouseEvent e ){
        getRecorder().record( e.getSource(), "button_press(\"%m\")" );
    }

    public Retval button_press_rep_func(Object target, String buttonNo) {
        Component c = (Component)target;
            c.requestFocus();
            getAWTMouseUtils().click(c);
            return Retval.OK;
    }

    public String class_attr(Object target) {
        return "push_button";
    }
}
