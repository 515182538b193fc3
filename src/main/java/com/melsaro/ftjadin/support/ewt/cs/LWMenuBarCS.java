/*
 * Adds nothing to LWComponentCS, so an LWMenuBar gets its inherited behavior.
 */
package com.melsaro.ftjadin.support.ewt.cs;

public class LWMenuBarCS extends LWComponentCS
{





}
