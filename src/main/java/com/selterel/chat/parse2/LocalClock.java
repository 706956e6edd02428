/*
 * ReplayClock whose local and remote times both stay 0; adding a listener and calling stop have no
 * effect.
 */
package com.selterel.chat.parse2;

import com.selterel.chat.ReplayClock;

public class LocalClock implements ReplayClock {

    private long localTime = 0;

    @Override
    public long getRemoteTime() {
        return 0;
    }

    @Override
    public long getLocalTime() {
        return localTime;
    }

    @Override
    public void addListener(ReplayClock.Listener listener) {

    }

    @Override
    public void stop() {

    }

}
