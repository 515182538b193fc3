package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.infra.DefaultRecorder;

/**
 * WR recorder subclass
 */
public class WRRecorder extends DefaultRecorder {

}
