/*
 * Base for frame producers that are set up with init and controlled with start and stop.
 */
package com.calvavel.stream.lz;

public abstract class VideoSource extends VideoOutput {
    public abstract boolean init();

    public abstract boolean start();

    public abstract boolean stop();
}
