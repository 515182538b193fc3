package com.melsaro.ftjadin.support.ewt.cs;

/**
 * Support for the EWT DesktopContainer, the area that holds lightweight windows. Its windows are
 * handled by LWWindowCS; the container itself adds nothing to LWComponentCS.
 */
public class DesktopContainerCS extends LWComponentCS
{
}
