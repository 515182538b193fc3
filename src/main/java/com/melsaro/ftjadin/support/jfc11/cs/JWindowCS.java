package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.support.awt.cs.WindowCS;

import java.awt.Component;
import java.awt.Container;

/**
 * Reports the handle of a hidden parent in place of the window itself.
 */
public class JWindowCS extends WindowCS
{
    /**
     * A non-null but invisible parent replaces the window before the handle lookup.
     */
    public String hwnd_attr(Object window_obj)
    {
       Component window = (Component)window_obj;
       Container parent = window.getParent();
       if(parent!=null)
       {
           //This is hidden window, it's the parent we are interested in 
           if(!parent.isVisible())
           {
               window = parent;
           }           
       }
       return super.hwnd_attr(window);
    }
    
    //Only a visible parent is reported as the parent window
    public Object getParentWindow(Object window_obj)
    {
        Container parent = ((Component)window_obj).getParent();
        return parent!=null && parent.isVisible()?parent:null;
    }
    
}
