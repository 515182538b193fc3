/*
 * Records user actions for the tool as text lines, each a command followed by object descriptions.
 * The prepareToRecord overloads store the descriptions of a window and its subjects in
 * long_term_cache before the action happens. Later, messageSent uses those stored descriptions, or
 * computes fresh ones if none are stored, and then clears them. recordingCancelled only clears
 * them. Whenever the owning window differs from the current window, a set_window line is recorded
 * first, and each line goes to the native MicRecord.
 */
package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.DefaultRecordingDestination;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Hashtable;

/**
 * Recording destination class for WR.
 */
public class WRRecordingDestination extends DefaultRecordingDestination
{
	/**
	 * Maps each object to the description string captured when it was prepared. Entries are
	 * removed once they are recorded, when their window becomes the new set_window target, or when
	 * the recording is cancelled.
	 */
	private Hashtable long_term_cache  = new Hashtable();
	/**
	 * Set by cacheObjectForRecord and cleared by the bulk uncache, so a second bulk uncache after
	 * one prepare removes nothing.
	 */
	private boolean needUnCache = false;
	/**
	 * Time of the last line passed to MicRecord, used to compute the timeout argument of
	 * set_window.
	 */
	private long last_record_time;
	/**
	 * A one-element array reused so that a single subject can be passed to cacheObjectForRecord as
	 * an array.
	 */
	private static Object[] objBuffer = new Object[1];

    public void  recordModeStarted()
    {
	   // Restarts the clock, so the first set_window timeout is counted from the moment recording
	   // mode starts.
	   last_record_time = System.currentTimeMillis();
	   windowChanged(null);
	}

    /**
     * The owner window is found from the first subject and its CS, and every subject in the
     * message is cached.
     */
    public synchronized void prepareToRecord(RecordMessage subject_info) {
		// find the window to cache subject lists
		Object window_handle = (getEnumerator().getWindow(
				subject_info.getSubject(), subject_info.getSubjectCS()));

		if (window_handle != null) {
            cacheObjectForRecord(window_handle, subject_info.getSubjects() );
		}
	}

	public synchronized void prepareToRecord(Object subject) {
		// find the window to cache subject lists
		Object window_handle = getEnumerator().getWindow(subject);
		if (window_handle != null) {
			objBuffer[0] = subject;
			cacheObjectForRecord(window_handle, objBuffer);
		}
	}

    /**
     * The caller supplies the owner, so no window lookup is done.
     */
    public synchronized void prepareToRecord(Object owner, Object subject) {
        objBuffer[0] = subject;
        cacheObjectForRecord(owner, objBuffer);
    }

    public void recordingCancelled(RecordMessage message) {
		Object owner = mngr.getEnumerator().getWindow(message.getSubject(),
				message.getSubjectCS());
		unCacheObjectAfterRec(owner, message.getSubjects());
	}


	/**
	 * Records the action first, so the cached descriptions are still available, and then drops
	 * whatever cache entries remain.
	 */
	public void messageSent(RecordMessage recMessage) {
		Object owner = getEnumerator().getWindow(recMessage.getSubject(0),
				recMessage.getSubjectCS());
		recordAction(recMessage.getTSLCommand(), owner, recMessage.getSubjects());
		unCacheObjectAfterRec(owner, recMessage.getSubjects());
	}

    private synchronized void cacheObjectForRecord(Object owner, Object[] subjects) {
        mngr.getEnumerator().pushCurrentWindow(owner);
        long_term_cache.put(owner, mngr.getEnumerator().objectToDesc(owner)
                .toString());
        for (int i = 0; i < subjects.length; i++)
            if (subjects[i] != null) {
                long_term_cache.put(subjects[i], mngr.getEnumerator()
                        .objectToDesc(subjects[i]).toString());
            }
        mngr.getEnumerator().popCurrentWindow();
        needUnCache=true;
    }

    private synchronized void unCacheObjectAfterRec(Object owner) {
        long_term_cache.remove(owner);
    }

