package com.selterel.tga.clean.rx.liftcycle;

/**
 * A layout whose attach and detach events streams can be bound to. LayoutModule hands it to
 * presenters.
 */
public interface LayoutLifecycleProvider extends LayoutLifecycle {
}
