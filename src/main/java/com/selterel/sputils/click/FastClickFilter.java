package com.selterel.sputils.click;

/**
 * A {@link ClickThrottle} kept by one screen.
 */
public class FastClickFilter extends ClickThrottle {
}
