/*
 * Empty class: it declares no fields or methods, only the implicit default constructor.
 */
package com.melsaro.ftjadin.utils;

public class PostAndWait {
}
