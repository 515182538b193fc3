/*
 * Command-line entry point that prints the add-in version taken from a jar manifest and, unless
 * "nogui" is passed, also shows it in a small centred AWT window. getCurrentVer builds
 * "Implementation-Version Build-Date" from the manifest, and main keeps the text before the first
 * space as the short version. The window listener and the OK button both end the JVM.
 */
package com.melsaro.ftjadin.utils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class InfoFrame implements ActionListener, WindowListener
{

	public InfoFrame()
	{
	}

	public static void main(String args[])
	{
		InfoFrame me = new InfoFrame();
		String fullVersion = getCurrentVer();
		// getCurrentVer always joins the two attributes with a space, so indexOf never returns -1
		// here. For "5.2 B7" the short version is "5.2".
		String version = fullVersion != null ? fullVersion.substring(0, fullVersion.indexOf(" ")) : null;
		System.out.println((new StringBuffer("Current Version: ")).append(version).toString());
		if (fullVersion != null)
			System.out.println((new StringBuffer("Jar Version: ")).append(fullVersion).toString());
		// Only the first argument is checked, and case is ignored.
		if (args.length > 0 && args[0].equalsIgnoreCase("nogui"))
			return;
		Frame frame = new Frame();
		Label version_txt = new Label((new StringBuffer("Current Version: ")).append(version).toString());
		Label fullVersion_txt = null;
		if (fullVersion != null)
			fullVersion_txt = new Label((new StringBuffer("Jar Version: ")).append(fullVersion).toString());
		Button ok = new Button("OK");
		ok.addActionListener(me);
		frame.setTitle("Mercury Interactive functional testing Java addin");
		frame.setLayout(new BorderLayout());
		frame.addWindowListener(me);
		frame.add(version_txt, "North");
		frame.add(ok, "South");
		if (fullVersion_txt != null)
			frame.add(fullVersion_txt, "Center");
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frame.pack();
		// Centres the packed frame: on a 1280-pixel-wide screen a 400-pixel frame gets x = 440.
		frame.setLocation((screenSize.width - frame.getWidth()) / 2, (screenSize.height - frame.getHeight()) / 2);
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		System.exit(0);
	}

	/**
	 * getResource returns the first META-INF/MANIFEST.MF the class loader finds, which may belong
	 * to another jar on the class path. A missing attribute appears as the text "null". Read
	 * errors are printed and give null.
	 */
	public static String getCurrentVer()
	{
		System.getProperties();
		try
		{
			Class addinMainClass = Class.forName("com.melsaro.ftjadin.utils.InfoFrame");
			URL manifestUrl = addinMainClass.getClassLoader().getResource("META-INF/MANIFEST.MF");
			if (manifestUrl == null)
				return null;
			InputStream in = manifestUrl.openStream();
			Manifest manifest;
			try
			{
				manifest = new Manifest(in);
			}
			finally
			{
				// Closes the stream even when the manifest cannot be parsed.
				in.close();
			}
			Attributes atr = manifest.getMainAttributes();
			return (new StringBuffer(String.valueOf(atr.getValue("Implementation-Version")))).append(" ").append(atr.getValue("Build-Date")).toString();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	public void windowOpened(WindowEvent evt)
	{
	}

	public void windowClosing(WindowEvent evt)
	{
		System.exit(0);
	}

	public void windowClosed(WindowEvent evt)
	{
		System.exit(0);
	}

	public void windowIconified(WindowEvent evt)
	{
	}

	public void windowDeiconified(WindowEvent evt)
	{
	}

	public void windowActivated(WindowEvent evt)
	{
	}

	public void windowDeactivated(WindowEvent evt)
	{
	}
}
