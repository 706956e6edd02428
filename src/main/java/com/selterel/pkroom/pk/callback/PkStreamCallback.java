/*
 * Receives the PK live stream data once it has loaded, or its error.
 */
package com.selterel.pkroom.pk.callback;

import com.selterel.livenet.bean.PkLiveStreamData;

public interface PkStreamCallback {

    void onStreamLoaded(PkLiveStreamData pkLiveStreamData);

    void onStreamError(Throwable e);
}
