package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.infra.DefaultQueryManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Config;

import java.awt.Point;

/**
 * Default query manager for object/window query functions
 * per working tool (like OBJ_VERIFY_INFO)
 *
 * All query functions should be implemented here.
 */
public class WRQueryManager extends DefaultQueryManager {
	/**
	 * Return a pointer/point on an object/portion of its area
	 * will return MIC wrapping objects and not the custom objects themselves
	 * made to support this behavior by WR.
	 */
	protected Object objQueryPointer(ObjectCS objectCS, Object handle, Point clientPoint) {
		// With SPY_WRAPPED_OBJECTS off, the hit object is replaced by its outermost wrapper. The
		// loop climbs the chain until getWrapperObject returns null, and UNKNOWN_WRAPPER at any
		// level makes the whole query return null.
		if(!Config.getVariableAsBoolean("SPY_WRAPPED_OBJECTS"))
		{
			Object resObj = objectCS.queryPointer(handle, clientPoint.x, clientPoint.y);
			if(resObj == null)
				return null;
			Object wrapObj = null;
			while((wrapObj = getCustomClassManager().getWrapperObject(resObj)) != null)
			{
				if(wrapObj == ObjectCS.UNKNOWN_WRAPPER)
					return null;
				resObj = wrapObj;
			}

			return resObj;
		}
		return (super.objQueryPointer(objectCS, handle, clientPoint));
	}

}
