package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.MicThread;

/**
 * This class implements the TimerRecorder services for the DefaultRecorder.
 *
 */
public class AgentTimerRecorder extends Thread implements MicThread, TimerRecorder
{
  /**
   * Numbers the thread names, so the first instance is named "AgentTimerRecorder thread 0".
   */
  private static int count = 0;

  private DefaultRecorder recorder;
  private boolean do_record;
  private RecordMessage msg;

  /**
   * The constructor. Holds the DefaultRecorder.
   * @param recorder    The DefaultRecorder
   */
  public AgentTimerRecorder(DefaultRecorder recorder)
  {
    super("AgentTimerRecorder thread " + (count++));
    this.recorder = recorder;
  }

  /**
   * Sleep for the timeout amount of time, and then record.
   */
  public void run()
  {
    try
    {
      // start(msg) must be given a TIMER_RECORD message; any other mode throws here and ends the
      // thread without sending anything.
      if (msg.getSendMode() != AgentRecordMode.TIMER_RECORD)
        throw new RuntimeException("AgentTimerRecorder internal problem");
      // flush and clean interrupt this sleep, so the thread wakes early. The do_record check below
      // then decides whether anything is sent.
      sleep(msg.getTimeout());
    }
    catch (InterruptedException ie)
    {
    }

    // flush and clean clear do_record under this lock. Once it is false, this thread queues
    // nothing.
    final RecordMessage timer_msg;
    synchronized (this)
    {
      if (do_record == false)
          return;
      timer_msg = msg;
    }

    if (Config.isRecordDebug || Config.isRecordStackDebug)
      UtilsDepot.getGeneralUtils().println("\nQueueing RecordRequest (from TR): " + timer_msg);
    if (Config.isRecordStackDebug)
      MicAPI.logStackTrace(new Exception("Stack trace"));
        
    // The send runs as a task queued to the subject's event handler, not on the timer thread. The
    // task checks the flag again because flush or clean may have taken the message in between.
    timer_msg.getSubjectCS().getEventHandlerUtils().invokeLater(
        timer_msg.getSubject(),
        new Runnable()
        {
          public void run()
          {
            synchronized (AgentTimerRecorder.this)
            {
              if (do_record == false)
                return;

              do_record = false;
            }
            if (Config.isRecordDebug || Config.isRecordStackDebug)
              UtilsDepot.getGeneralUtils().println("Sending RecordRequest " + msg);
            // The recorder is told that the timer fired before the message is sent. Afterwards msg
            // is released and set to null, so getTimerMessage returns null.
            recorder.timerHasRun(msg, AgentTimerRecorder.this);
            recorder.sendRecordMessage(msg, true);
            msg.release();
            msg = null;
          }
        });
  }

  /**
   * Flush the timer.
   * If the timer is running, sends an asap syncronous record message to AgentRecorder.
   * Otherwise notifies the recorder that the timer was cancelled.
   * @param msg         The RecordMessage for which the record request was fired.
   */
  public void flush(RecordMessage msg)
  {
    boolean timer_did_run = false;

    synchronized (this)
    {
      // Taking the flag here decides whether flush or the timer sends the message. Only the side
      // that finds it true sends.
      timer_did_run = do_record;
      if (do_record)
      {
        do_record = false;
      }
    }

    if (timer_did_run)
    {
      if (Config.isRecordDebug || Config.isRecordStackDebug)
        UtilsDepot.getGeneralUtils().println("\nRecordRequest (from TR halt): " + this.msg);
      if (Config.isRecordStackDebug)
        MicAPI.logStackTrace(new Exception("Stack trace"));

      // This wakes the sleeping thread. The message is then sent synchronously on the caller's
      // thread, not through the event handler.
      this.interrupt();
      recorder.sendRecordMessage(this.msg, true);
      this.msg.release();
      this.msg = null;
    }
    else
    {
      // The argument is ignored here: the recorder is told about this.msg.
      recorder.timerCancelled(this.msg);  
    }
  }

  /**
   * Set the should_record flag - if true when the timer expires, the message will be sent to the
   * default recorder, otherwise, not.
   * @param should_record   Whether to record or not.
   */
  public void setShouldRecord(boolean should_record)
  {
    this.do_record = should_record;
  }

  /**
   * Start the timer with the given record message.
   * @param msg         The message to send when the timer expires
   */
  public void start(RecordMessage msg)
  {
    // msg and the flag must be set before super.start() so that the new thread sees both. A second
    // start throws IllegalThreadStateException.
    this.msg = msg;
    do_record = true;
    super.start();
  }

  /**
   * Cancels the timer if it is still pending, notifies the recorder
   * and releases the standing by record message.
   */
  public void clean(RecordMessage msg)
  {
    boolean timer_did_run;

    synchronized (this)
    {
      timer_did_run = do_record;
      if (do_record)
        this.do_record = false;
    }

    if (timer_did_run)
    {
      this.interrupt();
      // The recorder is notified with the argument, but the stored message is the one released.
      recorder.timerCancelled(msg);
      this.msg.release();
      this.msg = null;
    }
  }

  /**
   * Get the standing by record message.
   * @return The record message
   */
  public RecordMessage getTimerMessage()
  {
    return msg;
  }
}
