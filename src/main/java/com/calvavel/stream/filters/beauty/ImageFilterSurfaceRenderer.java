/*
 * Feeds camera preview frames through ImageFilterSurface into a GLSurfaceView and reports filters
 * and adjusters to a UI Handler. Work that must touch GL state is queued with runOnDraw from any
 * thread and drained at the start of each onDrawFrame on the render thread. Each preview frame is
 * converted from YUV into the shared RGBA buffer mGLRgbBuffer, which onDrawFrame then hands to
 * renderFrameBuffer. setUpSurfaceTexture starts the preview that produces frames, and
 * setPreviewSize must run before the first draw. Handler messages use what 0 for a filter name, 1
 * for an adjuster name, 2 for an adjuster percent and 3 for the current filter name.
 */
package com.calvavel.stream.filters.beauty;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvavel.jkcracker.gpuimagefilterforandroid.Adjuster;
import com.calvavel.jkcracker.gpuimagefilterforandroid.AdjusterVisitor;
import com.calvavel.jkcracker.gpuimagefilterforandroid.FiltersVisitor;
import com.calvavel.jkcracker.gpuimagefilterforandroid.ImageFilterSurface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageFilterSurfaceRenderer implements Camera.PreviewCallback,
        GLSurfaceView.Renderer {

    private static String TAG = "ImageFilterSurfaceRenderer";

    private Context mContext;
    private Handler mHandler;
    private SurfaceTexture mSurfaceTexture;
    /**
     * RGBA output of the YUV conversion, 4 bytes per pixel; null until setPreviewSize runs.
     */
    private ByteBuffer mGLRgbBuffer;
    private int mWidth;
    private int mHeight;

    private Runnable mRunnable;

    /**
     * Tasks that must run on the GL render thread; every access synchronizes on the queue itself.
     */
    private final Queue<Runnable> mRunOnDraw;

    public ImageFilterSurfaceRenderer(Context context, Handler handler, Runnable runnable) {
        mContext = context;
        mHandler = handler;
        mRunnable = runnable;

        mRunOnDraw = new LinkedList<Runnable>();

        setRotation(0, false, false);

        Log.e(TAG, "ImageFilterSurfaceRenderer create ok!");
    }

    public void setUpSurfaceTexture(final Camera camera) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                // Runs on the render thread because glGenTextures needs the current GL context;
                // the new texture name backs the SurfaceTexture the camera previews into.
                int[] textures = new int[1];
                GLES30.glGenTextures(1, textures, 0);
                mSurfaceTexture = new SurfaceTexture(textures[0]);
                try {
                    camera.setPreviewTexture(mSurfaceTexture);
                    Camera.Parameters params = camera.getParameters();
                    Camera.Size size = params.getPreviewSize();
                    // One callback buffer sized for the preview format, e.g. a 12-bit format such
                    // as NV21 at 640x480 needs 640*480*12/8 = 460800 bytes; it is handed back
                    // after each frame.
                    camera.addCallbackBuffer(new byte[size.width * size.height
                            * ImageFormat.getBitsPerPixel(params.getPreviewFormat()) / 8]);
                    camera.setPreviewCallbackWithBuffer(ImageFilterSurfaceRenderer.this);
                    camera.startPreview();
                } catch (IOException ioe) {
                    // If setPreviewTexture throws, the later steps are skipped, so the callback is
                    // not set and preview is not started.
                    ioe.printStackTrace();
                }
            }
        });
    }

    public void setPreviewSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;

        // For 640x480 this is 640*480*4 = 1228800 bytes; a new call replaces the earlier buffer.
        mGLRgbBuffer = ByteBuffer.allocate(mWidth * mHeight * 4);
    }

    public void setRotation(int rotation) {

    }

    public void setRotation(int rotation, boolean flipHorizontal, boolean flipVerticle) {

    }

    public void setRotationCamera(final int Rotation, final boolean flipHorizontal, final boolean flipVerticle) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                // Queued so setRotate runs on the render thread between frames.
                ImageFilterSurface.setRotate(Rotation, flipHorizontal, flipVerticle);
            }
        });
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // A conversion is queued only when no task is pending; otherwise the frame is dropped and
        // its buffer returned at once, so frames do not pile up behind earlier work.
        if (mRunOnDraw.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    ImageFilterSurface.YUV420toRGBA(mWidth, mHeight, data, mGLRgbBuffer.array());
                    // The buffer goes back to the camera only after conversion, since data is read
                    // until then.
                    camera.addCallbackBuffer(data);
                }
            });
        } else {
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Queued tasks run first, so a pending conversion fills mGLRgbBuffer before it is
        // rendered.
        runAll(mRunOnDraw);
        // Row stride is mWidth*4 bytes, e.g. 2560 for a 640-wide frame; mGLRgbBuffer is
        // dereferenced here, so setPreviewSize has to precede the first draw.
        ImageFilterSurface.renderFrameBuffer(mWidth, mHeight, mWidth * 4, mGLRgbBuffer.array(), 0);
        if (mSurfaceTexture != null) {
            // Latches the newest camera image into the texture; skipped until the queued
            // setUpSurfaceTexture task has run.
            mSurfaceTexture.updateTexImage();
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        ImageFilterSurface.setWindowSize(width, height);
        Log.e(TAG, "onSurfaceChanged:width =  " + width + "height = " + height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The surface is opened with this renderer before filters are listed or queried.
        ImageFilterSurface.open(this, 0, 0);
        // The caller's runnable is posted to the handler's thread once the GL surface exists.
        mHandler.post(mRunnable);

        ImageFilterSurface.listRegistryFilters(new FiltersVisitorImp());
        CurrentFilterVisitor visitor = new CurrentFilterVisitor();
        ImageFilterSurface.getCurrentFilter(visitor);
        Log.i(TAG, "getCurrentFilter " + visitor.m_curFilterName);
        Message msgUI = new Message();
        // The current filter name stays null if the visitor never received a non-null name.
        msgUI.what = 3;
        msgUI.obj = visitor.m_curFilterName;
        mHandler.sendMessage(msgUI);

        updateAdjuster();    // 初始リスト作成
    }

    /**
     * Callable from any thread; the task runs at the start of the next onDrawFrame.
     */
    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    private void runAll(Queue<Runnable> queue) {
        // The lock is held while tasks run, so runOnDraw callers on other threads wait until the
        // queue is drained, while a task that queues another on this thread has it run in the same
        // pass.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    public void selectFilter(final String locfiltername) {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                ImageFilterSurface.selectFilter(locfiltername);
            }
        });
    }

    /**
     * Sends a what 0 message only for the three names checked below, returning true for every
     * name.
     */
    class FiltersVisitorImp implements FiltersVisitor {
        public FiltersVisitorImp() {
        }

        public boolean visit(String filtername) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = filtername;
            if ((true == filtername.equals("Skin Beauty Simple")) || (true == filtername.equals("Skin Beauty II")) || (true == filtername.equals("no filter")))
                mHandler.sendMessage(msg);
            return true;
        }
    }

    /**
     * Keeps the last non-null name passed to visit; a null name returns false and leaves the field
     * unchanged.
     */
    class CurrentFilterVisitor implements FiltersVisitor {
        public boolean visit(String filtername) {
            if (null == filtername)
                return false;
            else
                m_curFilterName = filtername;
            return true;
        }

        public CurrentFilterVisitor() {
        }

        String m_curFilterName;
    }

    /**
     * Queued so listFilterAdjuster runs on the render thread.
     */
    public void updateAdjuster() {
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                ImageFilterSurface.listFilterAdjuster(new AdjusterVisitorImp());
            }
        });

    }

    /**
     * Logs each adjuster and sends its name as a what 1 message, except the one named Beauty
     * Level, which is logged but not sent.
     */
    class AdjusterVisitorImp implements AdjusterVisitor {

        @Override
        public boolean visit(Adjuster adjuster) {
            Log.e(TAG, "Adjuster : " + adjuster.getName());
            Log.e(TAG, "Adjuster : getPercent() " + adjuster.getPercent());
            Log.e(TAG, "Adjuster : getValue() " + adjuster.getValue());
            Log.e(TAG, "Adjuster : getStart() " + adjuster.getStart());
            Log.e(TAG, "Adjuster : getEnd() " + adjuster.getEnd());

            Message msg = new Message();
            msg.what = 1;
            msg.obj = adjuster.getName();
            if ((true == adjuster.getName().equals("Beauty Level")))
                ;
            else
                mHandler.sendMessage(msg);
            return true;
        }
    }

    /**
     * Unlike updateAdjuster, this calls listFilterAdjuster directly on the caller's thread, not
     * through runOnDraw.
     */
    public void updateAdjusterValue(String name) {
        ImageFilterSurface.listFilterAdjuster(new AdjusterVisitorValue(name));
    }

    /**
     * Sends the percent of the adjuster whose name equals m_name as a what 2 message; a null
     * adjuster returns false without sending.
     */
    class AdjusterVisitorValue implements AdjusterVisitor {
        AdjusterVisitorValue(String name) {
            m_name = name;
        }

        String m_name;

        public boolean visit(Adjuster adjuster) {
            if (null == adjuster)
                return false;
            else
                Log.i(TAG, "adjuster.getName()" + adjuster.getName());
            // m_name must be non-null, since equals is called on it rather than on the adjuster's
            // name.
            if (true == m_name.equals(adjuster.getName())) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = adjuster.getPercent();
                mHandler.sendMessage(msg);
            }
            return true;
        }
    }
}
