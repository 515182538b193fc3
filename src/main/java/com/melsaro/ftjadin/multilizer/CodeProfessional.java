/*
 * Empty package-private class with no fields or methods.
 */
package com.melsaro.ftjadin.multilizer;

class CodeProfessional {
}
