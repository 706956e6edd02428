package com.selterel.sputils.util;

/**
 * The sputils name of {@link Logger2}.
 */
public class LogUtil extends Logger2 {
}
