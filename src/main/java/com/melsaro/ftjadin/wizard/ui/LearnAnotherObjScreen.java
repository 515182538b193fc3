/*
 * Yes_No screen showing three translated lines read under the LAOS tag; Wizard links its back link
 * to the mark-object screen and its next link to the finish screen.
 */
package com.melsaro.ftjadin.wizard.ui;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

//===========================================================================
/** "Learn another object" screen of the Object Recognition Wizard
 */
//===========================================================================
public class LearnAnotherObjScreen extends BaseScreen
{
    Label l0, l1, l2;

    public LearnAnotherObjScreen (String image)
    {
        super(image, BaseScreen.Yes_No, "LAOS");

        Font f2 = new Font ("Times", Font.PLAIN, 14);

        l0 = new Label (trans.translate(getProperty("line0")));
        l0.setFont(f2);
        l0.setBounds(0, 0, 400, 16);

        l1 = new Label (trans.translate(getProperty("line1")));
        l1.setFont(f2);
        l1.setBounds(0, 17, 400, 16);

        l2 = new Label (trans.translate(getProperty("line2")));
        l2.setFont(f2);
        // The third line sits lower, at y 60, leaving a gap below the first two.
        l2.setBounds(0, 60, 400, 16);
    }

    public void buildGUI (Panel p)
    {
        p.add(l0);
        p.add(l1);
        p.add(l2);
    }

}
