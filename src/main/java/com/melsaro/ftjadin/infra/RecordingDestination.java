/*
 * Callbacks telling a registered destination that recording is being prepared, was cancelled, or
 * was sent, that a window was activated, or that record mode started.
 */
package com.melsaro.ftjadin.infra;

public interface RecordingDestination 
{
	public void prepareToRecord(RecordMessage msg);
	public void prepareToRecord(Object jftObj);
	public void prepareToRecord(Object jftObj, Object RightSelectedJAgObj);
	public void recordingCancelled(RecordMessage msg);
	public void messageSent(RecordMessage msg);
	public void windowChanged(Object activatedWindow);
	public void recordModeStarted();
}
