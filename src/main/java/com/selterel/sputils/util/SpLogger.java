package com.selterel.sputils.util;

/**
 * Another name of {@link Logger2}.
 */
public class SpLogger extends Logger2 {
}
