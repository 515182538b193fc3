package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;

/**
 * This interface provides services to support recording from a control.
 * An instance of Recorder is provided by the framework when a control is created.
 *
 */


public interface Recorder 
{
	/**
	 * This method should be called to inform framework of object subject to be recorded.
	 * @param	objectToRecord	The object to be recorded.
	 */
	public void	enableRecord( Object objectToRecord );
	/**
	 * This method is identical to {@link #sendRecordMessage} except that TSL command can be specified explicitly.
	 * @param	objectToRecord	The object to be recorded.
	 * @param	cmd				The TSL command.
	 */
	public void	record( Object objectToRecord, String cmd );
	/**
	 * This method is identical to {@link #sendRecordMessage} except that TSL command can be specified explicitly.
	 * @param	objectsToRecord	Array holding all the objects to be recorded.
	 * @param	cmd				The TSL command.
	 */
	public void	record( Object[] objectsToRecord, String cmd );
	/**
	 * This method is identical to {@link #sendRecordMessage} except that TSL command can be specified explicitly.
	 * @param	objectToRecord	The object to be recorded.
	 * @param	cmd				The TSL command.
	 * @param	timeout			Time out in milliseconds from last action in current window (except for non
	 * interval events such as SetActiveWindow()), after which TSL command will be recorded.
	 */
	public void	record( Object objectToRecord, String cmd, int timeout);
	/**
	 * This method is identical to 
	 * {@link #record(Object, String)}
	 * except that TSL command is given as VBScript function name and parameter list.
	 * @param	objectToRecord	The object to be recorded.
	 * @param	methodName		Name of VBScript function on recording side (all fields are strings).
	 * @param	params			String[] with list of parameters.	
	 */
	public void recordVBScript(Object objectToRecord, String methodName, String[] params);
	/**
	 * This method is identical to 
	 * {@link #record(Object, String, int)}
	 * except that TSL command is given as VBScript function name and parameter list.
	 * @param	objectToRecord	The object to be recorded.
	 * @param	methodName		Name of VBScript function on recording side (all fields are strings).
	 * @param	params			String[] with list of parameters.
	 * @param	timeout			Time in seconds after which TSL command will be recorded (if no other interval
	 * events have occurred during this interval).		
	 */
	public void recordVBScript(Object objectToRecord, String methodName, String[] params, int timeout); 
	
	/**
	 * Sends this message to the recording destination.
	 * @param	msg 	The message to be sent
	 */
	public void sendRecordMessage(RecordMessage msg);
	/**
	 * Sends this message directly to the recording destination.
	 * This is used by controls when recording lists, for instance, in order to ensure that all the items are recorded.
	 * @param	msg 	The message to be sent
	 */
	public void sendNonRecordMessage(RecordMessage msg);

	/**
	 * This method sends the message that is pending in the timer (if exists) to the recording substrate.
	 */
	public void flushTimer();
	/**
	 * This method causes the ongoing timer (if exists) to be discarded.
	 */
	public void discardTimer();
	/**
	 * This method is called for obtaining the record message that is waiting in the timer.
	 * @return	waiting message, or null, if no message is waiting in the timer.
	 */
	public RecordMessage getWaitingMessage();
	/**
	 * Returns the actual action object to which this recorder object relates.
	 * @return	Returns the action object.
	 */
	public Object getActionObject();
	/**
	 * Returns the actual timer object if exists.
	 * @return	Returns the timer object.
	 */
	public Object getTimerActionObject();
	/**
	 * Returns true if current window is record enabled.
	 * It is recommended that each AgentCS checks recording state before sending message
	 * and expose this state to the client for clarity
	 * @return true if current window is enabled for recording. False otherwise.
	 */
	public boolean isRecording();
	
	/**
	 * This method should be used to obtain the RecordInvoker (see below) with relation to
	 * the specific capturing application's record-substrate.
	 * @param Destination	A flag specifiing whether the desired RecordInvoker is of the Standard-Runner.
	 * @return				A record-invoker that can be used by the requesting object to send record messages 
	 * to the Standard/QuickTest recording substrate.
	 */
	public Object getInvoker(Object Destination);
	/**
	 * This method startes/stops execution of the system-dependent capturing layer.
	 * @param newState	New state for QtJAgent (ENABLE/DISABLE).
	 */
	public void setRecordState(boolean newState);
	
