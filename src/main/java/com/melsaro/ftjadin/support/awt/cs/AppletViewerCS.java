/*
 * An empty class with no fields, methods or supertype.
 */
package com.melsaro.ftjadin.support.awt.cs;

public class AppletViewerCS {
}
