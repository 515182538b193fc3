/*
 * Walks the user through pairs of attribute names left in data_pool by an earlier screen, showing
 * for each standard property a suggested property read from the last marked object. buildGUI
 * copies the pending stack and calls defineAttribute, which fills the list with the object's
 * supported attributes and their values, pops one pair and shows it. The Next property button pops
 * the following pair. Each suggestion, whether preset or picked from the list, is written into the
 * custom configuration under the marked object's class and the standard property name.
 */
package com.melsaro.ftjadin.wizard.ui;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.QueryManager;

import java.awt.Button;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Stack;
import java.util.Vector;

//===========================================================================
/** "define properties" screen of the Object Recognition Wizard
 */
//===========================================================================
public class DefineAttrScreen extends BaseScreen implements ItemListener, ActionListener
{
    /**
     * Attributes never offered in the list; each name is followed by a comma so the lookup in
     * defineAttribute matches whole names only.
     */
    static String       skip_attr = "TOOLKIT_class,X_window,abs_x,abs_y,index,class_index,class,class_path,displayed,"+
                                    "enabled,focused,handle,height,parent,path,parent_handle,tag,width,x,y,"+
                                    "alignment_x,alignment_y,valid,visible,showing,";

    Label               t0;
    Label               l0;
    Label               l1;
    Label               l2;
    Label               l3;
    Label               l4;
    Label               l5;
    Label               l6;
    Label               prop;
    Label               suggested_prop;
    Label               suggested_prop_value;
    List                props;
    Button              nextAttrB;

    Stack               attrs_to_def;

    public DefineAttrScreen (String image)
    {
        super(image, BaseScreen.Back_Next, "DAS");

        Font f1 = new Font ("Times", Font.ITALIC, 14);
        Font f2 = new Font ("Times", Font.PLAIN, 14);

        l0 = new Label (trans.translate(getProperty ("line0")));
        l0.setFont(f2);
        l0.setBounds(0, 0, 400, 16);

        l1 = new Label (trans.translate(getProperty ("line1")));
        l1.setFont(f2);
        l1.setBounds(0, 17, 400, 16);

        l2 = new Label (trans.translate(getProperty ("line2")));
        l2.setFont(f2);
        l2.setBounds(0, 34, 400, 16);

        l3 = new Label (trans.translate(getProperty ("line3")));
        l3.setFont(f2);
        l3.setBounds(0, 50, 400, 16);

        //---------------

        l4 = new Label (trans.translate("Standard property:"));
        l4.setFont(f2);
        l4.setBounds(0, 70, 130, 16);

        // Placeholder texts, replaced by defineAttribute before the screen shows.
        prop = new Label ("1");
        prop.setFont(f1);
        prop.setBounds(10, 86, 100, 16);

        //---------------

        l5 = new Label (trans.translate("Suggested property:"));
        l5.setFont(f2);
        l5.setBounds(0, 104, 130, 16);

        suggested_prop = new Label ("2");
        suggested_prop.setFont(f1);
        suggested_prop.setBounds(10, 120, 100, 16);

        //---------------

        l6 = new Label (trans.translate("Current value:"));
        l6.setFont(f2);
        l6.setBounds(0, 137, 130, 16);

        suggested_prop_value = new Label ("3");
        suggested_prop_value.setFont(f1);
        suggested_prop_value.setBounds(10, 154, 100, 16);

        //---------------

        props = new List ();
        props.setBounds(150, 70, 200, 140);
        props.addItemListener(this);
        props.addActionListener(this);

        //---------------

        nextAttrB = new Button (trans.translate("Next property"));
        nextAttrB.setBounds(0, 182, 130, 28);
        nextAttrB.addActionListener(this);
    }

