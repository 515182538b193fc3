/*
 * Parses XML on its own thread. parseFile puts a stream in the static streamToParse, notifies
 * syncObj and waits. run, looping on this thread, wakes, parses with a Xerces DOMParser, stores
 * the Document in outDoc and notifies back. The thread must be started before parseFile is called,
 * because the caller's wait has no timeout. halt ends the loop, and run then clears the singleton.
 */
package com.melsaro.ftjadin.utils.xmlParsing;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.jacob.AgentEnvironment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DomParserFactory
    extends Thread {
  private static Object syncObj = new Object();
  private static InputStream streamToParse = null;
  public boolean _bRun = true;
  private static Document outDoc = null;
  private static DomParserFactory _domParserFactory = null;

  private DomParserFactory() {
    super();
    // The parsing thread uses the agent's main class loader as its context class loader.
    this.setContextClassLoader(AgentEnvironment.getInstance().getMainClassLoader());
  }

  public static DomParserFactory getFactory(){
    if (_domParserFactory == null){
        _domParserFactory = new DomParserFactory();
    }
    return _domParserFactory;
  }
  public synchronized Object parseFile(String i_filename) {
      try {
          InputStream is = new FileInputStream(i_filename);
          Object result = parseFile(is);
          // If the file is missing, or reading or closing it throws, the stack trace is logged and
          // null is returned.
          is.close();
          if (result == null){
              System.out.println("null result for "+i_filename);
          }
          return result;
      }catch(FileNotFoundException fnfe){
          MicAPI.logStackTrace(fnfe);
          return null;
      }catch(IOException ioe){
          MicAPI.logStackTrace(ioe);
          return null;
      }
  }
  /**
   * The caller holds syncObj until its wait and resumes only after run notifies. A null stream
   * returns null without waking the parser.
   */
  public synchronized Object parseFile(InputStream i_is) {
    synchronized (syncObj) {
      if (i_is == null) {
         return null;
      }
      streamToParse = i_is;
      syncObj.notify();
      try {
        syncObj.wait();
      } catch (InterruptedException e) {
      }
    }
    // outDoc is cleared after it is read so that a later call cannot return this document. A null
    // result is logged with a stack trace of this point.
    Document parsedDoc = outDoc;
    outDoc = null;
    if (parsedDoc == null){
        MicAPI.logStackTrace(new Exception());
    }
    return parsedDoc;
  }
  /**
   * Clears the flag, then notifies so that a run loop waiting on syncObj wakes, skips parsing and
   * exits at the top of the loop.
   */
  public synchronized void halt(){
      _bRun = false;
      synchronized(syncObj){
          syncObj.notify();
      }
  }
  public void run() {

    while (true) {
      if (_bRun == false) {
        DomParserFactory._domParserFactory = null;
        break;
      }
      synchronized (syncObj) {
        // run waits only when no stream is pending, so a stream posted before the thread got here
        // is parsed at once.
        if (streamToParse == null) {
          try {
            syncObj.wait();
          } catch (InterruptedException e) {
          }
        }
      }
      if (_bRun) {
        DOMParser p = new DOMParser();
        try {
          p.parse(new InputSource(streamToParse));
        }
        catch (IOException ioe) {
          MicAPI.logStackTrace(ioe);
        }
        catch (SAXException saxe) {
          MicAPI.logStackTrace(saxe);
        }
        finally {
          // This is in finally so the waiting caller is woken even when parsing throws. The stored
          // document can then be partial or null.
          outDoc = p.getDocument();
          streamToParse = null;
          synchronized (syncObj) {
            syncObj.notify();
          }
        }
      }
    }
  }

}
