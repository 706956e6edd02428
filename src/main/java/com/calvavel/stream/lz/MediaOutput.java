/*
 * Fan-out point of the pipeline: keeps its inputs in order of adding, with no duplicates. Adding,
 * removing and delivering share one lock, so a change to the list waits until the current frame
 * has reached every input.
 */
package com.calvavel.stream.lz;

import java.util.ArrayList;

public abstract class MediaOutput {

    private ArrayList < MediaInput > inputs_;
    private Object lock_;

    public MediaOutput ()
    {
        inputs_ = new ArrayList<MediaInput>();
        lock_   = new Object();
    }

    public void addMediaInput (MediaInput input)
    {
        synchronized (lock_)
        {
            if (inputs_!=null && inputs_.contains(input)==false)
                inputs_.add(input);
        }
    }

    public void removeMediaInput (MediaInput input)
    {
        synchronized (lock_)
        {

            if (inputs_!=null)
                inputs_.remove(input);
        }
    }

    public void outputMedia (MediaFrameBuffer frameBuffer)
    {

        synchronized (lock_)
        {
            // Inputs run one after another on the caller's thread and share the same frame object,
            // so changes one input makes are seen by the next.
            for (MediaInput input : inputs_) {
                input.onMediaData (frameBuffer);
            }
        }
    }
}
