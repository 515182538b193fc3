package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.AppletCS;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The <code>ContribAppletCS</code> class represents a ContribApplet WebUI object.
*/


public class ContribAppletCS extends AppletCS
{
	/**
	  * Empty function.
	  * @return null.
	**/
	protected Object mouseRecordTarget(MouseEvent e)
	{
		// Both mouse and key targets are null for this applet type, overriding the AppletCS
		// targets.
		return null;
	}

	/**
	  * Empty function.
	  * @return null.
	**/
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		return null;
	}
}
