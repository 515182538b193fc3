/*
 * Checks that a button's mouse-listener chain, once built, puts the support-package MouseAdapter
 * in its leftmost position. test() empties the button's listener through AwtAccess and registers a
 * plain dummy, the support adapter and a second dummy, in that order. It then reads the listener
 * back, casts it to MicAWTEventMulticaster and follows left links down to the first leaf. It
 * returns true only when that leaf is the very adapter instance, and it prints each step.
 */
package com.melsaro.ftjadin.bceltest;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.support.awt.adapters.MouseAdapter;
import com.melsaro.ftjadin.utils.MicAWTEventMulticaster;

import java.awt.Button;
import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.EventListener;

public class AWTEventMulticasterTester implements ClassTester
{
    public boolean test()
    {
        System.out.println("Creating component to test mouse listener on");
        Component c = new Button();
        System.out.println("The component is " + c);

        System.out.println("Clearing component's mouse listener");
        AwtAccess.clearMouseListener(c);

        // A leftover listener is only reported and the test carries on, so a listener that was
        // already there can still change which leaf is found.
        if (AwtAccess.getMouseListener(c) != null)        
        {
            System.out.println("Warning: mouse listener of the component is not null after clearing!");            
        }
        
        MouseListener dummyListener1 = new DummyMouseAdapter();
        System.out.println("Adding first dummy mouse listener to the component");
        c.addMouseListener(dummyListener1);        

        MouseListener mercuryListener1 = new MouseAdapter();
        System.out.println("Adding mercury mouse listener " + mercuryListener1);
        c.addMouseListener(mercuryListener1);        
        
        MouseListener dummyListener2 = new DummyMouseAdapter();
        System.out.println("Adding second dummy mouse listener to the component");
        c.addMouseListener(dummyListener2); 
                
        System.out.println("Querying component's mouse listener");        
        MouseListener ml = AwtAccess.getMouseListener(c);
    
        MicAWTEventMulticaster multicaster = null;
    
        try
        {
            // A listener of any other class fails the test here, before the walk starts.
            multicaster = (MicAWTEventMulticaster) ml;                    
        }
        catch (ClassCastException cce)
        {
            System.out.println("Error: the component's mouse listsner is not of class MicAWTEventMulticaster");
            return false;
        }
    
        EventListener eventListener = multicaster.getLeftEventListener();
    
        // Descends the left branches until a non-multicaster leaf. After the three adds, the leaf
        // reached must be the adapter, even though it was registered second, after the first
        // dummy.
        while (eventListener != null)
        {
            if (eventListener instanceof MicAWTEventMulticaster)
            {
                eventListener = ((MicAWTEventMulticaster)eventListener).getLeftEventListener();
            }
            else
            {
                break;
            }
        }
        
        System.out.println("The first mouse listener in the queue should be " + mercuryListener1);    
    
        if (mercuryListener1 == eventListener)
        {
            System.out.println("And it is so");
            return true;
        }
        else
        {
            System.out.println("But in reality it is " + eventListener);
        }
        
        return false;
    }

    /**
     * Listener with no behaviour of its own, used only to place distinct instances on either side
     * of the support adapter.
     */
    private static class DummyMouseAdapter extends java.awt.event.MouseAdapter
    {
        
    }
}
