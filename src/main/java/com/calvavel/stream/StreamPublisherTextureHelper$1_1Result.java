/*
 * Mutable holder that carries the int result of a callable run on the helper's handler thread back
 * to the waiting caller.
 */
package com.calvavel.stream;

class StreamPublisherTextureHelper$1_1Result {
    public int value;
    final StreamPublisherTextureHelper owner;

    StreamPublisherTextureHelper$1_1Result(StreamPublisherTextureHelper streamPublisherTextureHelper) {
        this.owner = streamPublisherTextureHelper;
    }
}
