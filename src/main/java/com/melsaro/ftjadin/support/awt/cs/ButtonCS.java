/*
 * Records and replays presses of AWT buttons. The mouse-click and key-release handlers emit a
 * button_press line for enabled buttons. Replay clicks the button through the mouse utilities and,
 * on some JVMs, also posts an ActionEvent itself. Action events reaching this listener are passed
 * on to the old event model when the new one is not in use.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 *  A button is a labeled button component that can be pressed causing,
 *  optionally, an action event to be executed.
 *  Buttons can be only single clicked but can be also "activated"
 *  by means of keyboard (by pressing Space button)
 */


public class ButtonCS extends ComponentCS implements ActionListener {
    protected Object mouseRecordTarget(MouseEvent e) {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent e) {
        return null;
    }


    protected void _mouseClicked(MouseEvent e) {
        // Keeps only the bits 0x10 and 4 (MouseEvent.BUTTON1_MASK and BUTTON3_MASK); a click with
        // neither bit is not recorded.
        int mod = ((0x10 & e.getModifiers()) | (4 & e.getModifiers()));
        if (mod == 0) return;
        Button button = (Button) e.getSource();
        if (!button.isEnabled()) return; // disabled buttons are not recorded
        String cmd = "";
        // Only a right-button click gets a button argument: modifiers 4 give button_press("%m",
        // MicScriptConstant::micRightBtn), while a left click gives button_press("%m").
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            cmd = ", " + NewModifierToBtnName(e.getModifiers());
        }
        getRecorder().record(button, "button_press(\"%m\"" + cmd + ")");
    }


    protected void _keyReleased(KeyEvent e) {
        Button button = (Button) e.getSource();
        if (!button.isEnabled()) return;
        // Only the space key records a press; other released keys are ignored.
        if (e.getKeyChar() == ' ') {
            getRecorder().record(button, "button_press(\"%m\")");
        }
    }

    public void onCreate(Object cmp) {
        super.onCreate(cmp);
    }

    private boolean needActionEvent() {
        // True for JVM types 1 and 5, for type 3 when the MS JVM version is below 3158, and
        // whenever isJava142 holds.
        if ((getAgentManager().getCurrentJVMType() == 1) ||
                (getAgentManager().getCurrentJVMType() == 5)) {
            return true;
        } else if ((getAgentManager().getCurrentJVMType() == 3) && (getAgentManager().getCurrentMSJVMVersion() < 3158)) {
            return true;
        } else if (getAgentManager().isJava142()) {
            return true;
        }
        return false;
    }

    public Retval button_press_rep_func(Object object, String modifier) {
        Button button = (Button) object;
        button.requestFocus(); //todo - remove
        // Modifier "1" replays a right click at one third of the size, for example (30, 10) on a
        // 90x30 button, and posts no action event.
        if (modifier.equals("1")) {
          Dimension butDim = button.getSize();
          getAWTMouseUtils().click(button, butDim.width / 3, butDim.height / 3, MouseEvent.BUTTON3_MASK);
        } else {
          getAWTMouseUtils().click(button);
          if (needActionEvent()) {
        	getEventQueueUtils().postEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
          }
        }
        return Retval.OK; //todo - how to know when buttuon was actually pressed?
    }


    public String class_attr(Object obj) {
        return "push_button";
    }

    public String label_attr(Object object) {
        Button button = (Button) object;
        return button.getLabel();
    }

    /**
     * Translate Modifier to Button
     */
    private String NewModifierToBtnName(int mod) {

        if ((mod & MouseEvent.BUTTON1_MASK) != 0) {
            return "MicScriptConstant::micLeftBtn";
        } else if ((mod & MouseEvent.BUTTON3_MASK) != 0) {
            return "MicScriptConstant::micRightBtn";
        } else if ((mod & MouseEvent.BUTTON2_MASK) != 0) {
            return "MicScriptConstant::micMiddleBtn";
        }

        return "MicScriptConstant::micLeftBtn";
    }

    public void actionPerformed(ActionEvent e) {
      if (!isNewEventModel()) {
        AwtAccess.sendOldEvent(e);
      }
    }
}
