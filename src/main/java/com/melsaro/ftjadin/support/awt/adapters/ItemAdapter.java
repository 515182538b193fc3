/*
 * Logs every item state change with no mask, so each call to itemStateChanged writes a header, the
 * source, the item and the state change.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Represents the item listener.
 */
public class ItemAdapter implements ItemListener {

    public void PrintInfo(ItemEvent event) {
        MicAPI.logLine("\tsource: " + event.getSource());
        MicAPI.logLine("\titem: " + event.getItem());
        // "unknown" remains when getStateChange returns neither SELECTED nor DESELECTED, so the
        // state line is still printed.
        String sState = "unknown";
        int state = event.getStateChange();
        if( state == ItemEvent.SELECTED ) {
            sState = "SELECTED";
        } else if(state == ItemEvent.DESELECTED) {
            sState = "DESELECTED";
        }
        MicAPI.logLine("\tstate change: " + sState);
    }

    public void itemStateChanged(ItemEvent e) {
        MicAPI.logLine("--> Event ITEM_STATE_CHANGED");
        PrintInfo(e);
    }
}
