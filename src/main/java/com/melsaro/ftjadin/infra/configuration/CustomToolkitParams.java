/*
 * Lazily loads a toolkit's support class, support classpath, description and a control-type to
 * implementation-class map from an XML configuration file. Every public getter first calls
 * initFromFile, which parses the file once, fills the fields and sets _isInitialized, so later
 * calls return cached values without touching the file. The three-argument constructor with a null
 * file name marks the object initialized at once and leaves the map null; otherwise the first
 * getter does the parsing and may throw TkConfigurationException. The nested TEST case drives
 * these paths against sample files under a workspace directory.
 */
package com.melsaro.ftjadin.infra.configuration;

import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.AgentEnvironment;

import java.io.File;
import java.util.Hashtable;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomToolkitParams {


	public static final String TOOKIT_SUPPORT_CLASS_ATTR = "class";
	public static final String TOOKIT_DESCRIPTION_ATTR = "description";

	public static final String CS_CLASSES_REG_NODE = "Controls"; 			//$NON-NLS-1$;
	public static final String CS_CLASS_REG_NODE = "Control"; 							//$NON-NLS-1$;
	public static final String CS_CLASS_REG_CONTROL_ATTR = "Type"; 			//$NON-NLS-1$;
	public static final String CS_CLASS_REG_CS_NODE = "ImplementationClass"; //$NON-NLS-1$;
	
	public static final String CS_IMPLEMENTATION_NODE = "CustomRecordReplay";
	public static final String CS_CLASS_IMPLEMENTATION_FILE_NODE = "ImplemetationFile";
	public static final String TOOLKIT_SUPPORT_CLASSPATH = "SupportClasspath";
	
	public static final String DEFAULT_TOOLKIT_SUPPORT_CLASS = "com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport";
	
	protected String _toolkitSupportClass = null;
	protected boolean _isInitialized = false;
	protected String _configFileName = null;
	protected Hashtable _csMap;
	protected String _description = null;
	protected String _implementationClasspath = null;
	
	/**
	 * Shared by all instances; consulted only when looking up the agent classes folder throws, as
	 * a second place to search for a relative configuration file name.
	 */
	protected static String _defaultDir;
	
	public static void setDefaultDir(String dir) {
		_defaultDir = dir;
	}
	
	public CustomToolkitParams(String toolkitSupportClass, String configFileName, String description) {
		super();
		
		_toolkitSupportClass = toolkitSupportClass;
		_description = description;
		
		// A null or blank class name falls back to the default support class, e.g. "  " becomes
		// DEFAULT_TOOLKIT_SUPPORT_CLASS.
		if (_toolkitSupportClass == null || _toolkitSupportClass.trim().length() == 0) {
			_toolkitSupportClass = DEFAULT_TOOLKIT_SUPPORT_CLASS;
		}
		
		// With no file, the getters return the constructor values and getCSRegistrationMap returns
		// null, since _csMap is never built.
		if (configFileName == null) {
			_isInitialized = true;
			return;
		}
		_configFileName = configFileName;
	}
	
	/**
	 * Leaves the support class null and the object uninitialized, so the first getter parses the
	 * file and takes the class from its Controls element or the default.
	 */
	public CustomToolkitParams(String configFileName) {
		super();
		_configFileName = configFileName;
	}
	
	/**
	 * Like the other getters, this may trigger the one-time parse and propagate its
	 * TkConfigurationException.
	 */
	public String getToolkitSupportClass() throws TkConfigurationException {
		initFromFile();
		return _toolkitSupportClass;
	}

	public String getImplementationClassPath()throws TkConfigurationException {
		initFromFile();
		return _implementationClasspath;
	}
	
	public Hashtable getCSRegistrationMap() throws TkConfigurationException {
		initFromFile();
		return _csMap;
	}
	
	
	public String getDescription() throws TkConfigurationException {
		initFromFile();
		return _description;
	}

	private void initFromFile() throws TkConfigurationException {
		
		// Returns at once after a successful parse; a failed parse leaves the flag false, so the
		// next getter retries the whole load.
		if (_isInitialized) {
			return;
		}
		
		if (_configFileName == null || _configFileName.trim().length() == 0) {
			throw new TkConfigurationException("Invalid or not initialized configuration file name");
		}
		
		File tkci = new File(_configFileName);
		// Resolution order for a missing file is the name as given, then the name under the agent
		// classes folder; the name is only replaced when that candidate exists, otherwise parsing
		// is tried on the original name.
		if (!tkci.exists()) {
			try {
				String newName = AgentEnvironment.getInstance().getClassesFolderPath() + File.separator + _configFileName;
				tkci = new File(newName);
				if (tkci.exists()) {
					_configFileName = newName;
				}
			} catch (Throwable e) {
				if (_defaultDir != null) {
					String newName = _defaultDir + File.separator + _configFileName;
					tkci = new File(newName);
					if (tkci.exists()) {
						_configFileName = newName;
					}
				}
			}
		}
				
		Object xmlDoc = null;
		
		try {
		    xmlDoc = UtilsDepot.getJavaPlatformUtils().getDocumentObjectForFile(_configFileName);
	    } catch (RuntimeException re) {
	        xmlDoc = JUnitUtils.createDomForFile(_configFileName);
	    }
		
		if (xmlDoc == null) {
			throw new TkConfigurationException(_configFileName, "Parser thread failed to parse file");
		}
		
		// getElementsByTagName searches the whole document, so exactly one Controls element must
		// exist at any depth.
		NodeList nlCSClasses = ((Document) xmlDoc).getElementsByTagName(CS_CLASSES_REG_NODE);
		if (nlCSClasses.getLength() > 1) {
			throw new TkConfigurationException(_configFileName, " declares more then one Controls"); //$NON-NLS-1$
		}
		
		if (nlCSClasses.getLength() < 1) {
			throw new TkConfigurationException(_configFileName, " does not declare any Controls"); //$NON-NLS-1$
		}
		
		// On the first parse attempt the classpath is still null, so this block runs: the class
		// attribute, or the default when it is absent, replaces any class given to the
		// constructor, while description changes only when its attribute exists.
		if (_toolkitSupportClass == null || _implementationClasspath == null) {
			NamedNodeMap nnm = nlCSClasses.item(0).getAttributes();
			Node n = nnm.getNamedItem(TOOKIT_SUPPORT_CLASS_ATTR);
			if (n != null) {
				_toolkitSupportClass = n.getNodeValue();
			} else {
				_toolkitSupportClass = DEFAULT_TOOLKIT_SUPPORT_CLASS;
			}
			n = nnm.getNamedItem(TOOLKIT_SUPPORT_CLASSPATH);
			if (n != null) {
				_implementationClasspath = n.getNodeValue();
			}
			n = nnm.getNamedItem(TOOKIT_DESCRIPTION_ATTR);
			if (n != null) {
				_description = n.getNodeValue();
			}
		}
		
		Element cc = (Element)nlCSClasses.item(0);
		// Collects Control elements at any depth below Controls; having none at all is accepted
		// and yields an empty map.
		NodeList nlCS = cc.getElementsByTagName(CS_CLASS_REG_NODE);
		_csMap = new Hashtable(nlCS.getLength());
		
		for (int i = 0; i < nlCS.getLength(); i++) {
			
			Node current = nlCS.item(i);
			// skip comment and text nodes
			short currentType = current.getNodeType();
			if ((currentType ==  org.w3c.dom.Node.COMMENT_NODE) || (currentType ==  org.w3c.dom.Node.TEXT_NODE)) {
					continue;					
			}
					
			//CS_CLASS_REG_NODE - must contain CS_CLASS_REG_CONTROL_ATTR, and CS_CLASS_REG_CS_NODE
			NamedNodeMap controlAttribute = current.getAttributes();
			Node n = controlAttribute.getNamedItem(CS_CLASS_REG_CONTROL_ATTR);
			// Each Control needs a non-blank Type attribute; i in the message is its zero-based
			// position.
			if (n == null || n.getNodeValue() == null || n.getNodeValue().trim().length() == 0) {
				throw new TkConfigurationException(_configFileName, "No Type attribute found in node " //$NON-NLS-1$
					+ CS_CLASS_REG_CONTROL_ATTR + ", Control # "+i); //$NON-NLS-1$
			}
					
			//check ImplementationClass node			
			NodeList recordReplayNL = ((Element)current).getElementsByTagName(CS_IMPLEMENTATION_NODE);
			// Counts CustomRecordReplay descendants, so both zero and several of them fail.
			if (recordReplayNL.getLength() != 1) {
				throw new TkConfigurationException("Type " + n + " must contain " + "one and only one " + CS_IMPLEMENTATION_NODE + " section");			 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
							
			
			// The implementation class name is the text under ImplementationClass inside that
			// single CustomRecordReplay element.
			String cs = com.melsaro.ftjadin.infra.configuration.CustomToolkitsConfig.getTextValue((Element)recordReplayNL.item(0), CS_CLASS_REG_CS_NODE, true);
			
			if (cs == null || cs.trim().length() == 0) {
				throw new TkConfigurationException("Cannot find a valid " + CS_CLASS_REG_CS_NODE + " section for the control " + n.getNodeValue().trim());			 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			
			// Keys are trimmed Type values, so Type=" Button " is stored under "Button"; a
			// repeated Type replaces the earlier entry.
			_csMap.put(n.getNodeValue().trim(), cs);
		}
		
		// Set only once every Control has passed its checks; any throw above leaves the object
		// uninitialized, while fields assigned earlier in this call keep their values.
		_isInitialized = true;
		return;
		
	}
	
	
	public static class TEST extends TestCase {
		
		/**
		 * Skips the run when JUnitUtils.verifyWorkspace reports false, then runs the suite in the
		 * text runner.
		 */
		public static void main(String[] args) {
		    
		    if (!JUnitUtils.verifyWorkspace()) {
		        return;
		    }
			
			
			TestRunner.run(suite());
		}
		
		public static Test suite() {
			// Test class should always have the name TEST
			return new TestSuite(CustomToolkitParams.TEST.class);
		}
		
		/**
		 * Built from the workspace system property with backslash separators, so the sample files
		 * resolve only on a Windows-style path layout.
		 */
		public static final String TEST_ROOT = 
			System.getProperty("workspace")
			+ "\\sccs\\app\\com\\mercury\\ftjadin\\infra\\configuration\\Test\\TkSupportParams";
					
		public TEST(String name) {
			super(name);
		}

		public void test_initFromFile() throws Exception {
			/** valid file, two cs patches, two tk params*/
			String validFile = TEST_ROOT + File.separator + "Valid_TKS_Config.xml"; //$NON-NLS-1$
			CustomToolkitParams validSupport = new CustomToolkitParams("com.melsaro.ftjadin.support.swt.SwtSupport", validFile, null); //$NON-NLS-1$
			
			try {
				/** make sure we are ok */
				validSupport.getToolkitSupportClass();
				
				/** now, rename the file, and force reload */
				File cFile = new File(validFile);
				File newFile = new File(validFile + ".tmp"); //$NON-NLS-1$
				// Renaming the file after the first load shows that the getters serve cached
				// values: the map stays non-null although the file is gone.
				cFile.renameTo(newFile);
				
				assertNotNull("Map must be valid although the configuration file is not valid", validSupport.getCSRegistrationMap()); //$NON-NLS-1$
				
				/** change the file back, no harm in trying */
				newFile.renameTo(cFile);
			} catch (TkConfigurationException e) {
				assertTrue("initFromFile() failed to parse a valid file", false); //$NON-NLS-1$
			}
		}
			
		public void test_initFromFile_FileNotFound() throws Exception {
			/** file not found */
			CustomToolkitParams notFound = new CustomToolkitParams("com.melsaro.ftjadin.support.swt.SwtSupport", TEST_ROOT + File.separator + "NotExisting.xml", null); //$NON-NLS-1$												//$NON-NLS-1$
			try {
				notFound.getToolkitSupportClass();
					assertTrue("We must fail here, as the given configuration file does not exists", false); //$NON-NLS-1$
			} catch (ExceptionInInitializerError ex) {
				return; /** ok */
			}
		}
			
		public void test_initFromFile_invalidXML() throws Exception {
			/** not a DOM file */
			CustomToolkitParams nonXML = new CustomToolkitParams("com.melsaro.ftjadin.support.swt.SwtSupport", TEST_ROOT + File.separator + "nonXml.xml", null); //$NON-NLS-1$												//$NON-NLS-1$
			try {
				nonXML.getToolkitSupportClass();
			} catch (TkConfigurationException e) {
				assertTrue(e.getMessage().indexOf("DOM") > -1); //$NON-NLS-1$
				return; /** ok */
			}
			assertTrue("We must fail here, as the given configuration file is not a valid DOM file", false); //$NON-NLS-1$
		}
			
		public void test_initFromFile_missingCSReg() throws Exception {
			/** does not contain cs reg section - which is apparently valid */
			String validNoCSRegFile = TEST_ROOT + File.separator + "ValidNoRegCS_TKS_Config.xml"; //$NON-NLS-1$
			CustomToolkitParams validNoCSReg = new CustomToolkitParams("com.melsaro.ftjadin.support.swt.SwtSupport", validNoCSRegFile, null); //$NON-NLS-1$
			try {
				validNoCSReg.getToolkitSupportClass();
				// A file with Controls but no Control entries is valid and gives a zero-sized map.
				assertTrue(validNoCSReg.getCSRegistrationMap().size() == 0);
			} catch (TkConfigurationException e) {
				assertTrue("Failed to parse a valid file, without configurable CS registration", false); //$NON-NLS-1$
			}
		}
			
		public void test_initFromFile_missingCSRegWidget() throws Exception {
			/** missing widget attribute */
			CustomToolkitParams invalidWidget = new CustomToolkitParams("com.melsaro.ftjadin.support.swt.SwtSupport", TEST_ROOT + File.separator + "InvalidWidget_TKS_Config.xml", null); //$NON-NLS-1$											//$NON-NLS-1$
			try {
				invalidWidget.getToolkitSupportClass();
				assertTrue("We must fail here, as widget attribute is empty", false); //$NON-NLS-1$
			} catch (TkConfigurationException e) {
				assertTrue(e.getMessage().indexOf("") > -1);  //$NON-NLS-1$
			}
		}
			
		public void test_initFromFile_missingCSRegCS() throws Exception {
			/** missing cs attribute */
			CustomToolkitParams invalidCS = new CustomToolkitParams("com.melsaro.ftjadin.support.swt.SwtSupport", TEST_ROOT + File.separator + "InvalidCS_TKS_Config.xml", null); //$NON-NLS-1$ //$NON-NLS-2$												//$NON-NLS-1$
			try {
				invalidCS.getToolkitSupportClass();
				assertTrue("We must fail here, as cs attribute is empty", false); //$NON-NLS-1$
			} catch (TkConfigurationException e) {
				assertTrue(e.getMessage().indexOf("") > -1); //$NON-NLS-1$
			}
		}

		public void test_ctor() throws Exception {
										
			/** no configuration file */
			CustomToolkitParams noFile = new CustomToolkitParams("com.kukuriku.abc.KukurikuSupport"); //$NON-NLS-1$
			try {
				assertEquals("com.kukuriku.abc.KukurikuSupport",noFile.getToolkitSupportClass());			 //$NON-NLS-1$
				assertNull(noFile.getCSRegistrationMap());
			} catch (TkConfigurationException e) {
				assertTrue(false);
			}
		}
	}
}
