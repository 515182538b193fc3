/*
 * Checks that a JButton's change-listener list ends with the support-package ChangeAdapter. test()
 * empties the list through SwingAccess and adds a dummy, the support adapter and a second dummy,
 * in that order. It then reads the raw listener array and takes the last ChangeListener entry. It
 * returns true only when that entry is the adapter instance itself.
 */
package com.melsaro.ftjadin.bceltest;

import com.melsaro.ftjadin.access.SwingAccess;
import com.melsaro.ftjadin.support.jfc11.adapters.ChangeAdapter;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EventListenerListTester implements ClassTester
{   
    public boolean test()
    {
        System.out.println("Creating component to test change listener on");
        JButton c = new JButton();
        System.out.println("The component is " + c);

        System.out.println("Clearing component's listener list");
        SwingAccess.clearListenerList(c);

        // A non-empty list is only reported, and the test goes on.
        if (SwingAccess.getListenerList(c).length != 0)        
        {
            System.out.println("Warning: listener list of the component is not null after clearing!");            
        }
        
        ChangeListener dummyListener1 = new DummyChangeAdapter();
        System.out.println("Adding first dummy change listener to the component");
        c.addChangeListener(dummyListener1);        

        ChangeListener mercuryListener1 = new ChangeAdapter();
        System.out.println("Adding mercury change listener " + mercuryListener1);
        c.addChangeListener(mercuryListener1);        
        
        ChangeListener dummyListener2 = new DummyChangeAdapter();
        System.out.println("Adding second dummy change listener to the component");
        c.addChangeListener(dummyListener2);
                
        System.out.println("Querying component's change listener");        

        Object[] listenerListArray = SwingAccess.getListenerList(c);

        // Stays null when no ChangeListener pair exists, which then fails the identity check
        // below.
        ChangeListener listener = null;
        
        // The list holds (listener type, listener) pairs; scan from the end
        for (int i = listenerListArray.length - 2; (i >= 0); i -= 2)
        {
            // For a list laid out as [ChangeListener, d1, ChangeListener, adapter, ChangeListener,
            // d2], the scan starts at index 4 and returns d2. The test therefore passes only when
            // the adapter fills that last pair, even though it was added before the second dummy.
            if (listenerListArray[i] == ChangeListener.class)
            {
                listener = (ChangeListener)listenerListArray[i+1];
                break;
            }
        }
            
        System.out.println("The last change listener in the list should be " + mercuryListener1);    
    
        if (mercuryListener1 == listener)
        {
            System.out.println("And it is so");
            return true;
        }
        else
        {
            System.out.println("But in reality it is " + listener);
        }
        
        return false;
    }

    /**
     * No-op listener that gives the dummies their own class, distinct from the adapter.
     */
    private static class DummyChangeAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {            
        }        
    }
}
