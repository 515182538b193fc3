/*
 * Declares an empty public class with no fields or methods.
 */
package com.melsaro.ftjadin.infra;

public class HierarchyManager {
}
