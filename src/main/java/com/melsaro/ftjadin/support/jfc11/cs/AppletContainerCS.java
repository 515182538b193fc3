/*
 * Presents a JNLP AppletContainer as an object of class "window". Its label is the lowercased file
 * name of the applet's document base, and its tag is the applet's simple class name. Both fall
 * back to JPanelCS when no applet is found. Container lookups are sent on to the applet returned
 * by getApplet.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.sun.jnlp.AppletContainer;

import java.applet.Applet;

public class AppletContainerCS extends JPanelCS
{
	public String class_attr(Object realAppletContainerObj)
	{
		return "window";
	}

	public String label_attr(Object realAppletContainerObj) 
	{ 
		Applet a = findApplet((AppletContainer)realAppletContainerObj);
		// Any exception while reading the document base falls through to the JPanelCS label.
		try
		{
			if (a!=null) return getFileName(a.getDocumentBase().getFile()) ;
		}
		catch(Exception e)
		{
		}


		return super.label_attr(realAppletContainerObj); 
	}

   public String tag_attr(Object realAppletContainerObj)
   {
	   Applet a = findApplet((AppletContainer)realAppletContainerObj);
	   if (a != null) {
		   String fullName = a.getClass().getName();
		   return fullName.substring(fullName.lastIndexOf('.')+1);
	   }

	   return super.tag_attr(realAppletContainerObj);
   }

	public int getEnumerationType(Object awtObj)
	{
		return 1;
	}

	public boolean isQTContainer(Object o) { return false; }

	public Object getRepresentingQTContainer(Object o)
	{
		return getAppletObject(o);
	}
	
	public Object getAppletObject(Object o)
	{
		return findApplet((AppletContainer)o);
	}

	static Applet findApplet(AppletContainer container)
	{
		return container.getApplet();
	}

	static String getFileName(String path)
	{
		// Takes whichever of '\' or '/' comes last. "/apps/Demo/Index.HTML" gives "index.html",
		// and "/apps/" gives "", which becomes "AppletPage".
		int afterLastSeperator = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
		String res = (afterLastSeperator < 0) ? path.toLowerCase() : path.substring(afterLastSeperator+1).toLowerCase();
		if (res.equals("")) return "AppletPage";

		return res;
	}
}
