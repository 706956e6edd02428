/*
 * Implements EglBase on the EGL10 interface. The constructor gets and initialises the default
 * display, picks the first config that matches the attributes and creates an OpenGL ES 2 context,
 * shared or not. One window surface or one 1x1 pbuffer surface can then be attached. release
 * destroys the surface and the context and terminates the display, and after that
 * checkIsNotReleased makes most calls throw.
 */
package com.calvavel.stream;

import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * EglBase on javax.microedition.khronos EGL10, for systems without EGL14.
 */
public class EglBase10 extends EglBase {
    /**
     * EGL's context client version attribute; the constructor sets it to 2 to get an OpenGL ES 2.0
     * context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public static class Context extends EglBase.Context {
        /**
         * Read directly by the EglBase10 constructor when sharing, since an outer class can see a
         * nested class's private field.
         */
        private final EGLContext eglContext;

        public Context(EGLContext eglContext) {
            this.eglContext = eglContext;
        }

        public EGLContext getEgl10Context() {
            return eglContext;
        }
    }

    private final EGL10 egl;
    private EGLContext eglContext;
    private EGLConfig eglConfig;
    private EGLDisplay eglDisplay;
    /**
     * EGL_NO_SURFACE means there is no surface; hasSurface, makeCurrent and swapBuffers all test
     * for it.
     */
    private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;

    public EglBase10(Context sharedContext, int[] configAttributes) {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("Unable to get EGL10 display");
        }
        if (!egl.eglInitialize(eglDisplay, new int[2])) {
            throw new RuntimeException("Unable to initialize EGL10");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one config, so the first match wins; numConfigs guards against a call
        // that succeeds but finds none.
        if (!egl.eglChooseConfig(eglDisplay, configAttributes, configs, configs.length, numConfigs)
                || numConfigs[0] <= 0) {
            throw new RuntimeException("Unable to find any matching EGL config");
        }
        eglConfig = configs[0];
        int[] contextAttributes = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        EGLContext shared = sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext.eglContext;
        synchronized (EglBase.lock) {
            eglContext = egl.eglCreateContext(eglDisplay, eglConfig, shared, contextAttributes);
        }
        if (eglContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("Failed to create EGL context");
        }
    }

    @Override
    public void createSurface(Surface surface) {
        createSurfaceInternal(surface);
    }

    /**
     * Takes Object because EGL10's eglCreateWindowSurface accepts a native window of any supported
     * kind, here the Surface.
     */
    private void createSurfaceInternal(Object nativeWindow) {
        checkIsNotReleased();
        if (eglSurface != EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        int[] surfaceAttribs = {EGL10.EGL_NONE};
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, nativeWindow, surfaceAttribs);
        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create window surface");
        }
    }

    @Override
    public void createDummyPbufferSurface() {
        checkIsNotReleased();
        if (eglSurface != EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        int[] surfaceAttribs = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs);
        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create pixel buffer surface");
        }
    }

    @Override
    public Context getEglBaseContext() {
        // After release this wraps EGL_NO_CONTEXT.
        return new Context(eglContext);
    }

    @Override
    public boolean hasSurface() {
        return eglSurface != EGL10.EGL_NO_SURFACE;
    }

    @Override
    public int surfaceWidth() {
        // The array starts at 0 and the query's result isn't checked, so a failed query, as
        // happens without a surface, gives 0.
        int[] widthArray = new int[1];
        egl.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_WIDTH, widthArray);
        return widthArray[0];
    }

    @Override
    public int surfaceHeight() {
        int[] heightArray = new int[1];
        egl.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_HEIGHT, heightArray);
        return heightArray[0];
    }

    @Override
    public void releaseSurface() {
        // A second call does nothing, so release can call it whether or not a surface exists.
        if (eglSurface != EGL10.EGL_NO_SURFACE) {
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL10.EGL_NO_SURFACE;
        }
    }

    private void checkIsNotReleased() {
        // release resets all three, so any one of them at its empty value counts as released.
        if (eglDisplay == EGL10.EGL_NO_DISPLAY || eglContext == EGL10.EGL_NO_CONTEXT || eglConfig == null) {
            throw new RuntimeException("This object has been released");
        }
    }

    @Override
    public void release() {
        checkIsNotReleased();
        // Releases the surface first, then this thread's binding, then the context, then the
        // display; the fields are reset last, so a second release throws.
        releaseSurface();
        detachCurrent();
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
        eglContext = EGL10.EGL_NO_CONTEXT;
        eglDisplay = EGL10.EGL_NO_DISPLAY;
        eglConfig = null;
    }

    @Override
    public void makeCurrent() {
        checkIsNotReleased();
        // Draw and read both use this one surface, so a context without a surface can't be bound;
        // use createDummyPbufferSurface for offscreen work.
        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        synchronized (EglBase.lock) {
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }
    }

    @Override
    public void detachCurrent() {
        synchronized (EglBase.lock) {
            // Binds nothing on the calling thread, which leaves this context free for another
            // thread.
            if (!egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
                throw new RuntimeException("eglDetachCurrent failed");
            }
        }
    }

    @Override
    public void swapBuffers() {
        checkIsNotReleased();
        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
        synchronized (EglBase.lock) {
            egl.eglSwapBuffers(eglDisplay, eglSurface);
        }
    }
}
