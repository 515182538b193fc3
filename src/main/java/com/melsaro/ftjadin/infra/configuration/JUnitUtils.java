package com.melsaro.ftjadin.infra.configuration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * JUnitUtils is a helper class for JUnit fixtures.
 */
public class JUnitUtils {
	/**
	 * Parses an XML file into a DOM document.
	 * @param docPath The (full)Path name of the XML document to be parsed.
	 * @return The DOM Document.
	 * @throws TkConfigurationException	In case of any error
	 */
	public static Document createDomForFile(String docPath) throws TkConfigurationException
	{ 
		// Any I/O, missing-file or parse error comes back as a TkConfigurationException carrying
		// the path. The original exception is only logged as a message line.
		DOMParser parser = new DOMParser ();
		try
		{
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With both entity features off, parsing does not read external files or URLs that the
			// document refers to.
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// parse the xml file to create a DOM Document instance
			FileInputStream fis = new FileInputStream(docPath);
			try
			{
				parser.parse(new InputSource(fis));
			}
			finally
			{
				fis.close();
			}
		}
		catch (FileNotFoundException e)
		{
			com.melsaro.ftjadin.custom.MicAPI.logLine("FileNotFoundException:" + e.getMessage());
			throw new TkConfigurationException(docPath, "File not found: " + docPath);
		}
		catch (IOException e)
		{
			com.melsaro.ftjadin.custom.MicAPI.logLine("IOException:" + e.getMessage());
			throw new TkConfigurationException(docPath, "IO error in file: " + docPath);
		}
		catch (SAXException e)
		{
			com.melsaro.ftjadin.custom.MicAPI.logLine("SAXException:" + e.getMessage());
			// The tests look for "XML" and "Invalid" in the message, so that wording must stay.
			throw new TkConfigurationException(docPath, "DOM parser error. Invalid XML file: " + docPath);
		}
	
		return parser.getDocument();
	}// createDomForFile


	/**
	 * Verifyes that <em>worspace</em> property set for current test run(normally via IDE).
	 * @return true is set, false othervise
	 */
	public static boolean verifyWorkspace()
	{
		// Tests build their paths from this property, so they skip when it is absent.
		if(System.getProperty("workspace") == null)
		{
			System.out.println("Set worspace property!! Add -Dworkspace=<worspace> " +
					"to VM Parameters."+
					"For example: -Dworkspace=\"D:\\Workspace\\Java109\"");
			
			return false;
		}
		
		return true;
	} // verifyWorkspace

} // JUnitUtils
