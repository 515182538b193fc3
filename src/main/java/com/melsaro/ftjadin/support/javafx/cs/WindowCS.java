package com.melsaro.ftjadin.support.javafx.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.abstr.GenericWindow;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.sun.glass.ui.Window;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Maps a JavaFX Stage to a top-level window: no parent, and the scene is its only child.
 */
public class WindowCS extends ContainerCS implements GenericWindow {
	static boolean isDebug = false;
	public WindowCS() {
		super("WindowCS");
		}	
	@Override
	public void onCreate(final Object obj)
	{
		if (isDebug)
				MicAPI.logLine("WindowCS.onCreate("+obj.toString()+")");
		super.onCreate(obj);		
		((Stage) obj).addEventHandler(WindowEvent.WINDOW_SHOWN, new EventHandler<WindowEvent>() {
			@Override
			public void handle(final WindowEvent event) {
				getObjectEnumerator().addWindow(event.getSource());
			}
		});
	}	
	@Override
	public Object getParent(Object obj) {
		if (isDebug)
			MicAPI.logLine("WindowCS.getParent("+obj+")");

		// a window is always top level
		obj = null;
		
		if (isDebug)
			MicAPI.logLine("WindowCS.getParent() => parent: "+obj);

		return obj;
	}
	@Override
	public Object[] getChildren(final Object obj) {			
		if (isDebug)
			MicAPI.logLine("WindowCS.getChildren("+obj.toString()+")");
		
		// Always one slot. For a non-Stage object the slot stays null.
		Object children[] = new Object[1];
				
		if (obj instanceof Stage)
		{
			Stage stage = (Stage)obj;
			children[0] = stage.getScene();
		}
		
		if (isDebug)
				MicAPI.logLine("WindowCS.getChildren(...) => arr[0]"+children[0]);
			
		return children;
	}
	
	@Override
	public int getWindowState(final Object context)
	{
		// state codes: 2 = minimized, 1 = maximized or full screen, 3 = normal
		int rval = 3;
		
		if (isDebug)
			MicAPI.logLine("WindowCS.getWindowState("+context.toString()+")");
		
		Stage e = (Stage)context;
			
		// Iconified is checked first, so a minimized full-screen stage reports 2.
		if (e.isIconified())
				rval = 2;
		else if (e.isMaximized() || e.isFullScreen())
				rval = 1;
		else
			rval = 3;

		return rval;
		
		
	}
	
	//////////////////
	//Display Aspect//
	//////////////////
	
	/**
	* Returns whether the stage is maximized or in full-screen mode.
	*
	* @param context the window object
	* @return boolean <code>true</code> if maximized or full screen
	*/
	@Override
	public boolean isMaximized(final Object context)
	{
		if (isDebug)
			MicAPI.logLine("WindowCS.isMaximized("+context.toString()+")");
		boolean rval = false;
		// A non-Stage context gives false, as in isMinimized.
		if (context instanceof Stage)
		{
			Stage e = (Stage)context;
			rval = e.isMaximized() || e.isFullScreen();
		}
		return rval;
	}
	
	/**
	* Returns whether the stage is iconified.
	*
	* @param context the window object
	* @return boolean <code>true</code> if Minimized
	*/
	@Override
	public boolean isMinimized(final Object context)
	{
		if (isDebug)
			MicAPI.logLine("WindowCS.isMinimized("+context.toString()+")");
		
		boolean rval = false;
		if (context instanceof Stage)
		{
			Stage e = (Stage)context;
			rval = e.isIconified();
		}
			
		return rval;
	}
	
