/*
 * Adds nothing to ContextHost; getContext stays its only method.
 */
package com.selterel.livearch.context;

public interface ContextHolder extends ContextHost{
}
