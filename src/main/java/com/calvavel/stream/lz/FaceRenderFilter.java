/*
 * Runs each textured video frame through three GL passes, each on its own pbuffer context created
 * from one shared parent context. The first pass draws the frame upright into an offscreen buffer
 * and reads its RGBA pixels into CPU memory. The second hands those pixels to a FaceRenderSurface,
 * which renders stage effects into a second framebuffer. The third rotates and mirrors that result
 * back to the frame's own size and makes it the frame's texture. Detected actions arrive through
 * Notify, are batched in faceCache and reach a FaceRenderCallback on the main looper; on every
 * 17th frame the face mask is polled to report presence and count down a gift stage, after which
 * the saved non-gift config is re-applied.
 */
package com.calvavel.stream.lz;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selterel.streamproxy.config.StagesConfig;
import com.calvavel.jkcracker.FaceRender.FaceRenderSurface;
import com.calvavel.jkcracker.FaceRender.IDetectorNotify;
import com.calvavel.stream.EglBase;
import com.calvavel.stream.GlRectDrawer;
import com.calvavel.stream.GlTextureFrameBuffer;
import com.calvavel.stream.GlUtil;
import com.calvavel.stream.RendererCommon;
import com.calvavel.stream.SurfaceViewRenderer;
import com.calvavel.stream.VideoRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class FaceRenderFilter extends VideoFilter implements IDetectorNotify, VideoPreviewable {

    /**
     * Bytes per RGBA pixel; it also gives the row stride, width * 4, handed to the face surface.
     */
    private static final int PBUFFER_PIXEL_BYTES = 4;
    /**
     * checkStageStatus polls once its counter exceeds this, so on every 17th frame while checks
     * are wanted.
     */
    private static final int CHECK_STAGE_FRAMES = 16;
    /**
     * Number of consecutive empty polls after which a running gift stage ends.
     */
    private static final int UNCHECK_FRAMES_COUNT = 5;
    /**
     * A gift stage also ends on an empty poll once its remaining budget is at or below this.
     */
    private static final int UNCHECK_REMAIN_FRAMES = 10;
    /**
     * Delay in milliseconds between the batches that handler forwards from faceCache.
     */
    private static final int CHECK_INTERVAL = 300;
    /**
     * RESULT_FIRST triggers onFirstReco; RESULT_NEXT drives the polling loop on handler and
     * carries an int[] of results to mainHandler.
     */
    private static final int RESULT_FIRST = 1;
    private static final int RESULT_NEXT = 2;

    /**
     * onStageStatus and onStageFinish are called from the frame thread inside checkStageStatus,
     * and onStageFinish also from switchStage; onFirstReco and onFaceResult run on the main
     * looper.
     */
    public static interface FaceRenderCallback {
        // 检测到人脸，且已加载动画效果
        void onStageStatus(boolean hasFaces);

        // 第一次识别到人脸及动作
        void onFirstReco();

        // 识别到动作
        void onFaceResult(int... mouthphoto);

        // 礼物特效播放完
        boolean onStageFinish();

        /**
         * While this returns false, checkStageStatus resets its counter and neither reports status
         * nor advances a gift.
         */
        boolean isNeedCheck();
    }

    private FaceRenderCallback listener;

    private boolean enablePreview_ = false;

    /**
     * Its context owns glTextureFrameBuffer and glDrawer; because all three contexts share
     * shared_context, pass three can draw the texture that pass two rendered.
     */
    private EglBase eglBase = null; // base for read pixels
    private boolean released = false;
    private GlTextureFrameBuffer glTextureFrameBuffer;
    private GlRectDrawer glDrawer;

    /**
     * CPU copy of the upright frame filled by glReadPixels and pushed to the face surface; it only
     * ever grows.
     */
    private ByteBuffer mPBufferPixels;

    private SurfaceViewRenderer mLocalViewRenderer = null;

    /**
     * Created on the first textured frame, so each setter checks it for null and does nothing
     * before then.
     */
    private FaceRenderSurface faceRenderSurface;
    private String binDir;

    private EglBase eglBase2 = null; // base for draw
    private GlTextureFrameBuffer glTextureFrameBuffer2;
    private GlRectDrawer glDrawer2;

    private EglBase eglBase3 = null; // base for flip
    private GlTextureFrameBuffer glTextureFrameBuffer3;
    private GlRectDrawer glDrawer3;

    /**
     * While set, non-gift configs are only stored in configBackup, not applied.
     */
    private boolean isShowGift;
    /**
     * Last non-gift config; it is re-applied when a gift stage ends and onStageFinish returns
     * true.
     */
    private StagesConfig configBackup;
    /**
     * Remaining gift budget, reduced at each poll by the number of set mask bits.
     */
    private int giftFrames = 0;
    private int checkCounting = 0;
    /**
     * Consecutive empty polls during a gift; any poll that finds a set bit resets it.
     */
    private int emptyCount = 0;
    private boolean isDetectorOpen = false;

    /**
     * Creates the three contexts one after another, making each current only long enough to build
     * its framebuffer and drawer and then detaching it, so no context stays bound to the calling
     * thread. It always returns true; bindir is kept for initFaceRender.
     */
    public boolean init(final SurfaceViewRenderer surface_view_local, final EglBase.Context shared_context, String bindir) {

        eglBase = EglBase.create(shared_context, EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();

        glTextureFrameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        glDrawer = new GlRectDrawer();

        binDir = bindir;

        eglBase.detachCurrent();

        eglBase2 = EglBase.create(shared_context, EglBase.CONFIG_PIXEL_RGBA_BUFFER);
        eglBase2.createDummyPbufferSurface();
        eglBase2.makeCurrent();

        glTextureFrameBuffer2 = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        glDrawer2 = new GlRectDrawer();

        eglBase2.detachCurrent();

        eglBase3 = EglBase.create(shared_context, EglBase.CONFIG_PIXEL_RGBA_BUFFER);
        eglBase3.createDummyPbufferSurface();
        eglBase3.makeCurrent();

        glTextureFrameBuffer3 = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        glDrawer3 = new GlRectDrawer();

        eglBase3.detachCurrent();

        mLocalViewRenderer = surface_view_local;

        return true;

    }

    public void setListener(FaceRenderCallback listener) {
        this.listener = listener;
    }

    public boolean isShowGift() {
        return isShowGift;
    }

    /**
     * Values pass unchanged to the face surface and are dropped if no frame has arrived yet.
     */
    public void setBeauty(int beautyPn1, int beautyPn2, int beautyPn3, int beautyPn4) {
        if (faceRenderSurface != null) {
            faceRenderSurface.SetBeautyParameter(beautyPn1, beautyPn2, beautyPn3, beautyPn4);
        }
    }

    public void setFaceControl(float param1, float param2) {
        if (faceRenderSurface != null) {
            faceRenderSurface.SetControlValue(param1, param2);
        }
    }

    public void clearStage() {
        if (faceRenderSurface != null) {
            faceRenderSurface.RemoveAll();
        }
    }

    /**
     * Returns false only for a null config or before the first frame, otherwise true. A gift
     * config opens the detector if needed; with positive frames it replaces all items and starts
     * the countdown, and with zero or fewer it reports the stage finished at once. Any other
     * config is stored and applied only while no gift runs. Example: an EVENT_NORMAL config that
     * arrives mid-gift is saved and applied when the gift ends and onStageFinish returns true.
     */
    public boolean switchStage(StagesConfig configs) {

        if (configs == null || faceRenderSurface == null) {
            return false;
        }

        if (configs.event == StagesConfig.EVENT.EVENT_GIFT) {
            if (!isDetectorOpen){
                showDetector(true);
            }
            giftFrames = configs.frames;
            if (giftFrames > 0){
                faceRenderSurface.RemoveAll();
                buildStageItem(configs.rootPath, configs.groupName, configs.stages);
                isShowGift = true;
            } else {
                if (listener != null){
                    listener.onStageFinish();
                }
            }
        } else {
            // Stored even during a gift, so the newest non-gift state is what gets restored.
            configBackup = configs;
            if (!isShowGift){
                // EVENT_CLEAR and EVENT_CLOSE both remove all items and close the detector;
                // EVENT_OPEN only opens it and keeps the current items.
                if (configs.event == StagesConfig.EVENT.EVENT_CLEAR){
                    clearStage();
                    showDetector(false);
                } else if (configs.event == StagesConfig.EVENT.EVENT_CLOSE){
                    clearStage();
                    showDetector(false);
                } else if (configs.event == StagesConfig.EVENT.EVENT_OPEN){
                    showDetector(true);
                } else if (configs.event == StagesConfig.EVENT.EVENT_NORMAL){
                    faceRenderSurface.RemoveAll();
                    buildStageItem(configs.rootPath, configs.groupName, configs.stages);
                }
            }

        }
        return true;
    }

    /**
     * Does nothing for a null list; otherwise it creates the group, with an empty name if
     * groupName is null, and adds one item per bean to it. Packed beans pass separate json and png
     * paths, unpacked beans a single folder path.
     */
    private void buildStageItem(String rootPath, String groupName, List<StagesConfig.StageBean> stages){

        if (stages != null) {
            String group = groupName;
            if (group == null) {
                group = "";
            }

            faceRenderSurface.BuildEmptyGroup(group, 0, "");

            for (StagesConfig.StageBean bean : stages) {
                if (bean.pack) {
                    faceRenderSurface.BuildItem(bean.type
                            , bean.zOrder
                            , bean.name
                            , getCurrentPath(rootPath, bean.json)
                            , getCurrentPath(rootPath, bean.png), group);
                } else {
                    faceRenderSurface.BuildItem(bean.type
                            , bean.zOrder
                            , bean.name
                            , getCurrentPath(rootPath, bean.fold), group);
                }
            }
        }
    }

    /**
     * An empty or null path returns root alone. Example: root a and path b.json give a/b.json on
     * Android.
     */
    private String getCurrentPath(String root, String path) {
        String temp = root;
        if (!TextUtils.isEmpty(path)) {
            temp += File.separator + path;
        }
        return temp;
    }

    /**
     * Sizes the surface to the upright frame with a stride of width * 4 and registers this filter
     * as the notifier. configBackup starts as an EVENT_CLOSE config, so a gift that ends before
     * any other config arrives clears the stage. Switch 0 starts on; the detector and control
     * start off.
     */
    private void initFaceRender(int width, int height) {
        faceRenderSurface = new FaceRenderSurface();
        faceRenderSurface.Init(width, height, width * PBUFFER_PIXEL_BYTES, binDir, this);
        faceRenderSurface.EnableBeauty();
        configBackup = new StagesConfig();
        configBackup.event = StagesConfig.EVENT.EVENT_CLOSE;
        showBeauty(true);
        showDetector(false);
        showControl(false);
    }

    public void showBeauty(boolean bshow) {
        if (faceRenderSurface != null) {
            faceRenderSurface.Switches(0, bshow);
        }
    }

    /**
     * Switches 1 and 4 follow bshow together, and switch 2 is always turned off, so opening the
     * detector also undoes showControl(true). isDetectorOpen changes only when the surface exists.
     */
    public void showDetector(boolean bshow) {
        if (faceRenderSurface != null) {
            isDetectorOpen = bshow;
            faceRenderSurface.Switches(1, bshow);
            faceRenderSurface.Switches(2, false);
            faceRenderSurface.Switches(4, bshow);
        }
    }

    /**
     * Turning switch 2 on also sets both control values to 0.0001.
     */
    public void showControl(boolean bshow) {
        if (faceRenderSurface != null) {
            faceRenderSurface.Switches(2, bshow);
            if (bshow)
                faceRenderSurface.SetControlValue(0.0001f, 0.0001f);
        }
    }

    /**
     * Only the first set bit from 1 to 11 counts. Bits 4, 5, 8, 10, 11, or no match, give result
     * 0; bit 9 gives 1. The first call clears isFirstReco and starts both handlers.
     */
    @Override
    public void Notify(int faces) {

        // Any action given no code below leaves result 0, and that 0 is still cached and
        // forwarded.
        int result = 0;
        if (checkResult(faces, 1)) {
            Log.e(">>>", ">>>dealFaceType--- EYECLOSE\n");
            result = 1;
        } else if (checkResult(faces, 2)) {
            Log.e(">>>", ">>>dealFaceType--- MOUTHOPEN\n");
            result = 2;
        } else if (checkResult(faces, 3)) {
            Log.e(">>>", ">>>dealFaceType--- EYEBLINK\n");
            result = 3;
        } else if (checkResult(faces, 4)) {
            Log.e(">>>", ">>>dealFaceType--- SHAKEHEAD\n");
        } else if (checkResult(faces, 5)) {
            Log.e(">>>", ">>>dealFaceType--- NODHEAD\n");
        } else if (checkResult(faces, 6)) {
            Log.e(">>>", ">>>dealFaceType--- TURNLEFT\n");
            result = 6;
        } else if (checkResult(faces, 7)) {
            Log.e(">>>", ">>>dealFaceType--- TURNRIGHT\n");
            result = 7;
        } else if (checkResult(faces, 8)) {
            Log.e(">>>", ">>>dealFaceType--- TURNUP\n");
        } else if (checkResult(faces, 9)) {
            Log.e(">>>", ">>>dealFaceType--- TURNDOWN\n");
            result = 1;
        } else if (checkResult(faces, 10)) {
            Log.e(">>>", ">>>dealFaceType--- ROLLLEFT\n");
        } else if (checkResult(faces, 11)) {
            Log.e(">>>", ">>>dealFaceType--- ROLLRIGHT\n");
        } else {
            Log.e(">>>", ">>>dealFaceType----!!!---" + faces);
        }

        // Each result is kept once per batch, so an action repeated within one interval reaches
        // onFaceResult a single time, in first-seen order.
        if (!faceCache.contains(result)){
            faceCache.add(result);
        }

        // From then on handler reschedules itself every CHECK_INTERVAL ms, so later results wait
        // in faceCache for that loop.
        if (isFirstReco) {
            isFirstReco = false;
            mainHandler.sendEmptyMessage(RESULT_FIRST);
            handler.sendEmptyMessage(RESULT_NEXT);
        }

    }

    private List<Integer> faceCache = new ArrayList<>();


    private boolean isFirstReco = true;

    /**
     * Shift binds tighter than &, so this tests (1 << index) & faces. Example: faces 4 has only
     * bit 2 set, so index 2 gives true and index 1 false.
     */
    private boolean checkResult(int faces, int index) {
        return (1 << index & faces) > 0;
    }

    /**
     * Runs once per rendered frame while the effects context is current. On each poll it counts
     * the set bits 0 to 15 of surface value 2 and reports whether any are set. An empty poll ends
     * a running gift after five empty polls in a row, or once ten or fewer frames remain; a
     * non-empty poll subtracts the count from giftFrames and ends the gift at zero or below.
     * Example: giftFrames 30 with two bits set on every poll ends after 15 polls.
     */
    private void checkStageStatus() {

        if (faceRenderSurface != null && listener != null && listener.isNeedCheck()) {
            checkCounting++;
            if (checkCounting > CHECK_STAGE_FRAMES) {
                checkCounting = 0;
                int faces = faceRenderSurface.GetIntegerv(2);
                int result = 0;
                // count the bits set in the low 16 bits of the face mask
                for (int i = 15; i >= 0; i--) {
                    boolean isExist = (1 << i & faces) > 0;
                    if (isExist) {
                        result++;
                    }
                }

                Log.e("", "findFace-faces:" + faces + " ---result:" + result);

                if (result > 0) {
                    listener.onStageStatus(true);
                } else {
                    listener.onStageStatus(false);
                }

                if (isShowGift) {
                    if (result <= 0) {
                        emptyCount++;
                        if (emptyCount >= UNCHECK_FRAMES_COUNT || giftFrames <= UNCHECK_REMAIN_FRAMES){
                            isShowGift = false;
                            // isShowGift is cleared first, so the switchStage call applies
                            // configBackup instead of only storing it.
                            if (listener.onStageFinish()){
                                switchStage(this.configBackup);
                            }
                        }

                    } else {
                        emptyCount = 0;
                        giftFrames -= result;
                        if (giftFrames <= 0){
                            isShowGift = false;
                            if (listener.onStageFinish()){
                                switchStage(this.configBackup);
                            }
                        }
                    }
                }

            }
        } else {
            // A frame with no surface, no listener or no request to check starts the count over.
            checkCounting = 0;
        }
    }

    /**
     * A landscape frame swaps width and height so the face surface always gets a portrait image,
     * and rotation1 becomes 90 for camera 0 and 270 for any other camera. The frame object is
     * changed in place: it ends up pointing at glTextureFrameBuffer3's texture, marked as RGB,
     * before it goes downstream.
     */
    @Override
    public void onMediaData(MediaFrameBuffer frameBuffer) {
        // A frame without a texture skips all three passes and is forwarded unchanged.
        if (frameBuffer.getTextureID() != MediaFrameBuffer.NO_TEXTURE) {

            int with = frameBuffer.getWidth();
            int height = frameBuffer.getHeight();

            int rotation1 = 0;
            // Example: a 1280x720 frame from camera 0 with rotate 90 becomes 720x1280 with
            // rotation1 90, so pass one rotates by (90 + 90 + 180) % 360 = 0 and pass three by
            // (360 - 90 + 180) % 360 = 90.
            if (frameBuffer.getWidth() > frameBuffer.getHeight()) {
                height = frameBuffer.getWidth();
                with = frameBuffer.getHeight();

                if (frameBuffer.getCameraID() == 0) {
                    rotation1 = 90;
                }else {
                    rotation1 = 270;
                }
            }

            if (mPBufferPixels == null || mPBufferPixels.capacity() < with * height * PBUFFER_PIXEL_BYTES) {
                // Allocated at the first frame's size, and again when a frame needs more room.
                mPBufferPixels = ByteBuffer.allocateDirect(with * height * PBUFFER_PIXEL_BYTES).order(ByteOrder.nativeOrder());
            }
            // Resets position and limit so the read fills the buffer from its start.
            mPBufferPixels.clear();

            // read the upright frame into mPBufferPixels

            eglBase.makeCurrent();

            glTextureFrameBuffer.setSize(with, height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glTextureFrameBuffer.getFrameBufferId());
            GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            float[] transformMatrix = RendererCommon.rotateTextureMatrix(frameBuffer.getTransformMatrix(), (frameBuffer.getRotate() + rotation1 + 180) % 360);
            // Frames from any camera other than 0 are also mirrored horizontally in this first
            // pass.
            if (frameBuffer.getCameraID() != 0) {
                transformMatrix = RendererCommon.multiplyMatrices(RendererCommon.horizontalFlipMatrix(), transformMatrix);
            }
            // Type 0 is an external OES texture; any other value is drawn as a plain RGB texture.
            if (frameBuffer.getTextureType() == 0) {
                glDrawer.drawOes(frameBuffer.getTextureID(), transformMatrix, 0, 0, with, height);
            } else {
                glDrawer.drawRgb(frameBuffer.getTextureID(), transformMatrix, 0, 0, with, height);
            }

            GlUtil.checkNoGLES2Error("glDrawer.drawer");

            GLES20.glViewport(0, 0, with, height);
            // This reads from the framebuffer that is still bound, so it must come before the
            // unbind. GL returns rows bottom row first.
            GLES20.glReadPixels(0, 0, with, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPBufferPixels);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            eglBase.detachCurrent();

            // render the face effects into the second frame buffer

            eglBase2.makeCurrent();

            glTextureFrameBuffer2.setSize(with, height);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glTextureFrameBuffer2.getFrameBufferId());

            // Created on the first frame, while the effects context is current, at that frame's
            // upright size.
            if (faceRenderSurface == null){
                initFaceRender(with, height);
            }


            // Pass three samples glTextureFrameBuffer2's texture, so the output of RenderImage
            // must go to the framebuffer bound just above.
            faceRenderSurface.PushImage(with, height, with * PBUFFER_PIXEL_BYTES, mPBufferPixels.array());
            faceRenderSurface.RenderImage();

            checkStageStatus();

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            eglBase2.detachCurrent();

            // rotate and flip the result back into the frame's orientation

            eglBase3.makeCurrent();

            // The output takes the incoming frame's original width and height, not the upright
            // size.
            glTextureFrameBuffer3.setSize(frameBuffer.getWidth(), frameBuffer.getHeight());
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glTextureFrameBuffer3.getFrameBufferId());
            GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            float[] rotate = RendererCommon.rotateTextureMatrix(RendererCommon.horizontalFlipMatrix(), (360 - rotation1 + 180) % 360);

            glDrawer3.drawRgb(glTextureFrameBuffer2.getTextureId(), rotate, 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());

            GlUtil.checkNoGLES2Error("glDrawer.drawer");

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            eglBase3.detachCurrent();

            // The same texture is drawn over on every frame, and type 1 tells later stages to
            // sample it as RGB.
            frameBuffer.setTextureID(glTextureFrameBuffer3.getTextureId());
            frameBuffer.setTextureType(1);

            if (enablePreview_ && mLocalViewRenderer != null) {
                VideoRenderer.I420Frame frame = new VideoRenderer.I420Frame(
                        frameBuffer.getWidth(),
                        frameBuffer.getHeight(),
                        frameBuffer.getFrameRotate(),
                        frameBuffer.getTextureID(),
                        frameBuffer.getTransformMatrix(),
                        frameBuffer.getTextureType() == 0,
                        frameBuffer.getCameraID());
                mLocalViewRenderer.renderFrameSync(frame);
            }
        }

        // Every frame is forwarded, whether or not it had a texture.
        super.onMediaData(frameBuffer);
    }

    /**
     * Encodes the bitmap as PNG at quality 100 in memory, then writes the bytes to path; file
     * errors are only printed.
     */
    public void iconSave(Bitmap bitmap, String path) {
        ByteArrayOutputStream lClearByteOutStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, lClearByteOutStream);
        FileOutputStream outStream = null;
        try {


            outStream = new FileOutputStream(path);
            outStream.write(lClearByteOutStream.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            lClearByteOutStream.flush();
            lClearByteOutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void enablePreview(boolean enable) {
        enablePreview_ = enable;

    }

    /**
     * Each context is made current so that its framebuffer and drawer can free their GL objects,
     * and then it is released. The face surface is cleaned up while the first context is current.
     * eglBase becomes null, and onMediaData uses it for every textured frame.
     */
    @Override
    public void release() {

        released = true;

        eglBase.makeCurrent();

        if (faceRenderSurface != null) {
            faceRenderSurface.Clearup();
        }

        if (glTextureFrameBuffer != null) {
            glTextureFrameBuffer.release();
            glTextureFrameBuffer = null;
        }

        if (glDrawer != null) {
            glDrawer.release();
        }

        if (mPBufferPixels != null) {
            mPBufferPixels = null;
        }

        eglBase.release();
        eglBase = null;

        eglBase2.makeCurrent();

        if (glTextureFrameBuffer2 != null) {
            glTextureFrameBuffer2.release();
            glTextureFrameBuffer2 = null;
        }

        if (glDrawer2 != null) {
            glDrawer2.release();
        }

        eglBase2.release();

        eglBase3.makeCurrent();

        if (glTextureFrameBuffer3 != null) {
            glTextureFrameBuffer3.release();
            glTextureFrameBuffer3 = null;
        }

        if (glDrawer3 != null) {
            glDrawer3.release();
        }

        eglBase3.release();
    }

    /**
     * Uses the main looper, so listener callbacks run on the main thread; a RESULT_NEXT message
     * without an int[] payload is ignored.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                if (msg.what == RESULT_FIRST) {
                    isFirstReco = false;
                    listener.onFirstReco();
                } else if (msg.what == RESULT_NEXT && msg.obj != null && msg.obj instanceof int[]) {
                    listener.onFaceResult((int[])msg.obj);
                }
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the filter. Each message copies and clears
     * faceCache, sends the copy to mainHandler when it is non-empty, and always reschedules
     * itself, so once started the loop runs every CHECK_INTERVAL ms.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mainHandler != null){
                if (faceCache != null && faceCache.size() > 0){
                    // The copy is what mainHandler receives, so faceCache can be cleared and
                    // refilled right away.
                    int[] results = new int[faceCache.size()];
                    for (int i = 0;i < faceCache.size();i++){
                        results[i] = faceCache.get(i);
                    }
                    faceCache.clear();
                    Message handlerMessage = Message.obtain();
                    handlerMessage.what = RESULT_NEXT;
                    handlerMessage.obj = results;
                    mainHandler.sendMessage(handlerMessage);
                }
            }
            handler.sendEmptyMessageDelayed(RESULT_NEXT, CHECK_INTERVAL);
        }
    };
}
