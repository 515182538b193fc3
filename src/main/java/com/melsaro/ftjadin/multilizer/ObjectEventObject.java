package com.melsaro.ftjadin.multilizer;

import java.util.EventObject;

/**
 * The event of TranslateObjectListener. The source is the object to translate.
 */
public class ObjectEventObject extends EventObject {
  public ObjectEventObject(Object object) {
    super(object);
  }
}
