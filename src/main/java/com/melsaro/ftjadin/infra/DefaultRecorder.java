/*
 * Records user actions as RecordMessages and hands them to every registered RecordingDestination.
 * A record call builds a message and lets a wrapper support class replace it or drop it
 * (checkWrapperMessage). sendRecordMessage then passes the message only if one of its subjects
 * matches the action object set by enableRecord and its window resolves to non-null. A passed
 * timer message starts a TimerRecorder, while any other message goes straight to the destinations
 * through sendRecord. Outside replay, each passed message calls disableRecord, so enableRecord
 * must run again before the next action is recorded. A pending DelayedRecorder is shared by all
 * recorders and is run before a message is dispatched.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.RecordWrapper;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.WeakHashMap;

public abstract class DefaultRecorder
	extends InfraObject
	implements Recorder
{
	/**
	 * Stack of earlier action objects, pushed by SaveRecordState and popped by RestoreRecordState,
	 * so every save must be paired with one restore.
	 */
	protected java.util.Stack saved_user_action_objects;
	/** Identify objects that user actually performed an action with */
	protected Object user_action_object;

	/**
	 * Guards reading and swapping delayed_recorder in setDelayedRecorder and FlushDelayedRecorder.
	 */
	private Object DR_LOCK = new Object();
	/**
	 * Static, so every recorder instance sees the same pending DelayedRecorder, and
	 * setDelayedRecorder allows only one at a time.
	 */
	private static DelayedRecorder delayed_recorder = null;
	/**
	 * Holds RecordingDestination elements; every notification below walks this Vector in insertion
	 * order.
	 */
	protected Vector recordingDestination = new Vector();
	protected RecordMessage timerRecordingMessage;
	protected boolean m_isRecording;
	protected TimerRecorder timer_recorder;
	protected Object timerActionObject;
	/**
	 * Subjects of the latest message that got past the isRecording check in sendRecordMessage,
	 * including messages later filtered out; getInvoker reads it.
	 */
	protected java.lang.Object[] lastRecordedObjs;
	/**
	 * Listeners are the keys and the values are always null; the weak keys do not keep a listener
	 * reachable.
	 */
	private WeakHashMap recordStateListeners = new WeakHashMap();

	private Object LastClickRecordedObj = null;
	/**
	 * Single-slot array reused by record(Object, ...), flushTimer and discardTimer; its slot is
	 * overwritten on each such call, and every message built from it shares this one array.
	 */
	private Object[] oneObjRecordArray = new Object[ 1];

    public DefaultRecorder()
    {
    	saved_user_action_objects = new java.util.Stack();
    }

    public Object getActionObject()
    {
        return user_action_object;
    }

    public java.lang.Object[] getLastRecordedObjects()
    {
        return lastRecordedObjs;
    }

    protected boolean isTimerRecording(RecordMessage recordmessage)
    {
        return recordmessage.getSendMode() == AgentRecordMode.TIMER_RECORD;
    }

    public void setLastClickRecordedObj(Object obj)
    {
        LastClickRecordedObj = obj;
    }

    public Object getLastClickRecordedObj()
    {
        return LastClickRecordedObj;
    }

	protected static RecordMessage createMessage(
		Object[] subjects,
		String method,
		AgentRecordMode mode,
		int timeout)
	{
		return RecordMessage.getRecordMessageInstance(
			subjects,
			method,
			mode,
			timeout);
	}

    /**
     * Timed variant; unlike the overload below, it does not release the message after sending.
     */
    public void recordVBScript(Object obj, String method, String[] args, int timeout)
    {
		if(!isRecording())
		    return;
		RecordMessage temp = RecordMessage.getRecordMessageInstance(obj, method, args, AgentRecordMode.NORMAL_RECORD, timeout);
		temp = checkWrapperMessage(obj, temp);
		if(temp == null)
		    return;
		sendRecordMessage(temp);
    }

    public void recordVBScript(Object obj, String method, String[] args)
    {
        if(!isRecording())
            return;
        RecordMessage temp = RecordMessage.getRecordMessageInstance(obj, method, args, AgentRecordMode.NORMAL_RECORD);
        temp = checkWrapperMessage(obj, temp);
        if(temp == null)
            return;
        sendRecordMessage(temp);
        // A timeout of 0 marks a non-timer message, which no timer will hold, so it is released at
        // once.
        if(temp.getTimeout() == 0)
            temp.release();
    }	
	
	/**
	 * Looks up a wrapper for pobject; only when that wrapper's support class is a RecordWrapper
	 * may the message be replaced or turned into null, and callers treat null as "send nothing".
	 * Without a wrapper, or with a non-RecordWrapper support class, the message comes back
	 * unchanged.
	 */
	RecordMessage checkWrapperMessage(Object pobject, RecordMessage precordmessage)
    {
        Object obj = getCustomClassManager().getWrapperObject(pobject);
        if(obj == null)
            return precordmessage;
        ObjectCS supportclass = getCustomClassManager().getSupportClass(obj);
        if(supportclass instanceof RecordWrapper)
        {
            RecordMessage wrapped = ((RecordWrapper)supportclass).wrapperRecordMessage(precordmessage, obj);
            // the wrapper kept the message unchanged: the action belongs to the wrapped object
            if(wrapped == precordmessage)
                user_action_object = pobject;
            return wrapped;
        } else
        {
            return precordmessage;
        }
    }
    /**
		this method is used to send a non-timer message for record on the given
		method and subject
	*/
	public void record(Object subject, String method) {
		if (!isRecording())
			return;
		oneObjRecordArray[ 0] = subject;
		record( oneObjRecordArray, method);
	}
	/**
		this method is used to send a non-timer message for record on the given
		method and subjects
	*/
	public void record(Object[] subjects, String method) {
		if (!isRecording())
			return;
		
		// Timeout 0 makes this a plain, non-timer message; the release below depends on that.
		RecordMessage message = createMessage(subjects, method, AgentRecordMode.NORMAL_RECORD, 0);
        // tweak - first(main) object might be wrapped
        message = checkWrapperMessage(subjects[0], message);
        if ( message == null)
            return;
            
		// non-timer message
		sendRecordMessage(message);
		if ( message.getTimeout() == 0)
			// this message is definitely non-timer (assuming messages have only one timer)
			message.release();
	}
	/**
	 * Timer variant: the message is not released here, because a launched TimerRecorder keeps it
	 * until the timer flushes or cleans it.
	 */
	public void record(Object subject, String method, int timer) {
	    
		if (!isRecording()) return;
		
		oneObjRecordArray[0] = subject;
		RecordMessage message =
			createMessage(oneObjRecordArray, method, AgentRecordMode.TIMER_RECORD, timer);
		// tweak - first(main) object might be wrapped
		message = checkWrapperMessage( subject, message);
		if ( message == null)
			return;
			
		sendRecordMessage(message);
	}
	/**
	 * Subject and method are null; sendRecordMessage routes timer-signal modes straight to
	 * stopOldTimer. There, DISCARD_TIMER cleans the pending timer message, while a non-conditional
	 * mode other than DISCARD_TIMER flushes it.
	 */
	public void flushTimer() {
		if (!isRecording())
			return;
		oneObjRecordArray[0] = null;
		RecordMessage message =
			createMessage(oneObjRecordArray, null, AgentRecordMode.FLUSH_TIMER, 0);
		sendRecordMessage(message);
	}
	public void discardTimer() {
		if (!isRecording())
			return;
		oneObjRecordArray[0] = null;
		RecordMessage message =
			createMessage(oneObjRecordArray, null, AgentRecordMode.DISCARD_TIMER, 0);
		sendRecordMessage(message);
	}
	public void sendRecordMessage(RecordMessage message) {
		sendRecordMessage(message, false);
	}
	
	/**
	 * Bypasses the isRecording check, the action-object filter, the delayed recorder and timers.
	 * It only resolves the window from the first subject and drops the message when no window is
	 * found.
	 */
	public void sendNonRecordMessage(RecordMessage message) {
		
		boolean print_debug = Config.isRecordDebug;
        if ( print_debug) {
        	UtilsDepot.getGeneralUtils().println();
        	UtilsDepot.getGeneralUtils().println("NonRecordRequest: " + message);
        }

		Object[] subjects = message.getSubjects();

        if ( message.getRecordWindow() == null)
   			// getRecordWindow is optimized, call once and use local copy
        	message.setRecordWindow( getEnumerator().getWindow( subjects[ 0]));

		if ( message.getRecordWindow() == null) {
			// record filtration on window
			
	        if ( print_debug)
	        	UtilsDepot.getGeneralUtils().println("FILTERED on null window. Obj: " + subjects[ 0]);
				
			return;
            }

		sendRecord( message);
   	}
    
	/**
	 * Order matters: timer signals exit first, then the isRecording check, the enable filter
	 * (skipped on replay), the delayed-recorder flush, stopping the old timer, and window
	 * resolution. Finally the message either launches a timer or is sent to the destinations.
	 */
	protected void sendRecordMessage(RecordMessage message, boolean replay)  {
		
		 boolean print_debug = Config.isRecordDebug;
	        
		// timer signal messages only stop the running timer
		if (message.getSendMode().isTimerSignalMode()) {
			stopOldTimer(message);
			return;
		}
		
		
        if ( print_debug) {
        	UtilsDepot.getGeneralUtils().println();
        	UtilsDepot.getGeneralUtils().println("RecordRequest: " + message);
        }
        
        if( Config.isRecordStackDebug)	MicAPI.logStackTrace(new Exception("Stack trace"));

		if ( !isRecording())
			return;
		   
		Object[] subjects = message.getSubjects();
		// Set before filtering, so even a filtered message changes what getInvoker reports.
		lastRecordedObjs = subjects;
		if ( !replay && !isRecordEnabled(subjects)) {
			// record is not enabled

			if ( getCustomClassManager().getSupportClass( subjects[ 0]).flushIfFiltered( getActionObject()))
        			FlushDelayedRecorder();
			
            if ( print_debug) {
        		UtilsDepot.getGeneralUtils().println( "!! FILTERED on enable record");
        		UtilsDepot.getGeneralUtils().println( "   Object: " + UtilsDepot.getGeneralUtils().getName( subjects[ 0]) + " (" + subjects[ 0] + ")");
        		UtilsDepot.getGeneralUtils().println( "   Action: " + UtilsDepot.getGeneralUtils().getName( getActionObject()) + " (" + getActionObject() + ")");
    		}
    		
			// Filtered timer messages are released here because no timer will ever take ownership
			// of them.
			if ( isTimerRecording( message))
				message.release();
			
			return;
		}

		// Runs any pending DelayedRecorder before this message is dispatched.
		FlushDelayedRecorder();

		if( !replay){
			// A new message ends the running timer, which either cleans or flushes its pending
			// message (see stopOldTimer); replay leaves the timer alone.
			stopOldTimer( message);
		}

		if ( message.getRecordWindow() == null)
   			// getRecordWindow is optimized, call once and use local copy
        	message.setRecordWindow( getEnumerator().getWindow( subjects[ 0]));

		if ( message.getRecordWindow() == null) {
			// record filtration on window
			
	        if ( print_debug)
	        	UtilsDepot.getGeneralUtils().println("FILTERED on null window. Obj: " + subjects[ 0]);
				
			return;
		}
			
		// Both branches disable recording outside replay, so the next action needs a fresh
		// enableRecord.
		if ( isTimerRecording(message) && !replay) {
			disableRecord();
			launchTimer(message);
		} else {
			// non-timer message
			
			if( !replay ){
				disableRecord(); 
			}
			sendRecord(message);
		}
	}
	public void recordComplete( RecordMessage message) {}
	/**
	 * Returns the message held by the running timer, or null when no timer is running.
	 */
	public RecordMessage getWaitingMessage() {

		if ( timer_recorder == null)
			return null;

		return timer_recorder.getTimerMessage();
	}

	public Object getTimerActionObject() {
		if (getWaitingMessage() == null)
			return null;
		else
			return getWaitingMessage().getSubject();
	}

	protected TimerRecorder newTimerRecorder(RecordMessage message)
	{
		return new AgentTimerRecorder(this);
	}

	/**
	 * Synchronized together with stopOldTimer's detach block and timerHasRun, so timer_recorder is
	 * swapped under one monitor.
	 */
	private synchronized void launchTimer(RecordMessage message) {

		// NOTE!!! THIS FUNCTION MUST BE EXCLUSIVE

		// create new timerRecorder on message
		// activate it
		// timer fires -> call back to our timerHasRun
		timer_recorder = newTimerRecorder(message);

		timer_recorder.start(message);
	}

	private void stopOldTimer(RecordMessage message) {

		/*
			Function for interrupting a running timer
			normal messages just flush the old message,
			conditional & discardTimer's discard the old message
			if these conditions are true:
				1. There is already a running timer (timer_recorder != null)
				2. Message invoker is the same as in running timer message
		*/

		TimerRecorder temp_recorder;

		// The running timer is detached under the lock, but clean or flush runs outside it, so
		// those calls do not hold the recorder's monitor.
		synchronized (this)
		{
			if (timer_recorder == null)
				return;
			
			temp_recorder = timer_recorder;
			timer_recorder = null;
		}

		boolean clean;
		// Example: a conditional message whose subject is the same object as the timer message's
		// subject cleans it; a conditional message for another subject flushes it. In the
		// non-conditional branch, only DISCARD_TIMER cleans and every other mode flushes.
		if (message.getSendMode().isConditionalMode())
		{
			// Conditional occurs only on root subject, so
			// we compare invokers only
			clean =
				temp_recorder.getTimerMessage().getSubject()
				== message.getSubject();
		}
		else
			clean = message.getSendMode() == AgentRecordMode.DISCARD_TIMER;

		if (clean)
			temp_recorder.clean(message);
		else
			temp_recorder.flush(message);
	}
	
	// called on Timer Expiration:
	protected synchronized void timerHasRun(RecordMessage message, TimerRecorder timer)
	{
		if (timer == timer_recorder)
			timer_recorder = null;
	}

	/**
	 * Passing null always succeeds and clears the pending recorder; a non-null recorder is
	 * refused, returning false, while another one is still pending.
	 */
	public boolean setDelayedRecorder( DelayedRecorder DR) {
		synchronized( DR_LOCK) {
			if ( DR != null && delayed_recorder != null) {
				UtilsDepot.getGeneralUtils().println( "Error: can't install new DR. Previous one is not flushed");
				return false;
			}
			delayed_recorder = DR;
		}
		
		return true;
	}

	public DelayedRecorder getDelayedRecorder() {
		return delayed_recorder;
	}

	/**
	 * Takes the recorder under the lock and runs it outside. While doIt runs, the action object is
	 * saved and set to UNKNOWN_WRAPPER, which isRecordEnabled accepts for any subjects; afterwards
	 * the saved object is restored.
	 */
	public void FlushDelayedRecorder() {
		DelayedRecorder DR;
		synchronized( DR_LOCK) {
			if ( delayed_recorder == null)
				return;
			
			DR = delayed_recorder;
			delayed_recorder = null;
		}

		SaveRecordState();
		DR.doIt();
		RestoreRecordState();
	}

	public void addRecordingDestination(RecordingDestination recordingdestination) {

		recordingDestination.addElement(recordingdestination);
	}
	public void removeRecordingDestination(RecordingDestination recordingdestination) {

		recordingDestination.removeElement(recordingdestination);
	}
	public boolean isRecording() {
		return m_isRecording;
	}
	/**
	 * Does nothing if the state is unchanged. Entering record mode clears the action object and
	 * any pending delayed recorder, then tells the destinations. Leaving record mode runs the
	 * pending delayed recorder. Listeners are told in both cases.
	 */
	public void setRecordState(boolean isRecording) {
	    if(m_isRecording == isRecording)
	        return;
		m_isRecording = isRecording;
		if ( m_isRecording) {

			// when in record mode, drop any DelayedRecorder
			// left from a previous replay
			disableRecord();
			setDelayedRecorder( null);
			
			recordModeStarted();
		} else {
			FlushDelayedRecorder();
		}
		// Each listener receives the new state through the weak map's keys.
		Iterator i = recordStateListeners.entrySet().iterator();
		while(i.hasNext())
		{
		    java.util.Map.Entry e = (java.util.Map.Entry)i.next();
		    ((RecordStateListener)e.getKey()).onRecordStateChanged(isRecording);
		}
	}
	protected void recordModeStarted() {
		Enumeration e = recordingDestination.elements();
		while (e.hasMoreElements())
		{
			RecordingDestination rd = (RecordingDestination) e.nextElement();
			rd.recordModeStarted();
		}
	}

	protected void sendRecord(RecordMessage recordmessage) {

		Enumeration enumeration = recordingDestination.elements();
		while (enumeration.hasMoreElements()) {
			RecordingDestination RD = (RecordingDestination) enumeration.nextElement();

			RD.messageSent(recordmessage);
		}
	}

	protected void timerStarted(RecordMessage message) {
		Enumeration enumeration = recordingDestination.elements();
		while (enumeration.hasMoreElements()) {
			RecordingDestination RD = (RecordingDestination) enumeration.nextElement();
			RD.prepareToRecord(message);

		}
	}
	protected void timerCancelled(RecordMessage recordmessage) {
		Enumeration enumeration = recordingDestination.elements();
		while (enumeration.hasMoreElements()) {
			((RecordingDestination) enumeration.nextElement()).recordingCancelled(recordmessage);
		}
	}
	public void windowChanged(Object Win) {
		Enumeration enumeration = recordingDestination.elements();
		while (enumeration.hasMoreElements()) {
			((RecordingDestination) enumeration.nextElement()).windowChanged(Win);
		}
	}

    /**
     * Returns false for a null action object and true for UNKNOWN_WRAPPER; otherwise it uses
     * equals against each subject. Example: action object B with subjects [A, B] gives true, and
     * with [A, C] gives false.
     */
    private boolean isRecordEnabled( Object[] subjects) {
        
    	if ( user_action_object == null)
    		return false;
    	if (user_action_object == ObjectCS.UNKNOWN_WRAPPER) // support wrapping for comprehensive proxies
    	    return true; 
    	
   		//for regular scripts
        for ( int index = 0; index < subjects.length; ++index) {
            if ( user_action_object.equals( subjects[ index])) {
            	return true;
			}
        }

        return false;
    }

	/**
	 * Follows getRecordTarget from obj until a target equals the current object. Example: if X's
	 * target is Y and Y's target is Y, the action object becomes Y. If a support class along the
	 * way has recording disabled, the previous action object is put back.
	 */
	public void enableRecord(Object obj) 
	{
	   Object prev_action_object = user_action_object;
        
	   user_action_object = obj;
        
	   if (user_action_object == null) 
	       return;
        
	   boolean print_debug = Config.isRecordDebug;

	   if (print_debug) 
	   {
	       UtilsDepot.getGeneralUtils().println();
	       UtilsDepot.getGeneralUtils().println("Enable Record for " 
				      + UtilsDepot.getGeneralUtils().getName(obj) + " (" + obj + ")");
	   }

	   if( Config.isRecordStackDebug)
	       MicAPI.logStackTrace(new Exception("Stack trace"));

	   //loop to get generic object relative
	   while (true)
	   {
	       if (user_action_object == ObjectCS.UNKNOWN_WRAPPER) // support wrapping for comprehensive proxies
	       { 
		   if (print_debug)
		       UtilsDepot.getGeneralUtils().println("Enable Record real target is UNKNOWN_WRAPPER");
		   return;
	       }
	       ObjectCS supportClass = getCustomClassManager().getSupportClass(user_action_object);

	       if ( !supportClass.recordTargetEnabled()) 
	       {
		   if (print_debug) 
		   {
		       UtilsDepot.getGeneralUtils().println("Recording disabled for object: " 
						  + UtilsDepot.getGeneralUtils().getName(obj) + " (" + obj + ")");
		   }
		   // The previous action object comes back, so a refused enable leaves recording as it
		   // was; it does not disable it.
		   user_action_object = prev_action_object;
		   return;
	       }

	       Object newtarget = supportClass.getRecordTarget( user_action_object);

	       if ( newtarget.equals( user_action_object)) 
	       {
		   if (print_debug)
		       UtilsDepot.getGeneralUtils().println("Enable Record real target is " 
						  + UtilsDepot.getGeneralUtils().getName(newtarget) + " (" + newtarget + ")");
		   return;
	       }

	       user_action_object = newtarget;
        }
	}
        
	public void disableRecord() {
		enableRecord( null);
	}

	/**
	 * Saving with UNKNOWN_WRAPPER lets any subjects pass isRecordEnabled until RestoreRecordState.
	 */
	public void SaveRecordState() {
		SaveRecordState( ObjectCS.UNKNOWN_WRAPPER);
	}

	public void SaveRecordState( Object obj) {
		
		saved_user_action_objects.push(user_action_object);
		enableRecord( obj);
	}

	/**
	 * Stack.pop throws EmptyStackException if there was no matching SaveRecordState.
	 */
	public void RestoreRecordState() {
		enableRecord(saved_user_action_objects.pop());
	}

	/** returns the invoker (first last recorded subject) if the given object
	 * is one of the other last recorded subjects
	 */
	public final Object getInvoker(Object invokeesubject)
	{
		if (lastRecordedObjs == null)
		    return null;
		for(int i=lastRecordedObjs.length-1;i>0 ;i--)
			if (invokeesubject == lastRecordedObjs[i])
			{
				return lastRecordedObjs[0];
			}
		return null;
	}
	public void addRecordStateListener(RecordStateListener l)
	{
	    recordStateListeners.put(l, null);
	}
	public void removeRecordStateListener(RecordStateListener l)
	{
	    recordStateListeners.remove(l);
	}
}
