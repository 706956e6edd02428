/*
 * Abstract end stage of the pipeline that receives frames as a MediaInput and is switched on and
 * off with start and stop.
 */
package com.calvavel.stream.lz;

public abstract class StreamPublisher implements MediaInput {
    public abstract boolean start();

    public abstract boolean stop();
}
