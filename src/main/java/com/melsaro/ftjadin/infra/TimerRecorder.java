package com.melsaro.ftjadin.infra;

/**
 * The TimerRecorder is an interface that allows the different teams to
 * implement classes for different kinds of timers. 
 */
public interface TimerRecorder {
	
    /**
     * Start timer. 
     * 
     * @param timerMessage the fully contructed timer message to start.
     */
	public void start(RecordMessage timerMessage);
	
	/**
	 * Flush timer. 
	 * 
	 * @param timerMessage the fully contructed timer message to flush.
	 */
	public void flush(RecordMessage timerMessage);
	
	/**
	 * Clean timer from our cache. 
	 * 
	 * @param timerMessage the fully contructed timer message to clean.
	 */
	public void clean(RecordMessage timerMessage);
	
	/**
	 * Generates the timer message with all information needed for
	 * timing. The information is specialized for the kind of timer
	 * (eg. timer or object timer).
	 * 
	 * @return the full timer message with all needed fields to trigger
	 *          a timing. 
	 */
	public RecordMessage getTimerMessage();
}
