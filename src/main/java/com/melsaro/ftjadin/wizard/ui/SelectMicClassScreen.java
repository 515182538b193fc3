/*
 * Maps the marked object's Java class to one of four fixed class names. The choice is recorded in
 * configuration under a key built from that class name, and a stack of attribute names is stored
 * under the SMCS.attr_to_define token. The choice is stored when the screen is shown and again on
 * every new selection. A double-click in the list goes straight to the next screen.
 */
package com.melsaro.ftjadin.wizard.ui;

import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Stack;

public class SelectMicClassScreen extends BaseScreen implements
		ItemListener, ActionListener {
	
	Label l0, l1;
	List classes;
	
	public SelectMicClassScreen(String name) {
		super(name, 2, "SMCS");
		
		Font font = new Font("Times", Font.PLAIN, 14);
		
		l0 = new Label(trans.translate(getProperty("line0")));
		l0.setFont(font);
		l0.setBounds(0, 0, 400, 16);
		
		l1 = new Label(trans.translate("Class:"));
		l1.setFont(font);
		l1.setBounds(0, 40, 70, 16);
		
		classes = new List();
		classes.setBounds(0, 60, 100, 70);
		classes.add("push_button");
		classes.add("check_button");
		classes.add("static_text");
		classes.add("edit");
		// Preselecting the first entry means buildGUI stores a choice even if the user never
		// touches the list.
		classes.select(0);
		classes.addItemListener(this);
		classes.addActionListener(this);
	}

	
	public void buildGUI(Panel main) {
		
		main.add(l0);
		main.add(l1);
		main.add(classes);
		storeClass();
	}
	
	public void itemStateChanged(ItemEvent ie) {
		
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			storeClass();
		}
	}
	
	public void actionPerformed(ActionEvent ae) {
		ScreenFrame.getInstance().goNextScreen();
	}
	
	private void storeClass() {
		Object ob = getDataToken("MOS.last_marked_object");
		if (ob == null) {
			error("last_marked_object is null");
			return;
		}
		
		String mic_class = classes.getSelectedItem();
		// For example, an object of class MyWidget with edit selected adds the key class.MyWidget
		// with the value edit.
		configAdd("class."+ob.getClass().getName(), mic_class);
		// configure attributes table according to mic_class
		Stack attrs_to_define = new Stack();
		
		if (mic_class.equals("push_button")) {
			attrs_to_define.push("label");
			attrs_to_define.push("label");

		} else if (mic_class.equals("check_button")) {
			
			attrs_to_define.push("label");
			attrs_to_define.push("label");
			attrs_to_define.push("state");
			attrs_to_define.push("value");
			
		} else if (mic_class.equals("static_text")) {
			
			attrs_to_define.push("label");
			attrs_to_define.push("label");
		} else if (mic_class.equals("edit")) {
			
			attrs_to_define.push("text");
			attrs_to_define.push("value");
		}
		
		setDataToken("SMCS.attr_to_define", attrs_to_define);
	}
}
