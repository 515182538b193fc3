/*
 * Declares paired calls that attach or detach a listener for an object, each given an ObjectCS.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;

public interface ListenerRegistrar
{
	public void addListener(Object obj, ObjectCS cs);

	public void removeListener(Object obj, ObjectCS cs);
}
