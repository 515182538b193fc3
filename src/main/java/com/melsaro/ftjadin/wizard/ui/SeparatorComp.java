/*
 * Draws a gray line over a white one, forming the divider at y=300 just above the wizard's
 * buttons.
 */
package com.melsaro.ftjadin.wizard.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Defines separator between screen components
 *
 */
class SeparatorComp extends Component
{
	public SeparatorComp()
	{ 
		setBounds(10, 300, 550, 5);
	}
	
	public void paint(Graphics g){
		getBounds();
		g.setColor(Color.gray);		
		g.drawLine(0, 0, 700, 0);		
		g.setColor(Color.white);
		g.fillRect(0 ,1, 700, 1);
	}	
}
