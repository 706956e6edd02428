package com.selterel.tga.clean.rx.liftcycle;

/**
 * A service whose callbacks streams can be bound to. ServiceModule hands it to presenters.
 */
public interface ServiceLifecycleProvider extends ServiceLifecycle {
}