    private synchronized void unCacheObjectAfterRec(Object owner, Object[] subjects) {
        if (needUnCache) {
            long_term_cache.remove(owner);
            for (int i = 0; i < subjects.length; i++) {
                if (subjects[i] != null)
                    long_term_cache.remove(subjects[i]);
            }
            needUnCache=false;
        }
    }

    private synchronized String getObjectFromCache(Object object) {
        return (String) long_term_cache.get(object);
    }

    public void recordAction(String command, Object owner, Object[] subjects) {

		// assert that object list is well formed
		if (owner == null || subjects == null) {
			if (Config.isRecordDebug) {
				UtilsDepot.getGeneralUtils().print("WRRecordingDestination.recordAction: empty parms! ");
				if (owner == null) {
					UtilsDepot.getGeneralUtils().println("(window is null)");
					for(int i=0;subjects!=null && i<subjects.length;i++)
					{
						Object subject = subjects[i];
						UtilsDepot.getGeneralUtils().println("subject["+i+"] = "+subject);
					}
					UtilsDepot.getGeneralUtils().println("CurrentWindow = "+getEnumerator().getCurrentWindow());
				} else {
					UtilsDepot.getGeneralUtils().println("(no subjects)");
				}
			}
			return;
		}

		// call to setWindow if window has changed
		if (!owner.equals(subjects[0]) || subjects.length > 1) {
			windowChanged(owner);
			getEnumerator().setCurrentWindow(owner);
		}

        // create tsl record
		String tsl = command + "\u001c";


        // Enumeration caching is enabled for the whole description loop, and the short-term cache
        // only when there are two or more subjects.
        getEnumerator().setEnumerationCaching(true);
        if(subjects.length>1)
            getEnumerator().setShortTermCache(true);
        for (int i = 0; i < subjects.length; i++) {
            String data = getObjectFromCache(subjects[i]);
            // If a subject was never prepared, its description is computed now. A cached
            // description is used once and then removed.
            if (data == null) {
                tsl += getEnumerator().objectToDesc(subjects[i]).toString();
            } else {
                tsl += data;
                unCacheObjectAfterRec(subjects[i]);
            }
        }
        getEnumerator().setShortTermCache(false);
        getEnumerator().setEnumerationCaching(false);
        // do mic record
		doMicRecord(tsl);
	}

	private void doMicRecord(String tsl) {

		if (Config.isRecordDebug)
			UtilsDepot.getGeneralUtils().println("Record: " + tsl);
		// check if set_window was recorded already
        if (getEnumerator().getCurrentWindow() == null
				&& !tsl.startsWith("set_window") && !tsl.startsWith("win_")) {
			UtilsDepot.getGeneralUtils().println(
					"WRRecordingDestination:Record: Internal error: missed set_window for: \n"
							+ tsl);
		} else {
			last_record_time = System.currentTimeMillis();

			// make the mic record
			WRToolIf.MicRecord(tsl);

		}

	}

	public void windowChanged(Object new_window) {

		// Does nothing when not recording, when the new window is null, or when it is already the
		// current window.
		if (!getRecorder().isRecording() || new_window == null
				|| new_window.equals(getEnumerator().getCurrentWindow()))
			return;

		String older_windows_description = (String) long_term_cache
				.get(new_window);
		if (older_windows_description == null) {
			older_windows_description = getEnumerator().objectToDesc(
					new_window).toString();
		} else
			long_term_cache.remove(new_window);

        String set_window;
        // X-window JVM types get set_window without a timeout. Otherwise the timeout is the whole
        // seconds since the last record, for example 4500 ms gives 4.
        if((mngr.getCurrentJVMType()==AgentManager.SUN_XWIN) || (mngr.getCurrentJVMType()==AgentManager.NS_XWIN))
            set_window = "set_window(\"%w\")";
        else {
            // append giving a time out for the set_window fucntion
            int delta_time_in_secs = (int) (System.currentTimeMillis() - last_record_time) / 1000;
            set_window = "set_window(\"%w\""
                    + ", " + new Integer(delta_time_in_secs).toString() + ")";
        }

		// make record of set window
		doMicRecord(set_window + "\u001c" + older_windows_description);
	}
}