	/**
	* Returns the native handle of the stage's glass window, read on the FX thread.
	* 
	* @param context Object - the window object
	* @return integer - the native window handle, or 0 on failure
	*/
	@Override
	public int findHwnd(final Object context)
	{
		int rval = 0;
		if (isDebug)
			MicAPI.logLine("WindowCS.findHwnd("+context+")");
		
		try {
			
			
			  // The glass window must be read on the FX thread, so the lookup runs there
			  // through runAndWait.
			  class NativeWindow implements Runnable {
			        long handle;
			        public void run() {
			            // The glass window of this stage's peer. A stage that is not showing has no
			            // peer, the lookup throws, and findHwnd then returns 0.
			            com.sun.glass.ui.Window win = ((com.sun.javafx.tk.quantum.WindowStage) com.sun.javafx.stage.WindowHelper
			                    .getPeer((Stage) context)).getPlatformWindow();
			            handle = win.getNativeWindow();
			        }
			        public int getWnd() {
			            // The cast keeps only the low 32 bits of the handle.
			            return (int) handle;
			        }
			    }
			 
			  NativeWindow window = new NativeWindow();
			    
			    JavaFxUtils.runAndWait(window);
			    
			    rval = window.getWnd();

		} catch (Exception e) {
			if (isDebug)
				MicAPI.logLine("WindowCS.findHwnd(...) THROW: "+e.getMessage());

			
		}
		
		return rval;
	}
	
	
	@Override
	public String class_attr(final Object context) {
		return "window";
	}
	@Override
	public String to_class_attr(final Object context) {
		if (isDebug)
			MicAPI.logLine("WindowCS.to_class_attr()");
		
		return "JavaWindow";
	}
	public String mic_if_handles_windows_attr(final Object context)
	{
		return "1";
	}
	public String minimizable_attr(final Object context)
	{
		return "0";
	}
	public String maximizable_attr(final Object context)
	{
		return "0";
	}
	public String minimized_attr(final Object context)
	{
		return isMinimized(context) ? "1" : "0";
	}
	public String maximized_attr(final Object context)
	{
		return isMaximized(context) ? "1" : "0";
	}
	@Override
	public String nchildren_attr(final Object context)
	{	
		return "1";
	}
	public String focused_attr(final Object context)
	{	
		return "0";
	}
	@Override
	public String displayed_attr(final Object context)
	{
		if (context instanceof Stage)
		{
			Stage ee = (Stage)context;
			return ee.isShowing() ? "1" : "0";
		}
		return "0";
	}
	public String last_popup_labels_attr(final Object context)
	{
		return "asd";	
	}
	
	
	/*
	*	hwnd_attr( context )
	*	return the native window handle as a string
	*/
	@Override
	public String hwnd_attr(final Object context)
	{					
		return Integer.toString(findHwnd(context));
	}
	public String toplevel_attr(final Object context)
	{
		return "1";
	}
	
	@Override
	public String label_attr(final Object context) {
		String rval = "";
		if (isDebug)
			MicAPI.logLine("WindowCS.label_attr()");

	  // Precondition: context must be a Stage, otherwise this throws ClassCastException. An
	  // untitled stage gives null.
	  String lbl = ((Stage)context).getTitle();
	  rval = lbl;
	  if (isDebug)
		  MicAPI.logLine("WindowCS.label_attr() = "+lbl);
		
		return rval;
	}
	
	@Override
	public String title_attr(final Object context)
	{
		if (isDebug)
			MicAPI.logLine("WindowCS.title_attr()");
		
		return label_attr(context); //title and label are the same
	}
	
	@Override
	public Object queryPointer(final Object context, final int x, final int y) {
		Object rval = JavaFxUtils.findTarget(context, x, y);
		// When no node is under the point, the stage itself is the target.
		if ((context instanceof Stage) && rval == null)
		{
			rval = context;	
		}
		if (isDebug)
			MicAPI.logLine("WindowCS.queryPointer("+context+", "+x+", "+y+") => "+rval);
		return rval;
	}
	
	
	@Override
	public final Retval win_activate_rep_func(Object context) { 
		return make_obj_visible_rep_func(context);
	}
	public final Retval win_max_rep_func(Object context) { 
		//then we dbl click to maximize the window
		if (context instanceof Stage)
		{
			Stage e = (Stage)context;

			// Double-clicks at half the width and 5 pixels from the top. For example, width 800
			// clicks at 400,5. A non-Stage context gets GENERAL_ERROR.
			String strw = Integer.toString((int)(e.getWidth()/2));
			String strh = Integer.toString(5);
			return obj_mouse_dbl_click_rep_func(context, strw, strh, "0");
		}

		
		return Retval.GENERAL_ERROR; 
	}
	
	public final Retval win_min_rep_func(final Object context) {
	
		// Called off the FX thread, it schedules itself and returns OK before the stage has
		// changed.
		if (!Platform.isFxApplicationThread())
		{
			Platform.runLater(new Runnable() {
				public void run()
				{
					win_min_rep_func(context);
				}
			});	
			return Retval.OK;
		}
		
		
		if (context instanceof Stage)
		{
			Stage e = (Stage)context;
			e.setIconified(true);
		}
	    
	    return Retval.OK;	
	}

	public final Retval win_restore_rep_func(final Object context) { 
		
		// Same as win_min_rep_func: OK off the FX thread means only that the change was scheduled.
		if (!Platform.isFxApplicationThread())
		{
			Platform.runLater(new Runnable() {
				public void run()
				{
					win_restore_rep_func(context);
				}
			});
			return Retval.OK;
		}
		if (context instanceof Stage)
		{
			Stage e = (Stage)context;

			e.setIconified(false);
		}

		return Retval.OK;

	}
	
	
	
}
