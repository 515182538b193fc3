package com.melsaro.ftjadin.infra.configuration;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.jacob.AgentEnvironment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Hashtable;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the toolkit collection built from the XML files in the built-in and extension folders
 * under one root, and the lazily created shared instance.
 */
public class CustomToolkitsConfig
{
	/**
	 * Default name for toolkits configuration file.
	 */
	public static final String DEFAULT_TOOLKITS_CONFIGURATION_FILE = "ToolkitsSupport.xml";


	/**
	 * The XML DOM root tag.
	 *
	 */
	public static final String TOOLKITS_NODE_TAG = "Toolkits";

	/**
	 * Toolkit XML tag (child of TOOLKITS_NODE_TAG).
	 */
	public static final String TOOKIT_NODE_TAG = "Toolkit";

	
	/**
	 *  Toolkit unique name 
	 */
	public static final String TOOLKIT_UNIQUE_NAME_ATTR = "name";
	
	/**
	 * The description of the toolkits.
	 */
	public static final String TOOLKIT_DESCRIPTION = "description";

	/**
	 * Support class attribute  of TOOKIT_NODE_TAG.
	 */
	public static final String SUPPORT_CLASS_ATTR = "supportClass";

	/**
	 * Configuration file attribute  of TOOKIT_NODE_TAG.
	 */
	public static final String CONFIG_FILE_ATTR = "configFile";

	/**
	 * Built-in (default) toolkits folder (relative to the classes folder).
	 */
	private static final String BUILTIN_TOOLKITS_FOLDER = "builtin" ;

	/**
	 * Extension toolkits folder (relative to the classes folder). Parsed after the built-in folder.
	 */
	private static final String EXTENSION_TOOLKITS_FOLDER = "extension" ;

	/**
	 * Toolkits collection. Hashtable of CustomToolkitParams keyed by toolkit name.
	 */
	Hashtable _classes = null;

	/**
	 * Any failure is logged and null is returned. Since the field stays null, the next call tries
	 * to build the instance again.
	 */
	public static CustomToolkitsConfig getInstance()
	{
		if(_ourInstance == null)
		{
			try
			{
				AgentEnvironment env = AgentEnvironment.getInstance();
				String tkFolderRoot = env.getClassesFolderPath();
				_ourInstance = new CustomToolkitsConfig(tkFolderRoot);
			}
			catch (TkConfigurationException e)
			{
				String msg = e.getClass().getName() + ":" + e.getMessage();
				MicAPI.logStackTrace(e);
				MicAPI.logLine(msg);
			}
			catch (Throwable t)
			{
				String msg = t.getClass().getName() + ":" + t.getMessage();
				MicAPI.logStackTrace(t);
				MicAPI.logLine(msg);				
			}
		}
		return _ourInstance;
	}
	/**
	 * Constructor. Builds toolkit collection from the XML files in the built-in and extension folders.
	 * 
	 * @param tkFolderRoot
	 * @throws TkConfigurationException
	 */
	public CustomToolkitsConfig(String tkFolderRoot) throws TkConfigurationException
	{
		//1st run built-in folder parse, then extensions.
		String builtins = tkFolderRoot + File.separator + BUILTIN_TOOLKITS_FOLDER;
		// Built-in must be parsed first. Hashtable.put replaces an existing key, so an extension
		// file with the same name as a built-in one (e.g. SWT.xml in both) wins.
		parseToolkitsInFolder(builtins);
		String extensions = tkFolderRoot + File.separator + EXTENSION_TOOLKITS_FOLDER;
		parseToolkitsInFolder(extensions);
	}

