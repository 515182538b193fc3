/*
 * Logs action events through MicAPI.logLine when the mask string contains "Per". The default
 * constructor sets that token, so a plain instance logs every action, while a mask without it
 * makes the listener silent.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the action command listener.
 */
public class ActionAdapter implements ActionListener {
    String mask;

    public ActionAdapter() {
        mask = "Per";
    }

    public ActionAdapter(String mask) {
        this.mask = mask;
    }

    void PrintInfo(ActionEvent event) {
        MicAPI.logLine("\tsource: " + event.getSource() );
        MicAPI.logLine("\taction command: \"" + event.getActionCommand() + "\"");
        // The ActionEvent overload of MicAdapter.getModifiers is chosen here, so only ALT, CONTROL
        // and SHIFT can appear in the text.
        MicAPI.logLine("\tmodifiers: (" + MicAdapter.getModifiers(event.getModifiers(), event) + ")");
    }

    public void actionPerformed(ActionEvent e) {
        if(mask.indexOf("Per") < 0)
            return;
        MicAPI.logLine("--> Event ACTION_PERFORMED");
        PrintInfo(e);
    }
}
