/*
 * Contract for a store of objects keyed by int id, with a switchable mode.
 */
package com.melsaro.ftjadin.infra;

public interface IdCacheData {

    Object find(int id);
    void put(int id, Object object);
    int setMode(int mode);  // returns old mode
    int getMode();
}
