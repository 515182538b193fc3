/*
 * Last wizard screen: it shows three translated lines and, each time buildGUI puts it into a
 * panel, writes the accumulated custom object configuration through Wizard.saveCustomConfig.
 */
package com.melsaro.ftjadin.wizard.ui;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

//===========================================================================
/** last screen of the Object Recognition wizard
 */
//===========================================================================
public class FinishScreen extends BaseScreen
{
    Label l0, l1, l2;

    public FinishScreen (String image)
    {
        // Back_Finish is the type getScreenType reports; Wizard gives this screen no next link.
        super(image, BaseScreen.Back_Finish, "FS");

        Font f2 = new Font ("Times", Font.PLAIN, 14);

        l0 = new Label (trans.translate(getProperty ("line0")));
        l0.setFont(f2);
        l0.setBounds(0, 0, 400, 16);

        l1 = new Label (trans.translate(getProperty("line1")));
        l1.setFont(f2);
        l1.setBounds(0, 40, 400, 16);

        l2 = new Label (trans.translate(getProperty("line2")));
        l2.setFont(f2);
        l2.setBounds(0, 57, 400, 16);
    }

    public void buildGUI (Panel p)
    {
        p.add(l0);
        p.add(l1);
        p.add(l2);

        // save custom object configuration
        configSave ();
    }

}
