/*
 * Links a list of VideoFilters in order so that frames go into the first filter and leave the last
 * one. Inputs attached to the chain are attached to its last filter, or to the chain itself while
 * it is empty. One lock guards the list, the relinking and each frame delivery.
 */
package com.calvavel.stream.lz;

import java.util.ArrayList;

public class VideoFilterChain extends VideoFilter {
    /**
     * Order matters: each filter feeds the next one in the list.
     */
    ArrayList<VideoFilter> filters = new ArrayList<VideoFilter>();

    /**
     * Held for the whole of frame delivery, so adding or removing a filter waits until the current
     * frame has passed through.
     */
    private Object lock = new Object();
    public VideoFilterChain() {

    }

    /**
     * Null and duplicate filters are ignored. A new filter is linked after the current last one,
     * but inputs already attached to that last filter stay where they are and also keep receiving
     * its frames.
     */
    public void addFilter(VideoFilter filter) {
        if (filter != null) {
            synchronized (lock) {
                if (filters != null && !filters.contains(filter)) {
                    if (filters.isEmpty()) {
                        filters.add(filter);
                    } else {
                        filters.get(filters.size()-1).addMediaInput(filter);
                        filters.add(filter);
                    }
                }
            }
        }
    }

    /**
     * Relinks the neighbours around the removed filter. With filters A, B, C, removing B makes A
     * feed C and B stop feeding C, leaving A, C. Removing A only unlinks A from B, so B becomes
     * the new entry point.
     */
    public void removeFilter(VideoFilter filter) {
        if (filter != null) {
            synchronized (lock) {
                if (filters != null && filters.contains(filter)) {
                    int index = filters.indexOf(filter);
                    VideoFilter next = index + 1 < filters.size() ? filters.get(index + 1) : null;
                    // The last filter stays linked: the chain's own inputs hang on it.
                    if (index > 0 && next != null) {
                        VideoFilter prev = filters.get(index - 1);
                        prev.removeMediaInput(filter);
                        prev.addMediaInput(next);
                    }
                    if (next != null) {
                        filter.removeMediaInput(next);
                    }
                    filters.remove(index);
                }
            }
        }
    }

    /**
     * Passes each frame to the first filter only; the filters then forward it to one another.
     */
    @Override
    public void onMediaData(MediaFrameBuffer mediaFrameBuffer) {
        synchronized (lock) {
            if (filters != null && !filters.isEmpty()) {
                filters.get(0).onMediaData(mediaFrameBuffer);
            } else {
                super.onMediaData(mediaFrameBuffer);
            }
        }
    }

    /**
     * While the chain is empty the input is attached to the chain itself and is not moved when
     * filters are added later, so inputs should be attached after the filters.
     */
    @Override
    public void addMediaInput(MediaInput input) {
        synchronized (lock) {
            if (filters != null && !filters.isEmpty()) {
                filters.get(filters.size()-1).addMediaInput(input);
            } else {
                super.addMediaInput(input);
            }
        }
    }

    @Override
    public void removeMediaInput(MediaInput input) {
        synchronized (lock) {
            if (filters != null && !filters.isEmpty()) {
                filters.get(filters.size()-1).removeMediaInput(input);
            } else {
                super.removeMediaInput(input);
            }
        }
    }

    /**
     * Releases each filter but leaves them in the list and still linked.
     */
    @Override
    public void release() {
        synchronized (lock) {
            for (VideoFilter filter : filters) {
                if (filter != null) {
                    filter.release();
                }
            }
        }

    }
}
