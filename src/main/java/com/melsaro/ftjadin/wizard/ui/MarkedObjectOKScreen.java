/*
 * Confirmation screen that shows the class name stored under MOS.last_marked_object_tag and
 * highlights the object stored under MOS.last_marked_object on request. The widgets are built once
 * in the constructor, and buildGUI refreshes the text field each time the screen is shown.
 */
package com.melsaro.ftjadin.wizard.ui;

import com.melsaro.ftjadin.infra.AgentManager;

import java.awt.Button;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MarkedObjectOKScreen extends BaseScreen implements ActionListener {
	
	Label l0, l1;
	Button markObject;
	Button higlightObject;
	TextField nameObject;
	Label object;

	public MarkedObjectOKScreen(String name) {
		super(name, 1, "MOOKS");
		
		Font font = new Font("Times", Font.PLAIN, 14);
		
		l0 = new Label(trans.translate(getProperty("line0")));
		l0.setFont(font);
		l0.setBounds(0, 0, 400, 16);
		
		l1 = new Label(trans.translate(getProperty("line1")));
		l1.setFont(font);
		l1.setBounds(0, 17, 400, 16);

		object = new Label(trans.translate("Object:"));
		object.setFont(font);
		object.setBounds(0, 115, 50, 20);
		nameObject = new TextField();
		nameObject.setEditable(false);
		nameObject.setFont(font);
		nameObject.setBounds(60, 115, 260, 20);
		
		higlightObject = new Button(trans.translate("Highlight"));
		higlightObject.addActionListener(this);
		higlightObject.setFont(font);
		higlightObject.setBounds(60, 145, 100, 28);
	}
	
	public void buildGUI(Panel mainPanel) {
		
		mainPanel.add(l0);
		mainPanel.add(l1);
		mainPanel.add(object);
		mainPanel.add(nameObject);
		mainPanel.add(higlightObject);
		
		// If the tag is missing, error is called and the field keeps whatever text it showed
		// before.
		String name = (String)getDataToken("MOS.last_marked_object_tag");
		if (name == null) {
			error("last_marked_object_tag is null");
		} else {
			nameObject.setText(name);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		
		if (ae.getSource() == higlightObject) {
			Object ob = getDataToken("MOS.last_marked_object");
			if (ob == null) {
				error("last_marked_object is null");
			} else {
				// This is the same highlight call as on MarkObjectScreen, applied to the shared
				// object token.
				AgentManager.getAgentManager().getReplayEngine().highLight(ob, 3);
			}
		}
	}
}
