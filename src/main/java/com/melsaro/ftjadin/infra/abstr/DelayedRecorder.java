package com.melsaro.ftjadin.infra.abstr;

/**
 * This Interface is implemented in order to allow an object to implement
 * a delayed recorder that will be activated when a flush is needed
 **/

public interface DelayedRecorder {

    /**
     * Called when pending recording must be flushed; MultiLine queues itself this way.
     */
    public void doIt();

}
