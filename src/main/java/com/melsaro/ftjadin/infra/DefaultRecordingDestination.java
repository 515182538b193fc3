/*
 * Gives every RecordingDestination callback an empty default except messageSent, which each
 * concrete destination must implement.
 */
package com.melsaro.ftjadin.infra;

public abstract class DefaultRecordingDestination extends InfraObject implements RecordingDestination {
	public void recordModeStarted() {
	}
	public void prepareToRecord( RecordMessage message) {
	}
	public void prepareToRecord( Object object) {
	}
	public void prepareToRecord( Object object, Object focus) {
	}
	public void recordingCancelled( RecordMessage recordmessage) {
	}
	public abstract void messageSent( RecordMessage recordmessage);
	public void windowChanged( Object object) {
	}
}
