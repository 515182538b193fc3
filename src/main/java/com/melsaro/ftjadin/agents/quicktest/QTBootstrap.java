/*
 * Bootstrap subclass whose constructor calls Main.init(2), letting any exception propagate to the
 * caller.
 */
package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.Bootstrap;
import com.melsaro.ftjadin.Main;

public class QTBootstrap extends Bootstrap {
    public QTBootstrap() throws Exception {
        Main.init(2);
    }
}
