/*
 * Hosts the single wizard window: a fixed 580x400 frame with Back/Yes, Next/No and Cancel buttons,
 * two title labels, an image and a panel that the current screen fills. Navigation follows each
 * screen's back and next links: setCurrentScreen selects a screen and show rebuilds everything
 * from it. Screens reach the frame through getInstance to block, unblock or trigger Next.
 */
package com.melsaro.ftjadin.wizard.ui;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ScreenFrame implements ActionListener {

	static ScreenFrame myself = null;
	Frame frame;
	Panel p;
	Button backYesB;
	Button nextNoB;
	Button cancelB;
	Button helpB;
	ImageComp ic;
	Panel sp;
	BaseScreen currentS;
	
	Label t0;
	Label t1;
	
	/**
	 * Only the Next button changes. Unblocking with no next screen is logged, but the button is
	 * still enabled.
	 */
	public void blockNextScreen(boolean block) {
		
		if (!block && getInstance().currentS.getNextNoS() == null) {
			MicAPI.logLine("WZ error: attempt to unblock for null next screen");
		}
		
		getInstance().nextNoB.setEnabled(!block);
	}
	
	/**
	 * Sends a synthetic event to actionPerformed, so the same navigation path runs as for a real
	 * press.
	 */
	public void goNextScreen() {
		
		if (!getInstance().nextNoB.isEnabled()) {
			MicAPI.logLine("WZ error: can't go to null next screen");
		} else {
			getInstance().actionPerformed(new ActionEvent(getInstance().nextNoB, ActionEvent.ACTION_PERFORMED, ""));
		}
	}
	
	/**
	 * Returns only instance of ScreenFrame class.
	 * (singleton pattern implementation)
	 */
	public static ScreenFrame getInstance() {
		
		if (myself == null) {
			myself = new ScreenFrame();
		}
		return myself;
	}
	
	/**
	 * ctor. init GUI components
	 */
	private ScreenFrame() {
		initUIcomponents();
	}
	
	/**
	 * init GUI components
	 */
	private void initUIcomponents() {
				
		frame = new Frame();
		frame.setResizable(false);
		final int X_SIZE = 580;
		final int Y_SIZE = 400;
		frame.setBounds(100, 100, X_SIZE, Y_SIZE);
		
		// main layout plate
		p = new Panel();
		p.setBackground(Color.lightGray);
		p.setLayout(null);
	
		
		backYesB = new Button();
		// The buttons sit at y = 400 - 70 = 330, and p's null layout keeps these bounds as given.
		backYesB.setBounds(140, Y_SIZE - 70, 100, 28);
		backYesB.addActionListener(this);
		nextNoB = new Button();
		nextNoB.setBounds(240, Y_SIZE - 70, 100, 28);
		nextNoB.addActionListener(this);
		cancelB = new Button(BaseScreen.trans.translate("Cancel"));
		cancelB.setBounds(440, Y_SIZE - 70, 100, 28);
		cancelB.addActionListener(this);
		p.add(backYesB);
		p.add(nextNoB);
		p.add(cancelB);
		
		Font font = new Font("Times", Font.BOLD, 18);
		int marginLeft = 180;
		t0 = new Label();
		t0.setFont(font);
		t0.setBounds(marginLeft, 30, 290, 22);
		t1 = new Label();
		t1.setFont(font);
		t1.setBounds(marginLeft, 52, 300, 22);
		p.add(t0);
		p.add(t1);
		
		// image to show relevant to this screen
		ic = new ImageComp();
		p.add(ic);
		
		p.add(new SeparatorComp());
		
		// screen specific GUI plate to append with other screen components
		sp = new Panel();
		sp.setBounds(marginLeft, 85, 380, 210);
		p.add(sp);
		
		frame.add(p, BorderLayout.CENTER);
	}
	
	public void setCurrentScreen(BaseScreen screen) {
		currentS = screen;
	}
	
	public void setVisible(boolean status) {
		frame.setVisible(status);
	}

	public void show() {
		
		// These states are set before buildGUI, so a screen can override them there, as
		// MarkObjectScreen does through blockNextScreen. Type 3 keeps Next enabled because it acts
		// as Finish.
		nextNoB.setEnabled(currentS.getNextNoS() != null || currentS.getScreenType() == 3);
		backYesB.setEnabled(currentS.getBackYesS() != null);
		
		sp.setVisible(false);
		sp.removeAll();
		sp.setLayout(null);
		addScreenTitle();
		currentS.buildGUI(sp);
		sp.setVisible(true);
		
		ic.setImage(currentS.getImage());
		
		// Type 1 labels the buttons Yes/No, type 2 Back/Next and type 3 Back/Finish. Any other
		// value is only logged, and the old labels stay.
		switch (currentS.getScreenType()) {
		case 1:
			backYesB.setLabel(BaseScreen.trans.translate("Yes"));
			nextNoB.setLabel(BaseScreen.trans.translate("No"));
			break;
		case 2:
			backYesB.setLabel(BaseScreen.trans.translate("< Back"));
			nextNoB.setLabel(BaseScreen.trans.translate("Next >"));
			break;
		case 3:
			backYesB.setLabel(BaseScreen.trans.translate("< Back"));
			nextNoB.setLabel(BaseScreen.trans.translate("Finish"));
			break;
		default:
			MicAPI.logLine("WZ error: Uknown screen type: " + currentS.getScreenType());
		}
		frame.setVisible(true);
		frame.toFront();
	}
	
	/**
	 * act next screen to show
	 */
	public void actionPerformed(ActionEvent ae) {
		
		if (ae.getSource() == nextNoB) {
			// On a type 3 screen, Next only hides the frame and the current screen stays
			// unchanged.
			if (currentS.getScreenType() != 3) {
				
				setCurrentScreen(currentS.getNextNoS());
				show();
				return;
			} else {
				setVisible(false);
			}
		}
		
		if (ae.getSource() == backYesB) {
			
			setCurrentScreen(currentS.getBackYesS());
			show();
			return;
		}
		
		if (ae.getSource() == cancelB) {
	
			setVisible(false);
		}
	}
	
	private void addScreenTitle() {
		
		String t0 = currentS.getProperty("title0");
		String t1 = currentS.getProperty("title1");
		
		// Missing titles skip translation and are passed to setText as null.
		if (t0 != null) {
			t0 = BaseScreen.trans.translate(t0);
		}
		if (t1 != null) {
			t1 = BaseScreen.trans.translate(t1);
		}
		this.t0.setText(t0);
		this.t1.setText(t1);
		this.frame.setTitle(BaseScreen.trans.translate(currentS.getProperty("caption")));
	}
}