    public void buildGUI (Panel p)
    {
        p.add(l0);
        p.add(l1);
        p.add(l2);
        p.add(l3);
        p.add(l4);
        p.add(l5);
        p.add(l6);
        p.add(prop);
        p.add(suggested_prop);
        p.add(suggested_prop_value);
        p.add(nextAttrB);

        Stack attrs = (Stack)getDataToken("SMCS.attr_to_define");
        // Works on a copy, so popping pairs leaves the shared stack intact for another visit to
        // this screen.
        attrs_to_def = (attrs == null) ? null : (Stack)attrs.clone();

        // Only logs; defineAttribute still runs afterwards.
        if (attrs_to_def == null || attrs_to_def.empty())
            error ("no attributes to define");

        defineAttribute(true);
        // The list is added only after defineAttribute has filled it and selected the suggestion.
        p.add(props);
    }

    public void defineAttribute (boolean first_time)
    {
        String attr, suggested_attr;
        QueryManager queryMngr;

        Object last_marked_obj = getDataToken("MOS.last_marked_object");

        // Without a marked object, nothing is filled or popped.
        if (last_marked_obj == null)
        {
            error ("last_marked_object is null");
            return;
        }

        queryMngr = AgentManager.getAgentManager().getQueryManager();

        if (first_time)
        {
            props.removeAll();

            Vector supported_attr = queryMngr.getSupportedAttr(last_marked_obj);

            // build list of recognition properties
            for (int i=0; i<supported_attr.size(); i++)
            {
                attr = (String)supported_attr.elementAt(i);
                // Example: attribute x becomes ,x, and is found in the comma-wrapped skip list, so
                // it is left out; xpos becomes ,xpos, and stays in the list.
                if ((","+skip_attr).indexOf(","+attr+",") < 0)
                    props.add(attr+" : "+queryMngr.objGetInfo(last_marked_obj, attr));
            }
        }

        // Each call takes two entries, the standard property first and its suggestion second, so
        // whoever fills the stack pushes the suggestion before the property.
        attr            = (String)attrs_to_def.pop();
        suggested_attr  = (String)attrs_to_def.pop();

        prop.setText (attr);
        updateHints (suggested_attr, queryMngr.objGetInfo (last_marked_obj, suggested_attr), true);

        // With four entries, the first call leaves two, keeping the button visible and passing
        // true to blockNextScreen; the second call empties the stack, hides the button and passes
        // false.
        boolean no_more_props = attrs_to_def.empty ();
        ScreenFrame.getInstance().blockNextScreen( !no_more_props );
        nextAttrB.setVisible (!no_more_props);
    }

    private void updateHints (String name, String value, boolean highlight)
    {
        suggested_prop.setText (name);
        suggested_prop_value.setText (value);

        // add the property/hint name to the custom object configuration
        configAdd ("attr."+getDataToken("MOS.last_marked_object").getClass().getName()+"."+
						prop.getText(), name);

        if (highlight)
        {
            name = name + " : "+value;

            // Rows have the form name : value, as built in defineAttribute, so the hint is matched
            // by exact text, and the first equal row is scrolled into view and selected.
            String items[] = props.getItems();

            for (int i=0; i<items.length; i++)
            {
                if (items[i].equals(name))
                {
                    props.makeVisible(i);
                    props.select(i);
                    return;
                }
            }
            error ("can not find hint in the list ("+name+")");
        }
    }

    public void itemStateChanged (ItemEvent ie)
    {
        String it = props.getSelectedItem();
        // Splits a row at its first space: the row text : OK gives name text and, starting three
        // characters later, value OK; a name containing a space would be cut at that space.
        updateHints(it.substring(0, it.indexOf(" ")), it.substring(it.indexOf(" ")+3), false);
    }

    public void actionPerformed (ActionEvent ae)
    {
        // An AWT List also fires an action event on double-click, so double-clicking a row moves
        // to the next screen.
        if (ae.getSource() == nextAttrB)
        {
            defineAttribute(false);
        }
        else
            ScreenFrame.getInstance().goNextScreen();
    }
}
