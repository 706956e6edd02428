/*
 * Wraps a GLSurfaceView and its ImageFilterSurfaceRenderer and forwards calls to the renderer.
 * initGLSurfaceView must run first, because it creates mRenderer and every other method
 * dereferences it. Rendering starts on demand with a single requested frame and switches to
 * continuous rendering once setUpCamera attaches a camera.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;

public class ImageFilterSurfaceView {
	/**
	 * Call after initGLSurfaceView and before frames arrive, so the renderer's RGBA buffer exists.
	 */
	public void setPreviewSize(int w, int h) {
		mRenderer.setPreviewSize(w,h);
	}
	
	private ImageFilterSurfaceRenderer mRenderer;
	private GLSurfaceView mGlSurfaceView;
	
	public boolean initGLSurfaceView(Context context, Handler handler, Runnable runble, GLSurfaceView glSurfaceView) {
		// Either check lets an ES 2-capable device through. The context requested below is version
		// 3 when supported, otherwise version 2.
		if (supportsOpenGLES3(context) || supportsOpenGLES2(context)) {
			mRenderer = new ImageFilterSurfaceRenderer(context, handler, runble);
	        mGlSurfaceView = glSurfaceView;
	        
	         mGlSurfaceView.setEGLContextClientVersion(supportsOpenGLES3(context) ? 3 : 2); // Pick an OpenGL ES 3.0 context, or 2.0 if that is the highest.
	        
	         mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);  // 设置透明度，系统UI清理
	         mGlSurfaceView.getHolder( ).setFormat( 1 );  // 设置透明度，系统UI清理
	        
	         mGlSurfaceView.setRenderer(mRenderer);
	         // Draws only on request until setUpCamera switches to continuous mode.
	         mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	         mGlSurfaceView.requestRender( );
	         return true;
        }
        else {
        	// Thrown when neither check passes, i.e. the device reports a version below ES 2.0.
        	throw new IllegalStateException("OpenGL ES2.0 or later is not supported on this phone.");
        }
    }
	
	public void setUpCamera(Camera camera) {
		// Defaults to no rotation and no flipping.
		setUpCamera(camera, 0, false, false);
	}
	
	public void setUpCamera(final Camera camera, final int rotation, final boolean flipHorizontal, final boolean flipVertical) {
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Above API level 10, the camera feeds a SurfaceTexture that is set up on the GL thread
        // with a reused callback buffer. Otherwise a plain preview callback is registered and the
        // preview starts here, on the caller's thread.
        if (Build.VERSION.SDK_INT > 10) {
        	mRenderer.setUpSurfaceTexture(camera);
        } else {
            camera.setPreviewCallback(mRenderer);
            camera.startPreview();
        }
        // Queued like the other renderer work, so it takes effect at the next drawn frame.
        mRenderer.setRotationCamera(rotation, flipHorizontal, flipVertical);
        
    }
	
	   // OpenGL ES version detection
	private boolean supportsOpenGLES3(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x00030000 means ES 3.0
		// and 0x00020000 means ES 2.0.
		return configurationInfo.reqGlEsVersion >= 0x00030000;
	}
	
	private boolean supportsOpenGLES2(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		return configurationInfo.reqGlEsVersion >= 0x00020000;
	}
	
	public void selectFilter(String locfiltername) {
		mRenderer.selectFilter(locfiltername);
	}
	
	public void updateAdjuster() {
		mRenderer.updateAdjuster();
	}
	
	public void updateAdjusterValue(String name) {
		// Runs on the caller's thread, because the renderer does not queue this call.
		mRenderer.updateAdjusterValue(name);
	}
	
	public void setupAdjuster(final String adjusterName,final int value) {
		mRenderer.setupAdjuster(adjusterName, value);
	}
}
