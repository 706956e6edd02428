/*
 * Holds the view parts the streamer needs from the layout_streamer_self layout: a
 * SurfaceViewRenderer and the PercentFrameLayout around the preview. Both are looked up by id in
 * inflateContent. A one-shot flag tells whether the renderer has been initialized.
 */
package com.selterel.stream;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selterel.streamproxy.widget.LzStreamView;
import com.calvavel.stream.PercentFrameLayout;
import com.calvavel.stream.SurfaceViewRenderer;

public class SelfStreamView extends LzStreamView<SurfaceViewRenderer> {

    private SurfaceViewRenderer surfaceView;
    private PercentFrameLayout container;
    private boolean surfaceInitialized = false;

    public SelfStreamView(Context context) {
        super(context);
    }

    public SelfStreamView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStreamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateContent() {
        super.inflateContent();
        surfaceView = (SurfaceViewRenderer) findViewById(R.id.selfSurfaceView);
        container = (PercentFrameLayout) findViewById(R.id.selfCameraPreview);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_streamer_self;
    }

    @Override
    public SurfaceViewRenderer getSurfaceView() {
        return surfaceView;
    }

    /**
     * Returns false on the first call and sets the flag, then true on every later call.
     * updatePreview initializes the renderer only on the false result.
     */
    public boolean consumeSurfaceInit() {
        if (!surfaceInitialized) {
            surfaceInitialized = true;
            return false;
        }
        return true;
    }

    public PercentFrameLayout getContainer() {
        return container;
    }
}
