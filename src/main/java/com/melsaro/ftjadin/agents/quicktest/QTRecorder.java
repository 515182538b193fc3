package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.infra.AgentRecordMode;
import com.melsaro.ftjadin.infra.DefaultRecorder;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.TimerRecorder;

/**
 * QuickTest specifc implementation of Recorder.
 * It has the following differences with DefaultRecorder:
 * 1. This Recorder overrides newTimerRecorder to return a QTTimer, which does not time
 *    record events, unless a non-default timer record is requested.
 */

public class QTRecorder extends DefaultRecorder
{
  private QTTimer timer = new QTTimer(this);

	/**
	 * Create a Timer for logging timer events.
	 */
	protected TimerRecorder newTimerRecorder(RecordMessage msg)
	{
		// Only a timer record that asks for a non-default timer gets a real timer. Every other
		// message shares the single QTTimer.
		if (msg.getSendMode() == AgentRecordMode.TIMER_RECORD && !msg.useDefaultTimer())
		{
			return super.newTimerRecorder(msg);
		}
		return timer;
	}

	protected void sendRecord(RecordMessage rec)
	{
		super.sendRecord(rec);
	}

/**
 * QuickTest timer implementation. This timer never times events; start sends the
 * message it received right away.
 */

	private class QTTimer implements TimerRecorder
	{
		// the current message
		RecordMessage msg = null;
		QTRecorder recorder;

		public QTTimer(QTRecorder rec)
		{
			recorder = rec;
		}

		/**
		 * The message already held is released before being replaced. The new one is sent at once
		 * and is held only so flush or clean can release it.
		 */
		public synchronized void start(RecordMessage m)
		{
			if(msg != null)
			{
				msg.release();
			}
			msg = m;
			recorder.sendRecord(msg);
		}

		public synchronized void flush(RecordMessage m)
		{
			// With no held message nothing is sent, not even m.
			if(msg == null) return;
			msg.release();
			msg = null;
			
			if(m.getSendMode() == AgentRecordMode.FLUSH_TIMER)
			{
				recorder.sendRecord(m);	
			}
		}
		
		public synchronized void clean(RecordMessage m)
		{
			if(msg == null) return;
			msg.release();
			msg = null;
			
			// Replace is set on m whatever its send mode, but m is sent only for DISCARD_TIMER.
			m.setReplace(true);
			if(m.getSendMode() == AgentRecordMode.DISCARD_TIMER)
			{
				recorder.sendRecord(m);
			}
		}

		public  RecordMessage getTimerMessage()
		{
			return msg;
		}
	}
}
