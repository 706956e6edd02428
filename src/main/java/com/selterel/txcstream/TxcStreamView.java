/*
 * Hosts the SDK's cloud video view inside the shared stream view base class. getLayout names the
 * layout, and inflateContent first lets the base class do its work, then looks up the preview view
 * by id and keeps it for getSurfaceView.
 */
package com.selterel.txcstream;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selterel.streamproxy.widget.LzStreamView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stream view that inflates layout_streamer_txc and exposes the SDK's preview view.
 */
public class TxcStreamView extends LzStreamView<TXCloudVideoView> {

    private TXCloudVideoView videoView;

    public TxcStreamView(Context context) {
        super(context);
    }

    public TxcStreamView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TxcStreamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateContent() {
        super.inflateContent();
        // This lookup runs after super, so it finds only views that exist once the base class has
        // finished.
        videoView = (TXCloudVideoView) findViewById(R.id.txcVideoView);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_streamer_txc;
    }

    @Override
    public TXCloudVideoView getSurfaceView() {
        // Null until inflateContent has run, or when the layout has no txcVideoView.
        return videoView;
    }
}
