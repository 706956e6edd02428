/*
 * Adds nothing to ContextProvider; getContext stays its only method.
 */
package com.selterel.livearch.context;

public interface ContextHost extends ContextProvider{
}
