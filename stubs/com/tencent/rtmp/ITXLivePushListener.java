/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp), which needs Android native libraries:
 * the push listener the engines implement.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