	/**
	 * Adds every file ending in ".xml" in the folder (case-sensitive match) to the collection. A
	 * missing folder, or a path that is not a directory, makes list() return null and is silently
	 * skipped.
	 */
	public void parseToolkitsInFolder(String folderName) throws TkConfigurationException
	{
		File dirFile = new File(folderName);
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return	name.endsWith(".xml");
			}
		};
		
		String[] names = dirFile.list(filter);
		if(names == null)
		{
			return ;
		}
		// The table is created only when a folder actually holds XML files, with capacity sized
		// for that folder. If neither folder has any, the collection stays null.
		if(names.length > 0 && _classes == null)
		{
			_classes = new Hashtable(names.length);
		}

		for(int i = 0; i < names.length; i++)
		{
			String filename = names[i];
			// toolkit name is the file name without the ".xml" extension
			String tkName = filename.substring(0, filename.length() - 4);
			// The path is the folder as given plus the file name, e.g. root\builtin\SWT.xml on
			// Windows.
			CustomToolkitParams tkInfo = new CustomToolkitParams(dirFile + File.separator  + filename);
			_classes.put(tkName, tkInfo);
		}
	}	

	/**
	 * Returns the toolkits collection.
	 * 
	 * @return The toolkits collection. Hashtable of CustomToolkitParams.
	 */
	public Hashtable getToolkits()
	{
		// Returns the live table itself, so changes made by callers affect this instance. It is
		// null when no XML file was found.
		return	_classes;
	}	

	/**
	 * Cleans up the toolkits collection.
	 */
	public void cleanup()
	{
		// Clears this instance's table and always drops the shared instance, even when called on a
		// separately constructed object. The next getInstance() then rebuilds from disk.
		if(_classes != null)
		{
			_classes.clear();
		}
		_ourInstance = null;
	}	

	/**
	 *	Returns the values of configuration tags.<br>
	 *	Value means first child node's value of the specified tag. Unlike appearances there <b>can't</b> be more then one such children for tag. 
	 *	In such conditions the method fails.<br>
	 *
	 * @return	String			value
	 * @param	tag			Element	XML tag to lookup
	 * @throws	TkConfigurationException	If exceptionOnMultiple is set and the tag appears more than once.
	 */
	public static String getTextValue(Element parent, String tag, boolean exceptionOnMultiple) throws TkConfigurationException
	{
		// getElementsByTagName matches all descendants, not only direct children. With
		// exceptionOnMultiple false, the first match in document order is used.
		String res = null;

		Node child, value;

		NodeList childrenList = parent.getElementsByTagName(tag);
		if(childrenList == null)
		{
			return	null;
		}

		// The check runs before any value is read, so a duplicate tag fails even if the first one
		// holds a valid value.
		if(exceptionOnMultiple && childrenList.getLength() > 1)
		{
			throw new TkConfigurationException("More then one " + tag + " elements in element " +
				parent.getTagName());
		}

		if(childrenList.getLength() > 0)
		{
			child = (Element) childrenList.item(0);
			if(child == null)
			{
				return	null;
			}
			// Only the first child node is read. If it is an element rather than text, the DOM
			// getNodeValue gives null. Text split into several nodes yields only the first piece.
			value = child.getFirstChild();
			if(value == null)
			{
				return	null;
			}
			res = value.getNodeValue();
		}

		return	res;
	} // getTextValue

	/**
	 * Singleton instance.
	 */
	private static CustomToolkitsConfig _ourInstance = null;


	public static class TEST extends TestCase
	{
		/**
		 * Built with Windows separators from the "workspace" system property. If that property is
		 * unset, the path starts with "null".
		 */
		public static final String TEST_ROOT = System.getProperty("workspace") + "\\sccs\\app\\com\\mercury\\ftjadin\\infra\\configuration\\Test\\ToolkitCfg";
		
		public static void main(String[] args)
		{
			if(!JUnitUtils.verifyWorkspace())
				return;
			
			TestRunner.run(suite());
		}
		public static Test suite()
		{
		    return new TestSuite(TEST.class);
		}
		
		protected void setUp() throws Exception
		{
			// Without the workspace property, set-up stops early and the tests still run against
			// the bad TEST_ROOT.
			if(!JUnitUtils.verifyWorkspace())
				return;
			
			super.setUp();
		}
		
		protected void tearDown() throws Exception
		{
			super.tearDown();
		}

		public TEST(String name)
		{
			super(name);
		}

		public void test_getInstance() throws Exception
		{
			junit.framework.Assert.fail("Cannot run this test. Hope to fix it");
			CustomToolkitsConfig tc = CustomToolkitsConfig.getInstance();
			assertNull(tc);
		}
		public void test_ctor_validFileFullPath() throws Exception
		{
			try
			{
				CustomToolkitsConfig tc = new CustomToolkitsConfig(TEST_ROOT + File.separator + "ValidToolkitsFile.xml");

				Hashtable tks = tc.getToolkits();
				assertEquals(tks.size(), 5);
				
				assertNotNull(tks.get("SWT"));
				assertNotNull(tks.get("KLG"));
			}
			catch (TkConfigurationException e)
			{
				e.printStackTrace();
				assertTrue("Failed to parse a valid toolkit file!", false);	
			}
		}
		
		public void test_validFileRelativePath() throws Exception
		{
			junit.framework.Assert.fail("Cannot run this test. Hope to fix it");
		}
		public void test_ctor_invalidFilename() throws Exception
		{
			//not (really) existing file
			try
			{
				new CustomToolkitsConfig("   ");
				assertTrue("Successfully initialized invalid file name",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("Invalid") > -1);
			}

			try
			{
				new CustomToolkitsConfig(null);
				assertTrue("Successfully initialized invalid file name",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("Invalid") > -1);
			}

		}
		public void test_ctor_fileNotFound() throws Exception
		{
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "NonExisting.xml");
				assertTrue("Successfully initialized invalid file name",false);
			}
			catch(ExceptionInInitializerError e)
			{
				// expected
			}
		}
		
		public void test_ctor_invalidXml() throws Exception
		{
			//pass some text file as param
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "Text.xml");
				assertTrue("Successfully initialized invalid XML file",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("XML") > -1);
			}
		}
		
		public void test_ctor_multipleTkRootNodes() throws Exception
		{
			//File having more then one Toolkits nodes
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "MultiTKSNodesToolkitsFile.xml");
				assertTrue("Successfully initialized invalid file: multiple Toolkits Nodes",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("XML") > -1);
			}
			
		}
		public void test_ctor_noTkRootNode() throws Exception
		{
			//File having no Toolkits root node
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "NoTkRoot_ToolkitsFile.xml");
				assertTrue("Successfully initialized invalid file: No Toolkits root node ",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("any Toolkits") > -1);
			}
		}
		
		public void test_ctor_noneToolkitNodeInToolkits() throws Exception
		{
			junit.framework.Assert.fail("Currently, this issue is not validated. non-Toolkit elements are just ignored");
			//File having other Nodes then Toolkit node inside Toolkits
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "strangerNodes_ToolkitsFile.xml");
				assertTrue("Successfully initialized invalid file: None toolkit nodes in toolkits",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("Only Toolkit") > -1);
			}
		}
		public void test_ctor_toolkitNodeNoUname() throws Exception
		{
			//File having Toolkit node inside Toolkits without uname
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "TkNoUnameToolkitsFile.xml");
				assertTrue("Successfully initialized invalid file: Toolkit node without uname",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("name") > -1);
			}
		}       
		public void test_ctor_toolkitNodeUnrecAttrOnly() throws Exception
		{
			//File Toolkit node inside Toolkits with no declaration attributes
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "UnrecAttrs_ToolkitsFile.xml");
				assertTrue("Successfully initialized invalid file: Toolkit node without recognized declaration attributes",false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("Nor configFile neither ") > -1);
			}
		}       

		public void test_MultipleConfigNodesInTk() throws Exception
		{
			//File having Toolkit node inside Toolkits with mutiple supportClass specified
			try
			{
				new CustomToolkitsConfig(TEST_ROOT + File.separator + "MultipleConfigNodesInTk.xml");
				assertTrue("Successfully initialized invalid file: Toolkit node without more then a one supportClass tags", false);
			}
			catch(TkConfigurationException e)
			{
				assertTrue(e.getMessage().indexOf("More then one") > -1);
			}
		}       
		public void test_cleanup() throws Exception
		{
			try
			{
				CustomToolkitsConfig tc = new CustomToolkitsConfig(TEST_ROOT + File.separator + "ValidToolkitsFile.xml");

				Hashtable tks = tc.getToolkits();
				assertEquals(tks.size(), 5);
				
				assertNotNull(tks.get("SWT"));
				assertNotNull(tks.get("KLG"));
				
				tc.cleanup();
				
				// Nested classes may read the private singleton field directly.
				assertNull(CustomToolkitsConfig._ourInstance);
			}
			catch (TkConfigurationException e)
			{
				e.printStackTrace();
				assertTrue("Failed to parse a valid toolkit file!", false);	
			}
		}       
		
	}//TEST

} // CustomToolkitsConfig
