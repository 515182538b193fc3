/*
 * Finds the native window handle of an AWT window. It passes the window, and the path of jawt.dll
 * under the running JRE's bin folder, to internalGetHwndWithJAWT. A null window and any negative
 * result both come back as 0. The DLL path is built on first use and cached.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.Window;
import java.io.File;

/**
 * WinsunUtilities that find window handles through JAWT.
 */
public class WinsunUtils141 extends WinsunUtils14

{

    /**
     * Filled by the first getJawtPath call and reused after that.
     */
    private String _jawtPath = null;

    public WinsunUtils141() {
        super();
    }

    protected int internalFindHwnd(Window win) {
        if (win == null) {
            if (Config.isRecordDebug || Config.isReplayDebug) {
                MicAPI.logLine("WinsunUtils141.internalFindHwnd: win is null");
            }

            return 0;
        }

        int hwnd = internalGetHwndWithJAWT(getJawtPath(), win);

        if (Config.isRecordDebug || Config.isReplayDebug) {
            MicAPI.logLine("WinsunUtils141.internalFindHwnd: Found hwnd:" +
                    hwnd);
        }

        // Negative values are failure codes. They are logged and turned into 0, the same value
        // returned for a null window, so callers see 0 as "no handle".
        if (hwnd < 0) {
            if (Config.isRecordDebug || Config.isReplayDebug) {
                MicAPI.logLine(
                        "WinsunUtils141.internalFindHwnd: Failed getting hwnd" +
                                " rc = " + hwnd + " for win " + win);
            }

            hwnd = 0;
        }

        return hwnd;
    }



    /**
     * Get the jawt DLL path
     * @return path of jawt.dll under java.home/bin
     */
    private String getJawtPath() {
        if (_jawtPath != null) {
            return _jawtPath;
        }

        // For example, java.home "C:\jre" gives "C:\jre\bin\jawt.dll". Adding a separator only
        // when one is missing keeps it from being doubled.
        String pathPrefix = System.getProperty("java.home");
        if (!pathPrefix.endsWith(File.separator))
            pathPrefix = pathPrefix + File.separator;
        _jawtPath = pathPrefix + "bin" + File.separator + "jawt.dll";
        return _jawtPath;
    }

}
