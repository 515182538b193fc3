/*
 * Screen that shows one translated line, read from its line0 property, and adds nothing else to
 * the panel.
 */
package com.melsaro.ftjadin.wizard.ui;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class NotImplementedScreen extends BaseScreen {
	
	Label l0;
	
	public NotImplementedScreen(String name) {
		super(name, 2, "NIS");
		
		Font font = new Font("Times", Font.PLAIN, 14);
		l0 = new Label(trans.translate(getProperty("line0")));
		l0.setFont(font);
		l0.setBounds(0, 20, 300, 20);
	}

	public void buildGUI(Panel mainPanel) {
		
		mainPanel.add(l0);
	}
}
