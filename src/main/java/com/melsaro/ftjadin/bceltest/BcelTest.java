/*
 * Runs every registered class tester and reports overall success on standard output. main() prints
 * a verdict from test(). test() takes each class name registered in TesterFactory, builds its
 * tester by reflection and combines the results.
 */
package com.melsaro.ftjadin.bceltest;

import java.util.Enumeration;

public class BcelTest
{
    public static void main(String[] args)
    {
        System.out.println("Testing correctness of transformed classes");
        System.out.println("This program should be run with Java Add-in support enabled");

        if (test())
        {
            System.out.println("The transformed classes work properly");
        }
        else
        {
            System.out.println("The transformed classes don't work properly");
        }
    }

    static boolean test()
    {
        boolean result = true;

        // Hashtable key order is unspecified, so the testers run in no fixed order.
        for (Enumeration e = TesterFactory.testersMap.keys(); e.hasMoreElements(); )
        {
            String className = (String) e.nextElement();
            ClassTester tester = null;

            try
            {
                tester = TesterFactory.createTester(className);
            }
            catch (Exception ex)
            {
                System.out.println("Warning: exception thrown while creating tester:");
                System.out.println(ex.toString());

                // A tester that cannot be built counts as a failure, and its class is skipped.
                result = false;
                continue;
            }

            System.out.println("Testing correctness of class " + className);

            boolean r = false;

            // Any Throwable from a tester leaves r false, so the class is reported as not working
            // and the remaining classes still run.
            try
            {
                r = tester.test();
            }
            catch (Throwable ex)
            {
                System.out.println("Warning: exception thrown while testing class:");
                System.out.println(ex.toString());
            }

            System.out.println("The transformed class " + className + (r ? " works " : " doesn't work ") + "properly");

            result = result && r;
        }

        return result;
    }
}
