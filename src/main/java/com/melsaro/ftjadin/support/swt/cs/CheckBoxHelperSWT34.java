package com.melsaro.ftjadin.support.swt.cs;

import org.eclipse.swt.widgets.Button;

/**
 * Wraps Button.getGrayed() in a separate class.
 */
public class CheckBoxHelperSWT34 {

    /**
     * @param button
     * @return result of a call to org.eclipse.swt.widgets.Button.getGrayed()
     */
    public static boolean isGrayed(Button button)
    {
        // Needs a non-null button; SWT throws if the button is disposed.
        return button.getGrayed();
    }
}
