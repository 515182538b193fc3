/*
 * Lets the user point at a live on-screen object, checks it through the agent's query manager and,
 * if accepted, stores the window and object as data tokens for later wizard screens. The
 * constructor builds the widgets once. buildGUI adds them to the frame's panel each time the
 * screen is shown. A Mark Object press hides the frame, runs the pointing step, shows the frame
 * again, and then either shows the error dialog or stores the pick and unblocks Next.
 */
package com.melsaro.ftjadin.wizard.ui;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.wizard.PointToObject;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MarkObjectScreen extends BaseScreen implements ActionListener {
	
	Dialog err_dlg;
	Label l0, l1, l2;
	Button markObject;
	Button higlightObject;
	TextField nameObject;
	Label object;
	
	int markObjectPressed = 0; // number of Mark Object presses since the screen was built

	public MarkObjectScreen(String name) {
		super(name, 2, "MOS");
		
		Font font = new Font("Times", Font.PLAIN, 14);
		
		l0 = new Label(trans.translate(getProperty("line0")));
		l0.setFont(font);
		l0.setBounds(0, 0, 400, 16);
		
		l1 = new Label(trans.translate(getProperty("line1")));
		l1.setFont(font);
		l1.setBounds(0, 17, 400, 16);
		
		l2 = new Label(trans.translate(getProperty("line2")));
		l2.setFont(font);
		l2.setBounds(0, 34, 400, 16);
		
		markObject = new Button(trans.translate("Mark Object..."));
		markObject.addActionListener(this);
		markObject.setBounds(0,60,120, 28);
		markObject.setFont(font);
		
		object = new Label(trans.translate("Object class:"));
		object.setFont(font);
		object.setBounds(0, 115, 100, 20);
		nameObject = new TextField();
		nameObject.setEditable(false);
		nameObject.setFont(font);
		nameObject.setBounds(110, 115, 250, 20);
		
		higlightObject = new Button(trans.translate("Highlight"));
		// Highlight stays disabled until a mark succeeds, and buildGUI reads this state to decide
		// whether Next is blocked.
		higlightObject.setEnabled(false);
		higlightObject.addActionListener(this);
		higlightObject.setFont(font);
		higlightObject.setBounds(60, 145, 100, 28);
	}
	
	public void buildGUI(Panel mainPanel) {
		
		// The count restarts each time the screen is shown, so on Java 1.4.2 the first press after
		// entering the screen hides the frame again.
		markObjectPressed = 0;
		mainPanel.add(l0);
		mainPanel.add(l1);
		mainPanel.add(l2);
		mainPanel.add(markObject);
		mainPanel.add(object);
		mainPanel.add(nameObject);
		mainPanel.add(higlightObject);
		// The dialog is created here rather than in the constructor because it needs mainPanel's
		// Frame ancestor, and it is built only once.
		if (err_dlg == null) {
			createErrorDialog(mainPanel);
		}
		// Enable next screen if an object was already marked before.
		ScreenFrame.getInstance().blockNextScreen(!higlightObject.isEnabled());
		
	}

	public void actionPerformed(ActionEvent ae) {
		
		if (ae.getSource() == markObject) {
			
			markObjectPressed++;
			// Hide the frame; in 1.4.2 only on the first press.
			if (!AgentManager.getAgentManager().isJava142() || markObjectPressed <= 1) {
				ScreenFrame.getInstance().setVisible(false);
			}
			
			// result[0] is used as the window and result[1] as the marked object; a null result
			// leaves the screen unchanged.
			Object[] result = PointToObject.pointToObject(UtilsDepot.getCompUtils().getParentWindow(markObject), markObject);
			ScreenFrame.getInstance().setVisible(true);
			if (result != null) {
				
				// A true return means objVerifyInfo rejected the object and the modal dialog has
				// already been dismissed, so nothing is stored.
				if (isSupportedObject(result)) {
					// already supported class, the error dialog was shown
					return;
				}
				
				AgentManager.getAgentManager().getEnumerator().setCurrentWindow(result[0]);
				
				nameObject.setText(result[1].getClass().getName());
				// MarkedObjectOKScreen reads the tag and object tokens; SelectMicClassScreen reads
				// the object token.
				setDataToken("MOS.last_marked_object_tag", nameObject.getText());
				setDataToken("MOS.last_marked_window", result[0]);
				setDataToken("MOS.last_marked_object", result[1]);
				higlightObject.setEnabled(true);
				
				// An object is marked, allow going to the next screen.
				ScreenFrame.getInstance().blockNextScreen(false);
	
			}
		}
		
		if (ae.getSource() == higlightObject) {
			Object ob = getDataToken("MOS.last_marked_object");
			if (ob == null) {
				error("last_marked_object is null");
			} else {
				AgentManager.getAgentManager().getReplayEngine().highLight(ob, 3);
			}
		}
	}
	
	/**
	 * The loop walks up the parents until it reaches a Frame, so mainPanel must have one. OK only
	 * hides the dialog, so it can be reused.
	 */
	void createErrorDialog(Panel mainPanel) {
		Component parent = mainPanel;
		
		while (!(parent instanceof Frame)) {
			parent = parent.getParent();
		}
		err_dlg = new Dialog((Frame)parent, trans.translate("Error"), true);
		
		Panel main = new Panel(new GridLayout(3, 1));
		Label l1 = new Label(
				trans.translate("This class is already supported by Java AddIn."),
				Label.CENTER);
		Label l2 = new Label(
				trans.translate("You can not map standard classes."),
				Label.CENTER);
		Button b = new Button(trans.translate("OK"));
		b.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// hide dialog
				err_dlg.setVisible(false);
			}
		});
		
		main.add(l1);
		main.add(l2);
		main.add(b);
		
		err_dlg.add(main);
		err_dlg.pack();
		err_dlg.setResizable(false);
	}

	/**
	 * Returns true and shows the dialog centred on its parent when objVerifyInfo reports false.
	 * For example, a parent at (100,100) sized 580x400 and a 300x100 dialog give (240,250).
	 * Because the dialog is modal, setVisible(true) blocks until OK is pressed.
	 */
	boolean isSupportedObject(Object[] result) {
		
		boolean unsupported = !AgentManager.getAgentManager().getQueryManager().objVerifyInfo(
				result[1], "class", "object");
		if (unsupported) {
			
			Point cl = err_dlg.getParent().getLocationOnScreen();
			Dimension parentSize = err_dlg.getParent().getSize();
			Dimension dlgSize = err_dlg.getSize();
			
			err_dlg.setLocation(
					cl.x + (parentSize.width/2 - dlgSize.width/2),
					cl.y + (parentSize.height/2 - dlgSize.height/2));
			err_dlg.setVisible(true);
		}
		
		return unsupported;
	}
}
