/*
 * Scrolls a Swing scroll pane's viewport, on the event dispatch thread through invokeAndWait,
 * until a given point is visible. Any exception thrown is returned and reported as an error code.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.MercuryScrollable;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

public class JScrollPaneCS extends JComponentCS implements MercuryScrollable
{

	public Retval scroll_visible(Object target, final Point ptForInvoke)
	{
		final JScrollPane paneForInvoke = (JScrollPane)target;

		RunAndReturn scroll_step = new RunAndReturn()
		{
			public Object run()
			{
				try
				{
					// A 1x1 rectangle at the point asks the viewport to bring just that point into
					// view.
					paneForInvoke.getViewport().scrollRectToVisible(
						new Rectangle(
						ptForInvoke.x, ptForInvoke.y, 1, 1));
					return null;
				}
				catch (Exception e)
				{
					if (Config.isReplayDebug)
					{
						MicAPI.logLine("Excpetion while scrolling:" + e.toString() + "\n");
						MicAPI.logStackTrace(e);
					}
					return e;
				}
			}
		};

		Retval rc;

		Object obj = getEventHandlerUtils().invokeAndWait(target, scroll_step);
		rc = new Retval(obj);

		// A non-null result is the caught exception, so the Retval is marked with error code
		// -10001.
		if (obj != null)
			rc.err_code = -10001;
		return rc;
	}

}
