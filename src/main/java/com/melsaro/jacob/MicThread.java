package com.melsaro.jacob;

/**
 * Marks the threads the agent itself runs (the testing tool's RPC thread, timers).
 */
public interface MicThread
{
}
