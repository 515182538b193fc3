package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;

public class IdCache {

    /**
     * Indexed by the mode constants below; order must stay DEFAULT_MODE, MAX_MODE, BLANK_MODE.
     */
    public static final String[] modeNames = { "default", "maximum", "blank" };

    /**
     * IdCacheDataJava1 reads these when sizing its array in default and maximum modes.
     */
    public static int DEFAULT_SIZE = 3;
    public static int MAX_SIZE = 2000;

    public static final int FIRST_MODE    = 0; // use if you want to loop over all modes
    public static final int DEFAULT_MODE  = 0;
    public static final int MAX_MODE      = 1;
    public static final int BLANK_MODE    = 2;
    public static final int LAST_MODE     = 2; // use if you want to loop over all modes

    private IdCacheData cacheData = null;

    // Singleton
    private static IdCache instance = new IdCache();

    // Measuring "degree" of success
    private int hits;   // finds
    private int misses; // ! finds ( could be duplicate puts or new puts)

    // Private ctor
    private IdCache() {
        // The backing store comes from the platform utility, so its storage policy depends on the
        // platform.
        cacheData = UtilsDepot.getJavaPlatformUtils().createIdCacheData();
        misses = 0;
        hits = 0;
    }

    // Singleton getter
    public synchronized static IdCache getInstance()
    {
        return instance;
    }

    public synchronized void put(int id, Object object) {
        // Non-valid HashCode
        if (id == 0) return;

        // An id already present keeps its existing object; the new one is not stored.
        if (find(id) != null) {
            hits--;
            return;
        }
        misses--;
        cacheData.put(id, object);
    }


    public synchronized Object find(int id) {
        // Blank mode bypasses storage entirely, so every lookup is a miss.
        if (cacheData.getMode() == BLANK_MODE) {
            if (Config.isIdCacheDebug)
                UtilsDepot.getGeneralUtils().println("Cache working in blank mode, returning null from find()");
            // Increase miss statistics
            misses++;
            return null;
        }

        Object ret = cacheData.find(id);

        if (ret == null) misses++;
        else hits++;

        // Example: 3 hits and 1 miss print a ratio of 0.75. The check guards against dividing by
        // zero.
        if (Config.isIdCacheDebug && (hits + misses) != 0)
            UtilsDepot.getGeneralUtils().println("ratio = " + new Double((double)hits/(hits + misses)));

        return ret;
    }

    public synchronized int setMode(int mode) {
        return cacheData.setMode(mode);
    }

}
