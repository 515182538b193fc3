/*
 * Declares an empty class with no fields or methods and no superclass beyond Object.
 */
package com.melsaro.ftjadin.support.awt.cs;

public class IExplorerEmbeddedFrameCS {
}
