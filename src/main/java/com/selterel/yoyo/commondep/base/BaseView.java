package com.selterel.yoyo.commondep.base;

/**
 * A part of a screen that a presenter can be handed as its view.
 */
public interface BaseView {
}
