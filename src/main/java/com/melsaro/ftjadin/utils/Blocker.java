/*
 * Empty class with no members or behavior.
 */
package com.melsaro.ftjadin.utils;

public class Blocker {
}
