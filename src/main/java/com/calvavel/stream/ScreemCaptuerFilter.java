/*
 * Runs FBOScreenCopy drawing in a private EGL context that renders to a dummy pbuffer surface, so
 * frames can be processed without a window. Each GL operation makes that context current, draws,
 * then detaches it, so the object is not tied to one thread. Watermark and secrecy images are set
 * statically on FBOScreenCopy, and release marks the object so that later draws fail.
 */
package com.calvavel.stream;

import android.graphics.Bitmap;

import com.calvavel.stream.filters.beauty.gles.FBOScreenCopy;

public class ScreemCaptuerFilter {
  private final EglBase eglBase;
  private FBOScreenCopy fbo;
  private boolean released = false;

  /**
   * The context is current only while the FBO is initialized and is then detached, leaving it free
   * for whichever thread calls drawOESTex.
   */
  public ScreemCaptuerFilter(EglBase.Context sharedContext, boolean bMirror) {
    fbo = new FBOScreenCopy();
    eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
    eglBase.createDummyPbufferSurface();
    eglBase.makeCurrent();
    fbo.initialize(null, bMirror);
    eglBase.detachCurrent();
  }

  /**
   * This method and release are synchronized on the same object, so a draw cannot overlap a
   * release; any call after release throws.
   */
  synchronized public int[] drawOESTex(int textureId, int width, int height, float[] transform,
      int rotation) {
    int[] ret = null;
    if (released) {
      throw new IllegalStateException("Beauty.drawOESTex called on released object");
    }
    eglBase.makeCurrent();

    if (fbo != null) {
      ret = fbo.drawFrame(textureId, transform, width, height, rotation);
    }

    eglBase.detachCurrent();

    return ret;
  }

  /// @brief 显示水印
  public void drawWaterMark(float[] transform, int alpha, int xRate, int yRate) {
    if (fbo != null) {
      fbo.drawWaterMark(transform, alpha, xRate, yRate);
    }
  }

  /**
   * Static, so the logo applies to every instance through FBOScreenCopy.
   */
  public static void setWaterMarkInfo(Bitmap logo, float percentW, float percentH) {
    FBOScreenCopy.setWaterMarkInfo(logo, percentW, percentH);
  }

  public static void setScreenSecrecy(Bitmap bmpLeft, Bitmap bmpRight) {
    FBOScreenCopy.setScreenSecrecy(bmpLeft, bmpRight);
  }

  public void setEnableScreenSecrecyMode(boolean enable) {
    if (fbo != null) {
      fbo.setEnableScreenSecrecyMode(enable);
    }
  }

  /**
   * The flag is set first so that later draws throw, and the context is made current so the FBO's
   * GL objects can be deleted before the EGL context itself is released.
   */
  synchronized public void release() {
    released = true;
    eglBase.makeCurrent();
    if (fbo != null) {
      fbo.release();
    }
    eglBase.release();
  }
}
