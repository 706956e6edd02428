package com.selterel.utils.span;

/**
 * The utils name of {@link com.selterel.sputils.util.KeyboardUtils}.
 */
public class KeyboardUtils extends com.selterel.sputils.util.KeyboardUtils {
}
