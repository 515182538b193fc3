package com.melsaro.ftjadin.infra;

/**
 * The callback reports the state of the current window only, not a global recording state.
 */
public interface RecordStateListener {
    /**
     * This method is used to notify about changes in current recording state of specific window.
     * All clients which want to be notified about every single change should implement this interface and register
     * themselves as the listener with Recorder.addRecordStateListener method.
     * <p>
     *
     * @param recEnabled - indicates if recording is enabled for current window.
     */
    public void onRecordStateChanged(boolean recEnabled);
}
