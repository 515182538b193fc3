/*
 * Two one-slot hand-offs guarded by this object's monitor. set_obj waits until _obj is empty, then
 * fills it; get_obj waits for a value, takes it and empties the slot. parseFile and getFilename do
 * the same for _filename. set_obj also clears _filename, which frees parseFile's wait.
 */
package com.melsaro.ftjadin.utils.xmlParsing;

public class ObjectContainer {
  public String _filename = null;
  private Object _obj = null;

  public ObjectContainer() {
  }
  public synchronized Object get_obj() {
    // There is a single wait, not a loop, so a wake-up with nothing stored returns null.
    if (_obj == null){
        try {
            wait();
        }
        catch (InterruptedException ex) {
        }
    }
    Object result = _obj;
    _obj = null;
    // Wakes a set_obj that is waiting for the slot to empty.
    notify();
    return result;
  }
  public synchronized void set_obj(Object i_obj) {
    while (_obj != null){
        try {
            wait();
        }
        catch (InterruptedException ex) {
        }
    }
    _obj = i_obj;
    _filename = null;
    notify();
  }

  public synchronized void parseFile(String i_filename) {
      while (_filename != null){
        try {
          wait();
        }
        catch (InterruptedException ex) {
        }
    }
    _filename = i_filename;
    notify();
  }
  public synchronized String getFilename() {
      // The wait also ends when the factory from getFactory reports _bRun false, and then null is
      // returned if no filename is pending.
      while (_filename == null && DomParserFactory.getFactory()._bRun){
          try{
              wait();
          }catch (InterruptedException ie){
          }
      }
      return _filename;
  }
}
