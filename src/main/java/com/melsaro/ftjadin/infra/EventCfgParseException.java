/*
 * Reports an error in event configuration; the two-argument form puts the file name in quotes
 * ahead of the detail.
 */
package com.melsaro.ftjadin.infra;

public class EventCfgParseException extends Exception
{
    public EventCfgParseException(String s)
    {
        super("Event configuration exception: " + s);
    }

    public EventCfgParseException(String s, String s1)
    {
        super("Event configuration file \"" + s + "\":" + s1);
    }
}
