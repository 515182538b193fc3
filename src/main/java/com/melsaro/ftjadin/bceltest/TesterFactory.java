package com.melsaro.ftjadin.bceltest;

import java.util.Hashtable;

/**
 * Maps the name of each transformed class to the name of its tester and instantiates testers
 * reflectively.
 */
public class TesterFactory
{
/**
 * Maps full name of the class to be tested to full name of the ClassTester class responsible
 * for handling that class
 */
    final static Hashtable testersMap = new Hashtable();
    
    static
    {
        String className = TesterFactory.class.getName();
        
        // Keeps the trailing dot, so for this class it yields "com.melsaro.ftjadin.bceltest.",
        // ready to prefix a simple tester name.
        String thisPackage = className.substring(0, className.lastIndexOf('.') + 1);
        
        testersMap.put("java.awt.AWTEventMulticaster", thisPackage + "AWTEventMulticasterTester");
        
        testersMap.put("javax.swing.event.EventListenerList", thisPackage + "EventListenerListTester");
    }
    
    /**
     * Creates ClassTester responsible for testing the class that implements interface
     * with the given name
     * @param className full name of the class to be tested
     * @exception Exception thrown if no tester registered for the given className or
     * some error occured while creating the tester
     * @return ClassTester handler for the class
     */
    public static ClassTester createTester(String className) throws Exception    
    {        
        String testerClassName = (String)(testersMap.get(className));
        
        if (testerClassName == null)
        {
            throw new Exception("No tester registered for " + className);
        }
                
        // A missing class, a missing public no-argument constructor or a class that is not a
        // ClassTester all surface as exceptions to the caller.
        return (ClassTester)(Class.forName(testerClassName).newInstance());
    }
}
