/*
 * Declares WindowPopupCS as an empty class with no members.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

public class WindowPopupCS
{
}
