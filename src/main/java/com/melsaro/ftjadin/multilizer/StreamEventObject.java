package com.melsaro.ftjadin.multilizer;

import java.io.InputStream;
import java.util.EventObject;

/**
 * Asks a stream listener for the stream of a file: the dictionary sets the file name, the listener
 * sets the stream.
 */
public class StreamEventObject extends EventObject {
  private String fileName;
  private InputStream stream;

  public StreamEventObject(Object source) {
    super(source);
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  public void setStream(InputStream stream) {
    this.stream = stream;
  }

  public InputStream getStream() {
    return stream;
  }
}
