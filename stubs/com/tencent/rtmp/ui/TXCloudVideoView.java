/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp), which needs Android native libraries:
 * the preview view. It stays empty, as no video is captured.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showLog(boolean show) {
    }
}
