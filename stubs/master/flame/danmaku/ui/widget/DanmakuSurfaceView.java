/*
 * Stand-in for DanmakuFlameMaster (the bullet-comment library; not served): the surface
 * variant of the view; nothing here creates one.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.view.SurfaceView;

public class DanmakuSurfaceView extends SurfaceView {
    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    public void pause() {
    }
}
