/*
 * Replay helpers that wait for an object to reach its synchronized state, highlight an object's
 * on-screen rectangle and dispatch generic calls. A named function goes to a shared
 * GenericFunctions instance; a call on an object goes to the object's support class and is
 * followed by a sync wait when it succeeds.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Rectangle;

public class DefaultReplayEngine
	extends InfraObject
	implements ReplayEngine
{
	protected static GenericFunctions generic_functions = null;
	
	/**
	 * When false, sync returns true at once without waiting; it is read and written under the
	 * engine's monitor.
	 */
	protected boolean syncActive = true;
	
	protected boolean sync(Object Obj) {
	    
	    return sync( Obj, getCustomClassManager().lookupSupportClass(Obj));
	}

    protected boolean sync(Object Obj, ObjectCS object_CS)
    {
        synchronized(this) {
	    if ( !syncActive)
		return true;
        }

        // The wait is delegated to the support class's event handler utilities, with
        // Utils.timeout_for_object_state as the limit.
        return object_CS.getEventHandlerUtils().waitForSync( Obj, Utils.timeout_for_object_state, object_CS);
    }

    public synchronized void setSyncActive( boolean active) {
	syncActive = active;
    }

	public final void highLight(Object obj, int nHighlights) {
		
		if ( obj == null)
			return;
		
		Rectangle pos =
			getCustomClassManager().lookupSupportClass(obj).getAbsPos(obj);
		// An empty rectangle means nothing is highlighted, whatever nHighlights is.
		if ( pos.isEmpty())
			return;
			
		for ( int index = 0; index < nHighlights; ++index)
			getTestingToolIf().highlighRectangle(
				pos.x,
				pos.y,
				pos.width,
				pos.height);
	}
	public final int generalGenericCall(String func_name, String[] func_args) {
	    
	    // Created lazily into a static field shared by all engines; if the constructor throws, the
	    // error is printed and the field stays null.
	    if ( generic_functions == null)
	        try {
		    generic_functions = new GenericFunctions();
	        } catch ( Throwable e) {
	            UtilsDepot.getGeneralUtils().println( "creation of GenericFunctions class failed");
	            e.printStackTrace();
	        }
	    
	    return generic_functions.genericCall( func_name, func_args);
	}

	public final Retval supportClassGenericCall(String func_name, Object[] args) {
	    
	    try {
		    ObjectCS object_cs = getCustomClassManager().lookupSupportClass(args[0]);
		    Retval retval = object_cs.genericCall(func_name, args);
		    
		    // The sync wait happens only after a successful call.
		    if ( retval.ok())
			sync( args[ 0], object_cs);
		    
		    return retval;
	            
	    } catch (Exception e) {
		MicAPI.logStackTrace(e);

		return new Retval( -10001);
	    }
	}

	public Retval checkGenericCall( String fname, Object target) {
		
		// Accepts every function and target.
		return Retval.OK;
	}
}
