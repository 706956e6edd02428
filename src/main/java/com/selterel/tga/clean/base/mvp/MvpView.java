package com.selterel.tga.clean.base.mvp;

/**
 * Marker interface with no methods; ViewProxy looks for interfaces extending it when it builds a
 * view proxy.
 */
public interface MvpView {
}
