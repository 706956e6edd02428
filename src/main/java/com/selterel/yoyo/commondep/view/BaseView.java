package com.selterel.yoyo.commondep.view;

/**
 * The view side of an MVP pair (a fragment or dialog that a presenter drives).
 */
public interface BaseView {
}
