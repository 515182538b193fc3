/*
 * Platform utilities for the oldest supported runtime. Reflective calls run directly, with no
 * privileged block, and the private-access preparation methods do nothing. XML is parsed with a
 * Xerces DOMParser, with external entities turned off when the parser allows it. No background
 * parser thread exists, so stopping it does nothing. A parse failure is logged and whatever
 * document the parser holds is still returned.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.IdCacheData;
import com.melsaro.ftjadin.infra.IdCacheDataJava1;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Java1Utils extends com.melsaro.jacob.utils.Java1Utils
        implements JavaPlatformUtils
{

    public Java1Utils() {
    }

    /**
     * Exceptions from the invoked method, including its own failures wrapped by reflection, are
     * logged and not rethrown; the return value is discarded.
     */
    public void doPrivilageAction(Object obj, Method method, Object params[])
    {
        try
        {
            method.invoke(obj, params);
        }
        catch (Exception e)
        {
            Utils.logStackTrace(e);
        }
    }

    public void prepareForPrivateAccess(Field field) throws SecurityException {
    }

    public void prepareForPrivateAccess(Method method) throws SecurityException {
    }

	/**
	 * Always reports true; Java2Utils always reports false.
	 */
	public boolean setMicRpcBusy(boolean isBusy){
		return true;
	}

	public boolean isDisplayable(Component component){
		return component.isDisplayable();
	}
	
	public boolean isFocusable(Component component){
		return component.isFocusable();
	}
	
	public boolean isOpaque(Component component){
		return component.isOpaque();
	}

	/**
	 * Does not close the stream, which stays with the caller. After a parse error the parser's
	 * document is still returned, which may be null or incomplete.
	 */
	public Object getDocumentObjectForFile(InputStream inputStream){
		Object returnValue = null;
		DOMParser parser = new DOMParser();
		try{
			// Turning off external general and parameter entities stops the parser from fetching
			// outside resources named in the document.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch (SAXException ex){
			// the parser keeps its default entity handling
		}
		try{
			parser.parse(new InputSource(inputStream));
		}catch (SAXException ex){
			ex.printStackTrace();
		}catch (IOException ex){
			ex.printStackTrace();
		}
		returnValue = parser.getDocument();
		return returnValue;
	}

	/**
	 * A missing file is logged and gives null. The stream is closed here even when parsing throws.
	 */
	public Object getDocumentObjectForFile(String fileName){
		Object returnObject = null;
        final File file = new File(fileName);
		try{
			FileInputStream inputStream = new FileInputStream(file);
			try{
				returnObject = getDocumentObjectForFile(inputStream);
			}finally{
				try{
					inputStream.close();
				}catch (IOException ex){
					MicAPI.logStackTrace(ex);
				}
			}
		}
		catch (FileNotFoundException e)
		{
			MicAPI.logStackTrace(e);
		}
		return returnObject;
	}


	public void stopParserThread(){
	}

	public IdCacheData createIdCacheData(){
		return new IdCacheDataJava1();
	}

}
