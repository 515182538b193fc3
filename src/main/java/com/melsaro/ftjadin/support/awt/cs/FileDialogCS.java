/*
 * File dialogs behave like dialogs, except onCreate does nothing and names default to "filedlg".
 */
package com.melsaro.ftjadin.support.awt.cs;

public class FileDialogCS
    extends DialogCS
{
    public void onCreate (Object self) {
        // Do nothing.
    }
    
    protected String getDefaultNamePrefix () {
        return "filedlg";
    }
}
