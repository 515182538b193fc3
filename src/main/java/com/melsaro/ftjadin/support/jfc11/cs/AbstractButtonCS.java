/*
 * Records and replays presses of Swing buttons. The constructor registers this handler as an
 * ActionListener through ActionListenerRegistrar. It records a "button_press" line from action
 * events and from left or right mouse releases inside the button. An Alt+mnemonic key release
 * enables recording for that button. button_press_rep_func replays a press through the mouse
 * utilities. The attribute getters read text, icon, tooltip, selection and mnemonic between
 * blockEDT and releaseEDT. getWrapperObject maps buttons in a title pane to their internal frame
 * and saves that frame in JInternalFrameCS's static fields.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;

public class AbstractButtonCS extends JComponentCS implements ActionListener
{
	public AbstractButtonCS()
	{
		// Makes actionPerformed receive the button's action events once the registrar adds this
		// handler.
		addListnerRegistrar("ActionListener", new ActionListenerRegistrar());
	
	}
	
	protected void _keyReleased(KeyEvent k)
	{	
		AbstractButton c = (AbstractButton)k.getSource();
		// Only enables recording for the button; the press itself is recorded later, in
		// actionPerformed.
		if (k.getKeyCode()==c.getMnemonic())
			if ((k.getModifiers() & KeyEvent.ALT_MASK)!=0)
				getRecorder().enableRecord(c);
	}
	
	protected void _mouseReleased(MouseEvent e)		//the button recorder is same as regular click
	{
		int modf=e.getModifiers();
		// For a right-button release, modf has BUTTON3_MASK, so rmask is nonzero and the script
		// gets ", MicScriptConstant::micRightBtn" appended. If the left bit is also set,
		// NewModifierToBtnName returns the left button name instead.
		int lmask=MouseEvent.BUTTON1_MASK & modf;
		int rmask=InputEvent.BUTTON3_MASK & modf;

		if (lmask==0 && rmask==0)
			return;

		AbstractButton c = (AbstractButton)e.getSource();

		if (!c.isEnabled()) return;

		int x = e.getX(); int y = e.getY();
		// A release outside the button's bounds, as when the mouse is dragged off before letting
		// go, records nothing.
		if (x<0 || y<0 || x>=c.getWidth() || y>=c.getHeight())	return;
		
		String optScript="";
		if (rmask != 0)	optScript=", " + NewModifierToBtnName(modf);
		
		getRecorder().record(e.getSource(),"button_press(\"%m\"" + optScript + ")");
	}

	protected Object mouseRecordTarget(MouseEvent e)  { return null;	}
	protected Object keyboardRecordTarget(KeyEvent e) { return null;	}	

	public Object getWrapperObject(Object origObject)
	{
		Component cc=((AbstractButton)origObject).getParent();
		if (cc==null) return null;

		// For a title-pane parent, the grandparent is returned even when it is null or not a
		// JInternalFrame. The static fields are set only when it is one.
		if (cc.getClass().getName().endsWith("TitlePane")) //TODO: weak, maybe use enumeration
		{
			Container w = cc.getParent();
			if (w!=null && w instanceof JInternalFrame)
			{
				JInternalFrameCS.lastFrame = (JInternalFrame)w;
				JInternalFrameCS.lastParent = w.getParent();
			}			
			
			return cc.getParent();
		}

		// Desktop icons and scroll bars stand in for their child buttons, so the container itself
		// becomes the wrapper.
		if (cc instanceof JInternalFrame.JDesktopIcon)
		{
			return cc;
		}

        if (cc instanceof JScrollBar)
        {
            return cc;
        }

		return super.getWrapperObject(origObject);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (!isInRecord()) return;
		AbstractButton b = (AbstractButton)e.getSource();
		
		//this enables ALT+<key> 
		if (e.getModifiers() == ActionEvent.ALT_MASK && b.getMnemonic()!=0)
		{
			getRecorder().discardTimer();
		}
		
		getRecorder().record(b,"button_press(\"%m\")");
	}
	
	
	/**
	 * optional must be non-null. "1" right-clicks at one third of the size, so a 90x30 button is
	 * clicked at (30,10); any other value gives a plain click. Returns OK whatever the click does.
	 */
	public Retval button_press_rep_func(Object o, String optional)		//optional "1" means right click
	{
		AbstractButton b = (AbstractButton)o;
		boolean rightClick = optional.equals("1");

		b.requestFocus();
		
		if (rightClick)
		{
			Dimension s = b.getSize();
			getAWTMouseUtils().click(b,s.width/3,s.height/3,InputEvent.BUTTON3_MASK);
		}
		else //simple push
		{
			getAWTMouseUtils().click(b);
		}

		return Retval.OK;
	}
	
	public String class_attr(Object target)
	{
		return "push_button";
	}
	
	public String label_attr(Object target) // Returns the label if possible and the toolTip if needed
	{
		AbstractButton b = (AbstractButton) target;
		
		// Fallback order is text, then icon string, then tooltip. Text "  " with no icon string
		// and a null tooltip ends with res null, so the trimmed text "" is returned.
		getEventQueueUtils().blockEDT();
		String res = b.getText();
		String result = res;

		if (res == null || res.trim().equals("")) res = get_image_str(b.getIcon());
		if (res == null || res.trim().equals("")) res = b.getToolTipText();
		getEventQueueUtils().releaseEDT();

		if (res == null && result != null) {
			res = result.trim();
		}

		return res;
	}

	public String image_label_attr(Object o)
	{
		getEventQueueUtils().blockEDT();
		Icon icon = ((AbstractButton)o).getIcon();
		getEventQueueUtils().releaseEDT();
		// Only an ImageIcon yields a checksum, with the button passed as the ImageObserver; any
		// other icon, or none, gives null.
		if (icon instanceof ImageIcon)
			return getComponentUtils().getImageChecksum(((ImageIcon)icon).getImage(), (ImageObserver)o );		
		return null;
	}
	
	public String value_attr(Object o)
	{
		AbstractButton b = (AbstractButton)o;
		getEventQueueUtils().blockEDT();
		boolean selected = b.isSelected();
		getEventQueueUtils().releaseEDT();
		return selected ? "1" : "0";
	}
	
	public String list_item_name_attr(Object o)
	{
		AbstractButton b = (AbstractButton)o;
		getEventQueueUtils().blockEDT();
		String res = b.getText();
		getEventQueueUtils().releaseEDT();
		// A null text is reported as an empty string, so callers never get null here.
		if (res == null) return "";
		return res;
	}

	public String mnemonic_attr(Object o)
	{
		AbstractButton b = (AbstractButton)o;
		getEventQueueUtils().blockEDT();		
		int res = b.getMnemonic();
		getEventQueueUtils().releaseEDT();
		return Integer.toString(res);
	}

	public Retval get_value(Component c, String expectedClass)
	{
		// Maps "0" and "1" to Boolean false and true with code 0; any other string gives
		// OUT_OF_RANGE.
		if (expectedClass.equals("0")) return new Retval(0, Boolean.FALSE);
		if (expectedClass.equals("1")) return new Retval(0, Boolean.TRUE);
		return Retval.OUT_OF_RANGE;
	}	
	
	private static class ActionListenerRegistrar implements ListenerRegistrar
	{
		public void addListener(Object realObj, ObjectCS cs)
		{
			AbstractButton c = (AbstractButton)realObj;
			ActionListener a = (ActionListener)cs;
			boolean hackHit = false;
			// The listener is skipped only on Java 1.4.1, when the parent or grandparent is a
			// JOptionPane and the call stack holds either plugin DialogFactory class.
			if (AgentManager.getAgentManager().isJava141())
			{
                Component parent = null;
                Container grandParent = null;
                // A button with no parent throws on parent.getParent(); the catch leaves
                // grandParent null, so the check goes on with what was found.
                try
                {
				    parent = ((AbstractButton)realObj).getParent();
					grandParent = parent.getParent();
				}
				catch (Exception e) {}

				if ((parent instanceof JOptionPane) || (grandParent instanceof JOptionPane))
				{
					if (UtilsDepot.getGeneralUtils().stackContains("sun.plugin.usability.DialogFactory") || UtilsDepot.getGeneralUtils().stackContains("sun.plugin.util.DialogFactory"))
						hackHit = true;
				}
			}
					
			if (!hackHit)
				c.addActionListener(a);
		}
			
	
		public void removeListener(Object realObj, ObjectCS cs)
		{
			AbstractButton c = (AbstractButton)realObj;
			ActionListener a = (ActionListener)cs;
			// Removal runs even when addListener skipped adding the listener.
			c.removeActionListener(a);
		}
	}
	
	/**
	 * Checked in order left, right, middle. With no button bit set it falls back to left.
	 */
	private String NewModifierToBtnName(int modfvalue)
	{
		if ((modfvalue & InputEvent.BUTTON1_MASK)!=0) return "MicScriptConstant::micLeftBtn";
		if ((modfvalue & InputEvent.BUTTON3_MASK)!=0) return "MicScriptConstant::micRightBtn";
		if ((modfvalue & InputEvent.BUTTON2_MASK)!=0) return "MicScriptConstant::micMiddleBtn";
		
		return "MicScriptConstant::micLeftBtn";
	}
	
}
