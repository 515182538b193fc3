/*
 * Defines an AWT event aimed at a lightweight component, with a fixed event id.
 */
package com.melsaro.ftjadin.support.ewt;

import java.awt.AWTEvent;

import oracle.ewt.lwAWT.LWComponent;

public class OracleReplayEvent extends AWTEvent
{
    public OracleReplayEvent(LWComponent _comp)
    {
        super(_comp, 35399999);
    }
}
