/*
 * Listens for JClass item events, writes an ITEM_STATE_CHANGED line through MicAPI and then reuses
 * the AWT ItemAdapter's detail logging.
 */
package com.melsaro.ftjadin.support.klg.adapters;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.awt.adapters.ItemAdapter;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/**
 * The JCItemAdapter class logs item state change events.
 */

public class JCItemAdapter extends ItemAdapter implements JCItemListener
{

    /**
     * Delegates to the inherited ItemAdapter.PrintInfo with the JClass event.
     */
    void PrintInfo(JCItemEvent event)
    {
        super.PrintInfo(event);
    }

    /**
     * Logs the event header first, so the details always follow it in the log.
     */
    public void itemStateChanged(JCItemEvent event)
    {
		MicAPI.logLine("--> Event ITEM_STATE_CHANGED");
        PrintInfo(event);
    }

}
