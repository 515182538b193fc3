/*
 * Keeps cached objects in a small array ordered from most to least recently used: put inserts at
 * the front, and a successful find moves the found entry to the front. When the array is full, the
 * last entry drops off. setMode resizes the array between DEFAULT_SIZE and MAX_SIZE, keeping the
 * newest entries. Every public method is synchronized, so shifts and resizes never interleave.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;

public class IdCacheDataJava1 implements IdCacheData {

    private int mode = IdCache.DEFAULT_MODE;
    /**
     * Entries are packed from index 0, newest first, so any null slots are at the tail.
     */
    private IdObjectPair[] cache;

    public IdCacheDataJava1() {

        if (Config.isIdCacheDebug)
            UtilsDepot.getGeneralUtils().println("Creating Id Cache J1.");

        cache = new IdObjectPair[IdCache.DEFAULT_SIZE];
    }

    public synchronized Object find(int id) {
        IdObjectPair p;
        for (int i = 0; i < cache.length; i++) {
            p = cache[i];
            // Because entries are packed, the first null means no later slot holds an entry.
            if (p == null)
                break;
            if (p.id == id) {
                // Shifting slots 0..i-1 right overwrites slot i, then p is placed first; for
                // example, finding C in [A,B,C] gives [A,A,B], then [C,A,B].
                shiftRight(i);
                cache[0] = p;
                if (Config.isIdCacheDebug)
                    UtilsDepot.getGeneralUtils().println("Found in Id Cache at index "+
                                             i + ": " + UtilsDepot.getGeneralUtils().getName(p.object));
                return p.object;
            }
        }
        if (Config.isIdCacheDebug)
            UtilsDepot.getGeneralUtils().println("Missing in Id Cache: " + Integer.toHexString(id));

        return null;
    }

    /**
     * There is no check for an entry with the same id, so a repeated put leaves an older copy
     * further back, and find returns the newest one.
     */
    public synchronized void put(int id, Object object) {
        if (Config.isIdCacheDebug)
            UtilsDepot.getGeneralUtils().println("Adding " + UtilsDepot.getGeneralUtils().getName(object) + " to Id Cache");
        // Shifting all but the last slot drops the oldest entry; for example, putting D into
        // [A,B,C] gives [D,A,B].
        shiftRight(cache.length -1);
        cache[0] = new IdObjectPair(id,object);
    }


    public synchronized int setMode(int mode) {
        int retMode = this.mode;

        if (!(mode >= IdCache.FIRST_MODE && mode <= IdCache.LAST_MODE)) {
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("Warning: Setting Id Cache to work in unknown mode!");
            return retMode;
        }

        if (this.mode == mode) return retMode;
        this.mode = mode;

        if (Config.isIdCacheDebug)
            UtilsDepot.getGeneralUtils().println("Setting Id Cache to work in " +
                                     IdCache.modeNames[mode] + " mode");
        // Switching into blank mode, or back to a mode whose size the array already has, keeps
        // the array as it is.
        int size = (mode == IdCache.DEFAULT_MODE ? IdCache.DEFAULT_SIZE : IdCache.MAX_SIZE);
        if (mode == IdCache.BLANK_MODE || cache.length == size)
            return retMode;

        // Resize - can use IdCache.MAX_SIZE because mode is validated already
        IdObjectPair[] new_cache = new IdObjectPair[size];
        // Copying DEFAULT_SIZE entries moves every entry when growing from 3 to 2000, and keeps
        // the three newest when shrinking from 2000 to 3.
        System.arraycopy(cache,0,new_cache,0,IdCache.DEFAULT_SIZE);
        cache = new_cache;
        return retMode;
    }

    public int getMode() {
        return mode;
    }

    private void shiftRight(int last_not_shifted) {
        // System.arraycopy copies overlapping ranges as if through a temporary array, so moving
        // within one array is correct.
        System.arraycopy(cache,0,cache,1,last_not_shifted);
    }

    private static class IdObjectPair {
        public final int id;
        public final Object object;

        public IdObjectPair(int id, Object object) {
            this.id = id;
            this.object = object;
        }
    }
}
