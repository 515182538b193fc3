/*
 * Bootstrap subclass whose constructor only calls Main.init with 1.
 */
package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.Bootstrap;
import com.melsaro.ftjadin.Main;

public class WRBootstrap extends Bootstrap
{
	public WRBootstrap() throws Exception
	{
		Main.init(1);
	}
}
