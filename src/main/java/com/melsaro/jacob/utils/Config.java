package com.melsaro.jacob.utils;

/**
 * Settings of the jacob utilities. The agent writes them from its own configuration.
 */
public class Config
{
    /** Default wait, in ms, for the GUI thread: invokeAndWait, blocking posts, blockEDT. */
    public static int timeout_for_object_state = 20000;

    /**
     * The host's switch against posting again the events of a blocking post that timed out. Here a
     * blocking post leaves its events queued and waits behind them, so there is nothing to post
     * again and nothing reads it.
     */
    public static boolean dontRepostEventsIfTimeout = false;

    public static boolean isBlockerDebug = false;
    public static boolean isBlockerStackDebug = false;
    public static boolean isJacobDebug = false;
}
