package com.melsaro.ftjadin.bceltest;

/**
 * TesterFactory creates implementations reflectively, so each one needs a public no-argument
 * constructor.
 */
public interface ClassTester
{
    /**
     * Checks correctness of preprocessing of class, for which this ClassTester is
     * responsible for
     * @return true if the class works properly and false otherwise
     */
    public boolean test();
}
