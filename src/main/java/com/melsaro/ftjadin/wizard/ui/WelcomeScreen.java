/*
 * Shows three translated lines from the line0, line1 and line2 properties, stacked 17 pixels apart
 * from y=30. buildGUI only adds them to the panel.
 */
package com.melsaro.ftjadin.wizard.ui;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class WelcomeScreen extends BaseScreen {
	
	Label l0, l1, l2;
	
	public WelcomeScreen(String name) {
		super(name, 2, "WS");
		
		Font font = new Font("Times", Font.PLAIN, 14);
		
		l0 = new Label(trans.translate(getProperty("line0")));
		l0.setFont(font);
		l0.setBounds(0, 30, 300, 16);
		
		l1 = new Label(trans.translate(getProperty("line1")));
		l1.setFont(font);
		l1.setBounds(0, 47, 300, 16);
		
		l2 = new Label(trans.translate(getProperty("line2")));
		l2.setFont(font);
		l2.setBounds(0, 64, 300, 16);
	}

	public void buildGUI(Panel mainPanel) {
		
		mainPanel.add(l0);
		mainPanel.add(l1);
		mainPanel.add(l2);
	}
	
}
