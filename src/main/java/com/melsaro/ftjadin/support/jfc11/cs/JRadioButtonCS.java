package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.AgentManager;

import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;

//Customize (CS) JRadioButton
public class JRadioButtonCS extends JToggleButtonCS {

	// Listener for Prior Deselection
	public void itemStateChanged(ItemEvent e) {
	    if (!isInRecord())
	        return;
	
		JToggleButton deselectedItem = (JToggleButton)e.getSource();
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			// Make all the jobs on the ACCESS THREAD
			// Or else if the DESELECTED is sent before the SELECTED then dragging 
			// the mouse from this button will yield a record of ON and then OFF 
			// before any intermediate SELECTED records...
			final JToggleButton deselectedItem1=deselectedItem;
			// The OFF record is deferred through invokeLater, so the ON record of the newly
			// selected button comes first.
			getEventQueueUtils().invokeLater(deselectedItem1, new Runnable() {
				public void run() {
					AgentManager.getAgentManager().getRecorder().record(deselectedItem1,"button_set(\"%m\", OFF)");
				}});
		} else {
			// Any state change other than DESELECTED is recorded at once as ON.
			getRecorder().record(deselectedItem,"button_set(\"%m\", ON)");
		}
	}

	public String class_attr(Object obj) {
		return "radio_button";
	}

}
