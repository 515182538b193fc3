/*
 * Empty package-private class with no fields or methods.
 */
package com.melsaro.ftjadin.infra.abstr;

class CustomClassSupport {
}
