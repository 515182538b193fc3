/*
 * Keeps the chosen utility objects in static fields, so code anywhere in the agent (MouseUtils
 * posting through getEventQueueUtils, EventQueueUtils logging through getGeneralUtils) reaches the
 * same instances without passing them around.
 */
package com.melsaro.jacob.utils;

/**
 * Holds the utility instances the agent chose for the running JVM.
 */
public class UtilsDepot
{
    private static GeneralUtils generalUtils;
    private static EventQueueUtils eventQueueUtils;
    private static JavaPlatformUtils javaPlatformUtils;
    private static MouseUtils mouseUtils;
    private static ComponentUtils compUtils;
    private static KeyUtils keyUtils;

    /**
     * Must run before any getter is used, because until then every getter returns null. A later
     * call replaces all six references together, null arguments included.
     */
    public static void configure(GeneralUtils general, EventQueueUtils eventQueue, JavaPlatformUtils platform,
                                 MouseUtils mouse, ComponentUtils comp, KeyUtils key)
    {
        generalUtils = general;
        eventQueueUtils = eventQueue;
        javaPlatformUtils = platform;
        mouseUtils = mouse;
        compUtils = comp;
        keyUtils = key;
    }

    public static GeneralUtils getGeneralUtils()
    {
        return generalUtils;
    }

    public static EventQueueUtils getEventQueueUtils()
    {
        return eventQueueUtils;
    }

    public static JavaPlatformUtils getJavaPlatformUtils()
    {
        return javaPlatformUtils;
    }

    public static MouseUtils getMouseUtils()
    {
        return mouseUtils;
    }

    public static ComponentUtils getCompUtils()
    {
        return compUtils;
    }
}
