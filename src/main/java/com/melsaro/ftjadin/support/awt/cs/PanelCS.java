/*
 * Enumerates a panel's children, and the invoke_attr_in_thr setting decides whether the work runs
 * on the event dispatch thread through invokeAndWait or in the calling thread. Both paths apply
 * the same rule: when the first child reports a parent other than the panel, that parent is
 * returned alone as the only child; otherwise the ContainerCS enumeration is used.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Container;
import java.util.Vector;

public class PanelCS extends ContainerCS
{
    public PanelCS ()
    {
    }

    /**
     * Get a vector containing all the direct children of the wrapped object.
     */
    @Override
    public Vector enumChildren(Object wrapped_object)
    {
	//Enumerate either in the EDT or in the calling thread, as configured.
	Vector plugin_comp_children = null;
	// Any value other than exactly "edt", including the "default" fallback, selects the
	// calling-thread path.
	String howToInvoke = Config.getVariable("invoke_attr_in_thr", "default");

	if(Config.isEnumDebug)
	    MicAPI.logLine ("PanelCS.enumChildren: howToInvoke = "+howToInvoke);
	if(howToInvoke.compareTo("edt") == 0)
	    plugin_comp_children = edtEnumChildren(wrapped_object);
	else
	    plugin_comp_children = defaultEnumChildren(wrapped_object);

	return plugin_comp_children;
    }

    public Vector defaultEnumChildren(Object wrapped_object)
    {
	Container panel = (Container)wrapped_object;

	if(panel.getComponentCount()  > 0 )
	{
	    // A first child whose getParent differs from the panel is listed by itself and hides the
	    // panel's other children.
	    Container parent = panel.getComponent(0).getParent();
	    if( parent != wrapped_object && parent != null)
	    {
		Vector plugin_comp_children = new Vector (1);
		plugin_comp_children.addElement(parent);    // added to children
		return plugin_comp_children;
	    }
	}
	return super.enumChildren(wrapped_object);
    }

    public Vector edtEnumChildren(Object wrapped_object)
    {
	if(Config.isEnumDetailedDebug)
	    MicAPI.logLine("Entered PanelCS.enumChildren");
	final Container panel = (Container)wrapped_object;
	// An empty panel skips the round trip to the event thread and enumerates in the calling
	// thread.
	if(panel.getComponentCount() > 0 )
	{
	    class RR extends RunAndReturn
	    {
		@Override
		    public Object run()
		{
		    try
		    {
			Object obj = null;
			if(Config.isEnumDetailedDebug)
			    MicAPI.logLine("Panel RR began");
			Container parent = panel.getComponent(0).getParent();
			Vector plugin_comp_children = null;
			if (parent != panel && parent != null)
			{
			    plugin_comp_children = new Vector (1);
			    plugin_comp_children.addElement(parent);    // added to children
			}
			else
			{
			    plugin_comp_children = callSuperEnumChildren(panel);
			}
			if(Config.isEnumDetailedDebug)
			    MicAPI.logLine("Panel RR end");
			return plugin_comp_children;
		    }
		    catch(Throwable t)
		    {
			MicAPI.logLine("While getting children in EDT:");
			MicAPI.logStackTrace(t);
			// Returning the Throwable instead of a Vector makes the caller fall back to an empty
			// Vector.
			return t;
		    }
		}
	    }
	    if(Config.isEnumDetailedDebug)
		MicAPI.logLine("Going to invoke and wait panel...");
	    RR rr = new RR();
	    Object res = getEventHandlerUtils().invokeAndWait(wrapped_object, rr);
	    if(Config.isEnumDetailedDebug)
		MicAPI.logLine("invoke and wait done. RES = "+res);
	    // A null result or any non-Vector result also ends as an empty Vector.
	    if(res instanceof Vector)
		return (Vector)res;
	    return new Vector();
	}
	else
	{
	    if(Config.isEnumDetailedDebug)
		MicAPI.logLine("calling super.enumChildren");
	    Vector res = callSuperEnumChildren(wrapped_object);
	    if(Config.isEnumDetailedDebug)
		MicAPI.logLine("Finished calling super.enumChildren");
	    return res;
	}
    }

    /**
     * Lets the local RR class reach the ContainerCS enumeration.
     */
    protected Vector callSuperEnumChildren(Object wo)
    {
	return super.enumChildren(wo);
    }

}