	// for threads
	/**
	 * Method <code>recordComplete</code> should be called by all threads to notify framework about the end of 
	 * operation and prepare AgentRecorder for new operations. 
	 */
	public void recordComplete(RecordMessage msg);
	
	/**
	 * Method <code>setDelayedRecorder</code> should be used to free recorder from the parent object(an object
	 * extending DelayedRecorder class implementing IDelayedRecorderUser interface).
	 * This is needed because agentRecorder could live longer than its parent and we want it to be
	 * garbage collected in this case. Returns true if call succeeded, false otherwise.
	 */
	public boolean setDelayedRecorder(DelayedRecorder dr);
	
	/**
	 * Returns DelayedRecorder to which this AgentRecorder is attached to (or null if not attached)
	 */
	public DelayedRecorder getDelayedRecorder();
	/**
	 * This method should be used to specify last object to be recorded with click-like event. 
	 * It should be called immediately before call to record.
	 * Caller is responsible to reset recorded object to null after each record completion.
	 * @param obj - last object to be recorded with previous click-like event.
	 */
	public void setLastClickRecordedObj(Object obj);
	/**
	 * Returns last object which was specified by caller using call to setLastClickRecordedObj method.
	 * This is usually used by AgentRecorder to decide if pending timer should be flushed before recording
	 * to avoid event sequence like click on Edit - right select followed by left select on Listbox.
	 * If last object recorded was different from the one to be recorded pending timer should be flushed.
	 * @return - last object recorded with click-like event. NULL indicates that None or non-click event
	 * object was recorded. For non-click event no FlushDelayedReorder should be done.
	 */
	public Object getLastClickRecordedObj();
	/**
	 * Method <code>FlushDelayedRecorder</code> should be used to expedite record process and
	 * no more objects will be used to delay record. (e.g. no more right selects from Edit field will
	 * be required). In that case if there is an action in the pending timer it can now be
	 * sent to recorder to be recorded.
	 */
	
	public void FlushDelayedRecorder();
	/**
	 * This method should be used to force agentRecorder stop any future recording. 
	 * It's usually used by Thread classes as last resort when thread object is being removed.
	 * This disables recording for the object and also sets QtObj to NULL, so if corresponding java
	 * thread object is still left somehow, it won't be able to record.
	 */
	public void disableRecord();
	/**
	 * <code>SaveRecordState()</code> Used by window object controls as QtJEnum requested during replay.
	 */
	public void SaveRecordState();
	/**
	 * <code>SaveRecordState(Object o)</code> Used by window object controls as QtJEnum requested during replay.
	 * This is used in the following scenario, during replay we are passing on a window W, and QtjEnum is requested
	 * and we need to set record-state back to W, if it didn't chenge or to the last known state known to W.
	 */
	public void SaveRecordState( Object wind );
	/**
	 * <code>RestoreRecordState</code> Used by window object controls after QtJEnum requested during replay.
	 */
	public void RestoreRecordState();
	/**
	 * This method should be called by all controls that can obtain events that identify switching a window scope, 
	 * for ensuring that the recording scope is also changed.
	 * @param	ActivatedWindow	The window that is being activated. Specifying null for this parameter results in termination
	 * of any non-interval event recording. 
	 */
	public void windowChanged(Object ActivatedWindow);
	
	/**
	 * This method should be used by any object who needs to receive RecordingDestination's messages (such as messageSent 
	 * and windowChanged).
	 * @param	newDest	The object to be registered.
	 */
	public void addRecordingDestination(RecordingDestination newDest);

	/**
	 * This method should be used by any object who needs to stop receiving RecordingDestination's messages.
	 * @param	dest	The object to be unregistered.
	 */
	public void removeRecordingDestination(RecordingDestination dest);

	/**
	 * This method should be used for getting all the QTP's DO/RO objects related to the current test object.
	 * @return	Array of JFT's DO/RO objects of the agent's active-window.
	 */
	public Object[] getLastRecordedObjects();
	
	
	/**
	 * Adds RecordStateListener to be called each time Recording State changes for current window.
	 * @param rsl - listenener to be called.
	 */
	public void addRecordStateListener(RecordStateListener rsl);
	/**
	 * Remove RecordStateListener from list of listeners and stop calling it each time Recording State
	 * changes for current window.
	 * @param rsl - listenener to be called.
	 */
	public void removeRecordStateListener(RecordStateListener rsl);
	
}
