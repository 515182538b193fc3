package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.support.swt.utils.Win32NativeUtils;

import org.eclipse.swt.widgets.Scrollable;

/**
 * Support class for SWT Scrollable widgets.
 */
public class ScrollableCS extends ControlCS 
{
    /**
     * Both defaults are 0 and are returned by the unsupported getters below.
     */
    private static final int defaulLineHeight = 0;   
    private static final int defaultTopIndex = 0;   

	public ScrollableCS() 
    {
	}


    public void onCreate(Object aObj) 
    {
    	try
    	{
			super.onCreate(aObj);
			final Scrollable scrollable = (Scrollable) aObj;
	        // Marks the native handle on the UI thread after onCreate returns.
	        getEventHandlerUtils().invokeLater(
	                aObj , new Runnable()
	                {
						public void run()
						{
	                        Win32NativeUtils.setWinIsSwt(
	                        		(int)scrollable.handle);
						}
	                });    		
    	}
    	catch(Throwable t)
    	{}
    }
    
    
    // Not supported; always returns the default top index
    protected int getTopIndex(Scrollable table)
    {
       return defaultTopIndex;
    }

    // Not supported
    protected void setTopIndex(Scrollable table , int topIndex)
    {
        // do nothing
    }

    // Not supported; always returns the default line height
    protected int getLineHeight(Scrollable table)
    {
       return defaulLineHeight;
    }

}
