/*
 * Empty marker type; ObjectEnumerator converts objects to and from values of it.
 */
package com.melsaro.ftjadin.infra;

public interface NativeObjectId
{
}
