package com.melsaro.ftjadin.support.awt;

/**
 * Key recorder, not implemented yet
 */
public final class KeyRecorder
{
}
